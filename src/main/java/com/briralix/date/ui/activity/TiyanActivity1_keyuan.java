/*
 * Binds the views, then starts the trial call screen on each match tap and closes itself on back.
 * This screen stays underneath the call, so returning from the call shows it again.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;

/**
 * Trial entry opened from home's tiyan button: match starts the trial call.
 */
public class TiyanActivity1_keyuan extends AppCompatActivity {
    Button match;
    ImageView background;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan1_keyuan);
        // Must run before the listeners are set, because match and back are null until bound.
        ButterKnife.bind(this);
        match.setOnClickListener(v -> startActivity(new Intent(this, ZimVideoChatViewActivityTiyan_keyuan.class)));
        back.setOnClickListener(v -> finish());
    }
}
