/*
 * Stand-in server endpoints of the template cards: the VIP score API (/vipscore/*) behind the step gift
 * card (Container1063) and the gift cards (Container1067): goods, score activities, the user's scores and
 * their sums, adding score (the request's sign is checked), turning score into money (yuanbao) and
 * exchanging money for goods. One user's state, kept in memory; tests seed it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CardEndpoints {

    /** Goods on offer (Goods JSON: id, name, goods_type, stocks, price, exchanged, ...). */
    public static final List<JsonObject> goods = new ArrayList<>();
    /** Score activities (ActivityConfig JSON); handle_type 0 is the device-steps score. */
    public static final List<JsonObject> activities = new ArrayList<>();
    /** The user's scores by score id (UserScore JSON: score_id, system_id, total, used, base_score). */
    public static final Map<Integer, JsonObject> scores = new LinkedHashMap<>();
    /** Times each activity's reward was taken, by activity id (an activity with send_max stops showing). */
    public static final Map<Integer, Integer> rewardsTaken = new LinkedHashMap<>();
    /** Steps (score) that make one yuanbao. */
    public static int stepsPerYuanbao = 100;
    /** The user's money (yuanbao): balance and all ever credited. */
    public static float balance;
    public static float moneyTotal;

    /** Code of a failed exchange for want of money; Container1067 shows its balance prompt for it. */
    public static final int CODE_BALANCE_LOW = 11;

    private static final Gson GSON = new Gson();

    public static synchronized void reset() {
        goods.clear();
        activities.clear();
        scores.clear();
        rewardsTaken.clear();
        stepsPerYuanbao = 100;
        balance = 0;
        moneyTotal = 0;
    }

    static void register(StandInServer server) {
        seed();
        server.route("POST", "/vipscore/GetGoodsInfoList", request -> {
            Map<String, String> form = request.form();
            JsonArray data = new JsonArray();
            synchronized (CardEndpoints.class) {
                for (JsonObject item : goods) {
                    String type = form.get("goods_type");
                    if (type == null || "0".equals(type) || type.equals(item.get("goods_type").getAsString())) {
                        data.add(item);
                    }
                }
            }
            return ok(data);
        });
        server.route("POST", "/vipscore/GetScoreInfoList", request -> {
            JsonArray data = new JsonArray();
            synchronized (CardEndpoints.class) {
                for (JsonObject activity : activities) {
                    int max = intOf(activity, "send_max");
                    if (max <= 0 || rewardsTaken.getOrDefault(intOf(activity, "id"), 0) < max) {
                        data.add(activity);
                    }
                }
            }
            return ok(data);
        });
        server.route("POST", "/vipscore/GetUserScoreList", request -> {
            int systemId = intOf(body(request), "system_id");
            JsonArray data = new JsonArray();
            synchronized (CardEndpoints.class) {
                for (JsonObject score : scores.values()) {
                    if (intOf(score, "system_id") == systemId) {
                        data.add(score);
                    }
                }
            }
            return ok(data);
        });
        server.route("POST", "/vipscore/GetUserScoreSum", request -> {
            JsonObject sum = new JsonObject();
            synchronized (CardEndpoints.class) {
                int total = 0, used = 0, original = 0;
                for (JsonObject score : scores.values()) {
                    total += intOf(score, "total");
                    used += intOf(score, "used");
                    original += intOf(score, "base_score");
                }
                sum.addProperty("sum_total", total);
                sum.addProperty("sum_used", used);
                sum.addProperty("original_score", original);
            }
            return ok(sum);
        });
        server.route("POST", "/vipscore/AddUserScore", request -> {
            JsonObject body = body(request);
            int systemId = intOf(body, "system_id");
            int scoreId = intOf(body, "score_id");
            int amount = intOf(body, "amount");
            String sign = body.has("sign") ? body.get("sign").getAsString() : "";
            if (!sign.equals(sign(systemId, scoreId, amount, System.currentTimeMillis()))) {
                return error(2, "签名错误");
            }
            if (amount <= 0) {
                return error(3, "积分无效");
            }
            JsonObject change = new JsonObject();
            synchronized (CardEndpoints.class) {
                JsonObject score = scores.computeIfAbsent(scoreId, id -> newScore(id, systemId));
                int before = intOf(score, "total");
                score.addProperty("total", before + amount);
                for (JsonObject activity : activities) {
                    if (intOf(activity, "handle_type") == 1 && intOf(activity, "score_id") == scoreId) {
                        rewardsTaken.merge(intOf(activity, "id"), 1, Integer::sum);
                    }
                }
                change.addProperty("score_id", scoreId);
                change.addProperty("system_id", systemId);
                change.addProperty("amount", amount);
                change.addProperty("pre_value", before);
                change.addProperty("end_value", before + amount);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_success", 1);
            JsonArray list = new JsonArray();
            list.add(change);
            data.add("user_score_record", list);
            return ok(data);
        });
        server.route("POST", "/vipscore/GetUserMoney", request -> {
            JsonObject money = new JsonObject();
            synchronized (CardEndpoints.class) {
                money.addProperty("balance", balance);
                money.addProperty("total", moneyTotal);
            }
            return ok(money);
        });
        server.route("POST", "/vipscore/ScoreExchangeMoney", request -> {
            JsonObject record = new JsonObject();
            synchronized (CardEndpoints.class) {
                int free = 0;
                for (JsonObject score : scores.values()) {
                    free += intOf(score, "total") - intOf(score, "used");
                }
                if (free < stepsPerYuanbao) {
                    return error(4, "步数不足");
                }
                float money = new BigDecimal(free).divide(new BigDecimal(stepsPerYuanbao), 2, RoundingMode.DOWN).floatValue();
                for (JsonObject score : scores.values()) {
                    score.addProperty("used", intOf(score, "total"));
                    score.addProperty("base_score", intOf(score, "total"));
                }
                record.addProperty("pre_balance", balance);
                balance = new BigDecimal(Float.toString(balance)).add(new BigDecimal(Float.toString(money))).floatValue();
                moneyTotal += money;
                record.addProperty("end_balance", balance);
            }
            JsonObject data = new JsonObject();
            data.add("record", record);
            return ok(data);
        });
        server.route("POST", "/vipscore/MoneyExchangeGoods", request -> {
            JsonObject body = body(request);
            int goodsId = intOf(body, "goods_id");
            JsonObject record = new JsonObject();
            synchronized (CardEndpoints.class) {
                JsonObject item = null;
                for (JsonObject candidate : goods) {
                    if (intOf(candidate, "id") == goodsId) {
                        item = candidate;
                    }
                }
                if (item == null || intOf(item, "stocks") <= 0) {
                    return error(12, "库存不足");
                }
                float price = item.get("price").getAsFloat();
                if (balance < price) {
                    return error(CODE_BALANCE_LOW, "余额不足");
                }
                record.addProperty("pre_balance", balance);
                balance = new BigDecimal(Float.toString(balance)).subtract(new BigDecimal(Float.toString(price))).floatValue();
                record.addProperty("end_balance", balance);
                record.addProperty("system_id", intOf(body, "system_id"));
                item.addProperty("stocks", intOf(item, "stocks") - 1);
                item.addProperty("exchanged", intOf(item, "exchanged") + 1);
            }
            return ok(record);
        });
    }

    /** The starting state: the device-steps score, one reward bubble, two gifts and the home list's cards. */
    static synchronized void seed() {
        activities.add(GSON.fromJson("{\"id\":1,\"name\":\"设备步数\",\"handle_type\":0,\"score_id\":1,\"system_id\":1}", JsonObject.class));
        activities.add(GSON.fromJson("{\"id\":2,\"name\":\"每日签到\",\"handle_type\":1,\"score_id\":2,\"system_id\":1,"
                + "\"reward_steps\":200,\"describe\":\"签到奖励\",\"send_max\":1}", JsonObject.class));
        goods.add(GSON.fromJson("{\"id\":1,\"name\":\"运动水杯\",\"goods_type\":1,\"stocks\":20,\"price\":30,\"exchanged\":0}", JsonObject.class));
        goods.add(GSON.fromJson("{\"id\":2,\"name\":\"体检优惠券\",\"goods_type\":1,\"stocks\":5,\"price\":80,\"exchanged\":0}", JsonObject.class));
        BaseEndpoints.templates.putIfAbsent("1001_1", GSON.fromJson("["
                + "{\"style\":1063,\"attr\":{\"title\":\"走路赚元宝\"}},"
                + "{\"style\":1008,\"attr\":{\"title\":\"会员权益\",\"action\":\"qsb://policy.app.example/main/activity/settings\"}},"
                + "{\"style\":1012,\"attr\":{\"content\":\"每天走一走，健康又有礼\"}}]", JsonArray.class));
    }

    /** The sign AddUserScore expects: md5 of "system|score|amount|md5(day)", lower case. */
    public static String sign(int systemId, int scoreId, int amount, long time) {
        String day = md5(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time)));
        return md5(systemId + "|" + scoreId + "|" + amount + "|" + day);
    }

    private static JsonObject newScore(int scoreId, int systemId) {
        JsonObject score = new JsonObject();
        score.addProperty("score_id", scoreId);
        score.addProperty("system_id", systemId);
        score.addProperty("total", 0);
        score.addProperty("used", 0);
        score.addProperty("base_score", 0);
        return score;
    }

    private static JsonObject body(StandInServer.Request request) {
        JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static StandInServer.Reply ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return StandInServer.Reply.json(answer.toString());
    }

    private static StandInServer.Reply error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return StandInServer.Reply.json(answer.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
