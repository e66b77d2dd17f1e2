package com.business.modulation.sdk.support;

public class IdFormatter {
    /**
     * Each id is zero-padded to 8 digits, so formatIds(12, 345) gives "0000001200000345". Ids over
     * 8 digits widen their field. A negative id keeps its sign inside the width, so -5 becomes
     * "-0000005". Either case breaks fixed-width splitting.
     */
    public static String formatIds(int componentId, int materialId) {
        return String.format("%08d" + "%08d", componentId, materialId);
    }

    /**
     * Three 8-digit fields. For example, (1, 2, 3) gives 24 characters.
     */
    public static String formatThreeIds(int componentId, int materialId, int shortId) {
        return String.format("%08d" + "%08d" + "%08d", componentId, materialId, shortId);
    }

    /**
     * The code follows the two 8-digit fields as it is, so (1000, 1, null) gives
     * "0000100000000001null".
     */
    public static String formatIdsWithCode(int componentId, int materialId, String code) {
        return String.format("%08d" + "%08d" + "%s", componentId, materialId, code);
    }

    /**
     * The same key as formatIdsWithCode, for callers that pass the channel as the third id.
     */
    public static String formatThreeIds(int componentId, int materialId, String code) {
        return formatIdsWithCode(componentId, materialId, code);
    }

    public static String formatFourIds(int componentId, int materialId, String code, int shortId) {
        return String.format("%08d" + "%08d" + "%s" + "%08d", componentId, materialId, code, shortId);
    }

    public static String formatUniqueKey(int componentId, int materialId, String code) {
        return String.format("%08d" + "%08d" + "_unique_%s", componentId, materialId, code);
    }

}
