/*
 * Fills the video tab's grid with one cell per anchor, showing the name and the photo loaded into
 * iv_url. Two tappable views are reported through the item child click listener.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimGirlBean;

import java.util.List;

/**
 * Video tab grid: the anchor's photo (opens the profile) and a call button (ll_queryApp).
 */
public class ZimVideoListAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {
    /**
     * Glide requests are made with this Activity rather than mContext, so they follow the
     * Activity's lifecycle.
     */
    private final Activity activity;

    public ZimVideoListAdapter(List<ZimGirlBean> data, Activity activity) {
        super(R.layout.item_video_list_keyuan, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.iv_url, R.id.ll_queryApp);
        Glide.with(activity).load(item.getPhotoUrl()).centerCrop().into((ImageView) helper.getView(R.id.iv_url));
    }
}
