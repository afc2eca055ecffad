/*
 * Shows comment rows with the author's name, avatar, floor number, text and a relative time since
 * creation. The avatar is registered as a clickable child.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimDateBeanCommentEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.TimeDifference;

import java.util.Date;
import java.util.List;

public class ZimMyAppointAdapter extends BaseQuickAdapter<ZimDateBeanCommentEntity, BaseViewHolder> {

    public ZimMyAppointAdapter(List<ZimDateBeanCommentEntity> list) {
        super(R.layout.item_comment_talk_layout_keyuan,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDateBeanCommentEntity item) {

        // The time text uses the largest whole unit. For 400 days, 400 / 365 = 1 gives 1年前, and
        // for 45 days, 45 / 30 = 1 gives one month. Under a day the hours are used, under an hour
        // the minutes if there are at least 2, and anything shorter shows 刚刚.
        String times = "";
        // When createTime is null or getTimeDifference returns null, times stays empty and the row
        // shows no time.
        if (item.getCreateTime() != null) {
            Date date = DateUtils.parseDate(item.getCreateTime());
            TimeDifference differTime = DateUtils.getTimeDifference(date);
            if (differTime != null) {
                if (differTime.getDays() >= 365) {
                    times = (differTime.getDays() / 365) + "年前";
                } else if (differTime.getDays() >= 30) {
                    times = (differTime.getDays() / 30) + "月前";
                } else if (differTime.getDays() >= 1) {
                    times = differTime.getDays() + "天前";
                } else if (differTime.getHours() >= 1) {
                    times = differTime.getHours() + "小时前";
                } else if (differTime.getMinutes() >= 2) {
                    times = differTime.getMinutes() + "分钟前";
                } else {
                    times = "刚刚";
                }
            }
        }
        ImageView imageView = helper.getView(R.id.ivTalkPhoto);
        helper.setText(R.id.tvTalkTime, times)
                .setText(R.id.tvTalkName, item.getName())
                .setText(R.id.tvTalkNumber, item.getCommentCount() + "楼")
                .setText(R.id.msg, item.getContent())
                .addOnClickListener(R.id.ivTalkPhoto);
        ChatHelper.loadRoundedImage(imageView, mContext, item.getPhoto());

    }
}
