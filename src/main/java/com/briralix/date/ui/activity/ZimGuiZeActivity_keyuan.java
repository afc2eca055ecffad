/*
 * Rules page: title and body come from string resources, and any click routed to onClick closes
 * the screen.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;

/**
 * 平台规则
 */
public class ZimGuiZeActivity_keyuan extends AppCompatActivity {

    TextView mTitle;
    TextView content;

    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guize_keyuan);
        ButterKnife.bind(this);
        mTitle.setText(R.string.guize_title);
        content.setText(R.string.guize_content);
    }
}
