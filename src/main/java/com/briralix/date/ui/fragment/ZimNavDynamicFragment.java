/*
 * Shows a two-column grid of dynamic posts under a horizontal strip of topics, and fills both from
 * HTTP POST responses. onCreateView binds the views, registers on EventBus and sets up the
 * adapters; initViews then starts the topic request, reads the VIP flag and user id from
 * preferences, and loads page 1 of the feed. Pulling up at the end of the grid calls onLoadMore,
 * which advances the page and loads again. The network callbacks write to the shared lists and
 * then post adapter notifications to the UI thread.
 */
package com.briralix.date.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.event.AnchorClickEvent;
import com.briralix.date.event.DynamicNoopEvent;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.activity.ZimReleaseDynamicActivity;
import com.briralix.date.ui.activity.ZimTopicActivity_keyuan;
import com.briralix.date.ui.activity.ZimTopicListActivity_keyuan;
import com.briralix.date.ui.adapter.ZimDynamicAdapter_new;
import com.briralix.date.ui.adapter.ZimTopicDynamicAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimTopicEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.db.DbHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态
 */
public class ZimNavDynamicFragment extends Fragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "ZimNavDynamicFragment";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.dynamic_topic)
    RecyclerView dynamicTopic;
    @BindView(R.id.dynamic_lookMore)
    TextView lookMore;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;

    /**
     * Set in onAttach and used as the context for the feed adapter, the edit button and the
     * UI-thread posts; it is null before attach.
     */
    private Activity activity;
    /**
     * One-based page index for the feed request. It starts at 1, and onLoadMore increments it before
     * loading, so its first call requests page 2.
     */
    private int page = 1;
    private ZimDynamicAdapter_new dynamicAdapter;
    /**
     * The list the feed adapter is built with; each successful loadDynamics response is appended
     * to it.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();
    /**
     * Holds only the most recently parsed page.
     */
    private List<ZimDynamicBean> parsedDynamics = new ArrayList<>();
    /**
     * Replaced by the parsed result of each successful topic response.
     */
    private List<ZimTopicEntity.DataBean> topicList = new ArrayList<>();
    /**
     * The list the topic adapter shows; the topic click handler indexes into it by adapter
     * position.
     */
    private List<ZimTopicEntity.DataBean> displayedTopics = new ArrayList<>();
    private DbHelper dbHelper;
    private ZimTopicDynamicAdapter topicAdapter;
    /**
     * True when the "vip.show" preference is "off", and also when that preference is unset,
     * because "off" is the default.
     */
    private boolean vipHidden;
    private String userId;
    /**
     * VIP level read in onCreateView; 0 together with vipHidden clears the feed before each load
     * and adjusts comment counts.
     */
    private int loadType;
    private Random random = new Random();
    private Handler handler = new Handler();

    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static ZimNavDynamicFragment newInstance() {
        ZimNavDynamicFragment fragment = new ZimNavDynamicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DynamicNoopEvent event) {

    }


    /**
     * Redraws every feed item on the main thread so the items reflect the click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AnchorClickEvent event) {
        dynamicAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_dynamic_keyuan, container, false);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        // Created before initViews because the feed adapter constructor receives it.
        dbHelper = new DbHelper(getActivity());
        // Read before initViews, because initViews calls loadDynamics, which checks this value.
        loadType = AppConfigHelper.getVipLevel();
        initViews();

        topicAdapter = new ZimTopicDynamicAdapter(displayedTopics);
        dynamicTopic.setAdapter(topicAdapter);
        // The position indexes displayedTopics, and the chosen DataBean is passed under the extra
        // "data".
        topicAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(getContext(), ZimTopicActivity_keyuan.class);
            intent.putExtra("data",displayedTopics.get(position));
            startActivity(intent);
        });
        ivEdit.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ZimReleaseDynamicActivity.class);
            startActivity(intent);
        });
        return view;
    }

    /**
     * Requests one feed page and appends it to dynamicList. When loadType is 0 and vipHidden is
     * true, the list is cleared first, so only the newest page shows. Otherwise pages accumulate:
     * with two full pages of 20, the list grows from 20 to 40.
     */
    private void loadDynamics(int page) {
        if (loadType == 0 && vipHidden) {
            dynamicList.clear();
            dynamicAdapter.notifyDataSetChanged();
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // Page size is fixed at 20 posts per request.
        map.put("pageSize", "20");
        map.put("userid", userId);
        SharedPrefsUtil.getInt(getActivity(), "sex", 0);
        map.put("channel", "toutiao_thajy");
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/dynamic/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null, empty or unsuccessful response skips parsing, but the adapter is still
                // notified below.
                if (null != result && result.length() > 0 && JsonUtils.isSuccess(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    if (null != data) {
                        parsedDynamics = JSON.parseArray(jsonObject.getString("data"), ZimDynamicBean.class);
                        dynamicList.addAll(parsedDynamics);
                        if (loadType == 0 && vipHidden) {
                            //检查会员限制已评论的动态
                            for (int i = 0; i < dynamicList.size(); i++) {
                                // The key joins the post's create time and content; a stored "YES"
                                // raises the shown comment count by one.
                                String comment = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "DyComment" + dynamicList.get(i).getCreateTime() + dynamicList.get(i).getContent(), "NO");
                                if (comment.equals("YES")) {
                                    dynamicList.get(i).setCommentNum(dynamicList.get(i).getCommentNum() + 1);
                                }
                            }
                        }

                    }
                }
                // Runs whether or not parsing happened, and is skipped when the fragment has no
                // activity.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dynamicAdapter != null) {
                                dynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(String exception) {
                // Failures are only logged, so dynamicList and the page counter stay as they were.
                Log.e("exception", exception);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView, so events stop arriving once the views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    public void stub() {
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // The topic strip scrolls horizontally.
        LinearLayoutManager manager = new RecyclerViewBugLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dynamicTopic.setLayoutManager(manager);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The feed is laid out two posts per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Receives dynamicList, which loadDynamics fills afterwards.
        dynamicAdapter = new ZimDynamicAdapter_new(dbHelper, activity, dynamicList, false,getActivity());
        mRecyclerView.setAdapter(dynamicAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Started before the feed request, and each request completes on its own callback.
        loadTopics();

        // Must be read before loadDynamics, which decides from it whether to clear the list.
        vipHidden = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off").equals("off");
        // An empty string is sent as userid when no id is stored.
        userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        loadDynamics(page);

        lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZimTopicListActivity_keyuan.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the topics for the channel and copies them into displayedTopics for the strip.
     */
    private void loadTopics() {
        SharedPrefsUtil.getInt(getContext(), "sex", 0);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("channelName", "toutiao_thajy");
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/topic/getListByChannelClient", paramMap, new HttpCallback() {
            @Override
            public void onError(String exception) {
                Log.e("exception", exception);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result : " + result);
                if (null != result && result.length() > 0 && JsonUtils.isSuccess(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    if (null != data) {
                        // On success, this replaces topicList; otherwise the previous contents
                        // remain for the copy below.
                        topicList = JSON.parseArray(data, ZimTopicEntity.DataBean.class);

                    }
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every fetched topic is appended to displayedTopics, and the adapter
                            // is notified only when at least one topic arrived.
                            if (topicList.size() > 0) {
                                for (int i = 0; i < topicList.size(); i++) {
                                        displayedTopics.add(topicList.get(i));
                                }
                                topicAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh animation at once, without making any request.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the call, so the first load-more asks for page 2; finishLoadMore runs
        // right away rather than waiting for the response.
        this.page++;
        loadDynamics(page);
        refreshlayout.finishLoadMore();
    }
}
