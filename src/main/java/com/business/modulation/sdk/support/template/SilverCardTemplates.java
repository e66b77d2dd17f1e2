/*
 * Holds one fixed JSON response as a Java string constant: an envelope with errcode 0 and errmsg
 * "ok" whose data.templates array lists card template entries, each carrying index, prefix, style,
 * rid, item_id, rule_id, host_name, an attr object and its own nested templates array.
 */
package com.business.modulation.sdk.support.template;

public class SilverCardTemplates {
    /**
     * The first entry has an empty nested templates array and attr with image, null action, title,
     * content and subContent; the second (style 1011) nests five style-1012 children, indexes 0 to
     * 4, each with only attr.content. Image URLs are written as "\\/", which Java turns into "\/",
     * a JSON escape that parsers read back as "/".
     */
    public static final String json = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"templates\":[{\"index\":0,\"prefix\":0,\"style\":1006,\"rid\":10,\"item_id\":3397,\"templates\":[],\"attr\":{\"image\":\"https:\\/\\/healthdata-healthcare.demohealth.example\\/toolbox\\/test\\/picture\\/2019\\/02\\/e1a341109d5.png\",\"action\":null,\"title\":\"银卡会员\",\"content\":\"普通人的健康管家\",\"subContent\":\"尊享健康生活\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"},{\"index\":3,\"prefix\":2,\"style\":1011,\"rid\":10,\"item_id\":3413,\"templates\":[{\"index\":0,\"prefix\":0,\"style\":1012,\"rid\":10,\"item_id\":3414,\"attr\":{\"content\":\"购买会员后，进入会员专区，点击对应的权益，填写个人资料后即可体验，您会获得专属的健康助手，提醒您保持健康的良好习惯.\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"},{\"index\":1,\"prefix\":1,\"style\":1012,\"rid\":10,\"item_id\":3415,\"attr\":{\"content\":\"因涉及您的个人健康资料，该会员仅限您个人使用，如需转借他人，必须经您的同意.\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"},{\"index\":2,\"prefix\":2,\"style\":1012,\"rid\":10,\"item_id\":3416,\"attr\":{\"content\":\"为确保您的健康信息准确，请您如实填写个人资料，您的健康依赖于您的更新情况.\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"},{\"index\":3,\"prefix\":3,\"style\":1012,\"rid\":10,\"item_id\":3417,\"attr\":{\"content\":\"为确保您的健康，请接受会员健康推送，及时更新您的健康状况.\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"},{\"index\":4,\"prefix\":4,\"style\":1012,\"rid\":10,\"item_id\":3418,\"attr\":{\"content\":\"以上各权益使用须知，请在各服务开通时参考服务细则，最终解释权归示例会员所有.\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"}],\"attr\":{\"title\":\"健康约定\",\"image\":\"https:\\/\\/healthdata-healthcare.demohealth.example\\/toolbox\\/test\\/picture\\/2019\\/02\\/e1a3456876e.png\"},\"rule_id\":229,\"host_name\":\"10.111.150.205\"}]}}";
}
