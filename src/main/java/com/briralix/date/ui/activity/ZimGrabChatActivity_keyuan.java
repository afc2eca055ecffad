/*
 * Grab-chat screen: onCreate asks the server for one anchor for the current user, shows her name,
 * state and photo, and keeps her in anchor. onClick then starts a self-initiated video call to
 * that anchor when the stored coin count allows, or leaves the screen. The grab button does
 * nothing until a response has set anchor.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.ui.entity.ZimAnchorUser;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.HashMap;

/**
 * Grab chat ("抢聊"): the server offers an anchor who is free now; grab calls her by video (coins
 * permitting), back leaves.
 */
public class ZimGrabChatActivity_keyuan extends AppCompatActivity {
    ImageView photoBg;
    ImageView photoSmall;
    TextView mName;
    TextView mState;
    TextView tips;
    ImageView grabBtn;
    /**
     * Set only on the UI thread after a response with data; null means no anchor has been offered
     * yet.
     */
    ZimAnchorUser.DataBean anchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_chat_keyuan);
        ButterKnife.bind(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        HttpClient.getInstance().doGet("https://chat.example/chatserver//api/anchor/fetch/get", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Invalid JSON is dropped silently, leaving anchor null and the tips text
                // unchanged.
                if (!JsonUtils.isValidJson(result)) return;
                ZimAnchorUser.DataBean data = JSON.parseObject(result, ZimAnchorUser.class).getData();
                runOnUiThread(() -> {
                    // A response without data shows the grab_none text; anchor stays null, so grab
                    // stays inert.
                    if (data == null) {
                        tips.setText(R.string.grab_none);
                        return;
                    }
                    anchor = data;
                    mName.setText(data.getNickName());
                    mState.setText(data.getState());
                    // The same photo serves as both the background and the small avatar.
                    ImageLoader.loadImage(ZimGrabChatActivity_keyuan.this, data.getPhoto(), photoBg);
                    ImageLoader.loadImage(ZimGrabChatActivity_keyuan.this, data.getPhoto(), photoSmall);
                });
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grab_btn:
                if (anchor == null) return;
                // Only a count strictly below VIDEO_PRICE is refused; a stored coin count equal to
                // the price still starts the call.
                if (SharedPrefsUtil.getInt(this, "coin", 0) < ZimVideoChatViewActivity_keyuan.VIDEO_PRICE) {
                    Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ZimVideoChatViewActivity_keyuan.class);
                // The caller's own user id names the channel, and isSelfCall marks this side as
                // the one placing the call.
                intent.putExtra("channelName", ChatHelper.getUserId(this));
                intent.putExtra("isSelfCall", true);
                intent.putExtra("name", anchor.getNickName());
                intent.putExtra("friendid", "" + anchor.getUserid());
                intent.putExtra("peerPhoto", anchor.getPhoto());
                intent.putExtra("state", anchor.getState());
                // callPeerId gets the same string as the friendid extra before the call screen
                // starts.
                ChatConfig.callPeerId = "" + anchor.getUserid();
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the call does not
                // return here.
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
