/*
 * Shows one date place: the title bar carries its name and a list holds the photo followed by the
 * description, one row per line. All data comes from the launching intent's extras, and the back
 * arrow closes the screen.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimPlaceDescAdapter;
import com.briralix.date.ui.entity.ZimPlaceDescEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会场所详情：名称，图片和分段的介绍
 */
public class ZimChatPlaceDetailActivity_keyuan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_place_detail_keyuan);
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("serialName"));
        List<ZimPlaceDescEntity> descs = new ArrayList<>();
        // Type 2 marks the photo row and is added first, so the picture sits above the text; each
        // paragraph below gets type 1.
        descs.add(new ZimPlaceDescEntity(2, getIntent().getStringExtra("serialPhoto")));
        // String.valueOf turns a missing extra into the text "null", giving a single paragraph.
        // split drops trailing empty lines but keeps inner ones, so two lines separated by one
        // blank line yield three rows, the middle one empty.
        for (String paragraph : String.valueOf(getIntent().getStringExtra("serialDescr")).split("\n")) {
            descs.add(new ZimPlaceDescEntity(1, paragraph));
        }
        RecyclerView rvDesc = findViewById(R.id.rvDesc);
        rvDesc.setLayoutManager(new LinearLayoutManager(this));
        rvDesc.setAdapter(new ZimPlaceDescAdapter(descs));
    }
}
