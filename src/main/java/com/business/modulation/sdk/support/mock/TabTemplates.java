/*
 * Holds one constant JSON document that describes five bottom tabs, in the same
 * errcode/errmsg/data.templates envelope and with the same per-entry keys as
 * CardTemplates.cardConfigJson. Every tab entry has style 1001, rid 2, rule_id 187 and an empty
 * templates array. Its content sits in attr, split into three parts: bottom_tab (title, colors and
 * icons), top_navigation (a type plus nested templates) and center (a view_type and view_params).
 * The entries are listed by index 0 to 4, and each prefix equals its index. The class has no
 * methods, so readers must parse the JSON themselves.
 */
package com.business.modulation.sdk.support.mock;

/**
 * The numeric fields have different JSON types at different levels. The top-level index, style,
 * rid and item_id are JSON numbers, while the same keys inside top_navigation.templates are quoted
 * strings such as "1011", so a model bound to both levels must accept or convert the string form.
 * Each top_navigation holds exactly one template, with item_id "1" and an attr of title, image and
 * action. Its type is "scroll" for the tabs at index 0 and 2 and "fixed" for index 1, 3 and 4. The
 * scroll tabs use style 1011 and the fixed ones 1012, with rid equal to style in each case.
 */
public class TabTemplates {

    /**
     * Like cardConfigJson, this is a compile-time constant, so other classes inline it and only
     * see an edit after they are recompiled. center.view_type always holds a kind, then '@', then
     * an argument: template_list with 1001_1 or 1001_4, webview with a full https address, and
     * local with mine. view_params is "reversed" on every tab. In bottom_tab, icon and
     * icon_selected are JSON null, so a reader gets no value for them, and large_icon is the
     * string "0", not a number. The title colors are hex strings: #C0BEC3 for title_color and
     * #0098FF for title_color_selected.
     */
    public static final String tabConfigJson = "{\n" +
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
            "                  \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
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
            "                  \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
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
            "                  \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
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
            "                  \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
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
            "                  \"image\": \"http://static.example/health/2018/11/e05a0fceee6.png\", \n" +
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
            "}";
}
