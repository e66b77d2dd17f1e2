/*
 * Holds one constant JSON document laid out as a reply to a card request. It starts with errcode 0
 * and errmsg "ok", then data.templates, an array of four top-level card entries ordered by index 0
 * to 3. Each entry carries index, prefix, style, rid, item_id, a templates array of child entries,
 * an attr object of display fields, and rule_id. Container cards nest their children in templates,
 * while plain cards leave that array empty. The class has no methods, so any code that reads the
 * string must parse the JSON itself.
 */
package com.business.modulation.sdk.support.mock;

/**
 * Every entry, at the top level or nested, has index equal to prefix, rid 2 and rule_id 188, so
 * none of these fields tell entries apart here. Style and item_id do, except that the entries at
 * index 1 and 2 share item_id 966. Nested children have no templates key at all, while top-level
 * cards always have one, even if empty, so code walking the tree must allow that key to be absent.
 * The attr keys differ from style to style and mix camelCase (subTitle1, bottomTitle) with
 * snake_case (title_action), so each must be read by its exact name.
 */
public class CardTemplates {
    /**
     * This is static final and built only from string literals joined with +, so it is a
     * compile-time constant. The compiler folds it into one string and inlines it into every class
     * that reads it, so an edit takes effect there only after those classes are recompiled. The
     * embedded \n breaks only matter when the text is printed, because a JSON parser skips
     * whitespace. Layout: index 0 is style 1005 with no children. Index 1 is style 1007 with four
     * style-1010 children (item_id 958 to 961). Index 2 is style 1006 with no children. Index 3 is
     * style 1008 with three style-1009 children (item_id 973 to 975).
     */
    public static final String cardConfigJson = "{\n" +
            "  \"errcode\": 0, \n" +
            "  \"errmsg\": \"ok\", \n" +
            "  \"data\": {\n" +
            "    \"templates\": [\n" +
            "      {\n" +
            "        \"index\": 0, \n" +
            "        \"prefix\": 0, \n" +
            "        \"style\": 1005, \n" +
            "        \"rid\": 2, \n" +
            "        \"item_id\": 957, \n" +
            "        \"templates\": [ ], \n" +
            "        \"attr\": {\n" +
            "          \"title\": \"下午好\", \n" +
            "          \"subTitle1\": \"每天早上喝一杯水\", \n" +
            "          \"subTitle2\": \"温水可以排毒养颜哦\", \n" +
            "          \"action\": \"qsb:path/params\"\n" +
            "        }, \n" +
            "        \"rule_id\": 188, \n" +
            "        \"host_name\": \"203.0.113.10\"\n" +
            "      }, \n" +
            "      {\n" +
            "        \"index\": 1, \n" +
            "        \"prefix\": 1, \n" +
            "        \"style\": 1007, \n" +
            "        \"rid\": 2, \n" +
            "        \"item_id\": 966, \n" +
            "        \"templates\": [\n" +
            "          {\n" +
            "            \"index\": 0, \n" +
            "            \"prefix\": 0, \n" +
            "            \"style\": 1010, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 958, \n" +
            "            \"attr\": {\n" +
            "              \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
            "              \"title\": \"轻松互助\", \n" +
            "              \"action\": \"qsb:path/params\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }, \n" +
            "          {\n" +
            "            \"index\": 1, \n" +
            "            \"prefix\": 1, \n" +
            "            \"style\": 1010, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 959, \n" +
            "            \"attr\": {\n" +
            "              \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
            "              \"title\": \"在线问诊\", \n" +
            "              \"action\": \"qsb:path/params\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }, \n" +
            "          {\n" +
            "            \"index\": 2, \n" +
            "            \"prefix\": 2, \n" +
            "            \"style\": 1010, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 960, \n" +
            "            \"attr\": {\n" +
            "              \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
            "              \"title\": \"精选保障\", \n" +
            "              \"action\": \"qsb:path/params\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }, \n" +
            "          {\n" +
            "            \"index\": 3, \n" +
            "            \"prefix\": 3, \n" +
            "            \"style\": 1010, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 961, \n" +
            "            \"attr\": {\n" +
            "              \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
            "              \"title\": \"绿衣通道\", \n" +
            "              \"action\": \"qsb:path/params\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }\n" +
            "        ], \n" +
            "        \"attr\": {\n" +
            "          \"title\": \"每日一测\", \n" +
            "          \"title_action\": \"每日一测\", \n" +
            "          \"content\": \"这里是测试数据测试数据测试数据测试数据测试数据\", \n" +
            "          \"content_action\": \"每日一测\", \n" +
            "          \"subTitle\": \"测测你的心里健康指数\", \n" +
            "          \"bottomTitle\": \"1000人测试过\"\n" +
            "        }, \n" +
            "        \"rule_id\": 188, \n" +
            "        \"host_name\": \"203.0.113.10\"\n" +
            "      }, \n" +
            "      {\n" +
            "        \"index\": 2, \n" +
            "        \"prefix\": 2, \n" +
            "        \"style\": 1006, \n" +
            "        \"rid\": 2, \n" +
            "        \"item_id\": 966, \n" +
            "        \"templates\": [ ], \n" +
            "        \"attr\": {\n" +
            "          \"title\": \"每日一测\", \n" +
            "          \"title_action\": \"每日一测\", \n" +
            "          \"content\": \"这里是测试数据测试数据测试数据测试数据测试数据\", \n" +
            "          \"content_action\": \"每日一测\", \n" +
            "          \"subTitle\": \"测测你的心里健康指数\", \n" +
            "          \"bottomTitle\": \"1000人测试过\"\n" +
            "        }, \n" +
            "        \"rule_id\": 188, \n" +
            "        \"host_name\": \"203.0.113.10\"\n" +
            "      }, \n" +
            "      {\n" +
            "        \"index\": 3, \n" +
            "        \"prefix\": 3, \n" +
            "        \"style\": 1008, \n" +
            "        \"rid\": 2, \n" +
            "        \"item_id\": 972, \n" +
            "        \"templates\": [\n" +
            "          {\n" +
            "            \"index\": 0, \n" +
            "            \"prefix\": 0, \n" +
            "            \"style\": 1009, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 973, \n" +
            "            \"attr\": {\n" +
            "              \"title\": \"步数\", \n" +
            "              \"title_action\": \"步数\", \n" +
            "              \"subTitle\": \"今天 下午 13:00\", \n" +
            "              \"content\": \"30000步\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }, \n" +
            "          {\n" +
            "            \"index\": 1, \n" +
            "            \"prefix\": 1, \n" +
            "            \"style\": 1009, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 974, \n" +
            "            \"attr\": {\n" +
            "              \"title\": \"睡眠\", \n" +
            "              \"title_action\": \"睡眠\", \n" +
            "              \"subTitle\": \"今天 下午 13:00\", \n" +
            "              \"content\": \"30000步\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }, \n" +
            "          {\n" +
            "            \"index\": 2, \n" +
            "            \"prefix\": 2, \n" +
            "            \"style\": 1009, \n" +
            "            \"rid\": 2, \n" +
            "            \"item_id\": 975, \n" +
            "            \"attr\": {\n" +
            "              \"title\": \"血压\", \n" +
            "              \"title_action\": \"血压\", \n" +
            "              \"subTitle\": \"今天 下午 13:00\", \n" +
            "              \"content\": \"30000步\"\n" +
            "            }, \n" +
            "            \"rule_id\": 188, \n" +
            "            \"host_name\": \"203.0.113.10\"\n" +
            "          }\n" +
            "        ], \n" +
            "        \"attr\": {\n" +
            "          \"title\": \"我的健康数据\", \n" +
            "          \"title_action\": \"我的健康数据\"\n" +
            "        }, \n" +
            "        \"rule_id\": 188, \n" +
            "        \"host_name\": \"203.0.113.10\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "}";
}
