/*
 * Request body carrying only system_id, which the constructor sets.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

public class SystemIdRequest {
    /**
     * 系统id
     */
    @SerializedName("system_id")
    public int systemId;

    public SystemIdRequest(int systemId) {
        this.systemId = systemId;
    }
}
