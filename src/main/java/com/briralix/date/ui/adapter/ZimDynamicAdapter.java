/*
 * Fills a RecyclerView with feed posts, one row per ZimDynamicBean, showing the author's avatar
 * and name, a relative post time, the post text with an optional topic prefix, a rounded preview
 * image and a like counter. onCreateViewHolder inflates each row, and onBindViewHolder wires its
 * views to the item at that position, so every click listener holds on to that item. Tapping the
 * avatar opens the author's detail screen, tapping the preview opens the post detail screen, and
 * the play button opens a video screen. A like click updates the item and the row at once, posts
 * the like to the server in the background, and sometimes sends a like notice through the chat
 * socket.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.briralix.date.ui.activity.VideoActivity_keyuan;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicDetailsActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.TipDialog;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.TimeDifference;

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

public class ZimDynamicAdapter extends RecyclerView.Adapter<ZimDynamicAdapter.RecommendViewHolder> {

    private static final String TAG = ZimDynamicAdapter.class.getName();

    /**
     * Starts as an empty list so getItemCount works when the constructor receives null; otherwise
     * the caller's own list object is kept, so later changes the caller makes to it show up here.
     */
    private List<ZimDynamicBean> dynamics = new ArrayList<>();
    private Activity activity;
    private Context context;
    /**
     * Set again on every bind from ChatSocketHandler.getInstance, using a URL built from the
     * current user id; the like listeners read this field when they are clicked.
     */
    private ChatSocketHandler socketClient;

    /**
     * Lookup table for the like click. A random index from 0 to 9 picks one entry, and only the
     * zero entries (indices 0, 3, 4 and 8) allow the socket like notice, which gives a 4 in 10
     * chance.
     */
    private int[] randomGate = new int[]{0, 1, 1, 0, 0, 1, 1, 1, 0, 1};

    Random random = new Random();

    /**
     * Holds the most recently created holder and is overwritten on every onCreateViewHolder call.
     */
    RecommendViewHolder lastHolder;

    public ZimDynamicAdapter(Activity activity, List<ZimDynamicBean> list, Context context) {
        this.activity = activity;
        this.context = context;
        if (list != null) {
            dynamics = list;
        }
    }

    /**
     * Makes a tap on the given image open the post detail screen, passing the whole item as the
     * "DyEntity" extra.
     */
    public void bindDetailClick(ImageView imageView, int position, final ZimDynamicBean item) {
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ZimDynamicDetailsActivity_keyuan.class);
                intent.putExtra("DyEntity", item);
                context.startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife finds each view by the resource id in its annotation when the constructor runs,
     * so every field is set before onBindViewHolder reads it.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.topic)
        TextView topic;
        @BindView(R.id.onlyOneImage)
        ImageView onlyOneImage;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.top_info)
        LinearLayout topInfo;
        @BindView(R.id.ll_liked)
        LinearLayout llLiked;
        @BindView(R.id.fl_dynamic_photo)
        FrameLayout fl_dynamic_photo;

        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public int getItemCount() {
        return dynamics.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder made for one position
     * is only rebound to a position with that same number.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Sends a form POST with the stored user id and the post id to the chat server path given in
     * url, using the saved login token as the UTOKEN header. The call is queued on OkHttp's
     * background threads and the method returns at once. Failures are only logged, and the caller
     * has already updated the UI before any reply comes back.
     */
    private void postDynamicRequest(String url, long dyid) {

        final String uid = SharedPrefsUtil.getString(activity.getApplicationContext(),
                "userid", "");
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", uid);
        builder.add("dynamicid", dyid + "");
        final FormBody body = builder.build();
        final Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver/" + url)
                .post(body)
                .build();
        // newBuilder().build() creates a client with the same settings as client.
        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and parsing only runs when the text is non-empty
                // and passes JsonUtils.isValidJson.
                String strData = response.body().string();
                if (strData != null && strData.length() > 0 && com.briralix.date.utils.JsonUtils.isValidJson(strData)) {
                    JSON.parseObject(strData);
                }
            }
        });
    }

    /**
     * Shows a cancelable TipDialog with the URL, then starts VideoActivity_keyuan with the same
     * URL under "url".
     */
    private void playVideo(String videourl) {
        Dialog dialog = new TipDialog(activity, videourl);
        dialog.setCancelable(true);
        dialog.show();

        Intent intent = new Intent(activity, VideoActivity_keyuan.class);
        intent.putExtra("url", videourl);
        activity.startActivity(intent);
    }

    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        final ZimDynamicBean item = dynamics.get(position);

        socketClient = ChatSocketHandler.getInstance("ws://api.example/chatserver/robot/chat/" + com.briralix.date.utils.ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));

        holder.name.setText(item.getNickName());
        holder.photo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(activity, ZimAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid", item.getUserid() + "");
                intent.putExtra("name", item.getNickName());
                intent.putExtra("anchorType", "voice");
                activity.startActivity(intent);
            }
        });

        // DateUtils turns the creation time into a TimeDifference only when the text is non-empty;
        // otherwise the time label is blank.
        String createTime = item.getCreateTime();
        TimeDifference td = null;
        if (!TextUtils.isEmpty(createTime)) {
            td = DateUtils.getTimeDifference(createTime);
        }

        if (td != null) {
            // Picks the largest unit that fits, using whole-number division. For example, 400 days
            // gives 400/365 = 1 year, 45 days gives 45/30 = 1 month, 0 days and 3 hours gives 3
            // hours, and under 2 minutes gives the "just now" text.
            createTime = td.getDays() >= 365 ? td.getDays() / 365 + "年前" : (td.getDays() >= 30 ? td.getDays() / 30 + "月前" : (td.getDays() >= 1 ? td.getDays() + "天前" : (td.getHours() >= 1 ? td.getHours() + "小时前" : (td.getMinutes() < 2 ? "刚刚" : td.getMinutes() + "分钟前"))));
        } else {
            createTime = "";
        }
        holder.time.setText(createTime);

        holder.likeNum.setText(item.getLikeNum() + "");

        {
            // The image and its frame are made visible on every bind, whatever the file type.
            holder.onlyOneImage.setVisibility(View.VISIBLE);
            holder.fl_dynamic_photo.setVisibility(View.VISIBLE);

            // The text row shows only when the content is non-empty. When a topic name exists, it
            // is rendered as HTML inside a font tag, followed by spaces and then the content.
            if (item.getContent() != null && item.getContent().length() > 0) {
                String topicName = item.getTopicName();
                if (TextUtils.isEmpty(topicName)) {
                    holder.topic.setText(item.getContent());
                } else {
                    String content = "<font color='#000'>" + topicName + "</font>     " + item.getContent();
                    holder.topic.setText(Html.fromHtml(content));
                }
                holder.topic.setVisibility(View.VISIBLE);
            } else {
                holder.topic.setVisibility(View.GONE);
            }

            // File type "P" makes the image open the detail screen. Any other value, including
            // null, shows the play button, which opens the video instead.
            if ("P".equals(item.getFileType())) {
                bindDetailClick(holder.onlyOneImage, 0, item);
            } else {
                holder.play.setVisibility(View.VISIBLE);
                holder.play.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playVideo(item.getVideoUrl());

                    }
                });
            }

            try {
                // The photo URL may hold several comma-separated URLs, and only the first is
                // loaded, so "a.jpg,b.jpg" loads "a.jpg". A null URL throws on isEmpty and is
                // handled by the catch below.
                if (!item.getPhotoUrl().isEmpty()) {
                    if (item.getPhotoUrl().contains(",")) {
                        String[] photoUrls = item.getPhotoUrl().split(",");

                        Glide.with(ZimChatApplication_keyuan.getInstance()).load(photoUrls[0]).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.onlyOneImage) {
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                        context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(30);    //设置圆角
                                holder.onlyOneImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } else {
                        Glide.with(ZimChatApplication_keyuan.getInstance()).load(item.getPhotoUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.onlyOneImage) {
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                        context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(30);    //设置圆角
                                holder.onlyOneImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The icon follows the stored flag on each bind, so a rebound row shows the item's current
        // like state.
        if (item.getIsLike().equals("Y")) {
            holder.likeIcon.setBackgroundResource(R.mipmap.dynamic_icon_like_big_selected);
        } else {
            holder.likeIcon.setBackgroundResource(R.mipmap.dynamic_icon_like_big_defult);
        }


        holder.llLiked.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only a post that is not yet liked reacts, so a second tap does nothing. The
                // steps run in order: the icon changes, the request is queued, the flag becomes
                // "Y", and the count is shown as old plus one and then stored. For example, 7
                // likes becomes 8 both on screen and in the item.
                if (!item.getIsLike().equals("Y")) {
                    holder.likeIcon.setBackgroundResource(R.mipmap.dynamic_icon_like_big_selected);
                    postDynamicRequest("/api/dynamic/like/ok", item.getDynamicid());
                    item.setIsLike("Y");
                    holder.likeNum.setText((item.getLikeNum() + 1) + "");
                    item.setLikeNum(item.getLikeNum() + 1);


                    int gateIndex = random.nextInt(10);
                    // The socket notice needs both the random gate entry and the "vip" preference
                    // to be 0, and the preference reads as 0 when it is unset.
                    if (randomGate[gateIndex] == 0 && SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(),
                            "vip", 0) == 0) {
                        socketClient.sendLike(String.valueOf(item.getUserid()));
                    }
                }
            }
        });


        // Tapping the frame opens the same detail screen, with the same extra, as bindDetailClick.
        holder.fl_dynamic_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ZimDynamicDetailsActivity_keyuan.class);
                intent.putExtra("DyEntity", item);
                context.startActivity(intent);

            }
        });


        // The avatar is loaded from getPhoto, which is separate from the getPhotoUrl used for the
        // post image, and it is drawn as a full circle rather than with rounded corners.
        Glide.with(activity)
                .load(item.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.photo) {
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Inflates item_dynamic_recommend_keyuan with attachToRoot false, because RecyclerView adds
     * the view itself; viewType plays no part in choosing the layout.
     */
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        lastHolder = new RecommendViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_dynamic_recommend_keyuan, viewGroup, false));

        return lastHolder;
    }
}
