/*
 * Trial call screen shown while a call is being arranged. onCreate hides the accept controls, the
 * control panel and the low-balance tip, shows the user's own photo and a loading indicator, and
 * binds ZimMyTimerServiceExperience. The connection callbacks are empty, so the activity never
 * uses the service's binder; binding only creates the service and keeps it bound. Cancel finishes
 * the screen, and so does onStop, which ties the binding's life to the screen being visible.
 */
package com.briralix.date.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ui.service.ZimMyTimerServiceExperience;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Trial ("体验") call: while it shows the user matching, it binds ZimMyTimerServiceExperience,
 * which picks an anchor and rings the user with an incoming video call; cancel gives up.
 */
public class ZimVideoChatViewActivityTiyan_keyuan extends AppCompatActivity {
    TextView tips;
    ImageView btn_cancel;
    TextView txt_cancel;
    LinearLayout acceptController;
    FrameLayout videoCover;
    AVLoadingIndicatorView loading;
    TextView loadingTips;
    ImageView mPeerPhoto;
    TextView mName;
    ImageView mGift;
    TextView callTime;
    RelativeLayout controlPanel;
    ImageView mPhotoSmall;
    TextView close_txt;
    Button showCamera;
    ImageView noMoneyTip;

    private final ServiceConnection experience = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_tiyan_keyuan);
        ButterKnife.bind(this);
        // The photo URL comes from the "photoUrl" preference.
        ImageLoader.loadImage(this, SharedPrefsUtil.getString(this, "photoUrl", ""), mPhotoSmall);
        acceptController.setVisibility(View.GONE);
        controlPanel.setVisibility(View.GONE);
        noMoneyTip.setVisibility(View.GONE);
        loading.show();
        btn_cancel.setOnClickListener(v -> finish());
        // BIND_AUTO_CREATE creates the service if it is not running. It stays bound until
        // unbindService in onDestroy.
        bindService(new Intent(this, ZimMyTimerServiceExperience.class), experience, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Any stop, such as pressing home or being fully covered by another activity, finishes
        // this screen and leads to the unbind in onDestroy.
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in onCreate. Once unbound, the service can be destroyed if
        // nothing else keeps it.
        unbindService(experience);
        super.onDestroy();
    }
}
