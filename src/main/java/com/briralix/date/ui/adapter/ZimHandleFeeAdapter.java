/*
 * Fills each fee row with the entity's name and info text.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimHandFeeEntity;

public class ZimHandleFeeAdapter extends BaseQuickAdapter<ZimHandFeeEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ZimHandFeeEntity item) {
        helper.setText(R.id.nameText, item.getName())
                .setText(R.id.infoText, item.getInfo());
    }

    protected ZimHandleFeeAdapter() {
        super(0);
    }
}
