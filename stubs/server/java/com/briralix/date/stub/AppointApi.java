// Part of the stand-in for the app's backend (stubs/server): appointments (people by date type, chat places of the user's city, published appointments and their answers).
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AppointApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/serial/list", (params, rawBody) -> {
            String address = params.getOrDefault("address", "");
            JSONArray list = new JSONArray();
            store.places.stream().filter(place -> !place.containsKey("city") || address.contains(place.getString("city"))).forEach(place -> {
                JSONObject row = new JSONObject(true);
                row.put("id", place.getLongValue("id"));
                row.put("serialName", place.getString("serialName"));
                row.put("photo", place.getString("photo"));
                row.put("serialDescr", place.getString("serialDescr"));
                list.add(row);
            });
            return StandInServer.ok(list);
        });
        server.route("/api/appointment/people", (params, rawBody) -> {
            String type = params.getOrDefault("type", "");
            JSONArray list = new JSONArray();
            store.anchors.values().stream().filter(anchor -> anchor.getString("labels").contains(type))
                    .sorted((a, b) -> Long.compare(a.getLongValue("userid"), b.getLongValue("userid"))).forEach(anchor -> {
                        JSONObject row = new JSONObject(true);
                        row.put("userid", anchor.getLongValue("userid"));
                        row.put("name", anchor.getString("nickName"));
                        row.put("photo", anchor.getString("photo"));
                        row.put("age", anchor.getIntValue("age"));
                        row.put("city", anchor.getString("city"));
                        row.put("type", anchor.getString("labels"));
                        row.put("content", anchor.getString("personalSign"));
                        row.put("anchorType", anchor.getString("anchorType"));
                        list.add(row);
                    });
            return StandInServer.ok(list);
        });
        server.route("/api/appointment/insert", (params, rawBody) -> {
            JSONObject user = store.users.get(params.getOrDefault("userid", ""));
            if (user == null || params.getOrDefault("content", "").isEmpty()) {
                return StandInServer.fail(1, "no user or no content");
            }
            JSONObject appointment = new JSONObject(true);
            appointment.put("id", store.nextId());
            appointment.put("userid", user.getLongValue("userid"));
            appointment.put("type", params.get("type"));
            appointment.put("address", params.get("address"));
            appointment.put("content", params.get("content"));
            appointment.put("createTime", Store.now());
            appointment.put("answers", new JSONArray());
            store.appointments.add(appointment);
            return StandInServer.ok(appointment.getLongValue("id"));
        });
        server.route("/api/appointment/my", (params, rawBody) -> {
            JSONObject user = store.users.get(params.getOrDefault("userid", ""));
            JSONArray list = new JSONArray();
            store.appointments.stream().filter(appointment -> user != null && appointment.getLongValue("userid") == user.getLongValue("userid")).forEach(appointment -> {
                JSONObject row = new JSONObject(true);
                row.put("id", appointment.getLongValue("id"));
                row.put("createTime", appointment.getString("createTime"));
                row.put("name", user.getString("nickName"));
                row.put("photo", user.getString("photo"));
                row.put("commentCount", appointment.getJSONArray("answers").size());
                row.put("content", appointment.getString("type") + " · " + appointment.getString("address") + " · " + appointment.getString("content"));
                list.add(row);
            });
            return StandInServer.ok(list);
        });
        server.route("/api/appointment/accept", (params, rawBody) -> {
            JSONObject appointment = store.appointments.stream().filter(a -> a.getString("id").equals(params.get("id"))).findFirst().orElse(null);
            if (appointment == null || !store.users.containsKey(params.getOrDefault("userid", ""))) {
                return StandInServer.fail(1, "no appointment or no user");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("userid", params.get("userid"));
            answer.put("content", params.get("content"));
            appointment.getJSONArray("answers").add(answer);
            return StandInServer.ok(appointment.getJSONArray("answers").size());
        });
    }
}
