/*
 * Fills the newer home list with ZimGirlBean cards that show a rounded photo, the name, age and
 * height, an online indicator, one action icon and a distance label. VIP status is read from the
 * vip preference on each bind and captured by that row's click listener. Photo taps open one of
 * two detail screens, depending on the anchor type. Icon taps ask the owning
 * ZimNavHomeFragment_new to request a call, open a chat or say hi. A tap made while connected is
 * stored in preferences under the user id and triggers a full rebind, which swaps the row's icon.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.fragment.ZimNavHomeFragment_new;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.InitInfo;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeAdapter_new extends RecyclerView.Adapter<ZimHomeAdapter_new.RecommendViewHolder> {

    private ZimNavHomeFragment_new fragment;
    private Context context;

    /**
     * Starts empty so a null constructor list gives zero items; a non-null list is kept by
     * reference, not copied.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();

    public ZimHomeAdapter_new(ZimNavHomeFragment_new fragment, boolean isVip, List<ZimGirlBean> girls, boolean hideTopInfo, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        if(girls!=null){
            this.girls = girls;
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return latestViewHolder = new RecommendViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_home_recommend_003_new, parent, false));

    }

    RecommendViewHolder latestViewHolder;
    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {

        final ZimGirlBean bean = girls.get(position);

        holder.name.setText(bean.getName());

        holder.photo.setOnClickListener(v -> {
            // Anchor type voice opens ZimAnchorDetailActivity_keyuan with the id, name, type,
            // online state and distance flag. Any other type opens
            // ZimRealAnchorDetailActivity_keyuan with the id, type and photo URL. A null type
            // throws at this equals call.
            if(bean.getAnchorType().equals("voice")){
                Intent intent = new Intent(context, ZimAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("name", bean.getName());
                intent.putExtra("anchorType", bean.getAnchorType());
                intent.putExtra("onlineState", bean.getOnlineState());
                intent.putExtra("isShowDistance",bean.isRandomShowKm());
                Log.d("jumpDetails", "userid : " + bean.getUserid());
                Log.d("jumpDetails", "name : " + bean.getName());
                Log.d("jumpDetails", "anchorType : " + bean.getAnchorType());
                Log.d("jumpDetails", "onlineState : " + bean.getOnlineState());
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, ZimRealAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("anchorType", bean.getAnchorType());
                intent.putExtra("photoUrl", bean.getPhotoUrl());
                // Distance is offered on the detail screen only for the first thirty rows:
                // position 29 passes true, and position 30 passes false.
                intent.putExtra("showDistance",position<30);
                context.startActivity(intent);
            }
        });

        // Draws the photo with a corner radius of 20 through ImageLoader.
        ImageLoader.loadRounded(context, bean.getPhotoUrl(), holder.photo, 20);

        String anchorType = bean.getAnchorType();
        // Local to this bind and captured by the click listener below, so a change to the vip
        // preference after binding only reaches this row when it is rebound.
        boolean isVip;
        if (SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0) > 0) {
            isVip = true;
        } else {
            isVip = false;
        }

        // VIP rows hide the online indicator and show a call icon that matches the anchor type:
        // icon_dt_voice for voice and icon_dt_video for any other type.
        if (isVip) {
            holder.ivOnline.setVisibility(View.GONE);
            if (anchorType.equals("voice")){
                ImageLoader.loadResource(context, R.drawable.icon_dt_voice, holder.clickBtn);
                holder.clickBtn.setVisibility(View.VISIBLE);
            }else{
                ImageLoader.loadResource(context, R.drawable.icon_dt_video, holder.clickBtn);
                holder.clickBtn.setVisibility(View.VISIBLE);
            }
        } else {

            // Non-VIP rows split three ways on the state string. 在线 shows the indicator, while 离线
            // and any other value hide it. In each case a stored click picks icon_dt_siliao, and
            // otherwise icon_dt_xihuan is used.
            holder.ivOnline.setVisibility(View.VISIBLE);
            if (bean.getOnlineState().equals("在线")) {
                holder.ivOnline.setVisibility(View.VISIBLE);
                // The click record is read straight from preferences, not from bean.isClick: user
                // 7 matches when key 7click_item holds 7.
                if(SharedPrefsUtil.getString(context,bean.getUserid()+"click_item","").equals(String.valueOf(bean.getUserid()))){
                    ImageLoader.loadResource(context, R.drawable.icon_dt_siliao, holder.clickBtn);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                }else{
                    ImageLoader.loadResource(context, R.drawable.icon_dt_xihuan, holder.clickBtn);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                }
            } else if(!bean.getOnlineState().equals("离线")&&!bean.getOnlineState().equals("在线")){
                holder.ivOnline.setVisibility(View.GONE);
                if(SharedPrefsUtil.getString(context,bean.getUserid()+"click_item","").equals(String.valueOf(bean.getUserid()))){
                    ImageLoader.loadResource(context, R.drawable.icon_dt_siliao, holder.clickBtn);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                }else{
                    ImageLoader.loadResource(context, R.drawable.icon_dt_xihuan, holder.clickBtn);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                }
            } else{
                holder.ivOnline.setVisibility(View.GONE);
                if(SharedPrefsUtil.getString(context,bean.getUserid()+"click_item","").equals(String.valueOf(bean.getUserid()))){
                    ImageLoader.loadResource(context, R.drawable.icon_dt_siliao, holder.clickBtn);
                }else{
                    ImageLoader.loadResource(context, R.drawable.icon_dt_xihuan, holder.clickBtn);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        // Ignored while ZimNavHomeFragment.popupShowing is set. VIP taps pass the whole bean to
        // requestCall. Other taps pass the position to openChat when a click is already stored,
        // and to sayHi otherwise.
        holder.clickBtn.setOnClickListener(v->{
            if (!ZimNavHomeFragment.popupShowing){
                if (isVip) {
                    fragment.requestCall(bean);
                } else {
                    if (SharedPrefsUtil.getString(context,bean.getUserid()+"click_item","").equals(String.valueOf(bean.getUserid()))){
                        fragment.openChat(position);
                    } else {
                        fragment.sayHi(position);
                    }
                }
                // The click is recorded only when a connection is present, so taps made while
                // offline keep going to sayHi. notifyDataSetChanged rebinds all rows so the icon
                // changes.
                InitInfo.ConnectivityChecker checker =  new InitInfo.ConnectivityChecker();
                if (checker.isConnected(context)){
                    SharedPrefsUtil.putString(context,bean.getUserid()+"click_item",String.valueOf(bean.getUserid()));
                    bean.setClick(true);
                    notifyDataSetChanged();
                }
            }
        });

        // Distance is the bean's value followed by km, so 3 gives 3km. The next line joins age and
        // height with their unit suffixes.
        holder.tvDistance.setText(bean.getDistance() + "km");
        holder.tvTexts.setText(bean.getAge()+"岁·"+bean.getHeight()+"厘米");

        // A latitude of exactly 0.0 in ZimMyDateService counts as no location, and the label is
        // made INVISIBLE so it keeps its space. Otherwise the label is visible, and rows whose
        // random-distance flag is false show -- in place of the number.
        if(ZimMyDateService.userLatitude==0.0){
            holder.tvDistance.setVisibility(View.INVISIBLE);
        }else{
            if(bean.isRandomShowKm()){
                holder.tvDistance.setVisibility(View.VISIBLE);
            }else{
                holder.tvDistance.setVisibility(View.VISIBLE);
                holder.tvDistance.setText("--");
            }
        }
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
     * Binds its six views by id in the constructor; clickBtn is bound to the clickBtn_grey view.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.clickBtn_grey)
        ImageView clickBtn;
        @BindView(R.id.ivOnline)
        ImageView ivOnline;

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvTexts)
        TextView tvTexts;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setTopInfoVisible(boolean visible) {
    }
    public void setVip(boolean isVip){
    }

    public interface ItemClickListener {
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
    }

    public interface ItemLongClickListener {
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
    }
}
