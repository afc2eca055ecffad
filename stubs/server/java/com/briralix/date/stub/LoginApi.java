// Part of the stand-in for the app's backend (stubs/server): registration, verification codes (kept here, no SMS is sent), phone login and phone binding.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginApi {
    private static final SecureRandom random = new SecureRandom();

    public static void register(StandInServer server) {
        Store store = Store.get();
        server.route("/api/user/register", (params, rawBody) -> StandInServer.ok(newUser(store, params)));
        server.route("/api/sms/send", (params, rawBody) -> {
            String phone = params.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return StandInServer.fail(1, "手机号格式不正确");
            }
            store.codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return StandInServer.ok(null);
        });
        server.route("/api/user/phone/login", (params, rawBody) -> {
            String phone = params.getOrDefault("phone", "");
            if (!store.codes.remove(phone, params.getOrDefault("code", ""))) {
                return StandInServer.fail(1, "验证码错误");
            }
            for (JSONObject user : store.users.values()) {
                if (phone.equals(user.getString("phone"))) {
                    user.putIfAbsent("token", UUID.randomUUID().toString());
                    return StandInServer.ok(user);
                }
            }
            return StandInServer.ok(newUser(store, params));
        });
        server.route("/api/user/phone/bind", (params, rawBody) -> {
            JSONObject user = store.users.get(params.getOrDefault("userid", ""));
            String phone = params.getOrDefault("phone", "");
            if (user == null) {
                return StandInServer.fail(1, "用户不存在");
            }
            if (!store.codes.remove(phone, params.getOrDefault("code", ""))) {
                return StandInServer.fail(1, "验证码错误");
            }
            user.put("phone", phone);
            return StandInServer.ok(user);
        });
    }

    private static JSONObject newUser(Store store, Map<String, String> params) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.remove("code");
        fields.values().removeIf(""::equals);
        fields.put("sex", Integer.parseInt(params.getOrDefault("sex", "0")));
        if (fields.containsKey("age")) {
            fields.put("age", Integer.parseInt(params.get("age")));
        }
        fields.put("token", UUID.randomUUID().toString());
        return store.createUser(fields);
    }
}
