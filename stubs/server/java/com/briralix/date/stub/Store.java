// Part of the stand-in for the app's backend (stubs/server): its data, seeded from data/seed.json and kept in memory.
package com.briralix.date.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Store store;
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public volatile String loginSwitch;
    public final Map<String, String> channels = new ConcurrentHashMap<>();
    public final JSONObject kefu;
    public final JSONObject pay;
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> anchors = new ConcurrentHashMap<>();
    public final List<JSONObject> topics = new CopyOnWriteArrayList<>();
    public final List<JSONObject> places = new CopyOnWriteArrayList<>();
    public final List<JSONObject> dynamics = new CopyOnWriteArrayList<>();
    public final List<JSONObject> images = new CopyOnWriteArrayList<>();
    public final List<JSONObject> appointments = new CopyOnWriteArrayList<>();
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    public final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    public final Map<String, List<JSONObject>> rtmInbox = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<JSONObject> photos = new CopyOnWriteArrayList<>();
    public final Map<String, String> params = new ConcurrentHashMap<>();
    public final List<JSONObject> appTexts = new CopyOnWriteArrayList<>();
    public final List<JSONObject> views = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(5000000);

    public static synchronized Store get() {
        if (store == null) {
            store = new Store();
        }
        return store;
    }

    private Store() {
        JSONObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JSONObject setting : seed.getJSONArray("settings").toJavaList(JSONObject.class)) {
            settings.put(setting.getString("keys"), setting.getString("values"));
        }
        loginSwitch = seed.getString("switch");
        seed.getJSONObject("channels").forEach((channel, promotion) -> channels.put(channel, (String) promotion));
        kefu = seed.getJSONObject("kefu");
        pay = seed.getJSONObject("pay");
        for (JSONObject user : seed.getJSONArray("users").toJavaList(JSONObject.class)) {
            users.put(user.getString("userid"), user);
            ids.accumulateAndGet(user.getLongValue("userid"), Math::max);
        }
        for (JSONObject anchor : seed.getJSONArray("anchors").toJavaList(JSONObject.class)) {
            anchors.put(anchor.getString("userid"), anchor);
        }
        topics.addAll(seed.getJSONArray("topics").toJavaList(JSONObject.class));
        places.addAll(seed.getJSONArray("places").toJavaList(JSONObject.class));
        dynamics.addAll(seed.getJSONArray("dynamics").toJavaList(JSONObject.class));
        photos.addAll(seed.getJSONArray("photos").toJavaList(JSONObject.class));
        seed.getJSONObject("params").forEach((code, value) -> params.put(code, String.valueOf(value)));
        appTexts.addAll(seed.getJSONArray("appTexts").toJavaList(JSONObject.class));
        views.addAll(seed.getJSONArray("views").toJavaList(JSONObject.class));
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public JSONObject createUser(Map<String, ?> fields) {
        JSONObject user = new JSONObject(new HashMap<>(fields));
        long userid = nextId();
        user.put("userid", userid);
        user.putIfAbsent("nickName", "用户" + userid);
        user.putIfAbsent("photo", "https://server.example/img/user" + userid + ".png");
        user.putIfAbsent("coin", 0);
        user.putIfAbsent("vip", 0);
        user.putIfAbsent("address", "");
        user.putIfAbsent("createTime", now());
        users.put(String.valueOf(userid), user);
        return user;
    }
}
