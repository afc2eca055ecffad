/*
 * Shows each string as a rounded image with a visible delete icon, registering both the image and
 * the icon as item-child clicks. Unlike ZimReleaseImgAdapter it has no placeholder or video
 * handling, so every item is loaded as an image.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.RoundTransform;

import java.util.List;

public class ZimShowImgAdapter4 extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Used to build the RoundTransform on each bind; it is null until setActivity is called, so
     * set it before items bind.
     */
    Activity activity;

    public ZimShowImgAdapter4(List<String> list) {
        super(R.layout.item_showimg_recycler_layout4,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // The corner radius is 5 dp, converted to pixels for this activity.
        RoundTransform config = new RoundTransform(activity, RoundTransform.dp2px(activity, 5.0f));

        ivDelete.setVisibility(View.VISIBLE);

        ImageLoader.loadTransformedImage(mContext, config, item, helper.getView(R.id.ivshowImg));
        helper.addOnClickListener(R.id.ivshowImg);
        helper.addOnClickListener(R.id.iv_delete);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
