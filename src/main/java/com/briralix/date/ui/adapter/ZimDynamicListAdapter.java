/*
 * Renders post rows whose header (name, avatar, age) comes from saved prefs, followed by the post
 * text, an optional image and a relative publish time. Comment views are hidden unless the
 * appointment flag is on. Taps on ll_dynamic are forwarded to the adapter's child-click listener.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimDynamicListEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.TimeDifference;

import java.util.List;

public class ZimDynamicListAdapter extends BaseQuickAdapter<ZimDynamicListEntity.DataBean, BaseViewHolder> {

    public ZimDynamicListAdapter(List<ZimDynamicListEntity.DataBean> data) {
    super(R.layout.item_dynamic_recycler_layout_keyuan , data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ZimDynamicListEntity.DataBean item) {
        //每个Item要展示的数据
        Context app = mContext.getApplicationContext();
        // Name, avatar and age come from the saved prefs, not the item, so every row shows the
        // same header.
        String userName = SharedPrefsUtil.getString(app, "userName", "");
        String photoUrl = SharedPrefsUtil.getString(mContext.getApplicationContext(), "photoUrl", "");
        String age = SharedPrefsUtil.getString(mContext.getApplicationContext(), "age", "");
        ImageView photoView = helper.getView(R.id.ivDynamicPhoto);
        // The avatar URL comes from prefs; an empty saved value is still passed to the loader.
        ChatHelper.loadRoundedImage(photoView, mContext, photoUrl);
        helper.setText(R.id.tvDynamicName, userName)
                .setText(R.id.tvDynamicAge, age)
                .setText(R.id.tvDynamicContent, item.getContent());
        ImageView itemIv = helper.getView(R.id.item_iv);
        // VISIBLE is set explicitly as well as GONE because holders are reused between items with
        // and without a photo.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            itemIv.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(mContext, item.getPhotoUrl(), itemIv);
        } else {
            itemIv.setVisibility(View.GONE);
        }

        String showAppointmentFlag = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "appointment.show", "off");

        // With the default "off", a missing pref also hides the comment icon and count.
        if(!showAppointmentFlag.equals("on")) {
            helper.setVisible(R.id.comment,false);
            helper.setVisible(R.id.tv_number,false);
        }
        String activeDate = "";
        // Called even when createTime is empty; a null result leaves the time text as "".
        TimeDifference timeDifference = DateUtils.getTimeDifference(item.getCreateTime());
        if(timeDifference != null) {
            // Same buckets as the main feed; for example, 45 days gives 45/30 = 1 month and 90
            // seconds gives the "just now" label.
            if(timeDifference.getDays() >= 365) {
                activeDate = timeDifference.getDays() / 365 + "年前";
            } else if(timeDifference.getDays() >= 30) {
                activeDate = timeDifference.getDays() / 30 + "月前";
            } else if(timeDifference.getDays() >= 1) {
                activeDate = timeDifference.getDays() + "天前";
            } else if(timeDifference.getHours() >= 1) {
                activeDate = timeDifference.getHours() + "小时前";
            } else if(timeDifference.getMinutes() >= 2) {
                activeDate = timeDifference.getMinutes() + "分钟前";
            } else {
                activeDate = "刚刚";
            }
        }

        helper.setText(R.id.time,activeDate);
        // Registers ll_dynamic so taps reach the adapter's OnItemChildClickListener instead of
        // being handled here.
        helper.addOnClickListener(R.id.ll_dynamic);

    }

}
