/*
 * Stand-in server endpoints of the base libraries: the template API (the app-update check is its scene
 * 1000/2), the image upload and the stored files it serves back, the health red point and the push token.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseEndpoints {

    /** Templates by "scene_subscene", as the template API answers them. */
    public static final Map<String, JsonArray> templates = new ConcurrentHashMap<>();
    /** Uploaded files by id, served back under /files/. */
    public static final Map<String, StandInServer.Reply> files = new ConcurrentHashMap<>();
    /** Unread member messages: the health red point is up while there are any. */
    public static final List<String> unreadMessages = new ArrayList<>();
    /** Push tokens by platform, as the app registered them. */
    public static final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    /** Templates per page of the template API. */
    public static final int TEMPLATE_PAGE_SIZE = 10;

    static void register(StandInServer server) {
        server.route("GET", "/api/template", request -> {
            JsonObject data = new JsonObject();
            JsonArray stored = templates.get(request.query.get("scene") + "_" + request.query.get("subscene"));
            JsonArray all = stored == null ? new JsonArray() : stored;
            // Paged by action: 0 (first load) and below (pull-down refresh) give the first page,
            // n > 0 (the n-th load more) the n-th page after it; end_state 1 marks the last page.
            int action = Math.max(0, ModulationEndpoints.toInt(request.query.get("action")));
            JsonArray page = new JsonArray();
            for (int i = action * TEMPLATE_PAGE_SIZE; i < Math.min(all.size(), (action + 1) * TEMPLATE_PAGE_SIZE); i++) {
                page.add(all.get(i));
            }
            data.add("templates", page);
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", 0);
            answer.addProperty("errno", 0);
            answer.addProperty("end_state", (action + 1) * TEMPLATE_PAGE_SIZE >= all.size() ? 1 : 0);
            answer.add("data", data);
            return StandInServer.Reply.json(answer.toString());
        });
        server.route("POST", "/file/upload", request -> {
            JsonArray data = new JsonArray();
            for (Part part : parts(request)) {
                if (part.fileName != null) {
                    String id = files.size() + 1 + "-" + part.fileName;
                    files.put(id, new StandInServer.Reply(200, part.type, part.body));
                    JsonObject file = new JsonObject();
                    file.addProperty("url", server.url() + "/files/" + id);
                    data.add(file);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", data.size() > 0 ? 0 : 1);
            answer.add("data", data);
            return StandInServer.Reply.json(answer.toString());
        });
        server.route("GET", "/files/", request -> {
            StandInServer.Reply file = files.get(request.path.substring("/files/".length()));
            return file != null ? file : new StandInServer.Reply(404, "text/plain", new byte[0]);
        });
        server.route("GET", "/app/member/isMsg", request -> {
            synchronized (unreadMessages) {
                return StandInServer.Reply.json("{\"code\":0,\"data\":" + (unreadMessages.isEmpty() ? -1 : 1) + "}");
            }
        });
        server.route("POST", "/api/push/setUmeng", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            boolean valid = body != null && body.has("device_token") && body.has("platform");
            if (valid) {
                pushTokens.put(body.get("platform").getAsString(), body.get("device_token").getAsString());
            }
            return StandInServer.Reply.json("{\"errno\":" + (valid ? 0 : 1) + "}");
        });
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String fileName;
        String type = "application/octet-stream";
        byte[] body;
    }

    static List<Part> parts(StandInServer.Request request) {
        List<Part> parts = new ArrayList<>();
        String contentType = request.headers.getOrDefault("content-type", "");
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String separator = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote(separator))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            Part part = new Part();
            for (String line : chunk.substring(0, headerEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring("content-type:".length()).trim();
                }
            }
            String content = chunk.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            part.body = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }
}
