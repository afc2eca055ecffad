/*
 * Binds each topic to a chip in the dynamic tab's strip, showing its name after a "#". Unlike the
 * release screen's chips, it sets no background per item.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimTopicEntity;

import java.util.List;

/**
 * Topic chips of the dynamic tab's strip; a tap goes to the child-click listener.
 */
public class ZimTopicDynamicAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimTopicDynamicAdapter(List<ZimTopicEntity.DataBean> data) {
        super(R.layout.item_topic_keyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {
        helper.setText(R.id.tvTopic, "#" + item.getName());
        // Registered on every bind, so taps reach the listener set through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.tvTopic);
    }
}
