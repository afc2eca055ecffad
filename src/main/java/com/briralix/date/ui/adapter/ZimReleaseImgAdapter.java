/*
 * Binds a grid of picked media for a post. The string "add" shows the upload placeholder with no
 * delete or play icon, paths ending in mp4 show a thumbnail with both delete and play icons, and
 * other non-empty strings show an image with a delete icon. Taps on the image and the delete icon
 * reach the adapter's item-child click listener.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.RoundTransform;

import java.util.List;

public class ZimReleaseImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Passed to RoundTransform on every bind; it stays null until setActivity is called, so set it
     * before the list binds.
     */
    Activity activity;

    public ZimReleaseImgAdapter(List<String> list) {
        super(R.layout.item_showimg_recycler_layout,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivPlay = helper.getView(R.id.iv_play);

        // RoundTransform gets a 5 dp corner radius, converted to pixels for the activity's
        // display.
        RoundTransform config = new RoundTransform(activity, RoundTransform.dp2px(activity, 5.0f));
        // Shown again on every bind, as an empty item below hides it.
        helper.setVisible(R.id.ivshowImg, true);
        // equals is called on item, so items must not be null.
        if (item.equals("add")) {
            Glide.with(mContext).load(R.drawable.release_icon_upload_default).into((ImageView)helper.getView(R.id.ivshowImg));
            ivDelete.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        } else if (item.endsWith("mp4")) {
            ivDelete.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            ImageLoader.loadTransformedImage(mContext, config, item, helper.getView(R.id.ivshowImg));
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item)) {
                ImageLoader.loadTransformedImage(mContext, config, item, helper.getView(R.id.ivshowImg));
            } else {
                helper.setVisible(R.id.ivshowImg, false);
            }
        }
        helper.addOnClickListener(R.id.ivshowImg);
        helper.addOnClickListener(R.id.iv_delete);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
