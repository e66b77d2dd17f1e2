/*
 * Stand-in server endpoints of the shell's settings screens: the user center's stored user
 * (/centeruser/*) and the bound third-party accounts (/settings/oauth).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shared user JsonObject, which the nickname, avatar and identity routes update while
 * holding its lock, and the bound-account arrays that tests seed by oauth type; reads return deep
 * copies of those arrays. Nickname and avatar changes are also written onto the passport user
 * found by the request's qsc-token, when there is one. Replies carry code 0 with data and a time
 * in seconds, or code 1 with only a message.
 */
public class ShellEndpoints {

    /** The stored user, under the user center's keys (nickname, phone, avatar_thumb, name, ...). */
    public static final JsonObject user = new JsonObject();
    /** Bound third-party accounts by oauth type ("Wx", "QQ", "Sina"), each {oauth_id, nickname, avatar}. */
    public static final Map<String, JsonArray> accounts = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("GET", "/settings/oauth", request -> {
            JsonObject data = new JsonObject();
            data.add("wechat", bound("Wx"));
            data.add("qq", bound("QQ"));
            data.add("weibo", bound("Sina"));
            return ok(data);
        });
        server.route("POST", "/centeruser/setnickname", request -> {
            String nickname = field(request, "nickname");
            if (nickname == null || nickname.isEmpty()) {
                return fail("nickname is empty");
            }
            synchronized (user) {
                user.addProperty("nickname", nickname);
            }
            PassportEndpoints.User account = PassportEndpoints.userOf(request);
            if (account != null) {
                account.nickname = nickname;
            }
            JsonObject data = new JsonObject();
            data.addProperty("nickname", nickname);
            return ok(data);
        });
        server.route("POST", "/centeruser/setavatar", request -> {
            String avatar = field(request, "avatar");
            if (avatar == null || avatar.isEmpty()) {
                return fail("avatar is empty");
            }
            JsonObject data = new JsonObject();
            data.addProperty("avatar_thumb", avatar);
            data.addProperty("avatar_large", avatar);
            synchronized (user) {
                user.addProperty("avatar_thumb", avatar);
                user.addProperty("avatar_large", avatar);
            }
            PassportEndpoints.User account = PassportEndpoints.userOf(request);
            if (account != null) {
                account.avatarThumb = avatar;
            }
            return ok(data);
        });
        server.route("POST", "/centeruser/oauthbinddetail", request -> {
            JsonObject data = new JsonObject();
            data.add("bind_detail_info", bound(field(request, "oauth_type")));
            return ok(data);
        });
        server.route("POST", "/centeruser/identityauthbasic", request -> {
            String name = field(request, "name");
            String number = field(request, "number");
            if (name == null || name.isEmpty() || number == null || number.isEmpty()) {
                return fail("name and number are required");
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", name);
            data.addProperty("number", number);
            synchronized (user) {
                user.addProperty("name", name);
                user.addProperty("idcard_number", number);
            }
            return ok(data);
        });
    }

    private static JsonArray bound(String type) {
        JsonArray list = type == null ? null : accounts.get(type);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    private static String field(StandInServer.Request request, String key) {
        JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
        JsonElement value = body == null ? null : body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static StandInServer.Reply ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        answer.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInServer.Reply.json(answer.toString());
    }

    private static StandInServer.Reply fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return StandInServer.Reply.json(answer.toString());
    }
}
