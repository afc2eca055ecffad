// Part of the stand-in for the app's backend (stubs/server): start-up endpoints (settings, login, device activation, customer service) and the robot-chat socket.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CoreApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/sys/setting/list", (params, rawBody) -> {
            JSONArray list = new JSONArray();
            store.settings.forEach((key, value) -> {
                JSONObject setting = new JSONObject(true);
                setting.put("keys", key);
                setting.put("values", value);
                list.add(setting);
            });
            return StandInServer.ok(list);
        });
        server.route("/api/user/login", (params, rawBody) -> {
            JSONObject user = store.users.get(params.getOrDefault("userid", ""));
            if (user != null) {
                return StandInServer.ok(user);
            }
            JSONObject reply = JSONObject.parseObject(StandInServer.fail(1, "user not found"));
            reply.put("switch", store.loginSwitch);
            return reply.toJSONString();
        });
        server.route("/api/device/active", (params, rawBody) -> StandInServer.ok(activate(store, params).getLongValue("id")));
        server.route("/api/activation/info/flow", (params, rawBody) -> {
            JSONObject device = activate(store, params);
            JSONObject flow = new JSONObject(true);
            flow.put("promotionChannel", store.channels.get(device.getString("channel")));
            flow.put("channelNo", device.getString("channel"));
            return StandInServer.ok(flow);
        });
        server.route("/api/kefu/info", (params, rawBody) -> StandInServer.ok(store.kefu));
        server.socket("/robot/chat/*", (userid, text) -> {
            JSONObject message = new JSONObject(true);
            message.put("userid", userid);
            message.put("content", text);
            message.put("time", System.currentTimeMillis());
            store.messages.add(message);
            return null;
        });
    }

    private static JSONObject activate(Store store, Map<String, String> params) {
        JSONObject device = new JSONObject(new HashMap<>(params));
        device.put("id", store.nextId());
        return device;
    }
}
