/*
 * Renders a place description made of mixed entries. View type 1 inflates a text layout and type 2
 * an image layout; in both cases getContentText supplies the data, read either as text or as an
 * image URL.
 */
package com.briralix.date.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimPlaceDescEntity;

import java.util.List;

public class ZimPlaceDescAdapter extends BaseMultiItemQuickAdapter<ZimPlaceDescEntity, BaseViewHolder> {
    public ZimPlaceDescAdapter(List<ZimPlaceDescEntity> list) {
        super(list);
        addItemType(1, R.layout.item_text_place_layout_keyuan);
        addItemType(2, R.layout.item_img_place_layout_keyuan);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZimPlaceDescEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                String content = item.getContentText();
                // Non-empty text is trimmed and prefixed with two full-width spaces as a paragraph
                // indent; null or empty text is set unchanged.
                if (!TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tvText, "　　" + content.trim());
                } else {
                    helper.setText(R.id.tvText, content);
                }
                break;
            case 2:
                String url = item.getContentText();
                ImageView ivImg = helper.getView(R.id.ivImg);
                // Glide is given the application context, so the request is tied to the
                // application's lifecycle rather than the hosting screen's.
                Glide.with(ZimChatApplication_keyuan.getInstance()).load(url).asBitmap().into(ivImg);
                break;
            // Entries whose type is neither 1 nor 2 bind nothing.
            default:
                break;

        }
    }
}
