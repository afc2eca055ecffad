/*
 * Shows topics fetched from a chat server in a RecyclerView, with a back button that closes the
 * screen. onCreate inflates the layout, binds views, sets the layout manager and then calls
 * loadTopics. The POST callback parses the response's data array into topicList and, on the UI
 * thread, attaches a ZimTopicListAdapter only when that list is non-empty. Item child clicks go to
 * a TopicItemChildClickListener built with this activity.
 */
package com.briralix.date.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.ui.adapter.ZimTopicListAdapter;
import com.briralix.date.ui.entity.ZimTopicEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimTopicListActivity_keyuan extends AppCompatActivity {
    @BindView(R.id.topiclist_rv)
    RecyclerView rv;

    @BindView(R.id.register_back)
    ImageView back;

    /**
     * Starts empty so the size check in the callback works even when nothing was parsed; a
     * successful parse replaces it with a new list.
     */
    List<ZimTopicEntity.DataBean> topicList = new ArrayList<>();



    /**
     * Posts the channel name as a form field to the topic list endpoint; on failure only a log
     * entry is written, so no adapter is set.
     */
    private void loadTopics() {
        String url = "https://api.example/chatserver/";
        String clientApi = "/api/topic/getListByChannelClient";

        HashMap<String,String> map = new HashMap<>();
        map.put("channelName", "toutiao_thajy");

        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);



        HttpClient.getInstance().doPost(url + clientApi, map, new HttpCallback() {
            @Override
            public void onFailure(String err) {
                Log.e("exception", err);

            }

            @Override
            public void onSuccess(String result) {

                // Null, empty or malformed bodies skip parsing, and a response with no data key
                // leaves topicList unchanged.
                if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    if(data != null) {

                        topicList = JSON.parseArray(data, ZimTopicEntity.DataBean.class);

                    }
                }

                // View changes are posted with runOnUiThread; an empty list leaves the
                // RecyclerView without an adapter.
                runOnUiThread(()->{
                    if(topicList.size() > 0) {
                        BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> adapter = new ZimTopicListAdapter(topicList);
                        rv.setAdapter(adapter);
                        adapter.setOnItemChildClickListener(new TopicItemChildClickListener(ZimTopicListActivity_keyuan.this));
                    }
                });


            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The secure flag is set before the content view, so when ChatHelper.secureWindowEnabled
        // is on the window blocks screenshots from its first frame.
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_topic_list_keyuan);

        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(ZimTopicListActivity_keyuan.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        rv.setLayoutManager(new RecyclerViewBugLayoutManager(this));



        loadTopics();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
