/*
 * Stand-in server endpoints of the check-in activity (checkin-api.example): the activity's info and
 * pictures, the signed-in user's status with the check-ins of a range of days, today's report and
 * ranking, the check-in (once a day, for users who joined), the joining order (left unpaid) and the
 * statistics month by month. The user is the one the passport stand-in issued the bearer token to.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckinEndpoints {

    /** Error codes: not joined, checked in today already, not the check-in hours, a wrong amount. */
    public static final int CODE_NOT_JOINED = 2001;
    public static final int CODE_CHECKED_IN = 2002;
    public static final int CODE_NOT_OPEN = 2003;
    public static final int CODE_WRONG_AMOUNT = 2004;

    /** One check-in. */
    public static class Record {
        public final String userId;
        public final LocalDateTime at;
        public final int comboDays;
        public final String bonus;
        public final boolean surprise;

        public Record(String userId, LocalDateTime at, int comboDays, String bonus, boolean surprise) {
            this.userId = userId;
            this.at = at;
            this.comboDays = comboDays;
            this.bonus = bonus;
            this.surprise = surprise;
        }
    }

    /** The activity: total (days), amount, price, rules. */
    public static final JsonObject info = new JsonObject();
    /** The pictures of the pages and the daily text. */
    public static final JsonObject pictures = new JsonObject();
    public static final JsonObject daily = new JsonObject();
    /** The day each user joined the activity; a user not here must join first. */
    public static final Map<String, LocalDate> joined = new ConcurrentHashMap<>();
    /** Every check-in, in order. */
    public static final List<Record> records = new CopyOnWriteArrayList<>();
    /** Joining orders, each {trade_no, user_id, amount, payment_type}; none is paid here. */
    public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** Each user's wallet balance. */
    public static final Map<String, String> balances = new ConcurrentHashMap<>();
    /** Check-in hours [openHour, closeHour); the bonus of a check-in; every n-th day in a row is a surprise. */
    public static volatile int openHour = 0;
    public static volatile int closeHour = 24;
    public static volatile String bonus = "0.50";
    public static volatile int surpriseEvery = 7;
    /** Rows a page of persons or months. */
    public static volatile int pageSize = 10;
    /** The server's time; null is the clock's. */
    public static volatile LocalDateTime now;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static {
        reset();
    }

    /** Back to an activity of 21 days at 1 yuan that nobody has joined. */
    public static void reset() {
        info.addProperty("total", 21);
        info.addProperty("amount", "1");
        info.addProperty("price", "2");
        JsonArray rules = new JsonArray();
        rules.add("每天打卡一次，连续打卡21天");
        rules.add("每天0点到24点之间打卡有效");
        rules.add("中断后需重新参与");
        info.add("rules", rules);
        pictures.addProperty("checkin_log_bg", "https://img.example/checkin/anim.gif");
        pictures.addProperty("checkin_join_bg", "https://img.example/checkin/join.png");
        pictures.addProperty("checkin_critical_bg", "https://img.example/checkin/critical.png");
        daily.addProperty("title", "每日一句");
        daily.addProperty("content", "坚持就是胜利");
        daily.addProperty("author", "佚名");
        daily.addProperty("share_title", "今日打卡");
        daily.addProperty("image", "https://img.example/checkin/daily.png");
        daily.addProperty("qrcode", "https://img.example/checkin/qrcode.png");
        joined.clear();
        records.clear();
        orders.clear();
        balances.clear();
        openHour = 0;
        closeHour = 24;
        bonus = "0.50";
        surpriseEvery = 7;
        pageSize = 10;
        now = null;
    }

    static void register(StandInServer server) {
        server.route("GET", "/checkin/info", request -> withUser(request, user -> ok(info)));
        server.route("GET", "/checkin/pictures", request -> withUser(request, user -> ok(pictures)));
        server.route("GET", "/checkin/summary", request -> withUser(request, user -> summary(user,
                LocalDate.parse(request.query.get("start")), LocalDate.parse(request.query.get("end")))));
        server.route("GET", "/checkin/persons", request -> withUser(request, user -> {
            int from = parseInt(request.query.get("next"));
            List<Record> others = othersToday(user);
            JsonObject answer = ok(persons(others, from));
            next(answer, from, others.size());
            return answer;
        }));
        server.route("POST", "/checkin/checkin", request -> withUser(request, CheckinEndpoints::checkin));
        server.route("POST", "/checkin/order", request -> withUser(request, user -> {
            JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
            String amount = body.has("amount") && !body.get("amount").isJsonNull() ? body.get("amount").getAsString() : "";
            if (!amount.equals(info.get("amount").getAsString())) {
                return error(CODE_WRONG_AMOUNT, "金额不正确");
            }
            JsonObject order = new JsonObject();
            order.addProperty("trade_no", "CK" + (orders.size() + 1));
            order.addProperty("user_id", user);
            order.addProperty("amount", amount);
            order.add("payment_type", body.get("payment_type"));
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("trade_no", order.get("trade_no").getAsString());
            data.addProperty("uuid", order.get("trade_no").getAsString());
            return ok(data);
        }));
        server.route("GET", "/checkin/statistics", request -> withUser(request, user -> statistics(user, parseInt(request.query.get("next")))));
    }

    interface UserEndpoint {
        JsonObject handle(String userId);
    }

    /** Answers for the token's user, or HTTP 401 without one. */
    private static StandInServer.Reply withUser(StandInServer.Request request, UserEndpoint endpoint) {
        String authorization = request.headers.getOrDefault("authorization", "");
        String token = authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()).trim() : "";
        String user = token.isEmpty() ? null : MutuallyEndpoints.userOf(token);
        if (user == null) {
            return new StandInServer.Reply(401, "application/json",
                    "{\"meta\":{\"code\":10,\"msg\":\"token invalid\"}}".getBytes(StandardCharsets.UTF_8));
        }
        synchronized (CheckinEndpoints.class) {
            return StandInServer.Reply.json(endpoint.handle(user).toString());
        }
    }

    private static LocalDateTime now() {
        return now != null ? now : LocalDateTime.now();
    }

    private static Record last(String user) {
        Record last = null;
        for (Record record : records) {
            if (record.userId.equals(user)) {
                last = record;
            }
        }
        return last;
    }

    /** The button's status: 5 not joined, 2 checked in today, 3 a day missed, 0 before the hours, 1 may check in. */
    private static int status(String user) {
        LocalDate today = now().toLocalDate();
        LocalDate since = joined.get(user);
        if (since == null) {
            return 5;
        }
        Record last = last(user);
        if (last != null && last.at.toLocalDate().equals(today)) {
            return 2;
        }
        LocalDate expected = last != null ? last.at.toLocalDate().plusDays(1) : since;
        if (expected.isBefore(today)) {
            return 3;
        }
        int hour = now().getHour();
        return hour < openHour || hour >= closeHour ? 0 : 1;
    }

    private static JsonObject checkin(String user) {
        int status = status(user);
        if (status == 5 || status == 3) {
            return error(CODE_NOT_JOINED, "请先参与打卡");
        }
        if (status == 2) {
            return error(CODE_CHECKED_IN, "今天已经打过卡了");
        }
        if (status == 0) {
            return error(CODE_NOT_OPEN, "还没到打卡时间");
        }
        Record last = last(user);
        int combo = last != null && last.at.toLocalDate().plusDays(1).equals(now().toLocalDate()) ? last.comboDays + 1 : 1;
        boolean surprise = surpriseEvery > 0 && combo % surpriseEvery == 0;
        String gained = surprise ? new java.math.BigDecimal(bonus).multiply(java.math.BigDecimal.valueOf(surpriseEvery)).toPlainString() : bonus;
        records.add(new Record(user, now().withNano(0), combo, gained, surprise));
        balances.put(user, new java.math.BigDecimal(balances.getOrDefault(user, "0")).add(new java.math.BigDecimal(gained)).toPlainString());
        JsonObject answer = new JsonObject();
        answer.add("meta", meta(0, "success", null));
        if (surprise) {
            JsonObject result = new JsonObject();
            result.addProperty("title", "打卡惊喜");
            result.addProperty("sub_title", "连续打卡" + combo + "天");
            result.addProperty("qrcode", pictures.get("checkin_critical_bg").getAsString());
            result.addProperty("bonus_critical", gained);
            answer.add("data", result);
        }
        return answer;
    }

    private static JsonObject summary(String user, LocalDate start, LocalDate end) {
        JsonObject data = new JsonObject();
        JsonObject status = new JsonObject();
        Record last = last(user);
        int state = status(user);
        status.addProperty("combo_days", last == null || state == 3 ? 0 : last.comboDays);
        int total = 0;
        java.math.BigDecimal gained = java.math.BigDecimal.ZERO;
        JsonArray log = new JsonArray();
        for (Record record : records) {
            if (record.userId.equals(user)) {
                total++;
                gained = gained.add(new java.math.BigDecimal(record.bonus));
                LocalDate day = record.at.toLocalDate();
                if (!day.isBefore(start) && !day.isAfter(end)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("date", day.toString());
                    item.addProperty("checkin_at", TIME.format(record.at));
                    item.addProperty("combo_days", record.comboDays);
                    item.addProperty("bonus", record.bonus);
                    log.add(item);
                }
            }
        }
        status.addProperty("total_checkin", String.valueOf(total));
        status.addProperty("bonus", gained.toPlainString());
        status.addProperty("balance", balances.getOrDefault(user, "0"));
        status.addProperty("checkin_btn_status", state);
        data.add("status", status);
        data.add("log", log);

        List<Record> today = today();
        List<Record> others = othersToday(user);
        JsonObject report = new JsonObject();
        report.addProperty("title", "今日打卡动态");
        report.addProperty("succeed_count", today.size());
        int failed = 0;
        for (String member : joined.keySet()) {
            if (status(member) == 3) {
                failed++;
            }
        }
        report.addProperty("failed_count", failed);
        for (Record record : today) {
            if (record.userId.equals(user)) {
                report.add("my", person(record));
            }
        }
        report.add("list", persons(others, 0));
        data.add("report", report);

        JsonObject rank = new JsonObject();
        rank.addProperty("title", "打卡达人");
        rank.addProperty("ribbon", "今日惊喜榜");
        Map<String, Integer> criticals = new TreeMap<>();
        int surprisesToday = 0;
        for (Record record : records) {
            if (record.surprise) {
                criticals.merge(record.userId, 1, Integer::sum);
                surprisesToday += record.at.toLocalDate().equals(now().toLocalDate()) ? 1 : 0;
            }
        }
        rank.addProperty("critical_total_num", surprisesToday);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(criticals.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size() && i < 3; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("no", i + 1);
            item.addProperty("name", name(sorted.get(i).getKey()));
            item.addProperty("avatar", avatar(sorted.get(i).getKey()));
            item.addProperty("critical", sorted.get(i).getValue());
            list.add(item);
        }
        rank.add("list", list);
        data.add("rank", rank);

        JsonArray achievements = new JsonArray();
        if (last != null && last.comboDays >= 7 && state != 3) {
            JsonObject achievement = new JsonObject();
            achievement.addProperty("text", "连续打卡" + last.comboDays + "天");
            achievement.addProperty("icon", "https://img.example/checkin/combo.png");
            achievements.add(achievement);
        }
        data.add("achievement", achievements);
        data.add("daily_text", daily);

        JsonObject answer = ok(data);
        next(answer, 0, others.size());
        return answer;
    }

    /** One row a month the user has been in the activity, the latest first. */
    private static JsonObject statistics(String user, int from) {
        LocalDate since = joined.get(user);
        List<JsonObject> months = new ArrayList<>();
        LocalDate today = now().toLocalDate();
        for (YearMonth month = YearMonth.from(today); since != null && !month.isBefore(YearMonth.from(since)); month = month.minusMonths(1)) {
            int succeed = 0;
            java.math.BigDecimal gained = java.math.BigDecimal.ZERO;
            for (Record record : records) {
                if (record.userId.equals(user) && YearMonth.from(record.at).equals(month)) {
                    succeed++;
                    gained = gained.add(new java.math.BigDecimal(record.bonus));
                }
            }
            LocalDate first = month.atDay(1).isBefore(since) ? since : month.atDay(1);
            LocalDate lastDay = month.atEndOfMonth().isBefore(today) ? month.atEndOfMonth() : today.minusDays(1);
            int days = lastDay.isBefore(first) ? 0 : (int) (lastDay.toEpochDay() - first.toEpochDay() + 1);
            int checkedBeforeToday = succeed;
            for (Record record : records) {
                if (record.userId.equals(user) && record.at.toLocalDate().equals(today) && YearMonth.from(today).equals(month)) {
                    checkedBeforeToday--;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", month.toString());
            row.addProperty("succeed_count", String.valueOf(succeed));
            row.addProperty("failed_count", String.valueOf(Math.max(0, days - checkedBeforeToday)));
            row.addProperty("avg_amount", succeed == 0 ? "0" : gained.divide(java.math.BigDecimal.valueOf(succeed), 2, java.math.RoundingMode.HALF_UP).toPlainString());
            months.add(row);
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < months.size() && i < from + pageSize; i++) {
            page.add(months.get(i));
        }
        JsonObject answer = ok(page);
        next(answer, from, months.size());
        return answer;
    }

    private static List<Record> today() {
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.at.toLocalDate().equals(now().toLocalDate())) {
                list.add(record);
            }
        }
        return list;
    }

    private static List<Record> othersToday(String user) {
        List<Record> list = today();
        list.removeIf(record -> record.userId.equals(user));
        return list;
    }

    private static JsonArray persons(List<Record> list, int from) {
        JsonArray array = new JsonArray();
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            array.add(person(list.get(i)));
        }
        return array;
    }

    private static JsonObject person(Record record) {
        JsonObject user = new JsonObject();
        user.addProperty("id", record.userId);
        user.addProperty("name", name(record.userId));
        user.addProperty("nickname", name(record.userId));
        user.addProperty("avatar", avatar(record.userId));
        JsonObject person = new JsonObject();
        person.add("user", user);
        person.addProperty("last_checkin_at", TIME.format(record.at));
        person.addProperty("combo_days", record.comboDays);
        person.addProperty("bonus_amount", record.bonus);
        return person;
    }

    private static String name(String userId) {
        PassportEndpoints.User user = PassportEndpoints.users.get(userId);
        return user != null ? user.nickname : userId;
    }

    private static String avatar(String userId) {
        PassportEndpoints.User user = PassportEndpoints.users.get(userId);
        return user != null ? user.avatarThumb : "";
    }

    /** meta.next is the index of the next page's first row while rows remain. */
    private static void next(JsonObject answer, int from, int size) {
        int next = from + pageSize;
        answer.add("meta", meta(0, "success", next < size ? String.valueOf(next) : null));
    }

    private static int parseInt(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject meta(int code, String msg, String next) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        if (next != null) {
            meta.addProperty("next", next);
        }
        return meta;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("meta", meta(0, "success", null));
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.add("meta", meta(code, msg, null));
        return answer;
    }
}
