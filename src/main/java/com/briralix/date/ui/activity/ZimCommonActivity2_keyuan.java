/*
 * Shows a list of users related to the current user, chosen by the "type" extra: people followed,
 * fans, those who liked them, or those who viewed them. initView sets the title and picks the
 * endpoint, then wires the RecyclerView to a ZimRelateAdapter built for the same type. loadList
 * posts the stored user id to that endpoint, parses the "data" array into ZimCommonBean objects
 * and hands them to the adapter on the UI thread. The adapter is only filled after a response
 * arrives, so the list starts empty.
 */
package com.briralix.date.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.adapter.ZimRelateAdapter;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimCommonActivity2_keyuan extends AppCompatActivity{
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Holds the last parsed response; each successful load replaces the whole list instead of
     * appending to it.
     */
    private List<ZimCommonBean> commonBeans = new ArrayList<>();

    /**
     * Built in initView with the same type string that picked the endpoint, so the rows can render
     * to match that list.
     */
    private ZimRelateAdapter adapter;

    /**
     * Only the back button is routed here, and it just closes the screen.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays when the
        // app-wide ChatHelper switch is on.
        if(ChatHelper.secureWindowEnabled){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_relate_keyuan);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Binding has to follow setContentView so the annotated views can be found, and has to
        // precede initView, which uses mTitle and recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Expects the launching intent to carry extras with a "type" string; any other value
        // leaves the title unchanged and sends no request, but the empty list is still set up
        // below.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        if("关注".equals(type)){
            mTitle.setText("我关注的人");
            loadList("/api/attention/list");  //关注
        }else if("粉丝".equals(type)){
            mTitle.setText("我的粉丝");
            loadList("/api/fans/list");   //粉丝
        }else if("被喜欢".equals(type)){
            mTitle.setText("被喜欢");
            loadList("/api/beliked/list");        //被喜欢
        }else if("谁看过我".equals(type)){
            mTitle.setText("谁看过我");
            loadList("/api/lookme/list");
        }
        recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        adapter = new ZimRelateAdapter(this,type);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Posts the user id saved under "userid" (empty string if none is stored) to the chat server
     * base URL with the given path appended.
     */
    private void loadList(String api) {
        Context context = getApplicationContext();
        String userid = SharedPrefsUtil.getString(context, "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().doPost("https://api.example/chatserver/" + api, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The list is updated only for a non-empty, valid JSON body whose "data" is
                // present and whose "code" is 0; any other reply leaves the current rows
                // untouched.
                if (response != null && response.length() > 0 && JsonUtils.isValidJson(response)) {
                    JSONObject json = JSON.parseObject(response);
                    int code = json.getInteger("code");
                    String data = json.getString("data");
                    if (data != null) {
                        if (code == 0) {
                            commonBeans = JSON.parseArray(json.getString("data"), ZimCommonBean.class);
                            // runOnUiThread makes the adapter change on the main thread, where
                            // RecyclerView adapters must be updated.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setItems(commonBeans);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }

            // Failures are ignored, so the screen keeps whatever rows it already shows.
            @Override
            public void onFailure(String error) {

            }
        });

    }



}
