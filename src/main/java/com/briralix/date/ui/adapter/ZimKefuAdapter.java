/*
 * Renders a support chat thread in which each row holds both a left and a right layout and shows
 * only one of them. Messages whose sender is "user" appear on the right with the avatar URL given
 * to the constructor. All other messages appear on the left with the bundled ic_kefu drawable,
 * center-cropped and drawn as a circle.
 */
package com.briralix.date.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimKefuMsg;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

public class ZimKefuAdapter extends BaseQuickAdapter<ZimKefuMsg.DataBean, BaseViewHolder> {

    /**
     * Avatar URL shown beside every message the user sent; the same value is used for all such
     * rows.
     */
    private String userAvatar;

    public ZimKefuAdapter(List<ZimKefuMsg.DataBean> list, String avatar) {
        super(R.layout.item_kefu_keyuan,list);
        userAvatar = avatar;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimKefuMsg.DataBean item) {

        // The two setGone calls use opposite conditions so exactly one side is visible;
        // getSendFrom must not return null because equals is called on its result.
        helper.setGone(R.id.item_layout_l,!item.getSendFrom().equals("user"));
        helper.setGone(R.id.item_layout_r,item.getSendFrom().equals("user"));
        if(item.getSendFrom().equals("user")){
            //当前用户发的消息
            ImageView ivPhotoRight = helper.getView(R.id.item_photo_r);
            ImageLoader.loadImage(mContext, userAvatar, ivPhotoRight);
            helper.setText(R.id.item_msg_r,item.getContent());
        }else{
            //客服发的消息
            ImageView ivPhotoLeft = helper.getView(R.id.item_photo_l);
            // The drawable is loaded as a bitmap so setResource can wrap it in a
            // RoundedBitmapDrawable marked circular before it is shown, instead of the square
            // bitmap Glide would otherwise set.
            Glide.with(ZimChatApplication_keyuan.getInstance()).load(R.drawable.ic_kefu).asBitmap().centerCrop().into(new BitmapImageViewTarget(helper.getView(R.id.item_photo_l)){
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivPhotoLeft.setImageDrawable(circularBitmapDrawable);
                }
            });
            helper.setText(R.id.item_msg_l,item.getContent());
        }
    }
}
