/*
 * Plain holder pairing a type name with its numeric id, both set by the constructor and left
 * public and writable.
 */
package com.business.modulation.sdk.model.templates.items;

public class MembershipType {
    public String type_name;

    public int type_id;

    public MembershipType(String type_name, int type_id) {
        this.type_name = type_name;
        this.type_id = type_id;
    }
}
