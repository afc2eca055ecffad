// Part of the stand-in for the app's backend (stubs/server): anchor profiles (detail, type, appointments, date places), follows, the relation lists, clearing a chat and reports.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class AnchorApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/anchor/detail", (params, rawBody) -> {
            JSONObject anchor = store.anchors.get(params.getOrDefault("anchorid", ""));
            String userid = params.getOrDefault("userid", "");
            if (anchor == null) {
                return StandInServer.fail(1, "anchor not found");
            }
            JSONObject view = new JSONObject(true);
            view.put("userid", anchor.getLongValue("userid"));
            view.put("viewer", userid);
            view.put("time", Store.now());
            store.views.add(view);
            JSONObject detail = new JSONObject(true);
            for (String key : new String[]{"userid", "nickName", "photo", "age", "height", "constellation", "personalSign", "distance", "anchorType", "state", "labelTopic"}) {
                detail.put(key, anchor.get(key));
            }
            detail.put("labelSelfEvaluation", anchor.getString("labels"));
            detail.put("isAttention", store.follows.getOrDefault(userid, Set.of()).contains(anchor.getString("userid")) ? "Y" : "N");
            detail.put("photoUrls", anchor.getJSONArray("photos"));
            detail.put("videoUrls", anchor.getJSONArray("videos"));
            store.dynamics.stream().filter(dynamic -> dynamic.getString("userid").equals(anchor.getString("userid")) && dynamic.getIntValue("state") == 2)
                    .max((a, b) -> a.getString("createTime").compareTo(b.getString("createTime"))).ifPresent(dynamic -> {
                        JSONObject bean = new JSONObject(true);
                        bean.putAll(dynamic);
                        bean.remove("likes");
                        bean.put("nickName", anchor.getString("nickName"));
                        bean.put("photo", anchor.getString("photo"));
                        bean.put("likeNum", dynamic.getJSONArray("likes").size());
                        bean.put("isLike", dynamic.getJSONArray("likes").toJavaList(String.class).contains(userid) ? "Y" : "N");
                        detail.put("dynamicBean", bean);
                    });
            return StandInServer.ok(detail);
        });
        server.route("/api/anchor/info", (params, rawBody) -> {
            JSONObject anchor = store.anchors.get(params.getOrDefault("userid", ""));
            if (anchor == null) {
                return StandInServer.fail(1, "anchor not found");
            }
            JSONObject info = new JSONObject(true);
            info.put("anchorType", anchor.getString("anchorType"));
            return StandInServer.ok(info);
        });
        server.route("/api/appointment/list/anchor", (params, rawBody) -> {
            JSONObject anchor = store.anchors.get(params.getOrDefault("anchorid", ""));
            return StandInServer.ok(anchor == null || anchor.getJSONArray("appointments") == null ? new JSONArray() : anchor.getJSONArray("appointments"));
        });
        server.route("/api/item/list", (params, rawBody) -> StandInServer.ok(store.places));
        server.route("/api/attention/add", (params, rawBody) -> follow(store, params.get("userid"), params.get("friendid"), true));
        server.route("/api/attention/cancel", (params, rawBody) -> follow(store, params.get("userid"), params.get("friendid"), false));
        server.route("/api/attention/list", (params, rawBody) -> StandInServer.ok(rows(store, store.follows.getOrDefault(params.getOrDefault("userid", ""), Set.of()))));
        server.route("/api/fans/list", (params, rawBody) -> {
            String userid = params.getOrDefault("userid", "");
            Set<String> fans = store.follows.entrySet().stream().filter(entry -> entry.getValue().contains(userid)).map(entry -> entry.getKey()).collect(Collectors.toSet());
            fans.addAll(likedBy(store, "follows", userid));
            return StandInServer.ok(rows(store, fans));
        });
        server.route("/api/beliked/list", (params, rawBody) -> StandInServer.ok(rows(store, likedBy(store, "likes", params.getOrDefault("userid", "")))));
        server.route("/api/message/record/clear", (params, rawBody) -> {
            String userid = params.getOrDefault("userid", "");
            String anchorid = params.getOrDefault("anchorid", "");
            store.rtmInbox.getOrDefault(userid, new ArrayList<>()).removeIf(message -> anchorid.equals(message.getString("from")));
            store.rtmInbox.getOrDefault(anchorid, new ArrayList<>()).removeIf(message -> userid.equals(message.getString("from")));
            return StandInServer.ok(null);
        });
        server.route("/api/user/report", (params, rawBody) -> {
            if (!store.users.containsKey(params.getOrDefault("userid", "")) || params.get("anchorid") == null) {
                return StandInServer.fail(1, "no user or no anchor");
            }
            JSONObject report = new JSONObject(true);
            report.putAll(params);
            report.put("kind", "report");
            report.put("time", System.currentTimeMillis());
            store.messages.add(report);
            return StandInServer.ok(null);
        });
    }

    private static String follow(Store store, String userid, String friendid, boolean add) {
        if (userid == null || !store.users.containsKey(userid) || friendid == null) {
            return StandInServer.fail(1, "no user or no friend");
        }
        Set<String> follows = store.follows.computeIfAbsent(userid, id -> ConcurrentHashMap.newKeySet());
        if (add) {
            follows.add(friendid);
        } else {
            follows.remove(friendid);
        }
        return StandInServer.ok(null);
    }

    private static Set<String> likedBy(Store store, String key, String userid) {
        return store.anchors.values().stream().filter(anchor -> anchor.getJSONArray(key) != null && anchor.getJSONArray(key).toJavaList(String.class).contains(userid))
                .map(anchor -> anchor.getString("userid")).collect(Collectors.toSet());
    }

    private static JSONArray rows(Store store, Collection<String> ids) {
        JSONArray list = new JSONArray();
        ids.stream().sorted().forEach(id -> {
            JSONObject person = store.anchors.getOrDefault(id, store.users.get(id));
            if (person != null) {
                JSONObject row = new JSONObject(true);
                row.put("uid", person.getLongValue("userid"));
                row.put("name", person.getString("nickName"));
                row.put("photoUrl", person.getString("photo"));
                list.add(row);
            }
        });
        return list;
    }
}
