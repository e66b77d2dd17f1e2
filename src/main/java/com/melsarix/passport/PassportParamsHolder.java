/*
 * Stores one static PassportParams from init; the getter returns null until init runs.
 */
package com.melsarix.passport;

public class PassportParamsHolder {
    private static PassportParams mPassportParams;

    public static void init(PassportParams params) {
        mPassportParams = params;
    }

    public static PassportParams getPassportParams() {
        return mPassportParams;
    }
}
