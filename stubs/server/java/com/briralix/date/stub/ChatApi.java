// Part of the stand-in for the app's backend (stubs/server): chat endpoints (RTM peer relay, blacklist, picture check, gifts, virtual-to-real anchor).
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/rtm/send", (params, rawBody) -> {
            JSONObject message = new JSONObject(true);
            message.put("from", params.get("from"));
            message.put("text", params.get("text"));
            store.rtmInbox.computeIfAbsent(params.get("to"), to -> new CopyOnWriteArrayList<>()).add(message);
            return StandInServer.ok(null);
        });
        server.route("/api/rtm/poll", (params, rawBody) -> {
            List<JSONObject> inbox = store.rtmInbox.getOrDefault(params.get("uid"), List.of());
            JSONArray list = new JSONArray();
            for (JSONObject message : inbox) {
                if (inbox.remove(message)) list.add(message);
            }
            return StandInServer.ok(list);
        });
        server.route("/api/user/blacklist/check", (params, rawBody) ->
                StandInServer.ok(String.valueOf(store.blocks.getOrDefault(params.get("anchorid"), Set.of()).contains(params.get("userid")))));
        server.route("/api/image/check", (params, rawBody) ->
                StandInServer.ok(params.getOrDefault("imgUrl", "").toLowerCase().matches(".*\\.(jpg|jpeg|png)$") ? "0" : "1"));
        server.route("/api/gift/send", (params, rawBody) -> CallApi.deduct(store, params));
        server.route("/api/video/real/anchor", (params, rawBody) -> {
            JSONObject anchor = store.anchors.get(params.getOrDefault("virtualAnchorid", ""));
            if (anchor == null || anchor.get("realAnchorid") == null) {
                return StandInServer.ok(null);
            }
            JSONObject data = new JSONObject(true);
            data.put("anchorid", anchor.getIntValue("realAnchorid"));
            return StandInServer.ok(data);
        });
    }
}
