/*
 * Maps each numeric template id to the TemplateBase subclass that implements it. The enum lists
 * the id and class pairs, and the static block copies them into templateClasses when this class is
 * first loaded. TemplateFactory looks classes up there, both when building from server JSON and
 * when restoring saved JSON. An id that has no constant has no class, so the factory returns null
 * for any template that carries it.
 */
package com.business.modulation.sdk.model;

import android.util.SparseArray;

import com.business.modulation.sdk.model.templates.Template1001;
import com.business.modulation.sdk.model.templates.Template1002;
import com.business.modulation.sdk.model.templates.Template1003;
import com.business.modulation.sdk.model.templates.Template1004;
import com.business.modulation.sdk.model.templates.Template1005;
import com.business.modulation.sdk.model.templates.Template1006;
import com.business.modulation.sdk.model.templates.Template1007;
import com.business.modulation.sdk.model.templates.Template1008;
import com.business.modulation.sdk.model.templates.Template1009;
import com.business.modulation.sdk.model.templates.Template1010;
import com.business.modulation.sdk.model.templates.Template10102;
import com.business.modulation.sdk.model.templates.Template1011;
import com.business.modulation.sdk.model.templates.Template1012;
import com.business.modulation.sdk.model.templates.Template1013;
import com.business.modulation.sdk.model.templates.Template1014;
import com.business.modulation.sdk.model.templates.Template1015;
import com.business.modulation.sdk.model.templates.Template1016;
import com.business.modulation.sdk.model.templates.Template1017;
import com.business.modulation.sdk.model.templates.Template1018;
import com.business.modulation.sdk.model.templates.Template1019;
import com.business.modulation.sdk.model.templates.Template10191;
import com.business.modulation.sdk.model.templates.Template1020;
import com.business.modulation.sdk.model.templates.Template10201;
import com.business.modulation.sdk.model.templates.Template1021;
import com.business.modulation.sdk.model.templates.Template1022;
import com.business.modulation.sdk.model.templates.Template1023;
import com.business.modulation.sdk.model.templates.Template1024;
import com.business.modulation.sdk.model.templates.Template1025;
import com.business.modulation.sdk.model.templates.Template1026;
import com.business.modulation.sdk.model.templates.Template1027;
import com.business.modulation.sdk.model.templates.Template1028;
import com.business.modulation.sdk.model.templates.Template1029;
import com.business.modulation.sdk.model.templates.Template1030;
import com.business.modulation.sdk.model.templates.Template10301;
import com.business.modulation.sdk.model.templates.Template10302;
import com.business.modulation.sdk.model.templates.Template10303;
import com.business.modulation.sdk.model.templates.Template1031;
import com.business.modulation.sdk.model.templates.Template1032;
import com.business.modulation.sdk.model.templates.Template1033;
import com.business.modulation.sdk.model.templates.Template1034;
import com.business.modulation.sdk.model.templates.Template1035;
import com.business.modulation.sdk.model.templates.Template1036;
import com.business.modulation.sdk.model.templates.Template1037;
import com.business.modulation.sdk.model.templates.Template1038;
import com.business.modulation.sdk.model.templates.Template1039;
import com.business.modulation.sdk.model.templates.Template1040;
import com.business.modulation.sdk.model.templates.Template1042;
import com.business.modulation.sdk.model.templates.Template1043;
import com.business.modulation.sdk.model.templates.Template1044;
import com.business.modulation.sdk.model.templates.Template1045;
import com.business.modulation.sdk.model.templates.Template1046;
import com.business.modulation.sdk.model.templates.Template1047;
import com.business.modulation.sdk.model.templates.Template1048;
import com.business.modulation.sdk.model.templates.Template1049;
import com.business.modulation.sdk.model.templates.Template1050;
import com.business.modulation.sdk.model.templates.Template1051;
import com.business.modulation.sdk.model.templates.Template1052;
import com.business.modulation.sdk.model.templates.Template1053;
import com.business.modulation.sdk.model.templates.Template1054;
import com.business.modulation.sdk.model.templates.Template1055;
import com.business.modulation.sdk.model.templates.Template1056;
import com.business.modulation.sdk.model.templates.Template1057;
import com.business.modulation.sdk.model.templates.Template1058;
import com.business.modulation.sdk.model.templates.Template1063;
import com.business.modulation.sdk.model.templates.Template1064;
import com.business.modulation.sdk.model.templates.Template1066;
import com.business.modulation.sdk.model.templates.Template1067;
import com.business.modulation.sdk.model.templates.Template1068;
import com.business.modulation.sdk.model.templates.Template1069;
import com.business.modulation.sdk.model.templates.Template1070;
import com.business.modulation.sdk.model.templates.Template1071;
import com.business.modulation.sdk.model.templates.Template1072;
import com.business.modulation.sdk.model.templates.Template1073;

