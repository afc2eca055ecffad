/*
 * Stand-in for AMap search's PoiSearch: the POI search is a map service reached through AMap's
 * servers, which no run here can reach. It searches the app server's chat places of the query's
 * city (/api/serial/list) for the keyword instead, and answers on the main thread like AMap
 * (1000 = success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {
    private static final OkHttpClient client = new OkHttpClient();
    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is neither kept nor used.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url("https://chat.example/chatserver/api/serial/list")
                .post(new FormBody.Builder().add("address", query.city).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onPoiSearched(null, 1806));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONArray places = JSON.parseObject(response.body().string()).getJSONArray("data");
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (int i = 0; places != null && i < places.size(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    String title = place.getString("serialName");
                    String snippet = place.getString("serialDescr");
                    if (title.contains(query.keyword) || String.valueOf(snippet).contains(query.keyword)) {
                        pois.add(new PoiItem(place.getString("id"), title, snippet));
                    }
                }
                main.post(() -> listener.onPoiSearched(new PoiResult(pois), 1000));
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;

        /**
         * The type argument is dropped, so unlike AMap's Query this one does not narrow the search
         * by POI category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
