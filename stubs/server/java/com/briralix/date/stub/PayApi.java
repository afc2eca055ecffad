// Part of the stand-in for the app's backend (stubs/server): coin prices, the recharge warning and payment orders (WeChat, SandPay, Alipay).
// Orders stay unpaid: no pay provider can notify this server that one was paid.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PayApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/coin/control/get", (params, rawBody) -> StandInServer.ok(store.pay.getJSONObject("prices")));
        server.route("/charge/warning/*", (params, rawBody) -> StandInServer.ok(store.pay.getJSONObject("warning")));
        server.route("/api/wx/config/getPayType", (params, rawBody) -> StandInServer.ok(store.pay.getString("type")));
        server.route("/api/wx/pay", (params, rawBody) -> {
            JSONObject order = order(store, params, "WX", params.get("chargeAmount"));
            JSONObject reply = reply();
            reply.put("appid", store.pay.getString("wxAppId"));
            reply.put("mch_id", store.pay.getString("mchId"));
            reply.put("prepayId", "wx" + order.getString("orderid"));
            reply.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            reply.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("orderid", order.getLongValue("orderid"));
            reply.put("paySign", sign(reply.toJSONString()));
            return reply.toJSONString();
        });
        server.route("/api/wx/pay/query", (params, rawBody) -> {
            JSONObject order = store.orders.get(params.getOrDefault("orderid", ""));
            if (order == null) {
                return StandInServer.fail(1, "order not found");
            }
            JSONObject reply = reply();
            reply.put("tradeState", order.getString("state"));
            return reply.toJSONString();
        });
        server.route("/sand-pay/order", (params, rawBody) -> {
            JSONObject order = order(store, params, "SAND", params.get("chargeAmount"));
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
            JSONObject data = new JSONObject(true);
            data.put("version", "10");
            data.put("sign_type", "MD5");
            data.put("mer_no", store.pay.getString("sandMerNo"));
            data.put("mer_key", "");
            data.put("mer_order_no", order.getString("orderid"));
            data.put("create_time", time.format(new Date()));
            data.put("expire_time", time.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000)));
            data.put("order_amt", order.getString("amount"));
            data.put("notify_url", store.pay.getString("notifyUrl"));
            data.put("return_url", params.getOrDefault("returnUrl", ""));
            data.put("create_ip", params.getOrDefault("clientIp", ""));
            data.put("goods_name", order.getString("type"));
            data.put("store_id", "000000");
            data.put("product_code", store.pay.getString("sandProductCode"));
            data.put("clear_cycle", "3");
            data.put("pay_extra", "");
            data.put("meta_option", "");
            data.put("accsplit_flag", "NO");
            data.put("jump_scheme", "");
            data.put("extend", "");
            data.put("sign", sign(data.toJSONString()));
            return StandInServer.ok(data);
        });
        server.route("/api/ali/order/info", (params, rawBody) -> {
            JSONObject order = order(store, params, "ALI", params.get("totalAmount"));
            // Puts out_trade_no, subject and total_amount at the top level and leaves out charset,
            // sign_type, timestamp, version and biz_content, unlike Alipay's app-pay request,
            // which carries the order fields inside a biz_content JSON.
            String orderString = "app_id=" + store.pay.getString("aliAppId") + "&method=alipay.trade.app.pay&notify_url="
                    + URLEncoder.encode(store.pay.getString("notifyUrl"), UTF_8) + "&out_trade_no=" + order.getString("orderid")
                    + "&subject=" + URLEncoder.encode(order.getString("type"), UTF_8) + "&total_amount=" + order.getString("amount");
            JSONObject reply = reply();
            reply.put("orderString", orderString + "&sign=" + sign(orderString));
            reply.put("orderid", order.getString("orderid"));
            return reply.toJSONString();
        });
    }

    private static JSONObject order(Store store, Map<String, String> params, String channel, String amount) {
        JSONObject order = new JSONObject(true);
        order.put("orderid", store.nextId());
        order.put("userid", params.get("userid"));
        order.put("channel", channel);
        order.put("type", params.containsKey("type") ? params.get("type") : params.get("subject"));
        order.put("amount", amount);
        order.put("coinAmount", params.get("coinAmount"));
        order.put("state", "NOTPAY");
        store.orders.put(order.getString("orderid"), order);
        return order;
    }

    private static JSONObject reply() {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("msg", "success");
        return reply;
    }

    /**
     * A bare MD5 hex of the text with no merchant key, unlike WeChat Pay's MD5 sign over sorted
     * fields plus the API key and Alipay's RSA sign, so no pay provider would accept these
     * signatures.
     */
    private static String sign(String content) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content.getBytes(UTF_8))));
    }
}
