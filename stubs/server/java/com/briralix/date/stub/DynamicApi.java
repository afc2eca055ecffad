// Part of the stand-in for the app's backend (stubs/server): dynamics (feed, likes, topics, publishing, a user's list) and the dynamic image upload.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicApi {
    private static final Comparator<JSONObject> NEWEST_FIRST = Comparator.comparing((JSONObject dynamic) -> dynamic.getString("createTime"))
            .thenComparing(dynamic -> dynamic.getLongValue("dynamicid")).reversed();

    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/dynamic/list", (params, rawBody) -> {
            String userid = params.getOrDefault("userid", "");
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "20"));
            String topicName = params.get("topicName");
            JSONArray list = new JSONArray();
            store.dynamics.stream()
                    .filter(dynamic -> dynamic.getIntValue("state") == 2 || dynamic.getString("userid").equals(userid))
                    .filter(dynamic -> topicName == null || topicName.equals(dynamic.getString("topicName")))
                    .sorted(NEWEST_FIRST).skip((long) (page - 1) * size).limit(size)
                    .forEach(dynamic -> list.add(bean(store, dynamic, userid)));
            return StandInServer.ok(list);
        });
        server.route("/api/dynamic/like/ok", (params, rawBody) -> {
            JSONObject dynamic = find(store, params.get("dynamicid"));
            if (dynamic == null || !store.users.containsKey(params.getOrDefault("userid", ""))) {
                return StandInServer.fail(1, "no such dynamic or user");
            }
            JSONArray likes = dynamic.getJSONArray("likes");
            if (!likes.toJavaList(String.class).contains(params.get("userid"))) {
                likes.add(params.get("userid"));
            }
            return StandInServer.ok(likes.size());
        });
        server.route("/api/topic/getListByChannelClient", (params, rawBody) -> StandInServer.ok(store.topics));
        server.route("/api/image/upload", (params, rawBody) -> {
            Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(rawBody);
            if (!file.find()) {
                return StandInServer.fail(1, "no file");
            }
            JSONObject image = new JSONObject(true);
            image.put("fileName", file.group(1));
            image.put("url", "https://cn.datingapp.example/img/dynamic" + store.nextId() + ".png");
            image.put("time", Store.now());
            store.images.add(image);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("url", image.getString("url"));
            return reply.toJSONString();
        });
        server.route("/api/user/dynamic/info/insert", (params, rawBody) -> {
            String content = params.getOrDefault("content", "");
            String photoUrl = params.getOrDefault("photoUrl", "").replaceAll(",+$", "");
            if (!store.users.containsKey(params.getOrDefault("userid", "")) || content.trim().isEmpty()) {
                return StandInServer.fail(1, "no user or empty content");
            }
            JSONObject dynamic = new JSONObject(true);
            dynamic.put("dynamicid", store.nextId());
            dynamic.put("userid", Long.parseLong(params.get("userid")));
            dynamic.put("content", content);
            dynamic.put("createTime", Store.now());
            dynamic.put("fileType", "P");
            dynamic.put("photoUrl", photoUrl);
            dynamic.put("state", 1);
            dynamic.put("commentNum", 0);
            dynamic.put("likes", new JSONArray());
            store.dynamics.add(dynamic);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("msg", "插入数据成功");
            reply.put("data", dynamic.getLongValue("dynamicid"));
            return reply.toJSONString();
        });
        server.route("/api/user/dynamic/list", (params, rawBody) -> {
            JSONArray list = new JSONArray();
            store.dynamics.stream().filter(dynamic -> dynamic.getString("userid").equals(params.get("userid"))).sorted(NEWEST_FIRST).forEach(dynamic -> {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"dynamicid", "content", "photoUrl", "createTime", "state"}) {
                    row.put(key, dynamic.get(key));
                }
                list.add(row);
            });
            return StandInServer.ok(list);
        });
    }

    private static JSONObject bean(Store store, JSONObject dynamic, String userid) {
        JSONObject author = store.anchors.getOrDefault(dynamic.getString("userid"), store.users.get(dynamic.getString("userid")));
        JSONObject bean = new JSONObject(true);
        bean.putAll(dynamic);
        bean.remove("likes");
        bean.put("nickName", author == null ? "" : author.getString("nickName"));
        bean.put("photo", author == null ? "" : author.getString("photo"));
        bean.put("likeNum", dynamic.getJSONArray("likes").size());
        bean.put("isLike", dynamic.getJSONArray("likes").toJavaList(String.class).contains(userid) ? "Y" : "N");
        return bean;
    }

    private static JSONObject find(Store store, String dynamicid) {
        return store.dynamics.stream().filter(dynamic -> dynamic.getString("dynamicid").equals(dynamicid)).findFirst().orElse(null);
    }

}
