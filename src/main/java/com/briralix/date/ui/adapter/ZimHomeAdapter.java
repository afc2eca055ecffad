/*
 * Fills a list of ZimGirlBean cards. Each bind sets the name, photo, online badge, an action
 * button and a distance label from the bean and from shared preferences. The VIP flag is re-read
 * from the vip preference on every bind, and it decides between a call button and the greet or
 * message states. Button taps go to the owning ZimNavHomeFragment by position. A tap made while
 * connected is stored in preferences under the user id, and notifyDataSetChanged then rebinds
 * every row so the new button state shows.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.utils.InitInfo;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.widget.ZimRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeAdapter extends RecyclerView.Adapter<ZimHomeAdapter.RecommendViewHolder> {

    private ZimNavHomeFragment fragment;
    private Context context;
    /**
     * Overwritten from the vip preference at the start of every bind, so a value from the
     * constructor or setVip only lasts until the next onBindViewHolder; the button listener reads
     * this field at tap time, not at bind time.
     */
    private boolean isVip;
    /**
     * Fixed at construction: when true the top info block is hidden and the photo gets no click
     * listener, so tapping the photo does nothing.
     */
    private boolean hideTopInfo=false;

    /**
     * Starts empty so a null list passed to the constructor leaves getItemCount at zero; a
     * non-null list is kept by reference, not copied, so changes made to it outside show after a
     * notify call.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();

    public ZimHomeAdapter(ZimNavHomeFragment fragment, boolean isVip,List<ZimGirlBean> girls, boolean hideTopInfo,Context context) {
        super();
        this.fragment = fragment;
        this.isVip = isVip;
        this.hideTopInfo = hideTopInfo;
        this.context = context;
        if(girls!=null){
            this.girls = girls;
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return latestViewHolder = new RecommendViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_home_recommend_keyuan, parent, false));

    }

    /**
     * The holder built most recently by onCreateViewHolder; onBindViewHolder hides the line view
     * through this reference rather than through the holder it is given.
     */
    RecommendViewHolder latestViewHolder;
    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {

        // RecyclerView only passes positions below getItemCount, so the lookup stays inside the
        // list.
        final ZimGirlBean bean = girls.get(position);


        latestViewHolder.line.setVisibility(View.GONE);

        if (hideTopInfo) {
            holder.topInfo.setVisibility(View.GONE);
        } else {
            holder.name.setText(bean.getName());
            // Opens the detail screen with the user id turned into a String, the name, a fixed
            // voice anchorType and the bean's random-distance flag as isShowDistance.
            holder.photo.setOnClickListener(v -> {
                Intent intent = new Intent(context, ZimAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("name", bean.getName());
                intent.putExtra("anchorType", "voice");
                intent.putExtra("isShowDistance",bean.isRandomShowKm());
                context.startActivity(intent);
            });
        }


        // Loads the photo with full disk caching, no animation, center crop, and gray_e8 as both
        // placeholder and error color.
        Glide.with(context).load(bean.getPhotoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.color.gray_e8)
                .centerCrop().error(R.color.gray_e8)
                .into(holder.photo);

        // Loads the same URL again as a bitmap through the application context; Glide clears the
        // earlier request on this ImageView when a new one is set on it.
        Glide.with(ZimChatApplication_keyuan.getInstance()).load(bean.getPhotoUrl()).asBitmap().into(holder.photo);

        // The vip preference defaults to 0 and any positive value counts as VIP: 0 gives non-VIP,
        // while 1 or 3 both give VIP.
        if (SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0) > 0) {
            isVip = true;
        } else {
            isVip = false;
        }

        // VIP rows hide both the online badge and the status text, whatever the bean's state.
        if (isVip) {
            holder.status_txt.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        } else {
            // Only the exact state 在线 shows the badge; a null state throws at this equals call.
            if (bean.getOnlineState().equals("在线")) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setBackgroundResource(R.drawable.shape_main_btn_online);
                holder.status_txt.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.GONE);
                holder.status.setBackgroundResource(R.drawable.shape_main_btn_offline);
                // The status text is hidden for 离线 and shown for every other non-online state,
                // with the state string itself as the text.
                holder.status_txt.setVisibility("离线".equals(bean.getOnlineState()) ? View.GONE : View.VISIBLE);
                holder.status_txt.setText("" + bean.getOnlineState());
            }
        }

        if (isVip) {//vip用户,设置为通话按钮
            holder.btn_layout_txt.setText("语音通话");
            holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
            holder.ic_img.setBackgroundResource(R.drawable.icon_item_phone_call);
            holder.ic_img.setVisibility(View.VISIBLE);
            holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg);
        } else {//非VIP用户,
            // A stored click outlives the adapter. The key is the user id followed by click_item
            // and the value is the id: user 42 is stored under key 42click_item with value 42. A
            // match only ever sets the flag to true, so a missing entry leaves a click made
            // earlier in this session in place.
            if (SharedPrefsUtil.getString(context,bean.getUserid()+"click_item","").equals(String.valueOf(bean.getUserid()))){
                bean.setClick(true);
            }

            // Clicked rows choose their look by online state: 在线 keeps theme-colored text and the
            // message icon, and any other state uses gray text, hides the icon and switches to the
            // second background.
            if(bean.isClick()){
                if (bean.getOnlineState().equals("在线")) {
                    holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_4));
                    holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
                    holder.ic_img.setBackgroundResource(R.drawable.icon_item_msg);
                    holder.ic_img.setVisibility(View.VISIBLE);
                    holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg);

                } else {
                    holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_3));
                    holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.gray_b1));
                    holder.ic_img.setBackgroundResource(R.drawable.icon_item_msg);
                    holder.ic_img.setVisibility(View.GONE);
                    holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg2);
                }

            }else{//初始化状态
                holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_2));
                holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
                holder.ic_img.setBackgroundResource(R.drawable.icon_item_msg);
                holder.ic_img.setVisibility(View.VISIBLE);
                holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg);
            }
        }

        // A new listener is set on every bind and replaces the old one. Taps are ignored while the
        // fragment's static popupShowing flag is true.
        holder.btn_layout.setOnClickListener(v->{
            if (!ZimNavHomeFragment.popupShowing){
                if (isVip) {//会员点击按钮
                    fragment.onAnchorVideoClick(position);
                } else {
                    // Message or greet is chosen by comparing the text set on the button above
                    // with 私聊, so this branch depends on the strings in the str_tab_title_txt
                    // resources.
                    if (holder.btn_layout_txt.getText().equals("私聊")) {
                        fragment.onAnchorMessageClick(position);
                    } else {
                        fragment.onAnchorGreetClick(position);
                    }
                }
                // The click is only remembered when the device is connected, so a tap made offline
                // leaves the row in its previous state. notifyDataSetChanged rebinds every row,
                // not only this one.
                InitInfo.ConnectivityChecker checker =  new InitInfo.ConnectivityChecker();
                if (checker.isConnected(context)){
                    SharedPrefsUtil.putString(context,bean.getUserid()+"click_item",String.valueOf(bean.getUserid()));
                    bean.setClick(true);
                    notifyDataSetChanged();
                }
            }
        });

        // The distance text is always set; the checks below only decide whether its container
        // shows.
        holder.bottom_km.setText(bean.getDistance() + "km");

        // The km container shows only when three things hold: the permission.use preference is not
        // off (it defaults to on), a connection is present, and the bean's random-distance flag is
        // true.
        if(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"permission.use","on").equals("off")){
            holder.km_view.setVisibility(View.GONE);
        }else{
            InitInfo.ConnectivityChecker checker =  new InitInfo.ConnectivityChecker();
            if (!checker.isConnected(context)){
                holder.km_view.setVisibility(View.GONE);
            }else{
                if(bean.isRandomShowKm()){
                    holder.km_view.setVisibility(View.VISIBLE);
                }else{
                    holder.km_view.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Takes effect only until the next bind, which reloads the flag from the vip preference.
     */
    public void setVip(boolean isVip){
        this.isVip = isVip;
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so the recycled-view
        // pool only reuses a holder for the same position.
        return position;
    }


    /**
     * The fields below are filled by id when ButterKnife.bind runs in the constructor, and they
     * are null before that.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ZimRoundRectImageView photo;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.status_txt)
        TextView status_txt;
        @BindView(R.id.top_info)
        RelativeLayout topInfo;

        @BindView(R.id.line)
        RelativeLayout line;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;
        @BindView(R.id.btn_layout_txt)
        TextView btn_layout_txt;
        @BindView(R.id.ic_img)
        ImageView ic_img;
        @BindView(R.id.bottom_km)
        TextView bottom_km;
        @BindView(R.id.km_view)
        RelativeLayout km_view;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setTopInfoVisible(boolean visible) {
    }

    /**
     * Declares the same three actions that onBindViewHolder calls on the fragment: call for VIP,
     * and message or greet otherwise.
     */
    public interface ItemClickListener {
        void onAnchorVideoClick(int pos);
        void onAnchorMessageClick(int pos);
        void onAnchorGreetClick(int pos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
    }

    public interface ItemLongClickListener {
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
    }
}
