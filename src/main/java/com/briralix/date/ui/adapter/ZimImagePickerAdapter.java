/*
 * Shows groups of images, each row an upload time above a three-column grid of that group's
 * images. convert builds a fresh ZimImageItemAdapter on every bind. It wires that adapter's child
 * click and long-click events to the single ImageActionListener set through setListener, so one
 * listener receives events from every nested grid. The listener is read when an event fires, not
 * when the row binds, so it may be set or replaced after rows are already shown.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimAlbumBean;
import com.briralix.date.ui.entity.ImageItemBean;

import java.util.List;

public class ZimImagePickerAdapter extends BaseQuickAdapter<ImageItemBean, BaseViewHolder> {

    private Context context;

    private ImageActionListener listener;

    public ZimImagePickerAdapter(Context context, List<ImageItemBean> list) {
        super(R.layout.list_item_image_keyuan,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItemBean item) {
        helper.setText(R.id.tvUpTime,item.getUpTime());

        BaseQuickAdapter adapter = new ZimImageItemAdapter(item.getImageItem());
        RecyclerView rvList = helper.getView(R.id.recyclerView);
        // A new GridLayoutManager and a new adapter are attached on each bind, replacing whatever
        // a recycled row held.
        rvList.setLayoutManager(new GridLayoutManager(context,3));
        rvList.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener != null){
                    // The tapped child view is cast to ImageView and the grid item to
                    // ZimAlbumBean, so the nested layout's clickable child must be an ImageView.
                    listener.onImageClick((ImageView) view, (ZimAlbumBean) adapter.getItem(position));
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener != null){
                    listener.onImageLongClick((ZimAlbumBean) adapter.getItem(position));
                }
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });

    }

    public interface ImageActionListener{
        public void onImageClick(ImageView iv, ZimAlbumBean bean);
        public void onImageLongClick(ZimAlbumBean bean);
    }
    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }
}
