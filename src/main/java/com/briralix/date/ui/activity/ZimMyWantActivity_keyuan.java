/*
 * Lists the current user's own appointments and lets one of them be accepted. onCreate binds a
 * ZimMyAppointAdapter to the wants list and loads it from the server. Tapping an item child stores
 * that entry in accepting and opens ZimCommissionActivity_keyuan. A later TextStore event on the
 * bus drives onAccept, which posts the accept request for the stored entry with the event's text
 * and reloads the list on success. Registration in onCreate and unregistration in onDestroy bound
 * the window in which such events are received.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.event.TextStore;
import com.briralix.date.ui.adapter.ZimMyAppointAdapter;
import com.briralix.date.ui.entity.ZimDateBeanCommentEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我想要：我发布的约会；点头像应约（ZimCommissionActivity_keyuan），应约的话存到服务器
 */
public class ZimMyWantActivity_keyuan extends AppCompatActivity {
    /**
     * Shared with the adapter; the click listener reads the tapped entry from here by position.
     */
    private final List<ZimDateBeanCommentEntity> wants = new ArrayList<>();
    private ZimMyAppointAdapter adapter;
    /**
     * Entry picked by the last item-child click. onAccept sends its id, so it has to be set before
     * an accept event arrives.
     */
    private ZimDateBeanCommentEntity accepting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want_keyuan);
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        RecyclerView rvWant = findViewById(R.id.rvWant);
        rvWant.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZimMyAppointAdapter(wants);
        adapter.setOnItemChildClickListener((itemAdapter, view, position) -> {
            // The tapped appointment is remembered before leaving because the acceptance comes
            // back later as a bus event, not as an activity result.
            accepting = wants.get(position);
            startActivity(new Intent(this, ZimCommissionActivity_keyuan.class));
        });
        rvWant.setAdapter(adapter);
        // Lets onAccept receive TextStore events. The matching unregister in onDestroy stops the
        // bus from calling into a finished activity.
        EventBus.getDefault().register(this);
        loadWants();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whichever thread posted the event. A null text is
     * sent as an empty content value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccept(TextStore event) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", accepting.getId() + "");
        map.put("userid", ChatHelper.getUserId(this));
        map.put("content", event.getText() == null ? "" : event.getText());
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/appointment/accept", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Any success callback triggers a reload without inspecting the reply; the reload
                // checks isSuccess itself.
                loadWants();
            }
        });
    }

    /**
     * Only a reply that JsonUtils.isSuccess accepts is used. Its "data" string is parsed as an
     * array of ZimDateBeanCommentEntity and replaces the adapter contents through runOnUiThread.
     * Any other reply leaves the current list on screen.
     */
    private void loadWants() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ChatHelper.getUserId(this));
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/appointment/my", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (JsonUtils.isSuccess(result)) {
                    List<ZimDateBeanCommentEntity> list = JSON.parseArray(JSON.parseObject(result).getString("data"), ZimDateBeanCommentEntity.class);
                    runOnUiThread(() -> adapter.replaceData(list));
                }
            }
        });
    }
}
