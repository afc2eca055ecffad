// Part of the stand-in for the app's backend (stubs/server): the "me" tab (profile, who viewed me, notices, anti-harassment), the album, and the remote config values and texts.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeApi {
    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/user/info", (params, rawBody) -> user(store, params.get("userid")));
        server.route("/api/lookme/list", (params, rawBody) -> {
            JSONArray list = new JSONArray();
            for (JSONObject view : store.views) {
                JSONObject viewer = store.anchors.getOrDefault(view.getString("viewer"), store.users.get(view.getString("viewer")));
                if (view.getString("userid").equals(params.get("userid")) && viewer != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("uid", viewer.getLong("userid"));
                    row.put("name", viewer.getString("nickName"));
                    row.put("photoUrl", viewer.getString("photo"));
                    row.put("time", view.getString("time"));
                    list.add(row);
                }
            }
            return StandInServer.ok(list);
        });
        server.route("/api/user/dynamic/notice", (params, rawBody) -> notice(store, params.get("userid"), "dynamicNotice"));
        server.route("/api/user/appointment/notice", (params, rawBody) -> notice(store, params.get("userid"), "appointmentNotice"));
        server.route("/api/user/enable/anti/harassment", (params, rawBody) -> antiHarassment(store, params.get("userId"), true));
        server.route("/api/user/close/anti/harassment", (params, rawBody) -> antiHarassment(store, params.get("userId"), false));
        server.route("/api/user/login/initialization", (params, rawBody) -> {
            JSONObject user = store.users.get(String.valueOf(params.get("userId")));
            if (user == null) {
                return StandInServer.fail(1, "user not found");
            }
            user.put("aversion", params.get("aversion"));
            user.put("initTime", Store.now());
            return StandInServer.ok(null);
        });
        server.route("/api/photo/list", (params, rawBody) -> {
            JSONArray list = new JSONArray();
            store.photos.stream().filter(photo -> photo.getString("userid").equals(params.get("userid"))).forEach(list::add);
            return StandInServer.ok(list);
        });
        server.route("/api/album/upload", (params, rawBody) -> {
            String userid = part(rawBody, "userid");
            if (!store.users.containsKey(userid) || !rawBody.contains("name=\"file\"; filename=")) {
                return StandInServer.fail(1, "no user or no file");
            }
            JSONObject photo = new JSONObject(true);
            long photoid = store.nextId();
            photo.put("photoid", photoid);
            photo.put("userid", Long.parseLong(userid));
            // The uploaded file's bytes are never read or kept; the URL only leads to the plain
            // 64x64 PNG that StandInServer draws from the name in the path, so each upload shows
            // as a block of one colour.
            photo.put("photoUrl", "https://server.example/img/album" + photoid + ".png");
            photo.put("submitTime", Store.now());
            photo.put("isDynamic", part(rawBody, "isDynamic"));
            store.photos.add(photo);
            return StandInServer.ok(photo);
        });
        server.route("/api/user/photo/delete", (params, rawBody) ->
                store.photos.removeIf(photo -> photo.getString("photoid").equals(params.get("photoid"))) ? StandInServer.ok(null) : StandInServer.fail(1, "no such photo"));
        server.route("/api/paramConfigV2/getParamConfigValue", (params, rawBody) -> StandInServer.ok(store.params.get(params.get("code"))));
        server.route("/api/appText/getAppTextList", (params, rawBody) -> {
            JSONArray list = new JSONArray();
            store.appTexts.stream().filter(text -> text.getString("type").equals(params.get("type"))).forEach(list::add);
            return StandInServer.ok(list);
        });
    }

    private static String user(Store store, String userid) {
        JSONObject user = userid == null ? null : store.users.get(userid);
        return user == null ? StandInServer.fail(1, "user not found") : StandInServer.ok(user);
    }

    private static String notice(Store store, String userid, String field) {
        JSONObject user = userid == null ? null : store.users.get(userid);
        return user == null ? StandInServer.fail(1, "user not found") : StandInServer.ok(user.getIntValue(field));
    }

    private static String antiHarassment(Store store, String userid, boolean on) {
        JSONObject user = userid == null ? null : store.users.get(userid);
        if (user == null) {
            return StandInServer.fail(1, "user not found");
        }
        user.put("antiHarassment", on);
        return StandInServer.ok(on);
    }

    private static String part(String body, String name) {
        // Finds a form-data field only when its header lines end in CRLF, and the value stops at
        // its first CR, so a field that spans several lines comes back as its first line, where
        // multipart allows any bytes up to the boundary.
        Matcher matcher = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

}
