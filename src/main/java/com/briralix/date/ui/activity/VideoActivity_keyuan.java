/*
 * Loads the cover image first, then prepares and starts the video. The cover is hidden once the
 * player is prepared, and the screen closes when playback completes or back is tapped.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;

/**
 * Full-screen player of the "url" extra; the optional "thumbnailUrl" shows until the video is ready.
 */
public class VideoActivity_keyuan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_keyuan);
        VideoView videoView = findViewById(R.id.video_view);
        ImageView thumbnail = findViewById(R.id.thumbnail);
        ImageLoader.loadImage(this, getIntent().getStringExtra("thumbnailUrl"), thumbnail);
        // The media controller adds the system play, pause and seek bar over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> thumbnail.setVisibility(View.GONE));
        videoView.setOnCompletionListener(mp -> finish());
        // The path is set before start, so playback begins when preparation finishes; the prepared
        // listener then hides the cover.
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
