/*
 * Stand-in server endpoints of the mutual-aid login and VIP layer: the signed-in user's membership
 * (LoginInfoApi.getLoginInfo). The user is the one the passport stand-in issued the request's
 * bearer token to; an unknown or missing token is answered with HTTP 401, as a token check
 * answers it.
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
    }

    /** The user the passport stand-in issued this access token to, or null. */
    static String userOf(String accessToken) {
        return PassportEndpoints.accessTokens.get(accessToken);
    }
}
