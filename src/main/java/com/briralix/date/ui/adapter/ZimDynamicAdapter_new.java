/*
 * Binds a list of ZimDynamicBean posts into item_dynamic_new rows. Each row shows the author's
 * name and circular avatar, a relative publish time, the first photo, the text and a like control.
 * Tapping the photo opens the details screen with the bean, and outside anchor mode tapping the
 * avatar opens a profile screen. A like tap on a post not yet liked updates the bean and the row
 * at once. It then sends a form POST with OkHttp in the background, and for non-VIP users it
 * sometimes also sends a like through the ChatSocketHandler fetched during binding.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicDetailsActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.TimeDifference;
import com.briralix.date.utils.db.DbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimDynamicAdapter_new extends RecyclerView.Adapter<com.briralix.date.ui.adapter.ZimDynamicAdapter_new.RecommendViewHolder> {

    /**
     * Tag for the log line written when the like request fails.
     */
    private static final String logTag = ZimDynamicAdapter_new.class.getName();

    private Activity activity;
    private Context context;
    /**
     * When true, binding skips setting the name and wiring the avatar click.
     */
    private boolean anchorMode = false;
    /**
     * Reassigned on every bind; the like listener reads this field when tapped, so it uses the
     * instance fetched by the most recent bind.
     */
    private ChatSocketHandler chatSocket;
    /**
     * Holds the most recently created holder.
     */
    RecommendViewHolder lastHolder;
    /**
     * Indexed by random.nextInt(10); four of the ten entries are 0 (indexes 0, 3, 4, 8), so a
     * socket like is sent on about 4 in 10 qualifying taps.
     */
    private int[] likePattern = {0, 1, 1, 0, 0, 1,1,1, 0,1};
    Random random = new Random();
    private boolean enabled = false;

    private List<ZimDynamicBean> dataList = new ArrayList<ZimDynamicBean>();



/**
 * The caller's list is kept as given, so bean changes made here are visible to the caller; a null
 * list leaves the empty ArrayList and getItemCount returns 0.
 */
