/*
 * Renders comment entries on a post's detail screen. The current user's own entries show their
 * message and a rounded photo. Other users' entries show half of their name masked with "***", a
 * blurred circular photo and a fixed placeholder message, and a tap on their photo shows a
 * no-permission toast.
 */
package com.briralix.date.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimCommentTalkEntity;
import com.briralix.date.utils.ChatHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZimDynamicDetailsAdapter extends BaseQuickAdapter<ZimCommentTalkEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ZimCommentTalkEntity item) {

        String talkName = item.getTalkName();
       final ImageView talkPhotoView=helper.getView(R.id.ivTalkPhoto);

        String msg = "";
        if(item.isSelf()) {
            msg = item.getMsg();
            ChatHelper.loadRoundedImage(talkPhotoView, mContext, item.getTalkPhoto());

        } else {
            // Keeps the first half of the name by integer division; for example, "abcdef" (length
            // 6) becomes "abc***", and a one-character name becomes just "***". A null name
            // throws.
            talkName = talkName.substring(0, talkName.length()/2) + "***";
            Glide.with(mContext)
                    .load(item.getTalkPhoto())
                    .asBitmap()
                    .centerCrop()
                    .transform(new BlurTransformation(mContext, 14, 4))
                    .into(new BitmapImageViewTarget(talkPhotoView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);

                            roundedBitmapDrawable.setCircular(true);
                            talkPhotoView.setImageDrawable(roundedBitmapDrawable);
                        }
                    });

            // Other users' real messages are replaced by this fixed text.
            msg = "对Ta说了悄悄话";
        }


        helper.setText(R.id.tvTalkTime, item.getDate())
                .setText(R.id.tvTalkName, talkName)
                .setText(R.id.tvTalkNumber, item.getTalkCount() + "楼")
                .setText(R.id.msg, msg);



        talkPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only photos of other users react; tapping one's own photo does nothing.
                if(!item.isSelf()) {
                    Toast.makeText(mContext, "你无权查看对方空间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected ZimDynamicDetailsAdapter() {
        super(0);
    }
}
