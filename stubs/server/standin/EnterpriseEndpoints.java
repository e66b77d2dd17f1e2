/*
 * Stand-in server endpoints of the enterprise module (com.melsarix.buss, /api/ep/*): company
 * accounts with password login, the SMS codes of the forgotten-password and application forms,
 * company applications, employees by state (applicants to approve, waiting to join, joined), the
 * company balance that pays the join fee and employee recharges, recharge orders, and the
 * invitation. Answers use the module's envelope {meta:{code,msg},data}; the company is the one the
 * request's EP-Token was issued to.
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the enterprise module's server state in static in-memory maps and answers its routes from
 * them, so tests can seed or read accounts, codes, applications, employees and orders directly
 * through the public fields. No SMS or payment service is called: codes are only written to
 * smsCodes, and a company balance changes only through the arithmetic in pay.
 */
public class EnterpriseEndpoints {

    public static class Company {
        public String name;
        public double balance;
        public String inviteUrl;
        /** Employees and applicants; state is "check" (applied), "wait" (approved, unpaid) or "has". */
        public final List<Employee> employees = new ArrayList<>();
    }

    public static class Employee {
        public int id = SEQ.incrementAndGet();
        public String name;
        public String phone;
        public String idcard;
        public String sex;
        public String relationName;
        public String planName;
        public String state;
        public double balance;
    }

    public static class Account {
        public String password;
        public String phone;
        public Company company;
    }

