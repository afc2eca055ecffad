/*
 * Crop screen: the picture from the intent's data is loaded into one of two clip layouts, and
 * confirming writes the clipped bitmap as a JPEG into the app cache. ButterKnife fills the view
 * fields right after setContentView, before any of them is used. saveAndReturn runs from the OK
 * button and ends the activity on every path, with or without a result.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.ZimClipViewLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture in the intent's data (extra "type" 1 or 2 picks the clip area) and returns
 * the cropped file's Uri with RESULT_OK.
 */
public class ZimClipImageActivity_keyuan extends AppCompatActivity {
    /**
     * These fields stay package-private so ButterKnife.bind can fill them; they are null until
     * that call.
     */
    ImageView iv_back;
    TextView btnCancel;
    TextView btnOk;
    ZimClipViewLayout zimClipViewLayout1;
    ZimClipViewLayout zimClipViewLayout2;
    private ZimClipViewLayout clipViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_clip_image_keyuan);
        ButterKnife.bind(this);
        boolean first = getIntent().getIntExtra("type", 1) == 1;
        // Any type other than 1 selects the second layout; the unused one is set GONE so only the
        // active clip frame shows.
        clipViewLayout = first ? zimClipViewLayout1 : zimClipViewLayout2;
        (first ? zimClipViewLayout2 : zimClipViewLayout1).setVisibility(View.GONE);
        clipViewLayout.setImageSrc(getIntent().getData());
        iv_back.setOnClickListener(v -> finish());
        btnCancel.setOnClickListener(v -> finish());
        btnOk.setOnClickListener(v -> saveAndReturn());
    }

    private void saveAndReturn() {
        Bitmap bitmap = clipViewLayout.clip();
        // A null clip ends the screen without setResult, so the caller sees RESULT_CANCELED.
        if (bitmap == null) {
            finish();
            return;
        }
        // The millisecond timestamp gives each crop its own file name in getCacheDir.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The result is set only after compress ran without an IOException; on failure the
            // caller gets RESULT_CANCELED, and finish below runs in both cases.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
