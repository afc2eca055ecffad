/*
 * Binds each topic to a chip in the release screen's list, showing its name after a "#" and
 * choosing the chip background from the topic's isClick flag.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimTopicEntity;

import java.util.List;

/**
 * Topic chips of the release screen; the chosen one (isClick) is highlighted.
 */
public class ZimReleaseDynamicTopAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimReleaseDynamicTopAdapter(List<ZimTopicEntity.DataBean> data) {
        super(R.layout.item_topic_keyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {
        helper.setText(R.id.tvTopic, "#" + item.getName());
        // isClick is read only at bind time, so a change to it shows only once the adapter rebinds
        // that row.
        helper.setBackgroundRes(R.id.tvTopic, item.isClick() ? R.drawable.topic_chip_selected : R.drawable.topic_chip_normal);
        helper.addOnClickListener(R.id.tvTopic);
    }
}
