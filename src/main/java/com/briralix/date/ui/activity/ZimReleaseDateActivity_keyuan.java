/*
 * Form for publishing an appointment from three inputs: a type picked in AppointTypeDialog, an
 * address returned by ZimMapSearchActivity_keyuan, and free text. The place picker is started with
 * request code 100, and onActivityResult copies the returned "address" extra into tvPlace. release
 * requires content and place, posts all values with the user id, and closes the screen once the
 * server reports success.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.ui.dialog.AppointTypeDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import java.util.HashMap;

/**
 * 发布约会：类型、地点（地图搜索）和内容，由服务器保存
 */
public class ZimReleaseDateActivity_keyuan extends AppCompatActivity {
    private TextView tvType;
    private TextView tvPlace;
    private EditText edtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_date_keyuan);
        tvType = findViewById(R.id.tvType);
        tvPlace = findViewById(R.id.tvPlace);
        edtContent = findViewById(R.id.edtContent);
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        // subList(1, size) drops the first filter category, so a list [c0, c1, c2] offers only c1
        // and c2. The chosen text is written straight into tvType.
        tvType.setOnClickListener(v -> new AppointTypeDialog.Builder(this)
                .setItems(ChatHelper.getFilterCategories().subList(1, ChatHelper.getFilterCategories().size()), 800)
                .setOnItemSelectListener(text -> tvType.setText(text))
                .create().show());
        tvPlace.setOnClickListener(v -> startActivityForResult(new Intent(this, ZimMapSearchActivity_keyuan.class), 100));
        findViewById(R.id.btnRelease).setOnClickListener(v -> release());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is used. A back press returns RESULT_CANCELED
        // and keeps the previous place text.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            tvPlace.setText(data.getStringExtra("address"));
        }
    }

    private void release() {
        // Only content and place are required. The type is sent as whatever tvType currently
        // shows.
        if (TextUtils.isEmpty(edtContent.getText()) || TextUtils.isEmpty(tvPlace.getText())) {
            Toast.makeText(this, "请填写约会地点和内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ChatHelper.getUserId(this));
        map.put("type", tvType.getText().toString());
        map.put("address", tvPlace.getText().toString());
        map.put("content", edtContent.getText().toString());
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/appointment/insert", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that fails isSuccess leaves the form open with no message.
                if (JsonUtils.isSuccess(result)) {
                    ChatHelper.showToast(ZimReleaseDateActivity_keyuan.this, "发布成功");
                    finish();
                }
            }
        });
    }
}