public ZimDynamicAdapter_new(DbHelper dbHelper, Activity activity, List<ZimDynamicBean> list, boolean anchorMode, Context context){

  this.activity=activity;
  this.anchorMode=anchorMode;
  this.context=context;
  if(list!=null){
      dataList=list;
  }

}
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position instead
        // of sharing them between rows; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public com.briralix.date.ui.adapter.ZimDynamicAdapter_new.RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_dynamic_new, viewGroup, false);
        return lastHolder=new RecommendViewHolder(view);
    }

    /**
     * Posts userid and dynamicid as a form to the server path plus url, with the saved login token
     * in the UTOKEN header; missing prefs send empty strings. The parsed response is not used and
     * a failure is only logged, so nothing in the UI reacts to the outcome.
     */
    private void postDynamicRequest(String url,long dynamicid){

        String userid= SharedPrefsUtil.getString(activity.getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("userid", userid);
        builder.add("dynamicid",""+dynamicid);
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://app.example/chatserver/"+url)
                .post(body)
                .build();

        // newBuilder().build() gives a client with the same settings; enqueue runs the callbacks
        // on OkHttp's background thread, not the UI thread.
        Call call = client.newBuilder().build().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                Log.d(logTag,"http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();

                // Only non-empty text that JsonUtils accepts is handed to fastjson, which keeps
                // other bodies from reaching parseObject.
                if(responseText!=null&&responseText.length()>0
                        && JsonUtils.isValidJson(responseText)){

                    JSON.parseObject(responseText);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(com.briralix.date.ui.adapter.ZimDynamicAdapter_new.RecommendViewHolder holder, int position) {
      // Final so the click listeners below can capture it; they change this same object, which is
      // why the liked state persists when the row is bound again.
      final ZimDynamicBean dynamicBean=dataList.get(position);

        // The position argument is always 0 here; setDetailClick does not use it.
        setDetailClick(holder.onlyOneImage,0,dynamicBean);
        String showAppointmentFlag = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "appointment.show", "off");
        boolean isShow = showAppointmentFlag.equals("on") ? true : false;


        // Fetched on every bind with a URL that includes the current user id.
        chatSocket= ChatSocketHandler.getInstance("ws://app.example/chatserver/robot/chat/"+ ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));

        if(!anchorMode) {
            holder.name.setText(dynamicBean.getNickName());
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ZimAnchorDetailActivity_keyuan.class);
                    intent.putExtra("userid", ""+dynamicBean.getUserid());
                    intent.putExtra("name", dynamicBean.getNickName());
                    intent.putExtra("anchorType", "voice");
                    activity.startActivity(intent);
                }
            });



            boolean said_hi = SharedPrefsUtil.getBoolean(context, "hi_" + dynamicBean.getUserid(), false);

        }
        String activeDate = "";
        TimeDifference timeDifference=null;
        String createTime=dynamicBean.getCreateTime();
        // An empty or null createTime leaves timeDifference null, so activeDate stays "" and the
        // row shows only the prefix.
        if (!TextUtils.isEmpty(createTime)) {
            timeDifference = DateUtils.getTimeDifference(createTime);


        }

        // Buckets go from coarse to fine. For example, 400 days gives 400/365 = 1 year, 45 days
        // gives 45/30 = 1 month, and 3 days gives 3 days. Under a day the hour count is used, and
        // under 2 minutes a "just now" label is shown.
        if(timeDifference != null) {
            if(timeDifference.getDays() >= 365) {
                activeDate = timeDifference.getDays() / 365 + "年前";
            } else if(timeDifference.getDays() >= 30) {
                activeDate = timeDifference.getDays() / 30 + "月前";
            } else if(timeDifference.getDays() >= 1) {
                activeDate = timeDifference.getDays() + "天前";
            } else if(timeDifference.getHours() >= 1) {
                activeDate = timeDifference.getHours() + "小时前";
            } else if(timeDifference.getMinutes() >= 2) {
                activeDate = timeDifference.getMinutes() + "分钟前";
            } else {
                activeDate = "刚刚";
            }
        }


         holder.time.setText("发布于： " + activeDate);

        holder.likeNum.setText(dynamicBean.getLikeNum() + "");
        // 204 of 255 sets the time background to about 80% opacity.
        holder.time .getBackground().setAlpha(204);
        holder.onlyOneImage.setVisibility(View.VISIBLE);
        holder.content.setText(dynamicBean.getContent());
        try {
            String photoUrl = dynamicBean.getPhotoUrl();
            // Only the first of the comma-separated URLs is shown, with corner radius 20; a null
            // photoUrl throws here and is caught and printed, so the bind continues.
            String[] photoUrls=photoUrl.split(",");

            ImageLoader.loadRoundCorner(activity, ""+photoUrls[0], holder.onlyOneImage, 20);
        }catch(Exception e){
            e.printStackTrace();
        }
        /**
         * 判断是否点过赞
         */
        if(dynamicBean.getIsLike().equals("Y")) {
            Glide.with(context)
                    .load(R.mipmap.dynamic_icon_like_selected)
                    .centerCrop()
                    .into(holder.likeIcon);
        }else{
            Glide.with(context)
                    .load(R.mipmap.dynamic_icon_like_default)
                    .centerCrop()
                    .into(holder.likeIcon);
        }

        holder.llLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unliked post reacts; once isLike is set to "Y" further taps do nothing,
                // and there is no unlike path.
                if(!dynamicBean.getIsLike().equals("Y")) {
                    Glide.with(context)
                            .load(R.mipmap.dynamic_icon_like_selected)
                            .into(holder.likeIcon);
                    // The request is fired before the local state changes, and the local update is
                    // not rolled back if the request fails.
                    postDynamicRequest("/api/dynamic/like/ok", dynamicBean.getDynamicid());
                    dynamicBean.setIsLike("Y");
                    // Shows count+1 and then stores it, so both match; for example, 5 likes
                    // displays and stores 6.
                    holder.likeNum.setText((dynamicBean.getLikeNum() + 1) + "");
                    dynamicBean.setLikeNum(dynamicBean.getLikeNum() + 1);

                    // A socket like is sent only when the drawn entry is 0 and the saved "vip"
                    // value is 0 (missing counts as 0).
                    int idx = random.nextInt(10);
                    if (likePattern[idx] == 0 && SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0)==0) {
                        chatSocket.sendLike(String.valueOf(dynamicBean.getUserid()));
                    }
                }
            }
        });

        // The avatar is decoded as a bitmap, center-cropped, and then wrapped in a circular
        // RoundedBitmapDrawable instead of being set directly.
        Glide.with(activity)
                .load(dynamicBean.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);

                        roundedBitmapDrawable.setCircular(true);
                        holder.photo.setImageDrawable(roundedBitmapDrawable);
                    }
                });


    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    /**
     * Starts the details activity with the bean under "DyEntity"; that putExtra overload only
     * compiles because ZimDynamicBean is Serializable or Parcelable.
     */
    public void setDetailClick(ImageView imageView, final int position, final ZimDynamicBean dyEntity) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZimDynamicDetailsActivity_keyuan.class);
                intent.putExtra("DyEntity", dyEntity);
                context.startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife fills each field by view id when the constructor runs, so every field is set
     * before onBindViewHolder uses it.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.tvName)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.ivContent)
        ImageView onlyOneImage;

        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.like_num)
        TextView likeNum;

        @BindView(R.id.ll_liked)
        LinearLayout llLiked;


        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



}
