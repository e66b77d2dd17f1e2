/*
 * Holds one fixed template response as a JSON string constant, with errcode 0, errmsg ok and a
 * data.templates array of three tab entries. The class has no methods, so nothing here parses the
 * text.
 */
package com.business.modulation.sdk.support.template;

public class TemplateConfig {

    /**
     * The three entries carry index 0, 1 and 3, all with style 1001, and each has bottom_tab,
     * top_navigation and center objects under attr. center.view_type is local@home for the first
     * entry and a template_list@ value for the others, and only the first sets view_preload true.
     * Nested top_navigation templates give index, style, rid and item_id as strings while the
     * outer entries use numbers, so a reader must accept both.
     */
    public static final String TEMPLATE_JSON = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"templates\":[{\"index\":0,\"prefix\":0,\"style\":1001,\"rid\":9,\"item_id\":3392,\"templates\":[],\"attr\":{\"bottom_tab\":{\"title\":\"\\u9996\\u9875\",\"title_color\":\"#C0BEC3\",\"title_color_selected\":\"#272727\",\"icon\":\"https:\\/\\/static.example\\/template\\/app\\/test\\/picture\\/2019\\/02\\/e18f678676d.png\",\"icon_selected\":null,\"large_icon\":\"0\"},\"top_navigation\":{\"type\":\"hide\",\"templates\":[{\"index\":\"0\",\"style\":\"1012\",\"rid\":\"1012\",\"item_id\":\"1\",\"attr\":{\"title\":\"\\u9996\\u9875\",\"image\":\"http:\\/\\/images.example\\/assets\\/app\\/2018\\/11\\/e05a0fceee6.png\",\"action\":null}}]},\"center\":{\"view_type\":\"local@home\",\"view_params\":\"reversed\",\"view_preload\":true}},\"rule_id\":226,\"host_name\":\"10.111.150.185\"},{\"index\":1,\"prefix\":1,\"style\":1001,\"rid\":9,\"item_id\":3393,\"templates\":[],\"attr\":{\"bottom_tab\":{\"title\":\"\\u5065\\u5eb7\",\"title_color\":\"#C0BEC3\",\"title_color_selected\":\"#272727\",\"icon\":null,\"icon_selected\":null,\"large_icon\":\"0\",\"red_point_type\":null},\"top_navigation\":{\"type\":\"fixed\",\"templates\":[{\"index\":\"0\",\"style\":\"1012\",\"rid\":\"1012\",\"item_id\":\"1\",\"attr\":{\"title\":\"\\u5065\\u5eb7\",\"image\":\"http:\\/\\/images.example\\/assets\\/app\\/2018\\/11\\/e05a0fceee6.png\",\"action\":\"https:\\/\\/www.so.com\"}}]},\"center\":{\"view_type\":\"template_list@1001_5\",\"view_params\":\"reversed\",\"view_preload\":false}},\"rule_id\":226,\"host_name\":\"10.111.150.185\"},{\"index\":3,\"prefix\":3,\"style\":1001,\"rid\":9,\"item_id\":3395,\"templates\":[],\"attr\":{\"bottom_tab\":{\"title\":\"\\u6211\\u7684\",\"title_color\":\"#C0BEC3\",\"title_color_selected\":\"#272727\",\"icon\":null,\"icon_selected\":null,\"large_icon\":\"0\",\"red_point_type\":null},\"top_navigation\":{\"type\":\"hide\",\"templates\":[{\"index\":\"0\",\"typle\":\"hide\",\"style\":\"1011\",\"rid\":\"1011\",\"item_id\":\"1\",\"attr\":{\"title\":\"\\u9996\\u9875\",\"image\":\"http:\\/\\/images.example\\/assets\\/app\\/2018\\/11\\/e05a0fceee6.png\",\"action\":\"http:\\/\\/www.baidu.com\"}}]},\"center\":{\"view_type\":\"template_list@1001_7\",\"view_params\":\"reversed\",\"view_preload\":false}},\"rule_id\":226,\"host_name\":\"10.111.150.185\"}]}}";


}
