/*
 * Shows one photo tile per ZimGirlBean, each drawn through ImageLoader with a corner radius of 20.
 * Tapping a tile opens ZimAnchorDetailActivity_keyuan with the user id as a string, the name, and
 * the anchor type fixed to voice.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {

    private Context context;

    /**
     * A null constructor list leaves this empty, so getItemCount returns zero; a non-null list is
     * used by reference.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();


    public ZimHomeTopAdapter(List<ZimGirlBean> girls, Context context) {
        super();
        this.context = context;
        if(girls!=null){
            this.girls = girls;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ZimGirlBean bean = girls.get(position);

        // A new listener is attached on every bind and replaces the old one. It captures this
        // position's bean, so the intent carries that bean's id and name.
        holder.img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZimAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("name", bean.getName());
                intent.putExtra("anchorType", "voice");
                context.startActivity(intent);
            }

        });

        ImageLoader.loadRounded(context,bean.getPhotoUrl(),holder.img,20);
    }

    ViewHolder latestViewHolder;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return latestViewHolder = new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_main_list_top_keyuan, parent, false));
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }


    /**
     * Binds its single img view by id when constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
