/*
 * Extends the platform version-code holder and re-exposes the M, N, N_MR1 and O API levels as its
 * own constants.
 */
package com.tools.utils;

import android.os.Build;

/**
 * 补充的VERSION_CODES常量
 */
public class AndroidVersionCodes extends Build.VERSION_CODES
{
    public static final int M = Build.VERSION_CODES.M;
    public static final int N = Build.VERSION_CODES.N;
    public static final int N_MR1 = Build.VERSION_CODES.N_MR1;
    public static final int O = Build.VERSION_CODES.O;
}
