/*
 * Shows each string as an image through ImageLoader.displayImage and registers a tap on it as an
 * item-child click. mContext is cast to Activity, so the RecyclerView must use an Activity context
 * or binding throws ClassCastException.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

public class ZimShowImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimShowImgAdapter(List<String> list) {
        super(R.layout.item_showimg_recycler_layout_keyuan,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.displayImage(( Activity) mContext, item, helper.getView(R.id.ivshowImg));
        helper.addOnClickListener(R.id.ivshowImg);
    }
}
