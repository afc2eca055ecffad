/*
 * Lists the people of the appointment page for the selected type and opens a person's profile on
 * tap. loadPeople posts the user id, the saved address and a type filter, then swaps the adapter's
 * rows on the UI thread. The same call runs on view creation, on pull-to-refresh and on each type
 * change from ZimNavAppointFragment. Load-more has no paging and only stops the spinner.
 */
package com.briralix.date.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimReleaseDateActivity_keyuan;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 约会"约人"页：按类型筛选的人，点一行打开她的主页
 */
public class ZimChatPeopleFragment extends Fragment implements ZimNavAppointFragment.TypeSelectListener, OnRefreshLoadMoreListener {
    RecyclerView appointRecycler;
    SmartRefreshLayout swipeRefreshLayout;
    TextView tvTip;
    FrameLayout llApp;
    ImageView ivEditMarry;

    /**
     * The adapter is built over this list, and replaceData refills it, so people always mirrors
     * the rows on screen.
     */
    private final List<ZimChatPeopleEntity> people = new ArrayList<>();
    private BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> adapter;
    /**
     * Index of the selected category; 0, the initial value, means no filter.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_people_keyuan, container, false);
        ButterKnife.bind(this, view);
        appointRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder>(R.layout.item_chat_people_keyuan, people) {
            @Override
            protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
                // The info line joins age, city and type, for example 24, Shanghai and a type give
                // "24岁 · Shanghai · type".
                helper.setText(R.id.tvName, item.getName())
                        .setText(R.id.tvInfo, item.getAge() + "岁 · " + item.getCity() + " · " + item.getType())
                        .setText(R.id.tvContent, item.getContent())
                        .addOnClickListener(R.id.llPeople);
                ChatHelper.loadRoundedImage(helper.getView(R.id.ivPhoto), mContext, item.getPhoto());
            }
        };
        // Clicks are caught on the llPeople child view, and position indexes into people, which
        // backs the adapter.
        adapter.setOnItemChildClickListener((a, v, position) -> openAnchor(people.get(position)));
        appointRecycler.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Auto load-more is off because onLoadMore does no loading.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        ivEditMarry.setOnClickListener(v -> startActivity(new Intent(getContext(), ZimReleaseDateActivity_keyuan.class)));
        // The first load runs with type 0, so the list starts unfiltered.
        loadPeople();
        return view;
    }

    @Override
    public void onTypeSelected(int index) {
        // Store the index before loading, because loadPeople reads type to build the filter.
        type = index;
        loadPeople();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPeople();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only ends the load-more animation; nothing more is fetched.
        refreshLayout.finishLoadMore();
    }

    private void openAnchor(ZimChatPeopleEntity bean) {
        // "voice" opens the virtual-anchor screen; any other type, null included, opens the
        // real-anchor one.
        Intent intent = new Intent(getActivity(), "voice".equals(bean.getAnchorType()) ? ZimAnchorDetailActivity_keyuan.class : ZimRealAnchorDetailActivity_keyuan.class);
        // userid is sent as text, while the whole entity also travels as "chatData" for the
        // profile to read.
        intent.putExtra("userid", bean.getUserid() + "");
        intent.putExtra("name", bean.getName());
        intent.putExtra("anchorType", bean.getAnchorType());
        intent.putExtra("photoUrl", bean.getPhoto());
        intent.putExtra("chatData", bean);
        intent.putExtra("chatDataDetail", bean.getContent());
        intent.putExtra("chatDataAddress", bean.getCity());
        startActivity(intent);
    }

    /**
     * 类型0为全部
     */
    private void loadPeople() {
        HashMap<String, String> map = new HashMap<>();
        // The body sends the current user, the saved "address" preference (empty when none) and
        // the type filter.
        map.put("userid", ChatHelper.getUserId(getContext()));
        map.put("address", SharedPrefsUtil.getString(getContext(), "address", ""));
        // For index 0 the type is an empty string, so the server applies no filter. Index 2, for
        // example, sends the third entry of getFilterCategories().
        map.put("type", type > 0 ? ChatHelper.getFilterCategories().get(type) : "");
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/appointment/people", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment is detached. With no activity there is
                // no UI thread to post to, so it returns.
                Activity activity = getActivity();
                // Failed replies return early, so the refresh spinner keeps spinning.
                if (activity == null || !JsonUtils.isSuccess(result)) {
                    return;
                }
                // Parsed off the UI thread; only the view updates run inside runOnUiThread below.
                List<ZimChatPeopleEntity> list = JSON.parseArray(JSON.parseObject(result).getString("data"), ZimChatPeopleEntity.class);
                activity.runOnUiThread(() -> {
                    swipeRefreshLayout.finishRefresh();
                    adapter.replaceData(list);
                    // Checked after replaceData has refilled people, so the empty tip shows only
                    // when the new result has no rows.
                    tvTip.setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }
}
