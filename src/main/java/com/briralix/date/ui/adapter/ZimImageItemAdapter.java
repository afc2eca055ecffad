/*
 * Renders each ZimAlbumBean by loading its photo URL into iv_picture, and registers that view for
 * child click and child long-click so the adapter's item-child listeners receive taps on it.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimAlbumBean;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

public class ZimImageItemAdapter extends BaseQuickAdapter<ZimAlbumBean, BaseViewHolder> {
    public ZimImageItemAdapter(List<ZimAlbumBean> data) {
        super(R.layout.item_image_picker_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimAlbumBean item) {
        ImageLoader.loadImage(mContext, item.getPhotoUrl(), helper.getView(R.id.iv_picture));
        helper.addOnClickListener(R.id.iv_picture);
        helper.addOnLongClickListener(R.id.iv_picture);
    }
}
