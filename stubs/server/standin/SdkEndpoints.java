/*
 * Stand-in server endpoints of the payment library: the renewal order (policy/renewal/) and the
 * WeChat prepay order for an existing trade (centerpay/wxpay), on the center API host. Orders live
 * in memory; nothing is ever paid, since the payment SDK stand-ins answer unpaid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkEndpoints {

    /** Orders by trade number, as the renewal request posted them (plus trade_no). */
    public static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    private static final AtomicInteger nextTrade = new AtomicInteger(1);
    private static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        server.route("POST", "/policy/renewal/", request -> {
            JsonObject order = GSON.fromJson(request.text(), JsonObject.class);
            if (order == null || !order.has("productId") || !order.has("totalAmount")
                    || order.get("totalAmount").getAsLong() <= 0) {
                return StandInServer.Reply.json("{\"code\":1,\"message\":\"invalid order\"}");
            }
            String tradeNo = "R" + System.currentTimeMillis() + "-" + nextTrade.getAndIncrement();
            order.addProperty("trade_no", tradeNo);
            orders.put(tradeNo, order);
            JsonObject data = new JsonObject();
            data.addProperty("trade_no", tradeNo);
            data.addProperty("sign", sign(order.toString()));
            return answer(data);
        });
        server.route("POST", "/centerpay/wxpay", request -> {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            JsonObject order = body == null || !body.has("trade_no") ? null : orders.get(body.get("trade_no").getAsString());
            if (order == null) {
                return StandInServer.Reply.json("{\"code\":1,\"message\":\"unknown trade\"}");
            }
            String prepayId = "wx" + sign(order.toString()).substring(0, 16);
            String nonce = sign(prepayId + System.nanoTime()).substring(0, 16);
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject data = new JsonObject();
            data.addProperty("appId", body.has("appId") ? body.get("appId").getAsString() : "");
            data.addProperty("mchId", "standin");
            data.addProperty("prepayId", prepayId);
            data.addProperty("packageName", "Sign=WXPay");
            data.addProperty("nonceStr", nonce);
            data.addProperty("timeStamp", timeStamp);
            data.addProperty("signType", "MD5");
            // paySign is a lowercase MD5 of prepayId, nonce and time stamp joined bare, and the
            // prepay id above is made from the order here; with WeChat Pay the prepay id comes
            // from its unified order call and the MD5 sign covers all fields as sorted key=value
            // pairs with the merchant key, in upper case.
            data.addProperty("paySign", sign(prepayId + nonce + timeStamp));
            return answer(data);
        });
    }

    private static StandInServer.Reply answer(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return StandInServer.Reply.json(answer.toString());
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
