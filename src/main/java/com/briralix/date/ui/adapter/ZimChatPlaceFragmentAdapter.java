/*
 * Fills each item_chat_place_keyuan row from a ZimChatPlaceEntity: name and description through
 * the helper's chained setters, then the photo loaded with rounded corners of 10.
 */
package com.briralix.date.ui.adapter;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimChatPlaceEntity;
import com.briralix.date.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Chat places: photo, name and, when showDescr, the description; a tap on the row is a child click.
 */
public class ZimChatPlaceFragmentAdapter extends BaseQuickAdapter<ZimChatPlaceEntity, BaseViewHolder> {
    private final boolean showDescr;

    public ZimChatPlaceFragmentAdapter(List<ZimChatPlaceEntity> list, boolean showDescr) {
        super(R.layout.item_chat_place_keyuan, list);
        this.showDescr = showDescr;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPlaceEntity item) {
        // setGone takes a visible flag here, so the description shows only when showDescr is true.
        // addOnClickListener sends taps on llPlace to the adapter's child-click listener.
        helper.setText(R.id.tvPlaceName, item.getSerialName())
                .setText(R.id.tvPlaceDescr, item.getSerialDescr())
                .setGone(R.id.tvPlaceDescr, showDescr)
                .addOnClickListener(R.id.llPlace);
        ImageLoader.loadRounded(mContext, item.getPhoto(), helper.getView(R.id.ivPlace), 10);
    }
}
