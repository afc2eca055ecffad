/*
 * Lists dynamics for one user: the "anchorId" extra when present, otherwise the logged-in user.
 * onCreate sets the header and buttons for that mode, attaches dayAdapter to dayList, then calls
 * loadDynamics. loadDynamics posts the user id, groups the returned entries into per-day blocks in
 * a local list, and appends them to dayList inside runOnUiThread.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimDynamicListShowEntity;
import com.briralix.date.ui.adapter.ZimDynamicListAdapter2;
import com.briralix.date.ui.entity.ZimDynamicListEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My dynamics (from the "me" tab), or an anchor's (extras anchorId, nickName), grouped by day with
 * their review state.
 */
public class ZimDynamicListActivity extends AppCompatActivity {
    RecyclerView dynamicRecycler;
    RecyclerView dynamicRecycler2;
    ImageView back;
    ImageView head_img;
    ImageView top_img;
    TextView tv_name;
    ImageView mIvEdit;
    TextView tvAddDynamic;

    /**
     * dayList is the adapter's backing list; it changes only inside runOnUiThread, followed by
     * notifyDataSetChanged.
     */
    private final List<ZimDynamicListShowEntity> dayList = new ArrayList<>();
    private ZimDynamicListAdapter2 dayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list_keyuan);
        ButterKnife.bind(this);
        String anchorId = getIntent().getStringExtra("anchorId");
        // Without the extra the screen shows the user's own dynamics; with it, the anchor's.
        String userId = anchorId != null ? anchorId : ChatHelper.getUserId(this);
        if (anchorId != null) {
            tv_name.setText(getIntent().getStringExtra("nickName"));
            // Editing and adding are hidden for another person's list, and no avatar is loaded in
            // this mode.
            mIvEdit.setVisibility(View.GONE);
            tvAddDynamic.setVisibility(View.GONE);
        } else {
            tv_name.setText(SharedPrefsUtil.getString(this, "userName", ""));
            ChatHelper.loadRoundedImage(head_img, this, SharedPrefsUtil.getString(this, "photoUrl", ""));
            // One listener serves both the edit icon and the add text, each opening the release
            // screen.
            View.OnClickListener release = v -> startActivity(new Intent(this, ZimReleaseDynamicActivity.class));
            mIvEdit.setOnClickListener(release);
            tvAddDynamic.setOnClickListener(release);
        }
        back.setOnClickListener(v -> finish());
        dynamicRecycler2.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        dayAdapter = new ZimDynamicListAdapter2(dayList);
        dynamicRecycler2.setAdapter(dayAdapter);
        // loadDynamics appends to dayList and never clears it, so it runs once per screen here.
        loadDynamics(userId);
    }

    private void loadDynamics(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/user/dynamic/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A response that JsonUtils rejects leaves the list empty without any message.
                if (!JsonUtils.isSuccess(result)) {
                    return;
                }
                List<ZimDynamicListShowEntity> days = new ArrayList<>();
                for (ZimDynamicListEntity.DataBean bean : JSON.parseObject(result, ZimDynamicListEntity.class).getData()) {
                    // The first ten characters of createTime serve as the day key, so createTime
                    // needs at least ten characters or substring throws.
                    String day = bean.getCreateTime().substring(0, 10);
                    // A new block opens only when the day differs from the previous entry's day.
                    // Keys A, A, B, A give three blocks of 2, 1 and 1 entries, so a day
                    // interrupted by another day appears twice.
                    if (days.isEmpty() || !days.get(days.size() - 1).getTime().equals(day)) {
                        days.add(new ZimDynamicListShowEntity(day));
                    }
                    days.get(days.size() - 1).getData().add(bean);
                }
                // Groups are built in the local list first so the adapter's list is touched only
                // on the UI thread.
                runOnUiThread(() -> {
                    dayList.addAll(days);
                    dayAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged, and the list stays as it was.
                Log.e("exception", error);
            }
        });
    }
}
