/*
 * Stand-in server endpoints of the mutual-aid login and VIP layer: the signed-in user's membership
 * (LoginInfoApi.getLoginInfo) and the module's user info (LoginService.getUserInfo, the passport
 * stand-in's account in the module's {meta,data} envelope). The user is the one the passport
 * stand-in issued the request's bearer token to; an unknown or missing token is answered with
 * HTTP 401, as a token check answers it.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MutuallyEndpoints {

    /** Membership by user id; a user without an entry is no member. */
    public static final Map<String, JsonObject> memberships = new ConcurrentHashMap<>();
    /** The bearer token of each membership request, in order of arrival ("" for none). */
    public static final List<String> membershipRequests = new ArrayList<>();

    static void register(StandInServer server) {
        server.route("GET", "/api/member/info", request -> {
            String authorization = request.headers.getOrDefault("authorization", "");
            String token = authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()).trim() : "";
            synchronized (membershipRequests) {
                membershipRequests.add(token);
            }
            String userId = token.isEmpty() ? null : userOf(token);
            if (userId == null) {
                return new StandInServer.Reply(401, "application/json",
                        "{\"code\":10,\"msg\":\"token invalid\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            JsonObject membership = memberships.get(userId);
            if (membership == null) {
                membership = new JsonObject();
                membership.addProperty("is_member", false);
                membership.addProperty("is_vip", false);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "success");
            answer.add("data", membership);
            return StandInServer.Reply.json(answer.toString());
        });
        server.route("GET", "/v1/user/info", request -> {
            String userId = bearerUser(request);
            PassportEndpoints.User user = userId == null ? null : PassportEndpoints.users.get(userId);
            JsonObject meta = new JsonObject();
            meta.addProperty("code", user == null ? 10 : 0);
            meta.addProperty("msg", user == null ? "token invalid" : "success");
            JsonObject answer = new JsonObject();
            answer.add("meta", meta);
            if (user == null) {
                return new StandInServer.Reply(401, "application/json",
                        answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", user.userId);
            data.addProperty("nickname", user.nickname);
            data.addProperty("avatar", user.avatarThumb);
            data.addProperty("phone", user.phone);
            answer.add("data", data);
            return StandInServer.Reply.json(answer.toString());
        });
    }

    /** The bearer token's user, or null. */
    private static String bearerUser(StandInServer.Request request) {
        String authorization = request.headers.getOrDefault("authorization", "");
        String token = authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()).trim() : "";
        return token.isEmpty() ? null : userOf(token);
    }

    /** The user the passport stand-in issued this access token to, or null. */
    static String userOf(String accessToken) {
        return PassportEndpoints.accessTokens.get(accessToken);
    }
}
