/*
 * Registers every container type as an enum constant pairing a numeric id with the class that
 * renders it, and copies the constants into two lookup tables when the class loads.
 * containerClasses maps id to class and containerIndexes maps id to the constant's position in
 * declaration order, starting at 0. ContainerFactory reads both tables to build containers and
 * report counts and indices.
 */
package com.business.modulation.sdk.view;

import android.util.SparseArray;

import com.business.modulation.sdk.view.containers.Container1001;
import com.business.modulation.sdk.view.containers.Container1002;
import com.business.modulation.sdk.view.containers.Container1003;
import com.business.modulation.sdk.view.containers.Container1004;
import com.business.modulation.sdk.view.containers.Container1005;
import com.business.modulation.sdk.view.containers.Container1006;
import com.business.modulation.sdk.view.containers.Container1007;
import com.business.modulation.sdk.view.containers.Container1008;
import com.business.modulation.sdk.view.containers.Container1009;
import com.business.modulation.sdk.view.containers.Container1010;
import com.business.modulation.sdk.view.containers.Container10102;
import com.business.modulation.sdk.view.containers.Container1011;
import com.business.modulation.sdk.view.containers.Container1012;
import com.business.modulation.sdk.view.containers.Container1013;
import com.business.modulation.sdk.view.containers.Container1014;
import com.business.modulation.sdk.view.containers.Container1015;
import com.business.modulation.sdk.view.containers.Container1016;
import com.business.modulation.sdk.view.containers.Container1017;
import com.business.modulation.sdk.view.containers.Container1018;
import com.business.modulation.sdk.view.containers.Container1019;
import com.business.modulation.sdk.view.containers.Container10191;
import com.business.modulation.sdk.view.containers.Container1020;
import com.business.modulation.sdk.view.containers.Container10201;
import com.business.modulation.sdk.view.containers.Container1021;
import com.business.modulation.sdk.view.containers.Container1022;
import com.business.modulation.sdk.view.containers.Container1023;
import com.business.modulation.sdk.view.containers.Container1024;
import com.business.modulation.sdk.view.containers.Container1025;
import com.business.modulation.sdk.view.containers.Container1026;
import com.business.modulation.sdk.view.containers.Container1027;
import com.business.modulation.sdk.view.containers.Container1028;
import com.business.modulation.sdk.view.containers.Container1029;
import com.business.modulation.sdk.view.containers.Container1030;
import com.business.modulation.sdk.view.containers.Container10301;
import com.business.modulation.sdk.view.containers.Container10302;
import com.business.modulation.sdk.view.containers.Container10303;
import com.business.modulation.sdk.view.containers.Container1031;
import com.business.modulation.sdk.view.containers.Container1032;
import com.business.modulation.sdk.view.containers.Container1033;
import com.business.modulation.sdk.view.containers.Container1034;
import com.business.modulation.sdk.view.containers.Container1035;
import com.business.modulation.sdk.view.containers.Container1036;
import com.business.modulation.sdk.view.containers.Container1037;
import com.business.modulation.sdk.view.containers.Container1038;
import com.business.modulation.sdk.view.containers.Container1039;
import com.business.modulation.sdk.view.containers.Container1040;
import com.business.modulation.sdk.view.containers.Container1042;
import com.business.modulation.sdk.view.containers.Container1043;
import com.business.modulation.sdk.view.containers.Container1044;
import com.business.modulation.sdk.view.containers.Container1045;
import com.business.modulation.sdk.view.containers.Container1046;
import com.business.modulation.sdk.view.containers.Container1047;
import com.business.modulation.sdk.view.containers.Container1048;
import com.business.modulation.sdk.view.containers.Container1049;
import com.business.modulation.sdk.view.containers.Container1050;
import com.business.modulation.sdk.view.containers.Container1051;
import com.business.modulation.sdk.view.containers.Container1052;
import com.business.modulation.sdk.view.containers.Container1053;
import com.business.modulation.sdk.view.containers.Container1054;
import com.business.modulation.sdk.view.containers.Container1055;
import com.business.modulation.sdk.view.containers.Container1057;
import com.business.modulation.sdk.view.containers.Container1063;
import com.business.modulation.sdk.view.containers.Container1066;
import com.business.modulation.sdk.view.containers.Container1067;
import com.business.modulation.sdk.view.containers.Container1068;

import java.util.HashMap;
import java.util.Map;

public class ContainerDefine {

    /**
     * SparseArray keeps int keys without boxing; with 71 unique ids its size, and so
     * getContainerCount, is 71.
     */
    public static final SparseArray<Class<?>> containerClasses = new SparseArray<>();
    /**
     * Indices are dense, 0 up to the constant count minus one, even though the ids themselves skip
     * values such as 1041 and 1056.
     */
    public static final Map<Integer, Integer> containerIndexes = new HashMap<>();