public class TemplateDefine {
    /**
     * Keyed by TemplateType.id, and get returns null for an id that was never put. TemplateParser
     * passes the server's "style" value as the id, and restored JSON uses its "templateid" value,
     * so both must match the ids below.
     */
    public final static SparseArray<Class<?>> templateClasses = new SparseArray<>();
    static {
        // Runs once, at class initialization, in declaration order. If two constants shared an id,
        // put would keep only the class of the later one.
        for (TemplateType t : TemplateType.values()) {
            templateClasses.put(t.id, t.clazz);
        }
    }

    /**
     * TemplateFactory creates each listed class reflectively. So each class needs a public
     * no-argument constructor and the create and createFromJsonString methods from TemplateBase.
     * Adding a constant here is the only registry step needed to support a new id.
     */
    public enum TemplateType {
        /**
         * The registry reads only the id argument, never the constant's name, so naming a constant
         * after its id is a convention that the code does not check.
         */
        T1001(1001, Template1001.class),
        T1002(1002, Template1002.class),
        T1003(1003, Template1003.class),
        T1004(1004, Template1004.class),
        T1005(1005, Template1005.class),
        T1006(1006, Template1006.class),
        T1007(1007, Template1007.class),
        T1008(1008, Template1008.class),
        T1009(1009, Template1009.class),
        T1010(1010, Template1010.class),
        T1011(1011, Template1011.class),
        T1012(1012, Template1012.class),
        T1013(1013, Template1013.class),
        T1014(1014, Template1014.class),
        T1015(1015, Template1015.class),
        T1016(1016, Template1016.class),
        T1017(1017, Template1017.class),
        T1018(1018, Template1018.class),
        T1019(1019, Template1019.class),
        T1020(1020, Template1020.class),
        T1021(1021, Template1021.class),
        T1022(1022, Template1022.class),
        T1023(1023, Template1023.class),

        T1024(1024,Template1024.class),
        T1025(1025,Template1025.class),
        T1026(1026,Template1026.class),
        T1027(1027,Template1027.class),
        T1028(1028,Template1028.class),
        T1029(1029,Template1029.class),

        T1030(1030, Template1030.class),
        T1031(1031,Template1031.class),

        T1032(1032,Template1032.class),
        T1033(1033,Template1033.class),
        T1034(1034,Template1034.class),
        T1035(1035, Template1035.class),
        T1036(1036, Template1036.class),
        T1037(1037, Template1037.class),
        T1038(1038, Template1038.class),


        T1039(1039,Template1039.class),
        T1040(1040,Template1040.class),
        /**
         * The ids are not contiguous, and any id without a constant has no class.
         */
        T1042(1042,Template1042.class),
        T1043(1043,Template1043.class),
        T1044(1044,Template1044.class),
        T1045(1045,Template1045.class),


        T1046(1046,Template1046.class),
        T1047(1047,Template1047.class),
        T1048(1048,Template1048.class),
        T1049(1049,Template1049.class),

        T1050(1050,Template1050.class),
        T1051(1051,Template1051.class),
        T1052(1052,Template1052.class),

        T1053(1053,Template1053.class),
        T1054(1054,Template1054.class),
        T1055(1055,Template1055.class),
        /**
         * Five-digit ids go into the same map as the four-digit ones. SparseArray keeps its keys
         * sorted, so a constant's place in this list does not change lookup.
         */
        T10102(10102,Template10102.class),

        T1056(1056, Template1056.class),
        T1057(1057, Template1057.class),
        T1058(1058, Template1058.class),
        T1063(1063, Template1063.class),
        T1064(1064, Template1064.class),
        T1066(1066, Template1066.class) ,
        T1067(1067, Template1067.class) ,
        T1068(1068, Template1068.class) ,
        T1069(1069, Template1069.class) ,
        T1070(1070, Template1070.class) ,
        T1071(1071, Template1071.class) ,
        T1072(1072, Template1072.class) ,
        T1073(1073, Template1073.class),
        T10191(10191, Template10191.class),
        T10201(10201, Template10201.class),
        T10301(10301, Template10301.class),
        T10302(10302, Template10302.class),
        T10303(10303, Template10303.class);

        /**
         * The key stored into templateClasses; it must be unique across all constants.
         */
        public final int id;
        /**
         * The class that TemplateFactory instantiates and then casts to TemplateBase. A class that
         * does not extend it makes the cast throw, and the factory catches and logs that, yielding
         * null.
         */
        public final Class<?> clazz;

        /**
         * Runs once per constant when TemplateType initializes, before the static block above
         * reads id and clazz through values().
         */
        TemplateType(int id, Class<?> clazz) {
            this.id = id;
            this.clazz = clazz;
        }
    }
}
