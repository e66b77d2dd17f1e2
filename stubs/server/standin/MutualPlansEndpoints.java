/*
 * Stand-in server endpoints of the mutual-aid plan screens, on the mutual-aid API host: the join-plan
 * home (plans, counters, tips), the publicity list and its cases, the signed-in user's club cards
 * (delete, update), a project's detail and share link, and joining a plan (the members of a plan,
 * adding members). Members are the club cards of MutualPayEndpoints.cards, so the pay screens see
 * the members joined here; each card joined here holds its owner under "user". Answers are the
 * module's envelope {meta:{code,msg,next},data}; state is in memory and tests seed it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MutualPlansEndpoints {

    /** The plans of the home, in order: uuid, name, title, intro, price, type, category ("1" love .. "4" multi), image, mutual_clause, health_clause. */
    public static final List<JsonObject> plans = new CopyOnWriteArrayList<>();
    /** The home's function entries: title, icon, policy. */
    public static final List<JsonObject> functions = new CopyOnWriteArrayList<>();
    /** The publicity cases, newest first: id, uuid (of the plan), name, event_name, publicity_date, avatar, detail{info, marks, reports, images}. */
    public static final List<JsonObject> publicity = new CopyOnWriteArrayList<>();
    /** A project's card groups by project uuid: [{type, title, list:[...]}]. */
    public static final Map<String, JsonArray> projectDetails = new ConcurrentHashMap<>();
    /** A member whose balance is below this needs a recharge (the home's tips count them). */
    public static double lowBalance = 3;
    /** Publicity cases per page. */
    public static int pageSize = 10;

    private static final AtomicInteger memberNumbers = new AtomicInteger(1000);
    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("GET", "/mutual/home", request -> {
            JsonObject data = new JsonObject();
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            int week = 0;
            for (JsonObject card : MutualPayEndpoints.cards.values()) {
                if (card.has("joined_at") && card.get("joined_at").getAsLong() >= weekAgo) {
                    week++;
                }
            }
            data.addProperty("join_this_week", String.valueOf(week));
            data.addProperty("total_join", String.valueOf(MutualPayEndpoints.cards.size()));
            data.addProperty("totalEvent", String.valueOf(publicity.size()));
            JsonArray homePlans = new JsonArray();
            for (JsonObject plan : plans) {
                int cases = 0;
                for (JsonObject item : publicity) {
                    if (string(item, "uuid").equals(string(plan, "uuid"))) {
                        cases++;
                    }
                }
                JsonObject homePlan = plan.deepCopy();
                homePlan.addProperty("publicity_total", String.valueOf(cases));
                homePlans.add(homePlan);
            }
            data.add("plans", homePlans);
            data.add("list", GSON.toJsonTree(functions));
            return ok(data, null);
        });
        server.route("GET", "/mutual/home/tips", request -> {
            String user = userOf(request);
            if (user == null) {
                return fail(401, "请先登录");
            }
            int low = 0;
            for (JsonObject card : cardsOf(user, null)) {
                if (balance(card) < lowBalance) {
                    low++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("remain_help", low);
            return ok(data, null);
        });
        server.route("GET", "/mutual/home/v2", request -> {
            JsonObject data = new JsonObject();
            String user = userOf(request);
            if (user != null) {
                double total = 0;
                List<JsonObject> cards = cardsOf(user, null);
                for (JsonObject card : cards) {
                    total += balance(card);
                }
                JsonObject member = new JsonObject();
                member.addProperty("balance", String.format("%.2f", total));
                member.addProperty("state", cards.isEmpty() ? "0" : "1");
                member.addProperty("text", cards.isEmpty() ? "还未加入互助计划" : cards.size() + "位会员保障中");
                JsonObject card = new JsonObject();
                card.add("member", member);
                data.add("card", card);
            }
            data.add("icons_bar", GSON.toJsonTree(functions));
            data.add("plans", GSON.toJsonTree(plans));
            return ok(data, null);
        });
        server.route("GET", "/mutual/publicity", request -> {
            int from = 0;
            try {
                from = Integer.parseInt(request.query.getOrDefault("next", "0"));
            } catch (NumberFormatException e) {
                return fail(400, "next 无效");
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < publicity.size() && i < from + pageSize; i++) {
                JsonObject item = publicity.get(i).deepCopy();
                item.remove("detail");
                page.add(item);
            }
            int next = from + pageSize;
            return ok(page, next < publicity.size() ? String.valueOf(next) : null);
        });
        server.route("GET", "/mutual/publicity/detail", request -> {
            String id = request.query.getOrDefault("id", "");
            for (JsonObject item : publicity) {
                if (id.equals(string(item, "id"))) {
                    return ok(item.has("detail") ? item.get("detail") : new JsonObject(), null);
                }
            }
            return fail(404, "公示不存在");
        });
        server.route("GET", "/mutual/cards", request -> {
            String user = userOf(request);
            if (user == null) {
                return fail(401, "请先登录");
            }
            JsonArray data = new JsonArray();
            for (JsonObject plan : plans) {
                String uuid = string(plan, "uuid");
                JsonArray members = new JsonArray();
                for (JsonObject card : cardsOf(user, uuid)) {
                    JsonObject member = card.deepCopy();
                    member.addProperty("projectUuid", uuid);
                    member.addProperty("idcard_secret", secret(string(card, "idcard")));
                    member.remove("idcard");
                    member.remove("services");
                    // the card's look: the plan's category, the colours of its state and tip
                    member.addProperty("category", plan.has("category") ? string(plan, "category") : "1");
                    member.addProperty("type", string(plan, "type"));
                    if (!member.has("state_str")) {
                        member.addProperty("state_str", "10".equals(string(card, "state")) ? "保障中" : "待充值");
                    }
                    member.addProperty("state_color", "10".equals(string(card, "state")) ? "#2EA7E0" : "#F5A623");
                    member.addProperty("tips_color", "#666666");
                    members.add(member);
                }
                if (members.size() > 0) {
                    JsonObject group = new JsonObject();
                    JsonObject planCard = new JsonObject();
                    planCard.addProperty("name", string(plan, "name"));
                    planCard.addProperty("uuid", uuid);
                    planCard.addProperty("type", string(plan, "type"));
                    group.add("plan", planCard);
                    group.add("members", members);
                    data.add(group);
                }
            }
            return ok(data, null);
        });
        server.route("POST", "/mutual/cards/delete", request -> {
            JsonObject card = ownCard(request);
            if (card == null) {
                return fail(404, "会员卡不存在");
            }
            MutualPayEndpoints.cards.remove(string(card, "member_no"));
            return ok(new JsonObject(), null);
        });
        server.route("POST", "/mutual/cards/update", request -> {
            JsonObject card = ownCard(request);
            if (card == null) {
                return fail(404, "会员卡不存在");
            }
            Map<String, String> form = request.form();
            synchronized (card) {
                if (form.containsKey("desc")) {
                    card.addProperty("tips", form.get("desc"));
                }
                if (form.containsKey("title")) {
                    card.addProperty("state_str", form.get("title"));
                }
            }
            return ok(new JsonObject(), null);
        });
        server.route("GET", "/mutual/project/detail", request -> {
            JsonArray groups = projectDetails.get(request.query.getOrDefault("uuid", ""));
            return groups == null ? fail(404, "项目不存在") : ok(groups, null);
        });
        server.route("GET", "/mutual/project/share", request -> {
            JsonObject plan = plan(request.query.get("uuid"));
            if (plan == null) {
                return fail(404, "项目不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", string(plan, "name"));
            data.addProperty("intro", string(plan, "intro"));
            data.addProperty("image", string(plan, "image"));
            data.addProperty("url", "https://join.example/html/project/" + string(plan, "uuid") + ".html");
            return ok(data, null);
        });
        server.route("GET", "/mutual/join/members", request -> {
            String user = userOf(request);
            JsonObject plan = plan(request.query.get("uuid"));
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (plan == null) {
                return fail(404, "项目不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("mutual_clause", string(plan, "mutual_clause"));
            data.addProperty("health_clause", string(plan, "health_clause"));
            JsonArray members = new JsonArray();
            for (JsonObject card : cardsOf(user, string(plan, "uuid"))) {
                JsonObject member = new JsonObject();
                member.addProperty("name", string(card, "name"));
                member.addProperty("member_no", string(card, "member_no"));
                member.addProperty("idcard_secret", secret(string(card, "idcard")));
                member.addProperty("balance", String.valueOf(balance(card)));
                member.addProperty("state", string(card, "state"));
                member.addProperty("plan", string(plan, "uuid"));
                member.addProperty("planName", string(plan, "name"));
                members.add(member);
            }
            data.add("members", members);
            return ok(data, null);
        });
        server.route("POST", "/mutual/join/identity", request -> {
            String user = userOf(request);
            Map<String, String> form = request.form();
            if (user == null) {
                return fail(401, "请先登录");
            }
            JsonObject plan = plan(form.get("uuid"));
            if (plan == null) {
                return fail(404, "项目不存在");
            }
            String error = check(form.get("name"), form.get("idcard"));
            if (error != null) {
                return fail(400, error);
            }
            JsonObject data = new JsonObject();
            data.addProperty("member_no", join(user, plan, form.get("name"), form.get("idcard")));
            return ok(data, null);
        });
        server.route("POST", "/mutual/join/submit", request -> {
            String user = userOf(request);
            if (user == null) {
                return fail(401, "请先登录");
            }
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            JsonArray members = body != null && body.has("data") ? body.getAsJsonArray("data") : new JsonArray();
            if (members.size() == 0) {
                return fail(400, "请添加会员");
            }
            List<JsonObject> joinPlans = new ArrayList<>();
            for (JsonElement element : members) {
                JsonObject member = element.getAsJsonObject();
                JsonObject plan = plan(string(member, "uuid"));
                if (plan == null) {
                    return fail(404, "项目不存在");
                }
                String error = check(string(member, "name"), string(member, "idcard"));
                if (error != null) {
                    return fail(400, error);
                }
                joinPlans.add(plan);
            }
            JsonArray numbers = new JsonArray();
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = members.get(i).getAsJsonObject();
                numbers.add(join(user, joinPlans.get(i), string(member, "name"), string(member, "idcard")));
            }
            return ok(numbers, null);
        });
    }

    /** A new club card of the plan for the user: not yet active and with no balance until paid. */
    private static String join(String user, JsonObject plan, String name, String idCard) {
        String memberNo = "M" + memberNumbers.incrementAndGet();
        JsonObject card = new JsonObject();
        card.addProperty("member_no", memberNo);
        card.addProperty("user", user);
        card.addProperty("uuid", string(plan, "uuid"));
        card.addProperty("plan_id", string(plan, "uuid"));
        card.addProperty("plan_name", string(plan, "name"));
        card.addProperty("price", string(plan, "price"));
        card.addProperty("type", string(plan, "type"));
        card.addProperty("name", name);
        card.addProperty("idcard", idCard);
        card.addProperty("balance", 0);
        card.addProperty("state", "0");
        card.addProperty("state_str", "待充值");
        card.addProperty("joined_at", System.currentTimeMillis());
        card.addProperty("started_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MutualPayEndpoints.cards.put(memberNo, card);
        return memberNo;
    }

    /** Null when the member is acceptable, else what is wrong with it. */
    private static String check(String name, String idCard) {
        if (name == null || name.trim().isEmpty()) {
            return "姓名不能为空";
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return name + "的身份证号码不正确";
        }
        for (JsonObject card : MutualPayEndpoints.cards.values()) {
            if (idCard.equalsIgnoreCase(string(card, "idcard"))) {
                return name + "已是会员";
            }
        }
        return null;
    }

    private static JsonObject ownCard(StandInServer.Request request) {
        String user = userOf(request);
        JsonObject card = MutualPayEndpoints.cards.get(request.form().getOrDefault("member_no", ""));
        return user != null && card != null && user.equals(string(card, "user")) ? card : null;
    }

    /** The user's cards, of one plan or (uuid null) of all. */
    private static List<JsonObject> cardsOf(String user, String uuid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject card : MutualPayEndpoints.cards.values()) {
            if (user.equals(string(card, "user")) && (uuid == null || uuid.equals(string(card, "uuid")))) {
                result.add(card);
            }
        }
        result.sort((a, b) -> string(a, "member_no").compareTo(string(b, "member_no")));
        return result;
    }

    private static JsonObject plan(String uuid) {
        for (JsonObject plan : plans) {
            if (string(plan, "uuid").equals(uuid)) {
                return plan;
            }
        }
        return null;
    }

    /** The user of the request's bearer token, or null. */
    private static String userOf(StandInServer.Request request) {
        String authorization = request.headers.getOrDefault("authorization", "");
        String token = authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()).trim() : "";
        return token.isEmpty() ? null : MutuallyEndpoints.userOf(token);
    }

    private static String secret(String idCard) {
        return idCard.length() < 8 ? idCard : idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4);
    }

    private static double balance(JsonObject card) {
        return card.has("balance") ? card.get("balance").getAsDouble() : 0;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static StandInServer.Reply ok(JsonElement data, String next) {
        return answer(0, "success", data, next);
    }

    private static StandInServer.Reply fail(int code, String msg) {
        return answer(code, msg, null, null);
    }

    private static StandInServer.Reply answer(int code, String msg, JsonElement data, String next) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        if (next != null) {
            meta.addProperty("next", next);
        }
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        if (data != null) {
            answer.add("data", data);
        }
        return StandInServer.Reply.json(answer.toString());
    }
}
