package com.business.modulation.sdk.view;

import android.util.SparseArray;


import java.util.HashMap;
import java.util.Map;

/**
 * Built once from ContainerType in declaration order: containerClasses maps an id to its class,
 * containerIndexes maps the same id to its position.
 */
public class ContainerDefine {

    public static final SparseArray<Class<?>> containerClasses = new SparseArray<>();
    public static final Map<Integer, Integer> containerIndexes = new HashMap<>();

    static {
        // Indexes follow enum order, not id value: C1001 is 0, C1040 is 39, C1042 is 40 because
        // 1041 is absent, and C10303 is last at 70, giving 71 entries. Reordering or inserting
        // entries shifts every later index.
        int index = 0;
        for (ContainerType ct : ContainerType.values()) {
            // Ids must be unique; a repeated id would overwrite both maps, leaving fewer classes
            // than indexes handed out.
            containerClasses.put(ct.id, ct.clazz);
            containerIndexes.put(ct.id, index++);
        }
    }

    /**
     * Each class must extend ContainerBase and offer a public constructor taking (Context,
     * TemplateBase), since ContainerFactory builds it by reflection; otherwise create falls back
     * to EmptyContainer.
     */
    public enum ContainerType {

        C1001(1001, "containers.Container1001"),
        C1002(1002, "containers.Container1002"),
        C1003(1003, "containers.Container1003"),
        C1004(1004, "containers.Container1004"),
        C1005(1005, "containers.Container1005"),
        C1006(1006, "containers.Container1006"),
        C1007(1007, "containers.Container1007"),
        C1008(1008, "containers.Container1008"),
        C1009(1009, "containers.Container1009"),
        C1010(1010, "containers.Container1010"),
        C1011(1011, "containers.Container1011"),
        C1012(1012, "containers.Container1012"),
        C1013(1013, "containers.Container1013"),
        C1014(1014, "containers.Container1014"),
        C1015(1015, "containers.Container1015"),
        C1016(1016, "containers.Container1016"),
        C1017(1017, "containers.Container1017"),
        C1018(1018, "containers.Container1018"),
        C1019(1019, "containers.Container1019"),
        C1020(1020, "containers.Container1020"),
        C1021(1021, "containers.Container1021"),
        C1022(1022, "containers.Container1022"),
        C1023(1023, "containers.Container1023"),
        C1024(1024, "containers.Container1024"),
        C1025(1025, "containers.Container1025"),
        C1026(1026, "containers.Container1026"),
        C1027(1027, "containers.Container1027"),
        C1028(1028, "containers.Container1028"),
        C1029(1029, "containers.Container1029"),
        C1030(1030, "containers.Container1030"),
        C1031(1031, "containers.Container1031"),
        C1032(1032, "containers.Container1032"),
        C1033(1033, "containers.Container1033"),
        C1034(1034, "containers.Container1034"),
        C1035(1035, "containers.Container1035"),
        C1036(1036, "containers.Container1036"),
        C1037(1037, "containers.Container1037"),
        C1038(1038, "containers.Container1038"),
        C1039(1039, "containers.Container1039"),
        C1040(1040, "containers.Container1040"),
        C1042(1042, "containers.Container1042"),
        C1043(1043, "containers.Container1043"),
        C1044(1044, "containers.Container1044"),
        C1045(1045, "containers.Container1045"),
        C1046(1046, "containers.Container1046"),
        C1047(1047, "containers.Container1047"),
        C1048(1048, "containers.Container1048"),
        C1049(1049, "containers.Container1049"),
        C1050(1050, "containers.Container1050"),
        C1051(1051, "containers.Container1051"),
        C1052(1052, "containers.Container1052"),
        C1053(1053, "containers.Container1053"),
        C1054(1054, "containers.Container1054"),
        C1055(1055, "containers.Container1055"),
        C1057(1057, "containers.Container1057"),
        C1063(1063, "containers.Container1063"),
        /**
         * Ids mapped to EmptyContainer count as registered and get their own index, yet render
         * nothing; ids left out entirely, such as 1041, 1056 or 1065, are unregistered.
         */
        C1064(1064, "EmptyContainer"),
        C1066(1066, "containers.Container1066"),
        C1067(1067, "containers.Container1067"),
        C1068(1068, "containers.Container1068"),
        C1069(1069, "EmptyContainer"),
        C1070(1070, "EmptyContainer"),
        C1071(1071, "EmptyContainer"),
        C1072(1072, "EmptyContainer"),
        C1073(1073, "EmptyContainer"),

        /**
         * Five-digit ids come after all four-digit ones, so their indexes start at 65.
         */
        C10102(10102, "containers.Container10102"),
        C10191(10191, "containers.Container10191"),
        C10201(10201, "containers.Container10201"),
        C10301(10301, "containers.Container10301"),
        C10302(10302, "containers.Container10302"),
        C10303(10303, "containers.Container10303");

        public final int id;
        public final Class<?> clazz;

        /**
         * The class is looked up by its name under this package. One that is not in the build
         * stays null, so its id renders as EmptyContainer while keeping its index.
         */
        ContainerType(int id, String className) {
            this.id = id;
            this.clazz = findClass(className);
        }

        private static Class<?> findClass(String className) {
            try {
                return Class.forName(ContainerDefine.class.getPackage().getName() + "." + className);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

}
