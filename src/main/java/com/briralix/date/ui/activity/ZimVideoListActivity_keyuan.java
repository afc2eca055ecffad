/*
 * Hosts a VideoListLayout that plays a list of videos. onCreate removes the title bar, optionally
 * marks the window secure, binds the layout and then configures and starts it in setupLayout. The
 * layout's back action closes the activity, while a back key released in landscape rotates to
 * portrait instead of closing.
 */
package com.briralix.date.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.adatper.VideoListLayout;
import com.briralix.date.utils.ChatHelper;

public class ZimVideoListActivity_keyuan extends AppCompatActivity{

    /**
     * 声明对象
     */
    @BindView(R.id.video_list_layout)
    VideoListLayout zimVideoListLayout;
    private Activity activity;

    /**
     * Runs after binding, since it uses the bound layout; start is called last, after the activity
     * and the listener are set.
     */
    private void setupLayout() {
        /**
         * 初始化Layout
         */
        zimVideoListLayout.setActivity(ZimVideoListActivity_keyuan.this);
        /**
         * 返回监听
         */
        zimVideoListLayout.setOnActionListener(new VideoListLayout.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onDismiss() {
            }

        });

        /*
         * 开始播放
         */
        zimVideoListLayout.start();
    }

    /**
     * The title feature is removed before super.onCreate and setContentView, because window
     * features must be requested before any content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉自己的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // With ChatHelper.secureWindowEnabled on, the window is flagged secure before its content
        // is set, which blocks screenshots.
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_video_list_keyuan);
        ButterKnife.bind(ZimVideoListActivity_keyuan.this);
        activity = ZimVideoListActivity_keyuan.this;

        setupLayout();

    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key in landscape is intercepted: it switches to portrait and returns true
        // to consume the event; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
