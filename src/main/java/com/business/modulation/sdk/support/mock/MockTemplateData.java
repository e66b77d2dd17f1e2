/*
 * Serves canned template responses without any network call. A static initializer runs once, when
 * the class is initialized, and fills a private HashMap with two JSON strings. Each is keyed by
 * IdFormatter.formatIdsWithCode of a scene, a subscene and a null channel. getMockJson formats the
 * same three fields of a RequestParams and looks that key up. Both responses carry errcode, errmsg
 * and a data.templates array. The first nests the bottom_tab, top_navigation and center objects
 * that BottomTab, TopNavigation and ViewConfig read.
 */
package com.business.modulation.sdk.support.mock;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashMap;
import java.util.Map;

public class MockTemplateData {
    /**
     * Keys are formatted id strings and values are raw response JSON. The map is written only in
     * the static block below and read only by getMockJson, so it does not change after class
     * initialization.
     */
    private static final Map<String, String> templateJsonMap = new HashMap<>();

    static {
        // Entry for scene 1000, subscene 1: five tab-level templates, index 0 to 4, each with an
        // empty child templates array. In each bottom_tab, large_icon is the string "0", which
        // getInt converts to 0, and icon and icon_selected are JSON null. No red_point_type key is
        // present. Each top_navigation has type scroll or fixed and one child whose index, style,
        // rid and item_id are strings. Each center has a prefix@value view_type (template_list@,
        // webview@ or local@) and no view_preload, so ViewConfig.immediate comes out false.
        templateJsonMap.put(IdFormatter.formatIdsWithCode(1000,1, null),"{\n" +
                "  \"errcode\": 0, \n" +
                "  \"errmsg\": \"ok\", \n" +
                "  \"data\": {\n" +
                "    \"templates\": [\n" +
                "      {\n" +
                "        \"index\": 0, \n" +
                "        \"prefix\": 0, \n" +
                "        \"style\": 1001, \n" +
                "        \"rid\": 2, \n" +
                "        \"item_id\": 985, \n" +
                "        \"templates\": [ ], \n" +
                "        \"attr\": {\n" +
                "          \"bottom_tab\": {\n" +
                "            \"title\": \"首页\", \n" +
                "            \"title_color\": \"#C0BEC3\", \n" +
                "            \"title_color_selected\": \"#0098FF\", \n" +
                "            \"icon\": null, \n" +
                "            \"icon_selected\": null, \n" +
                "            \"large_icon\": \"0\"\n" +
                "          }, \n" +
                "          \"top_navigation\": {\n" +
                "            \"type\": \"scroll\", \n" +
                "            \"templates\": [\n" +
                "              {\n" +
                "                \"index\": \"0\", \n" +
                "                \"style\": \"1011\", \n" +
                "                \"rid\": \"1011\", \n" +
                "                \"item_id\": \"1\", \n" +
                "                \"attr\": {\n" +
                "                  \"title\": \"首页\", \n" +
                "                  \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "                  \"action\": \"http://www.baidu.com\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }, \n" +
                "          \"center\": {\n" +
                "            \"view_type\": \"template_list@1001_1\", \n" +
                "            \"view_params\": \"reversed\"\n" +
                "          }\n" +
                "        }, \n" +
                "        \"rule_id\": 187, \n" +
                "        \"host_name\": \"203.0.113.10\"\n" +
                "      }, \n" +
                "      {\n" +
                "        \"index\": 1, \n" +
                "        \"prefix\": 1, \n" +
                "        \"style\": 1001, \n" +
                "        \"rid\": 2, \n" +
                "        \"item_id\": 986, \n" +
                "        \"templates\": [ ], \n" +
                "        \"attr\": {\n" +
                "          \"bottom_tab\": {\n" +
                "            \"title\": \"健康\", \n" +
                "            \"title_color\": \"#C0BEC3\", \n" +
                "            \"title_color_selected\": \"#0098FF\", \n" +
                "            \"icon\": null, \n" +
                "            \"icon_selected\": null, \n" +
                "            \"large_icon\": \"0\"\n" +
                "          }, \n" +
                "          \"top_navigation\": {\n" +
                "            \"type\": \"fixed\", \n" +
                "            \"templates\": [\n" +
                "              {\n" +
                "                \"index\": \"0\", \n" +
                "                \"style\": \"1012\", \n" +
                "                \"rid\": \"1012\", \n" +
                "                \"item_id\": \"1\", \n" +
                "                \"attr\": {\n" +
                "                  \"title\": \"健康\", \n" +
                "                  \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "                  \"action\": \"https://www.so.com\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }, \n" +
                "          \"center\": {\n" +
                "            \"view_type\": \"webview@https://m.sm.cn\", \n" +
                "            \"view_params\": \"reversed\"\n" +
                "          }\n" +
                "        }, \n" +
                "        \"rule_id\": 187, \n" +
                "        \"host_name\": \"203.0.113.10\"\n" +
                "      }, \n" +
                "      {\n" +
                "        \"index\": 2, \n" +
                "        \"prefix\": 2, \n" +
                "        \"style\": 1001, \n" +
                "        \"rid\": 2, \n" +
                "        \"item_id\": 992, \n" +
                "        \"templates\": [ ], \n" +
                "        \"attr\": {\n" +
                "          \"bottom_tab\": {\n" +
                "            \"title\": \"本地\", \n" +
                "            \"title_color\": \"#C0BEC3\", \n" +
                "            \"title_color_selected\": \"#0098FF\", \n" +
                "            \"icon\": null, \n" +
                "            \"icon_selected\": null, \n" +
                "            \"large_icon\": \"0\"\n" +
                "          }, \n" +
                "          \"top_navigation\": {\n" +
                "            \"type\": \"scroll\", \n" +
                "            \"templates\": [\n" +
                "              {\n" +
                "                \"index\": \"0\", \n" +
                "                \"style\": \"1011\", \n" +
                "                \"rid\": \"1011\", \n" +
                "                \"item_id\": \"1\", \n" +
                "                \"attr\": {\n" +
                "                  \"title\": \"本地页面\", \n" +
                "                  \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "                  \"action\": \"http://www.baidu.com\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }, \n" +
                "          \"center\": {\n" +
                "            \"view_type\": \"local@mine\", \n" +
                "            \"view_params\": \"reversed\"\n" +
                "          }\n" +
                "        }, \n" +
                "        \"rule_id\": 187, \n" +
                "        \"host_name\": \"203.0.113.10\"\n" +
                "      }, \n" +
                "      {\n" +
                "        \"index\": 3, \n" +
                "        \"prefix\": 3, \n" +
                "        \"style\": 1001, \n" +
                "        \"rid\": 2, \n" +
                "        \"item_id\": 987, \n" +
                "        \"templates\": [ ], \n" +
                "        \"attr\": {\n" +
                "          \"bottom_tab\": {\n" +
                "            \"title\": \"保险\", \n" +
                "            \"title_color\": \"#C0BEC3\", \n" +
                "            \"title_color_selected\": \"#0098FF\", \n" +
                "            \"icon\": null, \n" +
                "            \"icon_selected\": null, \n" +
                "            \"large_icon\": \"0\"\n" +
                "          }, \n" +
                "          \"top_navigation\": {\n" +
                "            \"type\": \"fixed\", \n" +
                "            \"templates\": [\n" +
                "              {\n" +
                "                \"index\": \"0\", \n" +
                "                \"style\": \"1012\", \n" +
                "                \"rid\": \"1012\", \n" +
                "                \"item_id\": \"1\", \n" +
                "                \"attr\": {\n" +
                "                  \"title\": \"保险\", \n" +
                "                  \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "                  \"action\": \"https://www.baidu.com\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }, \n" +
                "          \"center\": {\n" +
                "            \"view_type\": \"webview@https://www.baidu.com\", \n" +
                "            \"view_params\": \"reversed\"\n" +
                "          }\n" +
                "        }, \n" +
                "        \"rule_id\": 187, \n" +
                "        \"host_name\": \"203.0.113.10\"\n" +
                "      }, \n" +
                "      {\n" +
                "        \"index\": 4, \n" +
                "        \"prefix\": 4, \n" +
                "        \"style\": 1001, \n" +
                "        \"rid\": 2, \n" +
                "        \"item_id\": 989, \n" +
                "        \"templates\": [ ], \n" +
                "        \"attr\": {\n" +
                "          \"bottom_tab\": {\n" +
                "            \"title\": \"我的\", \n" +
                "            \"title_color\": \"#C0BEC3\", \n" +
                "            \"title_color_selected\": \"#0098FF\", \n" +
                "            \"icon\": null, \n" +
                "            \"icon_selected\": null, \n" +
                "            \"large_icon\": \"0\"\n" +
                "          }, \n" +
                "          \"top_navigation\": {\n" +
                "            \"type\": \"fixed\", \n" +
                "            \"templates\": [\n" +
                "              {\n" +
                "                \"index\": \"0\", \n" +
                "                \"style\": \"1012\", \n" +
                "                \"rid\": \"1012\", \n" +
                "                \"item_id\": \"1\", \n" +
                "                \"attr\": {\n" +
                "                  \"title\": \"我的\", \n" +
                "                  \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "                  \"action\": \"http://www.baidu.com\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }, \n" +
                "          \"center\": {\n" +
                "            \"view_type\": \"template_list@1001_4\", \n" +
                "            \"view_params\": \"reversed\"\n" +
                "          }\n" +
                "        }, \n" +
                "        \"rule_id\": 187, \n" +
                "        \"host_name\": \"203.0.113.10\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}");

        // Entry for scene 1001, subscene 1, the same two numbers that follow template_list@ in the
        // first tab's center view_type above. Its four top-level items are index 0 to 3. Those at
        // index 1 and 3 nest four and three child templates, each numbered from 0. The others have
        // empty templates arrays. Here attr holds flat display fields such as title, subTitle and
        // action rather than bottom_tab or top_navigation objects, and the numeric fields are JSON
        // numbers throughout.
        templateJsonMap.put(IdFormatter.formatIdsWithCode(1001,1, null),"{\n" +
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
                "          \"action\": \"app:path/params\"\n" +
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
                "              \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "              \"title\": \"互助计划\", \n" +
                "              \"action\": \"app:path/params\"\n" +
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
                "              \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "              \"title\": \"在线问诊\", \n" +
                "              \"action\": \"app:path/params\"\n" +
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
                "              \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "              \"title\": \"精选保障\", \n" +
                "              \"action\": \"app:path/params\"\n" +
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
                "              \"image\": \"http://images.example/mock/e05a0fceee6.png\", \n" +
                "              \"title\": \"绿衣通道\", \n" +
                "              \"action\": \"app:path/params\"\n" +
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
                "}");
    }

    /**
     * Returns the canned JSON for params, or null when no entry matches, because HashMap.get
     * returns null for an absent key. params must be non-null, since its fields are read directly.
     * The registered entries used a null channel, so a request that carries a channel matches only
     * if the formatter gives it the same key as it gives null.
     */
    public static String getMockJson(RequestParams params) {
        // The arguments go in the same scene, subscene, channel order the static block used.
        // Example: scene 1000, subscene 1 and a null channel form the first entry's key and return
        // the five-tab response. Scene 1001 with subscene 4 has no entry and yields null.
        String key = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
        return templateJsonMap.get(key);
    }
}
