/*
 * Stand-in server endpoints of the template SDK: the community news list, the favourites of the
 * signed-in user, the "change" of a meal card and the template PV/click report. The template API
 * itself (GET /api/template, paged by action) is in BaseEndpoints.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModulationEndpoints {

    /** Items per page of the news and favourites lists. */
    public static final int PAGE_SIZE = 10;

    /** The community news articles, newest first. */
    public static final JsonArray news = new JsonArray();
    /** Favourite articles by user id. */
    public static final Map<String, JsonArray> favourites = new ConcurrentHashMap<>();
    /** The templates a "change" cycles through, by track id. */
    public static final Map<String, JsonArray> changes = new ConcurrentHashMap<>();
    /** How many changes each track id has had. */
    public static final Map<String, Integer> changeCounts = new ConcurrentHashMap<>();
    /** Every template event reported, in order. */
    public static final List<JsonObject> reports = new ArrayList<>();

    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("GET", "/api/sns/sns_4_media_2_media_community_article/list", request -> {
            synchronized (news) {
                return StandInServer.Reply.json(pageAnswer(news, request).toString());
            }
        });
        server.route("GET", "/api/sns/sns_11_user_2_media_community_article_favorite/list4user", request -> {
            String user = cookie(request.headers.get("cookie"), "user_id");
            if (user == null || user.isEmpty()) {
                return StandInServer.Reply.json("{\"errcode\":401,\"errmsg\":\"not logged in\"}");
            }
            JsonArray stored = favourites.get(user);
            return StandInServer.Reply.json(pageAnswer(stored == null ? new JsonArray() : stored, request).toString());
        });
        server.route("GET", "/api/system/External/change", request -> {
            String track = request.query.getOrDefault("track_id", "");
            JsonArray stored = changes.get(track);
            JsonArray data = new JsonArray();
            if (stored != null && stored.size() > 0) {
                int count = changeCounts.merge(track, 1, Integer::sum);
                data.add(stored.get((count - 1) % stored.size()));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
            return StandInServer.Reply.json(answer.toString());
        });
        server.route("POST", "/api/template_dot", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            JsonArray events = body != null && body.has("templates") && body.get("templates").isJsonArray()
                    ? body.getAsJsonArray("templates") : null;
            if (events == null) {
                return StandInServer.Reply.json("{\"errcode\":1,\"errmsg\":\"no templates\"}");
            }
            synchronized (reports) {
                for (JsonElement event : events) {
                    if (event.isJsonObject()) {
                        reports.add(event.getAsJsonObject());
                    }
                }
            }
            return StandInServer.Reply.json("{\"errcode\":0,\"errmsg\":\"ok\"}");
        });
    }

    /** One page of items ("page" counts from 1) with next = 1 while more pages follow. */
    private static JsonObject pageAnswer(JsonArray items, StandInServer.Request request) {
        int page = Math.max(1, toInt(request.query.get("page")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            data.add(items.get(i));
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("next", page * PAGE_SIZE < items.size() ? 1 : 0);
        pageData.add("data", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", 0);
        answer.addProperty("errmsg", "ok");
        answer.add("page_data", pageData);
        return answer;
    }

    static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }
}