    static {
        // values() returns constants in declaration order, so the index follows that order: C1001
        // gets 0, C1040 gets 39 and C1042, the next declared, gets 40.
        int index = 0;
        for (ContainerType ct : ContainerType.values()) {
            // A repeated id would overwrite the earlier class and index in both tables, leaving
            // the later constant's entries.
            containerClasses.put(ct.id, ct.clazz);
            containerIndexes.put(ct.id, index++);
        }
    }

    /**
     * Each constant's id is the key looked up from TemplateBase.containerid; adding a constant
     * anywhere but the end shifts the index of every constant after it.
     */
    public enum ContainerType {

        /**
         * C1001 sits first, so its index is 0, the same value getContainerIndex returns for a null
         * template or an unregistered id.
         */
        C1001(1001, Container1001.class),
        C1002(1002, Container1002.class),
        C1003(1003, Container1003.class),
        C1004(1004, Container1004.class),
        C1005(1005, Container1005.class),
        C1006(1006, Container1006.class),
        C1007(1007, Container1007.class),
        C1008(1008, Container1008.class),
        C1009(1009, Container1009.class),
        C1010(1010, Container1010.class),
        C1011(1011, Container1011.class),
        C1012(1012, Container1012.class),
        C1013(1013, Container1013.class),
        C1014(1014, Container1014.class),
        C1015(1015, Container1015.class),
        C1016(1016, Container1016.class),
        C1017(1017, Container1017.class),
        C1018(1018, Container1018.class),
        C1019(1019, Container1019.class),
        C1020(1020, Container1020.class),
        C1021(1021, Container1021.class),
        C1022(1022, Container1022.class),
        C1023(1023, Container1023.class),
        C1024(1024, Container1024.class),
        C1025(1025, Container1025.class),
        C1026(1026, Container1026.class),
        C1027(1027, Container1027.class),
        C1028(1028, Container1028.class),
        C1029(1029, Container1029.class),
        C1030(1030, Container1030.class),
        C1031(1031, Container1031.class),
        C1032(1032, Container1032.class),
        C1033(1033, Container1033.class),
        C1034(1034, Container1034.class),
        C1035(1035, Container1035.class),
        C1036(1036, Container1036.class),
        C1037(1037, Container1037.class),
        C1038(1038, Container1038.class),
        C1039(1039, Container1039.class),
        C1040(1040, Container1040.class),
        /**
         * No constant uses 1041, so a template with that id gets no class and falls back to
         * EmptyContainer.
         */
        C1042(1042, Container1042.class),
        C1043(1043, Container1043.class),
        C1044(1044, Container1044.class),
        C1045(1045, Container1045.class),
        C1046(1046, Container1046.class),
        C1047(1047, Container1047.class),
        C1048(1048, Container1048.class),
        C1049(1049, Container1049.class),
        C1050(1050, Container1050.class),
        C1051(1051, Container1051.class),
        C1052(1052, Container1052.class),
        C1053(1053, Container1053.class),
        C1054(1054, Container1054.class),
        C1055(1055, Container1055.class),
        /**
         * C1057 has index 54: 40 constants for 1001 to 1040 plus 14 for 1042 to 1055 precede it.
         */
        C1057(1057, Container1057.class),
        C1063(1063, Container1063.class),
        /**
         * Ids mapped to EmptyContainer still count as registered and get their own index, but
         * build a container that draws nothing; here C1064 gets index 56.
         */
        C1064(1064, EmptyContainer.class),
        /**
         * C1066 comes right after C1064 since 1065 is absent, so its index is 57.
         */
        C1066(1066, Container1066.class),
        C1067(1067, Container1067.class),
        C1068(1068, Container1068.class),
        /**
         * C1069 to C1073 also map to EmptyContainer, taking indices 60 to 64.
         */
        C1069(1069, EmptyContainer.class),
        C1070(1070, EmptyContainer.class),
        C1071(1071, EmptyContainer.class),
        C1072(1072, EmptyContainer.class),
        C1073(1073, EmptyContainer.class),

        /**
         * The five-digit ids follow the four-digit ones in declaration order, so C10102 gets index
         * 65 and C10303, the last constant, gets 70.
         */
        C10102(10102, Container10102.class),
        C10191(10191, Container10191.class),
        C10201(10201, Container10201.class),
        C10301(10301, Container10301.class),
        C10302(10302, Container10302.class),
        C10303(10303, Container10303.class);

        /**
         * Key matched against TemplateBase.containerid by ContainerFactory.
         */
        public final int id;
        /**
         * Must be a ContainerBase subclass with a public (Context, TemplateBase) constructor for
         * ContainerFactory to build it; otherwise the factory falls back to EmptyContainer.
         */
        public final Class<?> clazz;

        /**
         * The constructor only stores the pair; nothing checks that clazz extends ContainerBase
         * until ContainerFactory tries to build it.
         */
        ContainerType(int id, Class<?> clazz) {
            this.id = id;
            this.clazz = clazz;
        }
    }

}
