/*
 * Shows anchors from the server in a paginated two-column grid and opens a detail screen or starts
 * a call from each item. onCreateView binds the views, wires the grid and refresh layout, then
 * requests page 1. The refresh and load-more handlers set pageNumber and call loadVideoList, whose
 * response replaces or extends girlList, the list the adapter holds. A tap on an item's call
 * button starts a chain of asynchronous requests: an RTM-state check, an optional call push, a
 * balance check, then an online-state check. Only an anchor reported online opens the video or
 * voice call screen. The call-related responses do nothing when the fragment has no activity.
 */
package com.briralix.date.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.adapter.ZimVideoListAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.RecyclerViewBugGridLayoutManager;
import com.briralix.date.utils.SharedPrefsUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimNavVideoFragment extends Fragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.videoRecycler)
    protected RecyclerView videoRecycler;
    /**
     * Created in setupVideoList. The success path of loadVideoList calls notifyDataSetChanged on
     * it, so it must exist before any list response is handled.
     */
    private ZimVideoListAdapter adapter;
    private boolean isLoading;
    /**
     * Holds the most recently parsed page. It is reassigned on every successful load, so it never
     * holds more than one page.
     */
    private List<ZimGirlBean> latestGirls = new ArrayList<>();
    /**
     * The instance handed to the adapter. It is only cleared and appended to, never reassigned, so
     * changes reach the grid through notifyDataSetChanged. Click positions index into this list.
     */
    private List<ZimGirlBean> girlList = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page sent as the "page" parameter. It is reset to 1 for the first load and for a
     * refresh, and incremented before each load-more request.
     */
    private int pageNumber = 1;

    /**
     * Needs refreshLayout and videoRecycler to be bound already. The fragment registers as both
     * the refresh/load-more listener and the load-more listener. Auto load-more is off, so further
     * pages are fetched only when the user pulls up. Any exception during setup is printed and
     * swallowed, which leaves the list unwired.
     */
    private void setupVideoList() {
        try {
            refreshLayout.setOnRefreshLoadMoreListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableAutoLoadMore(false);
            RecyclerViewBugGridLayoutManager gridLayoutManager = new RecyclerViewBugGridLayoutManager(getContext(), 2);
            videoRecycler.setLayoutManager(gridLayoutManager);

            adapter = new ZimVideoListAdapter(girlList, getActivity());
            videoRecycler.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The call button starts the RTM-state chain. The photo opens the detail
                    // screen and passes the user id as a string.
                    switch (view.getId()) {
                        case R.id.ll_queryApp:
                            checkAnchorRtmState(girlList.get(position).getUserid(),
                                    girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
                            break;
                        case R.id.iv_url:
                            Intent intent = new Intent(getActivity(), ZimRealAnchorDetailActivity_keyuan.class);
                            intent.putExtra("userid", girlList.get(position).getUserid() + "");
                            intent.putExtra("anchorType", girlList.get(position).getAnchorType());
                            intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                            // Only the first 30 grid positions ask the detail screen to show
                            // distance: position 29 sends true and position 30 sends false.
                            intent.putExtra("showDistance", position < 30);
                            startActivity(intent);
                            break;
                    }
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 检查余额，如果余额足够则发起呼叫
     */
    final void checkBalanceAndCall(Boolean bType, long rivalId, String peerPhoto, String peerName) {
        // Coins come from shared preferences with a default of 0, so with nothing stored both call
        // types are refused. A video call needs at least 500 coins and a voice call at least 300.
        // For example, with 400 coins a voice call goes ahead, while a video call shows the
        // low-balance toast and returns before any request.
        int coins = SharedPrefsUtil.getInt(getContext(), "coin", 0);
        String fromId = SharedPrefsUtil.getString(getContext(), "userid", "");
        String fromName = SharedPrefsUtil.getString(getContext(), "userName", "");
        String fromPhoto = SharedPrefsUtil.getString(getContext(), "photoUrl", "");

        String toId = "" + rivalId;
        // The bean carries the local user as sender and rivalId as friend. It is passed on
        // unchanged to the online-state check and ends up as an extra of the call screen.
        final ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(fromId);
        bean.setSenderName(fromName);
        bean.setSenderPhoto(fromPhoto);
        if (bType) {
            bean.setType("视频");
            if (coins < 500) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (coins < 300) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            bean.setType("语音");
        }
        bean.setContent("");
        bean.setFriendid(toId);

        checkAnchorOnline(rivalId, bean, bType, String.valueOf(rivalId), peerPhoto, peerName);
    }

    /**
     * Tells anchor targetId about an incoming call of the bean's type. The sender id comes from
     * the bean, while the sender name, photo and stored address come from preferences. On success
     * it re-enters checkBalanceAndCall as a video call with the bean's friend id, photo and name,
     * so the balance and online checks run only after the push succeeds. Errors are only logged.
     */
    private void sendCallPush(String targetId, final ZimEventBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorId", targetId);
        map.put("senderName", SharedPrefsUtil.getString(getActivity(), "userName", ""));
        map.put("senderid", bean.getSenderid());
        map.put("senderPhoto", SharedPrefsUtil.getString(getActivity(), "photoUrl", ""));
        map.put("content", SharedPrefsUtil.getString(getActivity(), "address", ""));
        map.put("type", bean.getType());
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/msg/push", map, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                // A response that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkBalanceAndCall(true, Long.valueOf(bean.getFriendid()),
                                bean.getSenderPhoto(), bean.getSenderName());
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }
        });
    }

    /**
     * This is the last step before a call screen opens. Only a JSON response with code 0, received
     * while the fragment is attached, has any effect; other outcomes are only logged.
     */
    private void checkAnchorOnline(long anchorId, ZimEventBean bean, Boolean isVideo,
                                   String friendId, String peerPhoto, String peerName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", anchorId + "");
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/anchor/online/state", map, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.e("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");
                    String onlineState = jsonObject.getString("onlineState");
                    if (code == 0 && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The anchor counts as online only for the two literal onlineState
                                // values checked here. A null or any other state shows the
                                // busy/offline toast instead.
                                if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {
                                    if (rtmState != null) {
                                        rtmState.equals("Y");
                                    }
                                    // The caller's own user id becomes the channel name. The
                                    // caller's photo goes in "photo" and the anchor's photo goes
                                    // in "peerPhoto".
                                    String channelName = SharedPrefsUtil.getString(getContext(), "userid", "");
                                    String name = SharedPrefsUtil.getString(getContext(), "userName", "");
                                    String photo = SharedPrefsUtil.getString(getContext(), "photoUrl", "");
                                    Intent intent;
                                    // isVideo picks the video or voice call screen; both get the
                                    // same extras.
                                    if (isVideo) {
                                        intent = new Intent(getActivity(), ZimVideoChatViewActivity_keyuan.class);
                                    } else {
                                        intent = new Intent(getActivity(), ZimVoiceChatViewActivity_keyuan.class);
                                    }
                                    intent.putExtra("channelName", channelName);
                                    intent.putExtra("isSelfCall", true);
                                    intent.putExtra("name", peerName);
                                    intent.putExtra("photo", photo);
                                    intent.putExtra("friendid", friendId);
                                    intent.putExtra("peerPhoto", peerPhoto);
                                    // friendId is the decimal form of anchorId, so parsing it
                                    // gives back the same long. When ChatConfig returns a null
                                    // state, the literal default below is used.
                                    String state = ChatConfig.getGirlState(Long.parseLong(friendId));
                                    if (state != null) {
                                        intent.putExtra("state", state);
                                    } else {
                                        intent.putExtra("state", "可约");
                                    }
                                    intent.putExtra("ZimEventBean", bean);
                                    // Recorded globally before the call screen starts.
                                    ChatConfig.callPeerId = friendId;
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }
        });
    }

    /**
     * Entry point of the call chain from a grid item. With code 0 and rtmState "Y", it goes
     * straight to the balance check as a video call. For any other rtmState, including null, it
     * first sends a push through sendCallPush, and that push's success runs the same balance
     * check. On that second path, the bean's sender name and photo are set to the anchor's, and
     * sendCallPush passes them back to checkBalanceAndCall.
     */
    private void checkAnchorRtmState(long anchorId, String peerPhoto, String peerName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", anchorId + "");
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/anchor/rtm/state", map, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.d("VideoFragment", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");
                    if (code == 0 && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (rtmState != null && rtmState.equals("Y")) {
                                checkBalanceAndCall(true, anchorId, peerPhoto, peerName);
                            } else {
                                final ZimEventBean bean = new ZimEventBean();
                                bean.setSenderid(SharedPrefsUtil.getString(getActivity(), "userid", ""));
                                bean.setSenderName(peerName);
                                bean.setSenderPhoto(peerPhoto);
                                bean.setType("视频");
                                bean.setContent("");
                                bean.setFriendid(String.valueOf(anchorId));
                                sendCallPush(anchorId + "", bean);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }
        });
    }

    /**
     * Refresh restarts at page 1 with isLoadMore false, so the next non-empty response replaces
     * the grid contents. The refresh indicator is finished right after the request is issued, not
     * when its response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        pageNumber = 1;
        loadVideoList(false);
        layout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageNumber++;
        loadVideoList(true);
        layout.finishLoadMore();
    }

    /**
     * Requests page pageNumber of type "1" for the stored user id. A response is applied only if
     * it is JSON whose "data" parses to a non-empty ZimGirlBean array. An empty page changes
     * nothing, so a refresh that returns no items keeps the old list on screen.
     */
    public void loadVideoList(boolean isLoadMore) {
        Log.e("getdata", "getData: ");
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pageNumber + "");
        map.put("type", "1");
        map.put("userid", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", ""));
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/anchor/video/list",
                map, new HttpCallback() {
                    @Override
                    public void onSuccess(String res) {
                        isLoading = false;
                        if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(res);
                                if (jsonObject.getString("data") != null && JSON.parseArray(jsonObject.getString("data")
                                        , ZimGirlBean.class).size() > 0) {
                                    getActivity().runOnUiThread(() -> {
                                        // A fresh load clears both lists on the UI thread just
                                        // before the new page is added, so the grid stays filled
                                        // between the request and its response.
                                        if (!isLoadMore) {
                                            latestGirls.clear();
                                            girlList.clear();
                                        }

                                        latestGirls = JSON.parseArray(jsonObject.getString("data")
                                                , ZimGirlBean.class);
                                        // Positions are numbered within the page only. With 10
                                        // items per page, the second page's items are numbered 0
                                        // to 9 again, even though they sit at girlList indexes 10
                                        // to 19.
                                        for (int i = 0; i < latestGirls.size(); i++) {
                                            latestGirls.get(i).setPosition(i);
                                        }
                                        girlList.addAll(latestGirls);
                                        adapter.notifyDataSetChanged();
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        isLoading = false;
                        Log.e("exception", error);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before setupVideoList uses them. The adapter must also exist before
        // the response of loadVideoList calls notifyDataSetChanged, so the first page is requested
        // last.
        View rootView = inflater.inflate(R.layout.fragment_nav_video_keyuan, container, false);
        ButterKnife.bind(this, rootView);
        setupVideoList();
        pageNumber = 1;
        loadVideoList(false);
        return rootView;
    }
}
