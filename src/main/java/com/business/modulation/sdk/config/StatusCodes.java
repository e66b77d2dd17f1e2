/*
 * Declares int status codes in two runs of names covering mostly the same values: 1001 to 1073
 * plus a few five-digit codes. Names in the two runs share values, so a comparison against one
 * name also matches the other. All are compile-time constants inlined into callers, so changing a
 * value requires rebuilding every class that uses it.
 */
package com.business.modulation.sdk.config;

public class StatusCodes {

    /**
     * The first run starts here. Its values rise by one from 1001 through 1040 with no gap, spread
     * over several groups.
     */
    public static final int CODE_1001_A = 1001;
    public static final int CODE_1002_A = 1002;
    public static final int CODE_1003_A = 1003;
    public static final int CODE_1004_D = 1004;
    public static final int CODE_1005_E = 1005;
    public static final int CODE_1006_F = 1006;
    public static final int CODE_1007_G = 1007;
    public static final int CODE_1008_H = 1008;
    public static final int CODE_1009_I = 1009;
    public static final int CODE_1010_J = 1010;
    public static final int CODE_1011_K = 1011;
    public static final int CODE_1012_L = 1012;
    public static final int CODE_1013_M = 1013;
    public static final int CODE_1014_N = 1014;
    public static final int CODE_1015_O = 1015;
    public static final int CODE_1016_P = 1016;
    public static final int CODE_1017_Q = 1017;
    public static final int CODE_1018_R = 1018;
    public static final int CODE_1019_S = 1019;
    public static final int CODE_1020_T = 1020;
    public static final int CODE_1021_U = 1021;
    public static final int CODE_1022_V = 1022;
    public static final int CODE_1023_W = 1023;
    public static final int CODE_1024_X = 1024;
    public static final int CODE_1025_Y = 1025;
    public static final int CODE_1026_Z = 1026;
    public static final int CODE_1027_A = 1027;
    public static final int CODE_1028_B = 1028;
    public static final int CODE_1029_C = 1029;

    /**
     * 1030 stands alone between blank lines but continues the same sequence.
     */
    public static final int CODE_1030_D = 1030;


    public static final int CODE_1031_E = 1031;
    public static final int CODE_1032_F = 1032;
    public static final int CODE_1033_G = 1033;
    public static final int CODE_1034_H = 1034;
    public static final int CODE_1035_I = 1035;
    public static final int CODE_1036_J = 1036;
    public static final int CODE_1037_K = 1037;
    public static final int CODE_1038_L = 1038;
    public static final int CODE_1039_M = 1039;

    /**
     * 1041 is not declared in either run, so the sequence jumps from 1040 to 1042.
     */
    public static final int CODE_1040_N = 1040;
    public static final int CODE_1042_O = 1042;
    public static final int CODE_1043_P = 1043;
    public static final int CODE_1044_Q = 1044;
    public static final int CODE_1045_R = 1045;
    public static final int CODE_1046_S = 1046;

    public static final int CODE_1047_T = 1047;
    public static final int CODE_1048_U = 1048;


    /**
     * 1049 through 1055 continue the sequence without a break.
     */
    public static final int CODE_1049_V = 1049;
    public static final int CODE_1050_W = 1050;
    public static final int CODE_1051_X = 1051;
    public static final int CODE_1052_Y = 1052;
    public static final int CODE_1053_Z = 1053;
    public static final int CODE_1054_AA = 1054;
    public static final int CODE_1055_AB = 1055;
    /**
     * 10102 sits among the four-digit values. Its position has no effect, since callers see only
     * the value.
     */
    public static final int CODE_10102_AC = 10102;
    public static final int CODE_1056_AD = 1056;
    public static final int CODE_1057_AE = 1057;
    public static final int CODE_1058_AF = 1058;

    /**
     * 1059 to 1062 are not declared, and 1065 is skipped below, so the run resumes at 1063.
     */
    public static final int CODE_1063_AG = 1063;
    public static final int CODE_1064_AH = 1064;
    public static final int CODE_1066_AI = 1066;
    public static final int CODE_1067_AJ = 1067;

    public static final int CODE_1068_AK = 1068;
    public static final int CODE_1069_AL = 1069;
    public static final int CODE_1070_AM = 1070;

