// Part of the stand-in for the app's backend (stubs/server): home endpoints (anchor lists, online and RTM state, call push, push-record init, location, AI reply, APK download).
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class HomeApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/voice/anchor/list", (params, rawBody) -> StandInServer.ok(anchors(store, params, "voice")));
        server.route("/api/anchor/video/list", (params, rawBody) -> StandInServer.ok(anchors(store, params, "video")));
        server.route("/api/anchor/online/state", (params, rawBody) -> state(store, params.get("userid")));
        server.route("/api/anchor/rtm/state", (params, rawBody) -> state(store, params.get("userid")));
        server.route("/api/msg/push", (params, rawBody) -> record(store, "push", params));
        server.route("/api/msg/push/record/init", (params, rawBody) -> record(store, "pushInit", params));
        server.route("/api/user/address/update", (params, rawBody) -> update(store, params, "address"));
        server.route("/api/user/location/save", (params, rawBody) -> update(store, params, "lat", "lng"));
        server.route("/api/msg/aiReply", (params, rawBody) -> {
            JSONObject anchor = store.anchors.get(params.getOrDefault("anchorId", ""));
            if (anchor == null) {
                return StandInServer.fail(1, "anchor not found");
            }
            record(store, "aiReply", params);
            JSONObject reply = new JSONObject(true);
            reply.put("userId", anchor.getLongValue("userid"));
            reply.put("nickName", anchor.getString("nickName"));
            reply.put("photo", anchor.getString("photo"));
            reply.put("type", "word");
            reply.put("content", anchor.getString("personalSign"));
            server.push(params.getOrDefault("userId", ""), reply.toJSONString());
            return StandInServer.ok(reply);
        });
        server.route("/app/*", (params, rawBody) -> StandInServer.ok(params.get("*")));
    }

    private static JSONArray anchors(Store store, Map<String, String> params, String type) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
        JSONArray list = new JSONArray();
        store.anchors.values().stream().filter(anchor -> type.equals(anchor.getString("anchorType")))
                .sorted((a, b) -> Long.compare(a.getLongValue("userid"), b.getLongValue("userid")))
                .skip((long) (page - 1) * size).limit(size).forEach(anchor -> {
                    JSONObject girl = new JSONObject(true);
                    girl.put("userid", anchor.getLongValue("userid"));
                    girl.put("name", anchor.getString("nickName"));
                    girl.put("photoUrl", anchor.getString("photo"));
                    girl.put("onlineState", anchor.getString("state"));
                    girl.put("anchorType", anchor.getString("anchorType"));
                    girl.put("distance", anchor.getString("distance"));
                    girl.put("age", anchor.getIntValue("age"));
                    girl.put("height", anchor.getIntValue("height"));
                    list.add(girl);
                });
        return list;
    }

    private static String state(Store store, String userid) {
        JSONObject anchor = store.anchors.get(userid == null ? "" : userid);
        if (anchor == null) {
            return StandInServer.fail(1, "anchor not found");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("onlineState", anchor.getString("state"));
        reply.put("rtmState", "在线".equals(anchor.getString("state")) ? "Y" : "N");
        return reply.toJSONString();
    }

    private static String record(Store store, String kind, Map<String, String> params) {
        JSONObject message = new JSONObject(true);
        message.putAll(params);
        message.put("kind", kind);
        message.put("time", System.currentTimeMillis());
        store.messages.add(message);
        return StandInServer.ok(null);
    }

    private static String update(Store store, Map<String, String> params, String... keys) {
        JSONObject user = store.users.get(params.getOrDefault("userid", ""));
        if (user == null) {
            return StandInServer.fail(1, "user not found");
        }
        for (String key : keys) {
            user.put(key, params.get(key));
        }
        return StandInServer.ok(null);
    }
}
