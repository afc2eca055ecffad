package com.briralix.date.ui.activity;

import android.os.Bundle;

/**
 * "My care": the people I follow, i.e. the relation list of type 关注.
 */
public class ZimMyCareActivity_keyuan extends ZimCommonActivity2_keyuan {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", "关注");
        super.onCreate(savedInstanceState);
    }
}
