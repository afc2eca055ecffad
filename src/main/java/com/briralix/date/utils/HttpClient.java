/*
 * Wraps one shared OkHttpClient for asynchronous GET and form-POST requests. Each method builds a
 * request, enqueues it, and reports through HttpCallback on OkHttp's background thread. A
 * non-empty body that JsonUtils.isValid accepts goes to onSuccess. Any other body goes to
 * onFailure with an empty message, and a failed call goes to onFailure with its IOException
 * message. doGet and doPost add the saved login token as the UTOKEN header, while
 * doPostWithoutToken adds no header.
 */
package com.briralix.date.utils;

import android.util.Log;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static HttpClient instance;
    private final OkHttpClient client;

    private HttpClient() {
        client = new OkHttpClient().newBuilder().build();
    }

    public static HttpClient getInstance(){
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, makes sure that two racing callers create only one client.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * get
     */
    public void doGet(String url, Map<String,String> params, final HttpCallback callback){

        // An empty map starts with an empty builder, so no '?' is added. Otherwise the first key
        // adds '?' and each later key adds '&', in the map's iteration order. Example: {a=1, b=2}
        // appends '?a=1&b=2' to the url.
        StringBuilder sb = params.size()==0?new StringBuilder():null;
        Set<String> keys = params.keySet();
        for (String key : keys){
            if (sb == null){
                sb = new StringBuilder();
                sb.append("?");
            }else{
                sb.append("&");
            }
            sb.append(key).append("=").append(params.get(key));
        }

        // The token is read from prefs on every call, so a token saved after login applies to the
        // next request. When no token is saved, the default empty value is sent.
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken",""))
                .url(url + sb.toString())
                .get()
                .build();

        Log.e("hzl","doGet:=== "+url);
        Log.e("hzl","doGet:+sb.toString()=== "+sb.toString());

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. The status code is not inspected,
                // so any body that passes the JSON check goes to onSuccess, whatever the status.
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValid(res)) {
                    callback.onSuccess(res);
                } else {
                    callback.onFailure("");
                    BuglyLog.e("OkHttpUtils", "doPost json解析失败"+res);
                }
            }
        });
    }

    /**
     * post请求
     */
    public void doPost(String url, Map<String,String> params, final HttpCallback callback){

        // Each map entry becomes one form field, and an empty map posts an empty form body.
        final FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys){
            builder.add(key, params.get(key));
        }
        final FormBody body = builder.build();

        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken",""))
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValid(res)) {
                    callback.onSuccess(res);
                } else {
                    callback.onFailure("");
                    BuglyLog.e("OkHttpUtils", "doPost json解析失败"+res);
                }
            }
        });
    }

    /**
     * post请求
     */
    public void doPostWithoutToken(String url, Map<String,String> params, final HttpCallback callback){

        final FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys){
            builder.add(key, params.get(key));
        }
        final FormBody body = builder.build();

        // Built the same way as in doPost, except that no UTOKEN header is added.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValid(res)) {
                    callback.onSuccess(res);
                } else {
                    callback.onFailure("");
                    BuglyLog.e("OkHttpUtils", "doPost json解析失败"+res);
                }
            }
        });
    }
}