    public static final int CODE_1071_AN = 1071;
    public static final int CODE_1072_AO = 1072;
    public static final int CODE_1073_AP = 1073;
    /**
     * Five-digit codes close the first run: 10191, 10201, then 10301 to 10303.
     */
    public static final int CODE_10191_AQ = 10191;
    public static final int CODE_10201_AR = 10201;
    public static final int CODE_10301_AS = 10301;
    public static final int CODE_10302_AT = 10302;
    public static final int CODE_10303_AU = 10303;
    /**
     * The second run starts here and reuses the first run's values under new names, e.g.
     * CODE_1001_AV == CODE_1001_A == 1001. Two such names cannot both label cases of one switch,
     * because the compiler rejects duplicate case values.
     */
    public static final int CODE_1001_AV = 1001;
    public static final int CODE_1002_AW = 1002;
    public static final int CODE_1003_AX = 1003;
    public static final int CODE_1004_AY = 1004;
    public static final int CODE_1005_AZ = 1005;

    public static final int CODE_1006_AA = 1006;
    public static final int CODE_1007_AB = 1007;
    public static final int CODE_1008_AC = 1008;
    public static final int CODE_1009_AD = 1009;

    /**
     * 1010 through 1039 again rise by one, mirroring the first run.
     */
    public static final int CODE_1010_AE = 1010;
    public static final int CODE_1011_AF = 1011;
    public static final int CODE_1012_AG = 1012;
    public static final int CODE_1013_AH = 1013;
    public static final int CODE_1014_AI = 1014;
    public static final int CODE_1015_AJ = 1015;
    public static final int CODE_1016_AK = 1016;
    public static final int CODE_1017_AL = 1017;
    public static final int CODE_1018_AM = 1018;
    public static final int CODE_1019_AN = 1019;
    public static final int CODE_1020_AO = 1020;
    public static final int CODE_1021_AP = 1021;
    public static final int CODE_1022_AQ = 1022;
    public static final int CODE_1023_AR = 1023;
    public static final int CODE_1024_AS = 1024;
    public static final int CODE_1025_AT = 1025;
    public static final int CODE_1026_AU = 1026;
    public static final int CODE_1027_AV = 1027;
    public static final int CODE_1028_AW = 1028;
    public static final int CODE_1029_AX = 1029;
    public static final int CODE_1030_AY = 1030;
    public static final int CODE_1031_AZ = 1031;
    public static final int CODE_1032_BA = 1032;
    public static final int CODE_1033_BB = 1033;
    public static final int CODE_1034_BC = 1034;
    public static final int CODE_1035_BD = 1035;
    public static final int CODE_1036_BE = 1036;
    public static final int CODE_1037_BF = 1037;
    public static final int CODE_1038_BG = 1038;
    public static final int CODE_1039_BH = 1039;

    /**
     * As in the first run, 1041 is skipped.
     */
    public static final int CODE_1040_BI = 1040;
    public static final int CODE_1042_BJ = 1042;
    public static final int CODE_1043_BK = 1043;
    public static final int CODE_1044_BL = 1044;
    public static final int CODE_1045_BM = 1045;

    public static final int CODE_1046_BN = 1046;
    public static final int CODE_1047_BO = 1047;
    public static final int CODE_1048_BP = 1048;
    public static final int CODE_1049_BQ = 1049;
    public static final int CODE_1050_BR = 1050;
    public static final int CODE_1051_BS = 1051;
    public static final int CODE_1052_BT = 1052;

    /**
     * This run omits 1056 and 1058, which the first run declares, so it goes 1055, 1057, 1063.
     */
    public static final int CODE_1053_BU = 1053;
    public static final int CODE_1054_BV = 1054;
    public static final int CODE_1055_BW = 1055;
    public static final int CODE_1057_BX = 1057;
    public static final int CODE_1063_BY = 1063;

    /**
     * Runs 1064, then 1066 to 1073; 1065 is absent here too.
     */
    public static final int CODE_1064_BZ = 1064;
    public static final int CODE_1066_BA = 1066;
    public static final int CODE_1067_BB = 1067;
    public static final int CODE_1068_BC = 1068;
    public static final int CODE_1069_BD = 1069;
    public static final int CODE_1070_BE = 1070;
    public static final int CODE_1071_BF = 1071;
    public static final int CODE_1072_BG = 1072;
    public static final int CODE_1073_BH = 1073;
    /**
     * In this run the five-digit codes are grouped at the end in ascending order: 10102, 10191,
     * 10201, 10301 to 10303.
     */
    public static final int CODE_10102_BI = 10102;
    public static final int CODE_10191_BJ = 10191;
    public static final int CODE_10201_BK = 10201;
    public static final int CODE_10301_BL = 10301;
    public static final int CODE_10302_BM = 10302;
    public static final int CODE_10303_BN = 10303;
}
