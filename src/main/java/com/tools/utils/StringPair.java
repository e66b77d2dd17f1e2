/*
 * Mutable holder for two strings; either one may be null.
 */
package com.tools.utils;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
