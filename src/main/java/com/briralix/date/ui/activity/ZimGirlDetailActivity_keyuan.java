/*
 * Hosts a VideoListLayout: after binding, it hands the layout itself and an action listener, then
 * starts it.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.adatper.VideoListLayout;

/**
 * An anchor's videos, one page each, from the "videoUrls" extra.
 */
public class ZimGirlDetailActivity_keyuan extends AppCompatActivity {
    VideoListLayout zimVideoListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_keyuan);
        ButterKnife.bind(this);
        // The host activity and the listener are both set before start is called.
        zimVideoListLayout.setActivity(this);
        zimVideoListLayout.setOnActionListener(new VideoListLayout.OnActionListener() {
            // Back from the layout closes the screen; onDismiss is empty, so a dismiss changes
            // nothing here.
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onDismiss() {
            }
        });
        zimVideoListLayout.start();
    }
}
