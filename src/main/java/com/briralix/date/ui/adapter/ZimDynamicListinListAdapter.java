/*
 * Renders one post inside a grouped list with its text, a review-state label, the first photo and
 * a photo count. The count comes from splitting the item's comma-separated photo URLs, and a first
 * URL containing "mp4" is counted but not shown.
 */
package com.briralix.date.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimDynamicListEntity;
import com.briralix.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZimDynamicListinListAdapter extends BaseQuickAdapter<ZimDynamicListEntity.DataBean, BaseViewHolder> {

    /**
     * Rebuilt on each convert; it only carries the current item's URLs to the count text.
     */
    private List<String> photoUrls=new ArrayList<>();

    public ZimDynamicListinListAdapter(List<ZimDynamicListEntity.DataBean> data) {
        super(R.layout.item_dynamic_recycler_layout3 , data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZimDynamicListEntity.DataBean entity) {
        holder.setText(R.id.tvDynamicName, entity.getContent());
        //每个Item要展示的数据
        ImageView photoView = holder.getView(R.id.ivDynamicPhoto);
        LinearLayout layout = holder.getView(R.id.ly_layout);
        // 1 is pending review, 2 is approved and 3 is rejected; any other value sets no state
        // text.
        switch (entity.getState()){
            case 1:
                holder.setText(R.id.tvState, "待审核");
                break;
            case 2:
                holder.setText(R.id.tvState, "审核通过");
                break;
            case 3:
                holder.setText(R.id.tvState, "审核不通过");
                break;
        }

        // Reset first so the count never includes URLs from a previously bound item.
        photoUrls=new ArrayList<>();
        if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
            // BaseViewHolder.setGone takes a visible flag: true shows the view and false hides it
            // with GONE.
            holder.setGone(R.id.ivDynamicPhoto, true);
            if(entity.getPhotoUrl().contains(",")){
                // For example, "a.jpg,b.jpg,c.mp4" gives three entries and "共3张", while only a.jpg
                // is loaded.
                photoUrls=Arrays.asList(entity.getPhotoUrl().split(","));
                Log.d("zml", "convert: "+ new Gson().toJson(photoUrls));
                // A first URL containing "mp4" is not loaded, but it is still counted; the image
                // is cleared so a recycled row does not keep the previous photo.
                if (photoUrls!=null && photoUrls.size()>0 && !photoUrls.get(0).contains("mp4")){
                    ImageLoader.loadRoundCorner(mContext, photoUrls.get(0), photoView, 8);
                } else {
                    Glide.clear(photoView);
                }

            }else{
                // A single URL with no comma counts as 1.
                photoUrls.add(entity.getPhotoUrl());
                ImageLoader.loadRoundCorner(mContext, entity.getPhotoUrl(), photoView, 8);
            }

        } else {
            holder.setGone(R.id.ivDynamicPhoto, false);
        }
        // An empty or null photo URL leaves the list empty, so the text reads 0.
        holder.setText(R.id.tvDynamicNum, "共" + photoUrls.size() + "张");

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
