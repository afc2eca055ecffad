/*
 * Profile screen filled from the launching intent's extras, with a pick-then-crop flow for the
 * avatar. Tapping the photo opens the image grid under request 100. Its result starts the crop
 * screen under request 101, and that result's file replaces the shown avatar. Both steps return
 * through onActivityResult and are told apart by request code.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimGlideImageLoader;
import com.briralix.date.utils.ChatHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the profile passed by the "me" tab. Tapping the avatar picks a picture, crops it in
 * ZimClipImageActivity_keyuan and shows the result.
 */
public class ZimEditInfoActivity_keyuan extends AppCompatActivity {
    private ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_edit_info_keyuan);
        photo = findViewById(R.id.photo);
        // Glide loads the "photo" extra into the avatar; the text fields below show their extras
        // as given, with no formatting.
        Glide.with(this).load(getIntent().getStringExtra("photo")).into(photo);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_userid)).setText(getIntent().getStringExtra("userid"));
        ((TextView) findViewById(R.id.tv_height)).setText(getIntent().getStringExtra("height"));
        ((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_label)).setText(getIntent().getStringExtra("label"));
        ((TextView) findViewById(R.id.tv_emotion)).setText(getIntent().getStringExtra("emotionState"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        photo.setOnClickListener(v -> {
            // ImagePicker is a shared singleton, so the loader and the limit of one picture are
            // set again before each launch.
            ImagePicker.getInstance().setImageLoader(new ZimGlideImageLoader());
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 1004 and a non-null intent continues; any other answer
        // from the grid is ignored.
        if (requestCode == 100 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first picked item is cropped; an empty or missing list does nothing.
            if (images != null && images.size() > 0) {
                Intent clip = new Intent(this, ZimClipImageActivity_keyuan.class);
                // Type 1 makes the crop screen use its first clip layout.
                clip.putExtra("type", 1);
                clip.setData(Uri.fromFile(new File(images.get(0).path)));
                startActivityForResult(clip, 101);
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // The crop screen returns a file Uri, so its path is decoded straight from disk and
            // the bitmap is only displayed here.
            photo.setImageBitmap(BitmapFactory.decodeFile(data.getData().getPath()));
        }
    }
}
