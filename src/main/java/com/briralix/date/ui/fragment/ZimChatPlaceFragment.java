/*
 * Shows a pull-to-refresh list of chat places fetched from the server, and opens a detail screen
 * for a tapped item. onCreateView binds the views, builds the adapter in initRecycler and then
 * calls loadPlaces, whose response callback relies on that adapter already existing. A successful
 * response replaces the places list on the UI thread and caches it as JSON under "ChatPlaceList".
 * It also caches each place's photo URL under "placeImage" plus its serial name, while preloading
 * that image. Pulling to refresh only clears the refresh indicator and does not request data
 * again.
 */
package com.briralix.date.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimChatPlaceDetailActivity_keyuan;
import com.briralix.date.ui.adapter.ZimChatPlaceFragmentAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimChatPlaceEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimChatPlaceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.placeRecycler)
    RecyclerView placeRecycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ZimChatPlaceFragmentAdapter adapter;
    private List<ZimChatPlaceEntity> places = new ArrayList<>();


    /**
     * 更新刷新状态
     */
    private void updateRefreshing(boolean refreshing) {
        // Only the false case acts, so this can stop the spinner but never start it.
        if (!refreshing) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        updateRefreshing(false);
    }


    public void loadPlaces (){

        // The swipe listener is attached here rather than in initRecycler, so swipe handling
        // exists only after loadPlaces has run.
        swipeRefreshLayout.setColorSchemeResources(R.color.font_orange_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The saved address, or an empty string if none is stored, is the only request parameter.
        String address = SharedPrefsUtil.getString(getContext(),"address","");
        HashMap<String, String> map = new HashMap();
        map.put("address",address);

        //发送异步请求的方法
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/serial/list", map, new HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                Log.e("exception",errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Null, empty and non-JSON bodies are dropped silently, leaving the current list
                // unchanged.
                if (result == null || result.length() <= 0) {
                    return;
                }
                //如果是json格式,解析json
                if (JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    // If the fragment is detached by the time the response arrives, getActivity
                    // returns null and the result is discarded.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    //返回数据是UI线程，可操作UI控件
                    activity
                            .runOnUiThread(
                                    () -> {
                                        // Only code 0 with a non-null data field replaces the
                                        // list; any other response keeps the old entries on
                                        // screen.
                                        if (json.getInteger("code") == 0 && json.getString("data")!=null) {
                                            //请求成功内容逻辑
                                            places.clear();
                                            List<ZimChatPlaceEntity> list = JSON.parseArray(json.getString("data"),ZimChatPlaceEntity.class );
                                            places.addAll(list);
                                            //将场所列表转为字符串存储
                                            String placeList = JSON.toJSONString(places);
                                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),"ChatPlaceList",placeList);
                                            adapter.notifyDataSetChanged();

                                            for (int i = 0;i < places.size();i++) {
                                                // The activity is checked again for each place, so
                                                // caching and preloading stop partway through if the
                                                // activity finishes or is destroyed during the loop.
                                                if (!isActivityGone(getActivity())){
                                                    //存储场所图片地址并预加载图片
                                                    SharedPrefsUtil.putString(getContext(), "placeImage"+places.get(i).getSerialName(), places.get(i).getPhoto());
                                                    // DiskCacheStrategy.SOURCE stores the original
                                                    // downloaded data on disk, and preload fetches it
                                                    // without a target view.
                                                    Glide.with(getContext()).load(places.get(i).getPhoto()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                                                }
                                            }

                                        }

                                    });

                }
            }

        });
    }

    /**
     * Returns true for a null or finishing activity. On API 17 and later a destroyed activity also
     * counts; on older versions destruction cannot be checked, so it returns false.
     */
    public boolean isActivityGone (Activity activity){
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }

        return false;
    }

    public void initRecycler() {

        placeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is given the places field itself, and loadPlaces clears and refills that
        // same list object before calling notifyDataSetChanged.
        adapter = new ZimChatPlaceFragmentAdapter(places, true);

        placeRecycler.setAdapter(adapter);

        // A click on a child view in a row sends that place's serial name, photo URL and
        // description as extras to the detail activity. Position indexes places directly, so the
        // list and adapter must stay in step.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ZimChatPlaceDetailActivity_keyuan.class);
                intent.putExtra("serialName", places.get(position).getSerialName());
                intent.putExtra("serialPhoto", places.get(position).getPhoto());
                intent.putExtra("serialDescr", places.get(position).getSerialDescr());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat_place_keyuan, container, false);

        // Binding must come before initRecycler and loadPlaces, because both use placeRecycler and
        // swipeRefreshLayout.
        ButterKnife.bind(this, view);

        initRecycler();

        loadPlaces();

        return view;
    }
}
