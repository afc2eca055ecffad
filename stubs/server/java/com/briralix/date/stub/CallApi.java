// Part of the stand-in for the app's backend (stubs/server): calls (the anchors offered to simulated and grabbed calls, coin deduction, busy state).
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CallApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/anchor/fetch/get", (params, rawBody) -> {
            List<JSONObject> online = online(store);
            return StandInServer.ok(online.isEmpty() ? null : online.get(0));
        });
        server.route("/api/anchor/fetch/chat", (params, rawBody) -> StandInServer.ok(new JSONArray(new ArrayList<>(online(store)))));
        server.route("/api/user/enable/busy", (params, rawBody) -> busy(store, params.get("userId"), "Y"));
        server.route("/api/user/close/busy", (params, rawBody) -> busy(store, params.get("userId"), "N"));
        server.route("/api/call/deduct", (params, rawBody) -> deduct(store, params));
    }

    /** Takes "coin" from the user's balance for a call minute or a gift to an anchor. */
    static String deduct(Store store, Map<String, String> params) {
        JSONObject user = store.users.get(params.getOrDefault("userid", ""));
        int coin = Integer.parseInt(params.getOrDefault("coin", "0"));
        if (user == null || store.anchors.get(params.getOrDefault("anchorid", "")) == null) {
            return StandInServer.fail(1, "用户不存在");
        }
        synchronized (user) {
            if (user.getIntValue("coin") < coin) {
                return StandInServer.fail(2, "余额不足");
            }
            user.put("coin", user.getIntValue("coin") - coin);
        }
        return StandInServer.ok(user.getIntValue("coin"));
    }

    private static List<JSONObject> online(Store store) {
        List<JSONObject> online = new ArrayList<>();
        for (JSONObject anchor : store.anchors.values()) {
            if ("在线".equals(anchor.getString("state"))) {
                JSONObject row = new JSONObject(true);
                row.put("userid", anchor.getLongValue("userid"));
                row.put("nickName", anchor.getString("nickName"));
                row.put("photo", anchor.getString("photo"));
                row.put("state", anchor.getString("state"));
                online.add(row);
            }
        }
        Collections.shuffle(online);
        return online;
    }

    private static String busy(Store store, String userId, String busy) {
        JSONObject user = store.users.get(String.valueOf(userId));
        if (user == null) {
            return StandInServer.fail(1, "user not found");
        }
        user.put("busy", busy);
        return StandInServer.ok(null);
    }
}
