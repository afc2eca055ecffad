/*
 * Builds a POST that carries the form body, the stored login token as the UTOKEN header (empty
 * when absent), and a URL made of the base, the path and the query, then returns the Call without
 * starting it. The caller decides whether to enqueue or execute it.
 */
package com.briralix.date.utils;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Form POSTs to the app server with the UTOKEN header, as HttpClient sends them.
 */
public class ApiRequest {

    /**
     * One client shared by every call, so connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static Call request(FormBody.Builder builder, String path) {
        // Passes an empty query, so the URL is the base plus the path.
        return newCall(builder, path, "");
    }

    public static Call newCall(FormBody.Builder builder, String path, String query) {
        // The token is read on each call, so a newly stored token is used by the next request.
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://server.example/chatserver/" + path + query)
                .post(builder.build())
                .build();
        return client.newCall(request);
    }
}
