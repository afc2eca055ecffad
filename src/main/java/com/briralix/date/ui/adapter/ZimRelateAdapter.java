/*
 * Lists related users as rows with a circular avatar, a name and a private-chat button. The list
 * comes from setItems, onCreateViewHolder inflates each row, and BlackListViewHolder binds its
 * views through Butter Knife; onBindViewHolder then fills the views and attaches click handlers.
 * The chat button opens the message screen for that user, and the avatar opens one of two detail
 * screens chosen by the user's uid. Because getItemViewType returns the position, every row has
 * its own view type, and a holder is only reused for the same position.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ZimRelateAdapter extends RecyclerView.Adapter<ZimRelateAdapter.BlackListViewHolder> {
    private static final String TAG = ZimRelateAdapter.class.getName();

    /**
     * Context used to inflate rows, read and write preferences, and start every screen opened from
     * a row.
     */
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 until setItems is called.
     */
    private List<ZimCommonBean> items = new ArrayList<>();
    /**
     * Holds whichever holder onCreateViewHolder created most recently.
     */
    BlackListViewHolder currentHolder;
    /**
     * This field and sayHiView hold the views of the row whose chat button was tapped last.
     */
    TextView hiView;
    TextView sayHiView;

    public ZimRelateAdapter(Context context, String userId) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final BlackListViewHolder viewHolder, int position) {
        final ZimCommonBean bean = items.get(position);
        viewHolder.name.setText(bean.getName());
        viewHolder.hi.setText("私聊");

        viewHolder.hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiView = viewHolder.hi;
                sayHiView = viewHolder.tvSayHi;
                // The signed-in user's id is read from shared preferences when the button is
                // tapped, falling back to an empty string if none was stored.
                String userid = SharedPrefsUtil.getString(context, "userid", "");
                Intent intent = new Intent(context, ZimMessageActivity_keyuan.class);
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", bean.getName());
                intent.putExtra("userId", userid);
                // The numeric uid becomes a String by concatenation with an empty string.
                intent.putExtra("friendId", bean.getUid() + "");
                intent.putExtra("photoUrl", bean.getPhotoUrl());
                context.startActivity(intent);
            }

        });

        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentMsgSpecialIds = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), bean.getUid() + "MessageSpecialIds", String.valueOf(bean.getUid()));
                String specialIds = bean.getUid() + "";
                boolean isPrivateIds = false;
                if (TextUtils.equals(currentMsgSpecialIds, specialIds)) {
                    isPrivateIds = true;
                }
                // Uids above 1000000 open the video detail screen and also pass the photo URL; all
                // others open the voice detail screen with only the id and name.
                if (bean.getUid() > 1000000) {
                    // 跳转视频主播界面
                    Intent intent = new Intent(context, ZimRealAnchorDetailActivity_keyuan.class);
                    intent.putExtra("userid", bean.getUid() + "");
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("anchorType", "video");
                    intent.putExtra("photoUrl", bean.getPhotoUrl());
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    //格式化小数，不足的补0
                    Random random = new Random();
                    // nextInt(15) yields 0 to 14, so adding 8 gives a distance from 8.0 to 22.0.
                    // For 3 the "0.0" format produces 11.0, and 11.0km is stored under the key
                    // video_<name>km before the detail screen starts.
                    int extraKm = random.nextInt(15);
                    String distance = decimalFormat.format((float) extraKm + 8);//返回的是String类型
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "video_" + bean.getName() + "km", distance + "km");
                    context.startActivity(intent);
                } else {
                    // 跳转声优界面
                    Intent intent = new Intent(context, ZimAnchorDetailActivity_keyuan.class);
                    intent.putExtra("userid", bean.getUid() + "");
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("anchorType", "voice");
                    context.startActivity(intent);
                }

            }
        });

        // The avatar is loaded as a bitmap and drawn as a circle in setResource; with() receives
        // the application context, so the load follows the application's lifecycle.
        Glide.with(ZimChatApplication_keyuan.getInstance()).load(bean.getPhotoUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.photo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.photo.setImageDrawable(circularBitmapDrawable);
            }
        });

        Log.d(TAG, "position : " + position);
    }

    /**
     * Swaps the list reference without calling any notify method, so the rows change only once the
     * caller notifies the adapter or RecyclerView rebinds.
     */
    public void setItems(List<ZimCommonBean> items) {
        this.items = items;
    }

    @Override
    public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        return currentHolder = new BlackListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relate_keyuan, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a distinct type per position, onCreateViewHolder runs for each new position shown
        // instead of reusing holders from other rows.
        return position;
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.hi)
        TextView hi;
        @BindView(R.id.tvSayHi)
        TextView tvSayHi;

        public BlackListViewHolder(View itemView) {
            super(itemView);
            // Fills photo, name, hi and tvSayHi from itemView through the generated binder for
            // this class.
            ButterKnife.bind(this, itemView);
        }
    }
}
