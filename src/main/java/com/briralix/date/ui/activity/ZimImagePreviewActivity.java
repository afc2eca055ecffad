package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;

/**
 * Full-screen preview of one picture (extra imgUrls: a URL or local path); a tap closes it. The
 * personal-home tip shows only when opened from home (isHomeClick).
 */
public class ZimImagePreviewActivity extends AppCompatActivity {
    ImageView previewImage;
    TextView tvPersonalHome;
    TextView tvText;
    RelativeLayout tvHiTip;
    ImageView ivTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_keyuan);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("imgUrls");
        ImageLoader.loadImage(this, url, previewImage);
        tvText.setText(url);
        tvHiTip.setVisibility(getIntent().getBooleanExtra("isHomeClick", false) ? View.VISIBLE : View.GONE);
        previewImage.setOnClickListener(v -> finish());
    }
}
