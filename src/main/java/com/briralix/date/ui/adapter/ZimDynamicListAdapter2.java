/*
 * Renders grouped rows: each row shows a time header and a nested list of its entity's DataBean
 * posts, drawn by a ZimDynamicListinListAdapter.
 */
package com.briralix.date.ui.adapter;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimDynamicListShowEntity;
import com.briralix.date.utils.DateUtils;

import java.util.List;

public class ZimDynamicListAdapter2 extends BaseQuickAdapter<ZimDynamicListShowEntity, BaseViewHolder> {
    /**
     * Holds only the adapter created for the most recently bound row.
     */
    private ZimDynamicListinListAdapter innerAdapter;

    public ZimDynamicListAdapter2(List<ZimDynamicListShowEntity> data) {
      super(R.layout.item_dynamic_recycler_layout2 , data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZimDynamicListShowEntity entity) {
          DateUtils.showTime(holder.getView(R.id.tv_time), entity.getTime());
          RecyclerView recyclerViewInlist = holder.getView(R.id.recycler_inlist);
          // A new layout manager and inner adapter are made on every bind, so a reused row
          // replaces its previous nested list.
          recyclerViewInlist.setLayoutManager(new RecyclerViewBugLayoutManager(mContext));

        // getData() must not be null, or size() throws before the inner adapter is built.
        Log.d("zml", "convert111: "+ entity.getData().size());

          innerAdapter=new ZimDynamicListinListAdapter(entity.getData());
          recyclerViewInlist.setAdapter(innerAdapter);
    }
}
