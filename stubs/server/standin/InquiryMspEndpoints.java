/*
 * Stand-in server endpoints of the online doctor (/mutual/inquiry/*: departments, doctors, questions
 * with their messages, image upload) and of the MSP plans (/mutual/msp/*: projects, members, health
 * notices, orders and recharge options). Every answer is a QSCResponse envelope
 * {"meta":{"code","msg","next"},"data"}; lists come PAGE_SIZE a page, meta.next naming the next page.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the online-doctor and MSP routes from static in-memory collections that tests fill
 * directly and empty with reset. No doctor ever answers: every message added here has type
 * patient, and a question asked of a doctor stays unpaid because nothing here marks it paid.
 * Uploaded images are kept as bytes in memory and served back from this same server under
 * IMAGE_PATH.
 */
public class InquiryMspEndpoints {

    public static final int PAGE_SIZE = 10;

    /** Departments, each {name, value, icon, policy_url}. */
    public static final List<JsonObject> departments = new CopyOnWriteArrayList<>();
    /** Doctors by id, each {id, department, name, price, avatar, title, clinic, hospital, hospital_grade, good_at, recommend_rate, recommend_star, description, third_id, purchase_num}. */
    public static final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    /** Questions by id, oldest first, each {id, age, sex, title, status, status_display, created_time, is_payment, doctor, contents}. */
    public static final Map<String, JsonObject> problems = new LinkedHashMap<>();
    /** The question agreement {title, content}. */
    public static final JsonObject agreement = new JsonObject();
    /** Uploaded images by object name. */
    public static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** MSP projects by uuid, each {banner{image, bg_image, name, intro, money, up_money, event, up_join, share_money, down_share_money; join is counted from members}, info_policy, rules[{title, content, policy}], price, mutual_clause, health_clause}. */
    public static final Map<String, JsonObject> projects = new ConcurrentHashMap<>();
    /** MSP members, each {uuid (the plan), name, idcard, member_no, plan_name, is_available}. */
    public static final List<JsonObject> members = new CopyOnWriteArrayList<>();
    /** Health notices by plan uuid, each {image, title, sub_title, content}. */
    public static final Map<String, JsonObject> informs = new ConcurrentHashMap<>();
    /** Recharge options by plan uuid, each {title, amounts[], hint}. */
    public static final Map<String, JsonObject> recharges = new ConcurrentHashMap<>();

    private static final AtomicInteger ids = new AtomicInteger(1);
    private static final String IMAGE_PATH = "/mutual/inquiry/images/";

