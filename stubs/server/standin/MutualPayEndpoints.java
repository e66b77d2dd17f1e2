/*
 * Stand-in server endpoints of the mutual-aid pay, club card, login, app info and push screens, on
 * the mutual-aid API host: the order of the members to pay for (from their club cards and the
 * service packages), a club card's detail and its activation, verify codes and the mobile or
 * third-party login, the app info (agreement, upgrade) with its APK downloads, and the push device
 * registration. Answers are the module's envelope {meta:{code,msg},data}; state is in memory and
 * tests seed it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MutualPayEndpoints {

    /** Club cards by member number: member_no, uuid, name, plan_id, plan_name, price, type, services (ids), state ("10" active, "1" or "40" awaiting activation, as the club card rows read it), state_str, balance ... */
    public static final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
    /** Service packages by id: id, name, price, description, tips. */
    public static final Map<String, JsonObject> services = new ConcurrentHashMap<>();
    /** The verify code last sent to each mobile. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Users by mobile: id, nickname, avatar, phone. */
    public static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Mobiles by the third-party id (open id, else code) bound to them. */
    public static final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** The app info: api_version, version{...}, ext{huzhu{regist_agreement, ...}}. */
    public static final JsonObject appInfo = new JsonObject();
    /** APK files by name, served under /api/app/apk/. */
    public static final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    /** Device ids by push registration id. */
    public static final Map<String, String> devices = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.route("GET", "/api/pay/order/settle", request -> {
            String members = request.query.getOrDefault("members", "");
            JsonArray memberList = new JsonArray();
            Map<String, JsonObject> used = new LinkedHashMap<>();
            for (String memberNo : members.split(",")) {
                if (memberNo.isEmpty()) {
                    continue;
                }
                JsonObject card = cards.get(memberNo);
                if (card == null) {
                    return fail(404, "会员不存在: " + memberNo);
                }
                JsonObject member = new JsonObject();
                for (String key : new String[]{"member_no", "name", "plan_name", "price", "type", "plan_id", "services"}) {
                    if (card.has(key)) {
                        member.add(key, card.get(key));
                    }
                }
                memberList.add(member);
                if (card.has("services")) {
                    for (JsonElement id : card.getAsJsonArray("services")) {
                        JsonObject service = services.get(id.getAsString());
                        if (service != null) {
                            used.put(id.getAsString(), service);
                        }
                    }
                }
            }
            if (memberList.size() == 0) {
                return fail(400, "没有要支付的会员");
            }
            JsonObject data = new JsonObject();
            data.add("members", memberList);
            JsonArray serviceList = new JsonArray();
            used.values().forEach(serviceList::add);
            data.add("services", serviceList);
            data.addProperty("service_desc", used.isEmpty() ? "" : "可为每位会员加选");
            return ok(data);
        });
        server.route("GET", "/api/club/card/detail", request -> {
            JsonObject card = cards.get(request.query.getOrDefault("member_no", ""));
            String uuid = request.query.get("uuid");
            if (card == null || (uuid != null && card.has("uuid") && !uuid.equals(card.get("uuid").getAsString()))) {
                return fail(404, "会员卡不存在");
            }
            return ok(card);
        });
        server.route("POST", "/api/club/card/activate", request -> {
            JsonObject card = cards.get(request.form().getOrDefault("member_no", ""));
            if (card == null) {
                return fail(404, "会员卡不存在");
            }
            synchronized (card) {
                if (card.has("state") && "10".equals(card.get("state").getAsString())) {
                    return fail(409, "会员卡已激活");
                }
                card.addProperty("state", "10");
                card.addProperty("state_str", "保障中");
                card.addProperty("actived_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            return ok(new JsonObject());
        });
        server.route("POST", "/api/account/verify_code", request -> {
            Map<String, String> form = request.form();
            String mobile = form.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail(1, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sentCodes.put(mobile, code);
            return ok(null);
        });
        server.route("POST", "/api/account/login", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            String mobile = str(body, "mobile");
            String code = str(body, "code");
            if (mobile == null || code == null || !code.equals(sentCodes.get(mobile))) {
                return fail(2, "验证码错误");
            }
            sentCodes.remove(mobile);
            JsonObject thirdpart = body.has("thirdpart") && body.get("thirdpart").isJsonObject() ? body.getAsJsonObject("thirdpart") : null;
            if (thirdpart != null && thirdpartKey(thirdpart) != null) {
                bindings.put(thirdpartKey(thirdpart), mobile);
            }
            return signedIn(mobile);
        });
        server.route("POST", "/api/account/thirdpart/login", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            String key = body == null ? null : thirdpartKey(body);
            String mobile = key == null ? null : bindings.get(key);
            if (mobile == null) {
                return fail(1001, "请绑定手机号");
            }
            return signedIn(mobile);
        });
        server.route("GET", "/api/app/info", request -> {
            synchronized (appInfo) {
                return ok(appInfo.deepCopy());
            }
        });
        server.route("GET", "/api/app/apk/", request -> {
            byte[] apk = apks.get(request.path.substring("/api/app/apk/".length()));
            return apk == null ? new StandInServer.Reply(404, "text/plain", "no apk".getBytes(StandardCharsets.UTF_8))
                    : new StandInServer.Reply(200, "application/vnd.android.package-archive", apk);
        });
        server.route("POST", "/api/device/register", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            String registerId = str(body, "register_id");
            if (registerId == null || registerId.isEmpty()) {
                return fail(1, "register_id is empty");
            }
            devices.put(registerId, String.valueOf(str(body, "device_id")));
            return ok(null);
        });
    }

    /** The third party's open id, else its login code. */
    private static String thirdpartKey(JsonObject thirdpart) {
        String openId = str(thirdpart, "openid");
        return openId != null && !openId.isEmpty() ? openId : str(thirdpart, "code");
    }

    private static StandInServer.Reply signedIn(String mobile) {
        JsonObject user = users.computeIfAbsent(mobile, m -> {
            JsonObject created = new JsonObject();
            created.addProperty("id", "u" + m);
            created.addProperty("nickname", m.substring(0, 3) + "****" + m.substring(7));
            created.addProperty("phone", m);
            return created;
        });
        JsonObject data = new JsonObject();
        data.add("user", user);
        return ok(data);
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static StandInServer.Reply ok(JsonElement data) {
        return answer(0, "success", data);
    }

    private static StandInServer.Reply fail(int code, String msg) {
        return answer(code, msg, null);
    }

    private static StandInServer.Reply answer(int code, String msg, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        if (data != null) {
            answer.add("data", data);
        }
        return StandInServer.Reply.json(answer.toString());
    }
}
