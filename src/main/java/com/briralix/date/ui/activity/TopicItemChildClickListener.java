package com.briralix.date.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briralix.date.ui.entity.ZimTopicEntity;

/**
 * A tapped topic of the topic list opens its page with the topic as the "data" extra.
 */
class TopicItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final ZimTopicListActivity_keyuan activity;

    TopicItemChildClickListener(ZimTopicListActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, ZimTopicActivity_keyuan.class);
        intent.putExtra("data", (ZimTopicEntity.DataBean) adapter.getItem(position));
        activity.startActivity(intent);
    }
}