    static void register(StandInServer server) {
        server.route("GET", "/mutual/inquiry/departments", request -> ok(array(departments), null));
        server.route("GET", "/mutual/inquiry/doctors", request -> {
            String department = request.query.getOrDefault("department", "");
            List<JsonObject> list = new ArrayList<>();
            synchronized (doctors) {
                for (JsonObject doctor : doctors.values()) {
                    if (department.equals(string(doctor, "department"))) {
                        list.add(doctor);
                    }
                }
            }
            return page(list, request.query.get("page"));
        });
        server.route("GET", "/mutual/inquiry/doctor", request -> {
            JsonObject doctor;
            synchronized (doctors) {
                doctor = doctors.get(request.query.getOrDefault("id", ""));
            }
            return doctor == null ? fail("未找到该医师") : ok(doctor, null);
        });
        server.route("GET", "/mutual/inquiry/asking", request -> {
            boolean asking = false;
            synchronized (problems) {
                for (JsonObject problem : problems.values()) {
                    asking |= "open".equals(string(problem, "status"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_asking", asking);
            return ok(data, null);
        });
        server.route("GET", "/mutual/inquiry/agreement", request -> ok(agreement, null));
        server.route("POST", "/mutual/inquiry/problems", request -> {
            JsonObject body = json(request);
            String content = string(body, "content");
            if (content == null || content.trim().isEmpty()) {
                return fail("描述问题不能为空");
            }
            String doctorId = string(body, "doctor_id");
            JsonObject problem = new JsonObject();
            problem.addProperty("id", "p" + ids.getAndIncrement());
            problem.addProperty("age", string(body, "age"));
            problem.addProperty("sex", string(body, "sex"));
            problem.addProperty("title", content.length() > 30 ? content.substring(0, 30) : content);
            boolean paid = doctorId != null && !doctorId.isEmpty();
            // Nothing here moves a question with a doctor past unpaid or collects its price.
            problem.addProperty("status", paid ? "unpaid" : "open");
            problem.addProperty("status_display", paid ? "待支付" : "待回复");
            problem.addProperty("created_time", now());
            problem.addProperty("is_payment", paid);
            synchronized (doctors) {
                if (paid) {
                    if (!doctors.containsKey(doctorId)) {
                        return fail("未找到该医师");
                    }
                    problem.add("doctor", doctors.get(doctorId).deepCopy());
                }
            }
            problem.add("contents", new JsonArray());
            addMessage(problem, "patient", content, body.get("images_preview"));
            synchronized (problems) {
                problems.put(string(problem, "id"), problem);
            }
            return ok(problem, null);
        });
        server.route("GET", "/mutual/inquiry/problems", request -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (problems) {
                list.addAll(problems.values());
            }
            java.util.Collections.reverse(list);
            return page(list, request.query.get("page"));
        });
        server.route("POST", "/mutual/inquiry/problems/append", request -> {
            JsonObject body = json(request);
            synchronized (problems) {
                JsonObject problem = problems.get(string(body, "problem_id"));
                if (problem == null) {
                    return fail("问诊不存在");
                }
                if ("closed".equals(string(problem, "status"))) {
                    return fail("问诊已结束");
                }
                addMessage(problem, "patient", string(body, "content"), body.get("images_preview"));
                return ok(problem, null);
            }
        });
        server.route("POST", "/mutual/inquiry/problems/close", request -> {
            JsonObject body = json(request);
            synchronized (problems) {
                JsonObject problem = problems.get(string(body, "problem_id"));
                if (problem == null) {
                    return fail("问诊不存在");
                }
                problem.addProperty("status", "closed");
                problem.addProperty("status_display", "已结束");
                JsonObject data = new JsonObject();
                data.addProperty("problem_id", string(problem, "id"));
                data.addProperty("status", "closed");
                return ok(data, null);
            }
        });
        server.route("GET", "/mutual/inquiry/problems/", request -> {
            synchronized (problems) {
                JsonObject problem = problems.get(request.path.substring("/mutual/inquiry/problems/".length()));
                return problem == null ? fail("问诊不存在") : ok(problem, null);
            }
        });
        server.route("POST", "/mutual/inquiry/images", request -> {
            String name = request.headers.get("x-object-name");
            if (name == null || name.isEmpty() || request.body.length == 0) {
                return fail("上传失败");
            }
            images.put(name, request.body);
            JsonObject data = new JsonObject();
            data.addProperty("url", "https://api-service.example" + IMAGE_PATH + name);
            return ok(data, null);
        });
        server.route("GET", IMAGE_PATH, request -> {
            byte[] image = images.get(request.path.substring(IMAGE_PATH.length()));
            return image == null ? new StandInServer.Reply(404, "text/plain", new byte[0])
                    : new StandInServer.Reply(200, "image/jpeg", image);
        });

        server.route("GET", "/mutual/msp/project", request -> {
            String uuid = request.query.getOrDefault("uuid", "");
            JsonObject project = projects.get(uuid);
            if (project == null) {
                return fail("行动不存在");
            }
            JsonObject data = project.deepCopy();
            if (data.has("banner")) {
                // the banner's join figure: the members of the project
                int joined = 0;
                for (JsonObject member : members) {
                    if (uuid.equals(string(member, "uuid"))) {
                        joined++;
                    }
                }
                data.getAsJsonObject("banner").addProperty("join", String.valueOf(joined));
            }
            return ok(data, null);
        });
        server.route("GET", "/mutual/msp/members", request -> {
            String uuid = request.query.getOrDefault("uuid", "");
            JsonObject project = projects.get(uuid);
            if (project == null) {
                return fail("行动不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject member : members) {
                if (uuid.equals(string(member, "uuid"))) {
                    list.add(member);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("mutual_clause", string(project, "mutual_clause"));
            data.addProperty("health_clause", string(project, "health_clause"));
            data.add("members", list);
            return ok(data, null);
        });
        server.route("POST", "/mutual/msp/members", request -> {
            Map<String, String> form = request.form();
            String uuid = form.getOrDefault("uuid", "");
            String name = form.getOrDefault("name", "").trim();
            String idCard = form.getOrDefault("idcard", "").trim();
            if (uuid.isEmpty() || name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                return fail("成员信息不完整");
            }
            for (JsonObject member : members) {
                if (uuid.equals(string(member, "uuid")) && idCard.equalsIgnoreCase(string(member, "idcard"))) {
                    return fail("该成员已加入");
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("uuid", uuid);
            member.addProperty("name", name);
            member.addProperty("idcard", idCard.substring(0, 6) + "********" + idCard.substring(14));
            member.addProperty("member_no", "M" + ids.getAndIncrement());
            member.addProperty("plan_name", "");
            member.addProperty("is_available", true);
            members.add(member);
            return ok(member, null);
        });
        server.route("GET", "/mutual/msp/inform", request -> {
            JsonObject inform = informs.get(request.query.getOrDefault("uuid", ""));
            return inform == null ? fail("暂无健康告知") : ok(inform, null);
        });
        server.route("POST", "/mutual/msp/order", request -> {
            Map<String, String> form = request.form();
            JsonObject project = projects.get(form.getOrDefault("uuid", ""));
            if (project == null) {
                return fail("行动不存在");
            }
            List<String> wanted = java.util.Arrays.asList(form.getOrDefault("members", "").split(","));
            int price = project.has("price") ? project.get("price").getAsInt() : 0;
            JsonArray list = new JsonArray();
            for (JsonObject member : members) {
                if (wanted.contains(string(member, "member_no")) && member.get("is_available").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("member_no", string(member, "member_no"));
                    item.addProperty("name", string(member, "name"));
                    item.addProperty("amount", String.valueOf(price));
                    list.add(item);
                }
            }
            if (list.size() == 0) {
                return fail("请选择要加入的成员");
            }
            JsonObject data = new JsonObject();
            // No order is stored and no payment starts. The reply only gives the project's price
            // for each chosen available member and their total.
            data.addProperty("amount", String.valueOf(price * list.size()));
            data.add("members", list);
            return ok(data, null);
        });
        server.route("GET", "/mutual/msp/recharge", request -> {
            JsonObject recharge = recharges.get(request.query.getOrDefault("uuid", ""));
            return recharge == null ? fail("暂不支持充值") : ok(recharge, null);
        });
    }

    /** Clears the state between tests. */
    public static void reset() {
        departments.clear();
        synchronized (doctors) {
            doctors.clear();
        }
        synchronized (problems) {
            problems.clear();
        }
        images.clear();
        projects.clear();
        members.clear();
        informs.clear();
        recharges.clear();
    }

    private static void addMessage(JsonObject problem, String type, String text, JsonElement images) {
        JsonObject content = new JsonObject();
        if (text != null) {
            content.addProperty("text", text);
        }
        if (images != null && images.isJsonArray()) {
            content.add("image", images);
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + ids.getAndIncrement());
        message.addProperty("type", type);
        message.add("content", content);
        message.addProperty("created_time", now());
        problem.getAsJsonArray("contents").add(message);
    }

    private static StandInServer.Reply page(List<JsonObject> list, String pageParam) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageParam));
        } catch (RuntimeException e) {
            // the first page
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        return ok(array(list.subList(from, to)), to < list.size() ? String.valueOf(page + 1) : "");
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject json(StandInServer.Request request) {
        JsonElement body = JsonParser.parseString(request.text().isEmpty() ? "{}" : request.text());
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static StandInServer.Reply ok(JsonElement data, String next) {
        return reply(0, "success", data, next);
    }

    private static StandInServer.Reply fail(String msg) {
        return reply(1, msg, null, null);
    }

    private static StandInServer.Reply reply(int code, String msg, JsonElement data, String next) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        if (next != null) {
            meta.addProperty("next", next);
        }
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        answer.add("data", data);
        return StandInServer.Reply.json(answer.toString());
    }
}