    /** Accounts by user name. */
    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Company applications by their id (hid), each the posted form. */
    public static final Map<String, JsonObject> applications = new ConcurrentHashMap<>();
    /** Recharge orders by trade number: {amount, paid}. */
    public static final Map<String, JsonObject> recharges = new ConcurrentHashMap<>();
    /** The application screen's banners, each {image, policy, extra:{title}}. */
    public static final JsonArray banners = new JsonArray();
    /** The join fee: base {name, price}, des and the optional services [{id, name, price, state}]. */
    public static final JsonObject fee = new JsonObject();

    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    private static final Map<String, Account> resetFlags = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(100);
    private static final int PAGE = 20;
    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("POST", "/api/ep/login", request -> {
            JsonObject body = body(request);
            Account account = accounts.get(str(body, "username"));
            if (account == null || !account.password.equals(str(body, "password"))) {
                return fail(1, "账号或密码错误");
            }
            return ok(login(account));
        });
        server.route("POST", "/api/ep/pwd/sms", request -> {
            String phone = str(body(request), "phone");
            if (accountOfPhone(phone) == null) {
                return fail(1, "该手机号未注册企业账户");
            }
            JsonObject data = new JsonObject();
            String token = "sms" + SEQ.incrementAndGet();
            codeTokens.put(token, phone);
            data.addProperty("token", token);
            // No text message is sent. The code only goes into smsCodes under the phone, and
            // pwd/verify compares against that entry.
            sendCode(phone);
            return ok(data);
        });
        server.route("POST", "/api/ep/pwd/verify", request -> {
            JsonObject body = body(request);
            String phone = str(body, "phone");
            if (!phone.equals(codeTokens.get(str(body, "token"))) || !str(body, "code").equals(smsCodes.get(phone))) {
                return fail(1, "验证码错误");
            }
            smsCodes.remove(phone);
            String flag = "reset" + SEQ.incrementAndGet();
            resetFlags.put(flag, accountOfPhone(phone));
            JsonObject data = new JsonObject();
            data.addProperty("token", flag);
            return ok(data);
        });
        server.route("POST", "/api/ep/pwd/update", request -> {
            JsonObject body = body(request);
            Account account = resetFlags.remove(str(body, "flag"));
            if (account == null) {
                return fail(1, "验证已失效，请重新获取验证码");
            }
            account.password = str(body, "password");
            return ok(null);
        });
        server.route("GET", "/api/ep/banners", request -> ok(banners));
        server.route("POST", "/api/ep/join/sms", request -> {
            String phone = str(body(request), "phone");
            if (!phone.matches("1\\d{10}")) {
                return fail(1, "手机号有误");
            }
            sendCode(phone);
            return ok(null);
        });
        server.route("POST", "/api/ep/join", request -> {
            JsonObject body = body(request);
            String phone = str(body, "phone");
            int scale = body.has("companyScale") ? body.get("companyScale").getAsInt() : 0;
            if (!str(body, "safeCode").equals(smsCodes.get(phone))) {
                return fail(1, "验证码错误");
            }
            if (str(body, "companyName").isEmpty() || scale < 1 || scale > 5) {
                return fail(1, "申请信息不完整");
            }
            smsCodes.remove(phone);
            String hid = "hid" + SEQ.incrementAndGet();
            applications.put(hid, body);
            JsonObject data = new JsonObject();
            data.addProperty("hid", hid);
            return ok(data);
        });
        server.route("POST", "/api/ep/joined", request -> {
            JsonObject body = body(request);
            JsonObject application = applications.get(str(body, "flag"));
            if (application == null || !str(application, "phone").equals(str(body, "member"))) {
                return fail(1, "申请不存在");
            }
            applications.remove(str(body, "flag"));
            Account account = new Account();
            account.phone = str(application, "phone");
            account.password = str(body, "password");
            account.company = new Company();
            account.company.name = str(application, "companyName");
            account.company.inviteUrl = "https://m.mutual-aid.example/ep/invite?c=" + SEQ.incrementAndGet();
            accounts.put(account.phone, account);
            return ok(login(account));
        });
        server.route("GET", "/api/ep/employees", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            JsonObject data = page(company, request.query.get("state"), request.query.get("page"), "user_list");
            return ok(data);
        });
        server.route("GET", "/api/ep/applicants", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            return ok(page(company, "check", request.query.get("page"), "list"));
        });
        server.route("POST", "/api/ep/employee/delete", request -> delete(request, "wait", "has"));
        server.route("POST", "/api/ep/applicant/delete", request -> delete(request, "check"));
        server.route("POST", "/api/ep/applicant/approve", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            JsonArray failed = new JsonArray();
            synchronized (company) {
                for (JsonElement id : body(request).getAsJsonArray("ids")) {
                    Employee applicant = find(company, id.getAsInt(), "check");
                    if (applicant == null) {
                        continue;
                    }
                    // An applicant whose id card is already on the company's list can't be approved.
                    boolean known = false;
                    for (Employee employee : company.employees) {
                        known |= employee != applicant && !"check".equals(employee.state)
                                && employee.idcard != null && employee.idcard.equals(applicant.idcard);
                    }
                    if (known) {
                        failed.add(json(applicant));
                    } else {
                        applicant.state = "wait";
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("fail_user", failed);
            return ok(data);
        });
        server.route("GET", "/api/ep/wait/pay", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            JsonObject data = fee.deepCopy();
            data.addProperty("payableTotal", count(company, "wait"));
            return ok(data);
        });
        server.route("POST", "/api/ep/wait/pay", request -> pay(request, "wait"));
        server.route("POST", "/api/ep/has/recharge", request -> pay(request, "has"));
        server.route("GET", "/api/ep/invitation", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", company.name + "邀请您加入");
            data.addProperty("description", "加入" + company.name + "的员工互助计划");
            data.addProperty("url", company.inviteUrl);
            data.addProperty("image", "");
            return ok(data);
        });
        server.route("GET", "/api/ep/company", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("company_name", company.name);
            data.addProperty("company_staff", String.valueOf(count(company, "has")));
            data.addProperty("balance", String.format("%.2f", company.balance));
            return ok(data);
        });
        server.route("POST", "/api/ep/recharge", request -> {
            Company company = company(request);
            if (company == null) {
                return fail(401, "请先登录");
            }
            String amount = str(body(request), "amount");
            if (!amount.matches("[1-9]\\d{0,6}")) {
                return fail(1, "充值金额有误");
            }
            String tradeNo = "EP" + SEQ.incrementAndGet();
            JsonObject order = new JsonObject();
            order.addProperty("amount", Integer.parseInt(amount));
            order.addProperty("company", company.name);
            order.addProperty("paid", false);
            recharges.put(tradeNo, order);
            JsonObject data = new JsonObject();
            data.addProperty("trade_no", tradeNo);
            // No payment order is created with any payment provider. The QR address is built from
            // the trade number alone, and the order's paid flag stays false unless a caller
            // changes it in recharges.
            data.addProperty("qrcode_url", "https://pay.example/qrcode/" + tradeNo);
            return ok(data);
        });
        server.route("GET", "/api/ep/recharge/state", request -> {
            JsonObject order = recharges.get(String.valueOf(request.query.get("trade_no")));
            if (order == null) {
                return fail(1, "订单不存在");
            }
            boolean paid = order.get("paid").getAsBoolean();
            JsonObject data = new JsonObject();
            data.addProperty("state", paid ? 1 : 0);
            data.addProperty("state_name", paid ? "充值成功" : "未支付");
            return ok(data);
        });
    }

    /**
     * Pays from the company balance: the join fee of waiting employees (each at the price of the
     * fee's base plus the chosen services, after which they have joined) or recharges of joined
     * ones. The amount must be the sum of the users' prices and within the balance.
     */
    private static StandInServer.Reply pay(StandInServer.Request request, String state) throws java.io.IOException {
        Company company = company(request);
        if (company == null) {
            return fail(401, "请先登录");
        }
        JsonObject body = body(request);
        JsonArray users = body.has("users") ? body.getAsJsonArray("users") : new JsonArray();
        int price = 0;
        if ("wait".equals(state)) {
            price = body.has("services") ? feeOf(body.getAsJsonArray("services")) : -1;
            if (price < 0) {
                return fail(1, "服务选择有误");
            }
        }
        synchronized (company) {
            int sum = 0;
            List<Employee> paid = new ArrayList<>();
            for (JsonElement user : users) {
                JsonObject item = user.getAsJsonObject();
                Employee employee = find(company, item.get("id").getAsInt(), state);
                int each = item.get("price").getAsInt();
                if (employee == null || each <= 0 || ("wait".equals(state) && each != price)) {
                    return fail(1, "员工或金额有误");
                }
                sum += each;
                paid.add(employee);
            }
            if (paid.isEmpty() || sum != body.get("amount").getAsInt()) {
                return fail(1, "金额有误");
            }
            if (sum > company.balance) {
                return fail(1, "企业账户余额不足");
            }
            company.balance -= sum;
            for (int i = 0; i < paid.size(); i++) {
                paid.get(i).state = "has";
                paid.get(i).balance += users.get(i).getAsJsonObject().get("price").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", company.balance);
            data.addProperty("state", 1);
            data.add("errorUses", new JsonArray());
            return ok(data);
        }
    }

    /** The price of the chosen services: the base must be among them, each at its stored price. */
    private static int feeOf(JsonArray services) {
        int price = 0;
        boolean base = false;
        for (JsonElement element : services) {
            JsonObject service = element.getAsJsonObject();
            String id = str(service, "id");
            JsonObject stored = null;
            if ("base".equals(id) && fee.has("base")) {
                stored = fee.getAsJsonObject("base");
                base = true;
            } else if (fee.has("options")) {
                for (JsonElement option : fee.getAsJsonArray("options")) {
                    if (id.equals(str(option.getAsJsonObject(), "id"))) {
                        stored = option.getAsJsonObject();
                    }
                }
            }
            if (stored == null || stored.get("price").getAsInt() != service.get("price").getAsInt()) {
                return -1;
            }
            price += stored.get("price").getAsInt();
        }
        return base ? price : -1;
    }

    private static StandInServer.Reply delete(StandInServer.Request request, String... states) throws java.io.IOException {
        Company company = company(request);
        if (company == null) {
            return fail(401, "请先登录");
        }
        int id = Integer.parseInt(str(body(request), "id"));
        synchronized (company) {
            for (String state : states) {
                Employee employee = find(company, id, state);
                if (employee != null) {
                    company.employees.remove(employee);
                    return ok(null);
                }
            }
        }
        return fail(1, "员工不存在");
    }

    private static JsonObject page(Company company, String state, String pageText, String listKey) {
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<Employee> list = new ArrayList<>();
        synchronized (company) {
            for (Employee employee : company.employees) {
                if (employee.state.equals(state)) {
                    list.add(employee);
                }
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) {
            items.add(json(list.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("per_page", String.valueOf(PAGE));
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (list.size() + PAGE - 1) / PAGE));
        data.add(listKey, items);
        return data;
    }

    private static JsonObject json(Employee employee) {
        JsonObject item = GSON.toJsonTree(employee).getAsJsonObject();
        item.addProperty("stateName", "has".equals(employee.state) ? "已参加" : "wait".equals(employee.state) ? "待参加" : "待审核");
        item.addProperty("balance", String.format("%.2f", employee.balance));
        return item;
    }

    private static int count(Company company, String state) {
        int count = 0;
        synchronized (company) {
            for (Employee employee : company.employees) {
                count += employee.state.equals(state) ? 1 : 0;
            }
        }
        return count;
    }

    private static Employee find(Company company, int id, String state) {
        for (Employee employee : company.employees) {
            if (employee.id == id && employee.state.equals(state)) {
                return employee;
            }
        }
        return null;
    }

    private static JsonObject login(Account account) {
        String token = "ep" + SEQ.incrementAndGet();
        tokens.put(token, account);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("employee_exists", count(account.company, "has") + count(account.company, "wait") > 0);
        return data;
    }

    private static void sendCode(String phone) {
        // A code that differs with each call goes into smsCodes for the caller to read back, and
        // nothing is delivered to the phone.
        smsCodes.put(phone, String.valueOf(100000 + (SEQ.incrementAndGet() * 7919) % 900000));
    }

    private static Account accountOfPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private static Company company(StandInServer.Request request) {
        Account account = tokens.get(request.headers.getOrDefault("ep-token", ""));
        return account != null ? account.company : null;
    }

    private static JsonObject body(StandInServer.Request request) {
        JsonElement body = GSON.fromJson(request.text(), JsonElement.class);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static StandInServer.Reply ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("meta", meta(0, "success"));
        answer.add("data", data);
        return StandInServer.Reply.json(answer.toString());
    }

    private static StandInServer.Reply fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.add("meta", meta(code, msg));
        return StandInServer.Reply.json(answer.toString());
    }

    private static JsonObject meta(int code, String msg) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        return meta;
    }
}
