/*
 * Stand-in for the passport and user-center back ends (api.passport.example): a plain sign-in
 * server. Any phone logs in with the SMS code that the server sent it; tokens, accounts, bindings
 * and codes are in-memory state that tests may seed.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the sign-in routes from static in-memory maps that tests may read and seed. An SMS send
 * stores a four-digit code under a key of scene (or the "v3:" prefix) and phone, and SMS login
 * must match it, removing it on success. A match issues a fresh access and refresh token pair
 * through token(), creates a user if none has that phone, or, when several users share it, stores
 * random_num choices that the choose routes remove and trade for tokens. Signed-in routes find the
 * user by the qsc-token header through userOf. One counter feeds codes, token names and user ids.
 */
public class PassportEndpoints {

    /** Error codes: token invalid (the app's BaseResponse.isTokenInValid), wrong SMS code, bad request. */
    public static final int CODE_TOKEN_INVALID = 16;
    public static final int CODE_SMS_CODE_WRONG = 1001;
    public static final int CODE_BAD_REQUEST = 1003;

    public static class User {
        public String userId;
        public String nickname;
        public String phone;
        public String avatarThumb = "";
        public final List<String> oauthTypes = new ArrayList<>();
    }

    /** Users by id. */
    public static final Map<String, User> users = new ConcurrentHashMap<>();
    /** The SMS code last sent, by scene + ":" + phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The country_code each SMS code was asked for, by the same key. */
    public static final Map<String, String> smsCountries = new ConcurrentHashMap<>();
    /** Phones that must pass a picture code before an SMS goes out (the answer then carries the picture, no SMS), and the picture code of each. */
    public static final Set<String> pictureCodePhones = ConcurrentHashMap.newKeySet();
    public static final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    /** Access and refresh tokens, each to its user id. */
    public static final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    public static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Pending account choices (random_num / random_sign) to a user id. */
    public static final Map<String, String> choices = new ConcurrentHashMap<>();
    /** Scene level answered for each passport scene (default "1"). */
    public static final Map<String, String> sceneLevels = new ConcurrentHashMap<>();
    /** Token lifetime in seconds. */
    public static volatile long expiresIn = 7200;

    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("POST", "/passport/common/sms/send", request -> {
            JsonObject body = body(request);
            String phone = str(body, "phone");
            if (phone.isEmpty()) {
                return fail(CODE_BAD_REQUEST, "手机号不能为空");
            }
            JsonObject data = new JsonObject();
            if (pictureCodePhones.contains(phone) && !str(body, "pic_code").equals(pictureCodes.get(phone))) {
                String picCode = newPictureCode(phone);
                data.addProperty("pic_code", picCode);
                data.addProperty("base64_pic_code", Base64.getEncoder().encodeToString(PNG));
                return ok(data);
            }
            String code = String.format("%04d", SEQ.incrementAndGet() % 10000);
            smsCodes.put(str(body, "verify_code_scene") + ":" + phone, code);
            smsCountries.put(str(body, "verify_code_scene") + ":" + phone, str(body, "country_code"));
            if (body.has("out") && body.get("out").getAsBoolean()) {
                data.addProperty("phone_verify_code_out", code);
            }
            return ok(data);
        });
        server.route("POST", "/passport/common/piccode/refresh", request -> {
            String phone = str(body(request), "phone");
            JsonObject data = new JsonObject();
            data.addProperty("pic_code", newPictureCode(phone));
            data.addProperty("base64_pic_code", Base64.getEncoder().encodeToString(PNG));
            return ok(data);
        });
        server.route("POST", "/passport/sms/login", request -> smsLogin(body(request), "login_by_sms:"));
        server.route("POST", "/passport/phone-multi-user", request -> chosen(str(body(request), "random_num")));
        server.route("POST", "/passport/oauth2/mergephone", request -> chosen(str(body(request), "random_sign")));
        server.route("POST", "/passport/token/refresh", PassportEndpoints::refresh);
        server.route("POST", "/passport/token/verify", request -> {
            User user = userOf(request);
            if (user == null) {
                return fail(CODE_TOKEN_INVALID, "登录已失效");
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", user.userId);
            data.addProperty("uuid", "uuid-" + user.userId);
            data.addProperty("country_code", "CN");
            data.addProperty("phone", user.phone == null ? "" : user.phone);
            return ok(data);
        });
        server.route("POST", "/passport/logout", request -> {
            String userId = refreshTokens.remove(str(body(request), "refresh_token"));
            if (userId != null) {
                accessTokens.values().removeIf(userId::equals);
            }
            return ok(new JsonObject());
        });
        server.route("POST", "/passport/fetchconf", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("reg_protocol", "<h3>用户注册协议</h3><p>auth_key: " + str(body(request), "auth_key") + "</p>");
            return ok(data);
        });
        server.route("POST", "/passport/bind-phone", request -> {
            User user = userOf(request);
            if (user == null) {
                return fail(CODE_TOKEN_INVALID, "登录已失效");
            }
            JsonObject body = body(request);
            String phone = str(body, "phone");
            String sent = smsCodes.get("bind_phone:" + phone);
            if (sent == null || !sent.equals(str(body, "sms_code"))) {
                return fail(CODE_SMS_CODE_WRONG, "验证码错误");
            }
            smsCodes.remove("bind_phone:" + phone);
            user.phone = phone;
            return ok(new JsonObject());
        });
        server.route("POST", "/passport/oauth2/prelogin", request -> {
            String authKey = str(body(request), "auth_key");
            JsonObject data = new JsonObject();
            data.addProperty("app_id", "app-" + authKey);
            data.addProperty("redirect_uri", "https://api.passport.example/oauth2/callback");
            data.addProperty("oauth_redirect_uri", "https://api.passport.example/oauth2/callback");
            data.addProperty("scope", "snsapi_userinfo");
            data.addProperty("response_type", "code");
            data.addProperty("state", "st" + SEQ.incrementAndGet());
            return ok(data);
        });
        server.route("POST", "/passport/oauth2/login", request -> {
            JsonObject body = body(request);
            String code = str(body, "code");
            if (code.isEmpty()) {
                return fail(CODE_BAD_REQUEST, "授权失败");
            }
            String userId = "oauth-" + str(body, "auth_key") + "-" + code;
            User user = users.get(userId);
            if (user == null) {
                user = new User();
                user.userId = userId;
                user.nickname = "用户" + code;
                user.oauthTypes.add(str(body, "auth_key"));
                users.put(userId, user);
            }
            JsonObject data = token(user);
            JsonArray merge = new JsonArray();
            if (user.phone == null) {
                for (User other : users.values()) {
                    if (other.phone != null && !other.userId.equals(userId)) {
                        String sign = "rs" + SEQ.incrementAndGet();
                        choices.put(sign, other.userId);
                        JsonObject item = new JsonObject();
                        item.addProperty("random_sign", sign);
                        item.addProperty("phone", other.phone);
                        item.addProperty("iso", "CN");
                        merge.add(item);
                    }
                }
            }
            data.add("merge_list", merge);
            return ok(data);
        });
        server.route("POST", "/passport/oauth2/bind", request -> bind(request, "auth_key"));
        server.route("POST", "/passport/scene/level", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("level", sceneLevels.getOrDefault(str(body(request), "passport_scene"), "1"));
            return ok(data);
        });
        // The older login screens (WebServiceController): the gateway's v3.0.0/ paths.
        server.route("POST", "/v3.0.0/passport/sms/send", request -> {
            JsonObject body = body(request);
            String phone = str(body, "phone");
            if (phone.isEmpty()) {
                return fail(CODE_BAD_REQUEST, "手机号不能为空");
            }
            JsonObject data = new JsonObject();
            if (pictureCodePhones.contains(phone) && !str(body, "pic_code").equals(pictureCodes.get(phone))) {
                newPictureCode(phone);
                data.addProperty("base64_pic_code", Base64.getEncoder().encodeToString(PNG));
                return ok(data);
            }
            String code = String.format("%04d", SEQ.incrementAndGet() % 10000);
            smsCodes.put("v3:" + phone, code);
            data.addProperty("sms_code", code);
            return ok(data);
        });
        server.route("POST", "/v3.0.0/passport/sms/login", request -> smsLogin(body(request), "v3:"));
        server.route("POST", "/v3.0.0/passport/account/choose", request -> chosen(str(body(request), "random_num")));
        server.route("POST", "/v3.0.0/passport/token/refresh", PassportEndpoints::refresh);
        server.route("POST", "/v3.0.0/passport/oauth2/config", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("app_id", "app-" + str(body(request), "auth_type"));
            data.addProperty("scope", "snsapi_userinfo");
            data.addProperty("state", "st" + SEQ.incrementAndGet());
            return ok(data);
        });
        server.route("POST", "/v3.0.0/passport/oauth2/info", request -> ok(new JsonObject()));
        server.route("POST", "/v3.0.0/passport/guest-bind-phone", request -> {
            JsonObject body = body(request);
            String userId = accessTokens.get(str(body, "access_token"));
            String phone = str(body, "phone");
            String sent = smsCodes.get("v3:" + phone);
            if (userId == null || !users.containsKey(userId)) {
                return fail(CODE_TOKEN_INVALID, "登录已失效");
            }
            if (sent == null || !sent.equals(str(body, "sms_code"))) {
                return fail(CODE_SMS_CODE_WRONG, "验证码错误");
            }
            smsCodes.remove("v3:" + phone);
            users.get(userId).phone = phone;
            return ok(token(users.get(userId)));
        });
        server.route("POST", "/v3.0.0/passport/oauth2/bind", request -> bind(request, "auth_type"));
        server.route("GET", "/centeruser/usersettinghome", request -> {
            User user = userOf(request);
            if (user == null) {
                return fail(CODE_TOKEN_INVALID, "登录已失效");
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", user.userId);
            data.addProperty("uuid", "uuid-" + user.userId);
            data.addProperty("nickname", user.nickname);
            data.addProperty("avatar_thumb", user.avatarThumb);
            data.addProperty("avatar_large", user.avatarThumb);
            data.addProperty("iso", "CN");
            data.addProperty("phone", user.phone == null ? "" : user.phone);
            JsonArray bindCount = new JsonArray();
            for (String type : user.oauthTypes) {
                JsonObject item = new JsonObject();
                item.addProperty("oauth_type", type);
                item.addProperty("count", 1);
                bindCount.add(item);
            }
            data.add("bind_count_info", bindCount);
            return ok(data);
        });
    }

    /** Adds a user with the given phone, as a test seeds a second account of one phone. */
    public static User newUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(SEQ.incrementAndGet());
        user.nickname = "用户" + user.userId;
        user.phone = phone;
        users.put(user.userId, user);
        return user;
    }

    private static List<User> usersByPhone(String phone) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                list.add(user);
            }
        }
        return list;
    }

    private static StandInServer.Reply chosen(String key) {
        String userId = key == null ? null : choices.remove(key);
        if (userId == null || !users.containsKey(userId)) {
            return fail(CODE_BAD_REQUEST, "请重新登录");
        }
        return ok(token(users.get(userId)));
    }

    private static JsonObject token(User user) {
        String access = "at" + SEQ.incrementAndGet() + "-" + user.userId;
        String refresh = "rt" + SEQ.incrementAndGet() + "-" + user.userId;
        accessTokens.put(access, user.userId);
        refreshTokens.put(refresh, user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("token_type", "Bearer");
        data.addProperty("expires_in", expiresIn);
        data.addProperty("refresh_token", refresh);
        data.addProperty("srv_create_time", System.currentTimeMillis() / 1000);
        return data;
    }

    static User userOf(StandInServer.Request request) {
        String token = request.headers.get("qsc-token");
        String userId = token == null ? null : accessTokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    private static String newPictureCode(String phone) {
        String code = String.format("%04d", (SEQ.incrementAndGet() * 7) % 10000);
        pictureCodes.put(phone, code);
        return code;
    }

    private static JsonObject body(StandInServer.Request request) {
        String text = request.text();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = GSON.fromJson(text, JsonElement.class);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static StandInServer.Reply ok(JsonObject data) {
        return reply(0, "ok", data);
    }

    private static StandInServer.Reply fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private static StandInServer.Reply reply(int code, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return StandInServer.Reply.json(answer.toString());
    }

    /** A 1x1 grey PNG: the picture code's image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");

    /** SMS login: the code sent under codeKey + phone logs in; a phone with several accounts gets the list to choose from. */
    private static StandInServer.Reply smsLogin(JsonObject body, String codeKey) {
        String phone = str(body, "phone");
        String sent = smsCodes.get(codeKey + phone);
        if (sent == null || !sent.equals(str(body, "sms_code"))) {
            return fail(CODE_SMS_CODE_WRONG, "验证码错误");
        }
        smsCodes.remove(codeKey + phone);
        List<User> accounts = usersByPhone(phone);
        if (accounts.isEmpty()) {
            accounts.add(newUser(phone));
        }
        if (accounts.size() == 1) {
            return ok(token(accounts.get(0)));
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (User user : accounts) {
            String randomNum = "rn" + SEQ.incrementAndGet();
            choices.put(randomNum, user.userId);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", user.userId);
            item.addProperty("nickname", user.nickname);
            item.addProperty("avatar_thumb", user.avatarThumb);
            item.addProperty("random_num", randomNum);
            if (body.has("bind_phone_flag")) {
                item.addProperty("bind_phone_flag", str(body, "bind_phone_flag"));
            }
            list.add(item);
        }
        data.add("user_list", list);
        return ok(data);
    }

    /** Token refresh: the refresh token gives the user a new pair; an unknown one is refused. */
    private static StandInServer.Reply refresh(StandInServer.Request request) {
        String userId = refreshTokens.remove(str(body(request), "refresh_token"));
        if (userId == null || !users.containsKey(userId)) {
            return fail(CODE_TOKEN_INVALID, "登录已失效");
        }
        accessTokens.values().removeIf(userId::equals);
        return ok(token(users.get(userId)));
    }

    /** Binds the third-party type named by the body's field to the signed-in user. */
    private static StandInServer.Reply bind(StandInServer.Request request, String field) {
        User user = userOf(request);
        if (user == null) {
            return fail(CODE_TOKEN_INVALID, "登录已失效");
        }
        String type = str(body(request), field);
        if (!user.oauthTypes.contains(type)) {
            user.oauthTypes.add(type);
        }
        return ok(new JsonObject());
    }
}
