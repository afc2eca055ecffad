/*
 * Shows one topic's title and the first page of dynamics posted under it. onCreate reads the
 * ZimTopicEntity.DataBean passed as the serializable extra "data" and labels the header with its
 * name after a "#". It then requests the dynamic list filtered by that name. Parsed results are
 * appended to dynamicList on the UI thread, and the adapter is notified.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.adapter.ZimDynamicAdapter;
import com.briralix.date.ui.entity.ZimTopicEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One topic (extra "data") with the dynamics posted under it.
 */
public class ZimTopicActivity_keyuan extends AppCompatActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate.
     */
    ImageView back;
    TextView topic;
    RecyclerView rv;

    private final List<ZimDynamicBean> dynamicList = new ArrayList<>();
    private ZimDynamicAdapter dynamicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_keyuan);
        ButterKnife.bind(this);
        // The cast assumes the caller put a ZimTopicEntity.DataBean under "data".
        ZimTopicEntity.DataBean data = (ZimTopicEntity.DataBean) getIntent().getSerializableExtra("data");
        topic.setText("#" + data.getName());
        back.setOnClickListener(v -> finish());
        rv.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        // The adapter shares dynamicList, so adding to the list and notifying refreshes what is
        // shown.
        dynamicAdapter = new ZimDynamicAdapter(this, dynamicList, this);
        rv.setAdapter(dynamicAdapter);
        loadDynamics(data.getName());
    }

    /**
     * Requests page 1 at 20 per page for the given topic name, with a fixed channel value.
     */
    private void loadDynamics(String topicName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "20");
        map.put("userid", ChatHelper.getUserId(this));
        map.put("channel", "toutiao_thajy");
        map.put("topicName", topicName);
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/dynamic/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (JsonUtils.isSuccess(result)) {
                    List<ZimDynamicBean> list = JSON.parseArray(JSON.parseObject(result).getString("data"), ZimDynamicBean.class);
                    runOnUiThread(() -> {
                        // Results are appended rather than replacing the list, so every successful
                        // load adds to what is already there.
                        dynamicList.addAll(list);
                        dynamicAdapter.notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged, and the list stays as it was.
                Log.e("exception", error);
            }
        });
    }
}
