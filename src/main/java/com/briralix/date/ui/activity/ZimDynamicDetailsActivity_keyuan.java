/*
 * Shows one feed post full screen, reading it from the "DyEntity" intent extra and filling in the
 * author name, round avatar, relative time, text and like count. The post shows either its first
 * photo or a video thumbnail with a play button. Tapping a photo opens all of its comma-separated
 * photo URLs in an overlaid ViewPager, tapping play starts VideoActivity_keyuan, and tapping the
 * avatar opens ZimAnchorDetailActivity_keyuan for the author. A like updates the icon, the count
 * and the post object on the spot, records the like in shared preferences and sends it through
 * postAction. All setup runs once from initData, after onCreate has bound the views.
 */
package com.briralix.date.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.adapter.ImagePagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.TimeDifference;

import java.util.HashMap;
import java.util.Random;

public class ZimDynamicDetailsActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;

    @BindView(R.id.vp)
    ViewPager viewPager;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_info)
    LinearLayout topInfo;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.topic)
    TextView topic;

    @BindView(R.id.onlyOneImage)
    ImageView onlyOneImage;

    @BindView(R.id.play)
    ImageView play;

    @BindView(R.id.ll_liked)
    LinearLayout llLiked;
    @BindView(R.id.like_icon)
    ImageView likeIcon;
    @BindView(R.id.like_num)
    TextView likeNum;
    private Random random = new Random();
    /**
     * True when shared preferences hold "YES" under "DyComment" plus the post's create time and
     * content.
     */
    private boolean commented;
    /**
     * True when the "vip.show" preference is "off", which is also its default, so a missing
     * setting counts as off.
     */
    private boolean vipShowOff;
    /**
     * Stored VIP level, raised from 0 to 1 when vipShowOff is true.
     */
    private int vipLevel;
    private int[] randomBits = new int[]{0, 1, 1, 0, 0, 1, 1, 1, 0, 1};

    /**
     * The post being shown; the like handler changes its like flag and count in place.
     */
    private ZimDynamicBean dynamicBean;
    /**
     * Comment count from the post, reduced by one when this user's comment is recorded locally;
     * for example 5 becomes 4 when commented is true.
     */
    int commentNum;

    //给动态点赞的接口
    private void postAction(String action, long dynamicId){
        // Sends the stored user id and the post id to the chat server base URL plus the action
        // path; both callbacks are empty, so the screen keeps its local like state whatever the
        // reply.
        final Context context = getApplicationContext();
        String userid = SharedPrefsUtil.getString(context, "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("dynamicid", ""+dynamicId);
        HttpClient.getInstance().doPost("https://api.example/chatserver/" + action, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Opens the tapped image full screen in viewPager, starting from the view's size and screen
     * position. The index is not read; the pager gets one page per comma-separated photo URL.
     */
    public void setPhotoClickListener(ImageView imageView, final int index, final ZimDynamicBean dynamicBean) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int loc[] = new int[2];

                // On KitKat and later the top of the window's visible display frame is added to
                // the view's y position on screen; earlier versions use the raw screen position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int realTop;
                    Rect rectangle = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    realTop = rectangle.top;
                    v.getLocationOnScreen(loc);
                    loc[1] = loc[1] + realTop;
                }else{
                    v.getLocationOnScreen(loc);
                }
                v.invalidate();

                int width = v.getWidth();
                int height = v.getHeight();

                // Every URL in the comma-separated photoUrl string becomes a page, and the pager
                // always opens on the first.
                String[] photoUrls = dynamicBean.getPhotoUrl().split(",");
                viewPager.setVisibility(View.VISIBLE);
                ImagePagerAdapter adapter = new ImagePagerAdapter(ZimDynamicDetailsActivity_keyuan.this, photoUrls, width, height, loc[0], loc[1], 0, true, viewPager);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                // Keeps one page on each side of the current one built while swiping.
                viewPager.setOffscreenPageLimit(1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The decor background is cleared and the theme set before setContentView, so the inflated
        // layout uses the mychat style.
        getWindow().getDecorView().setBackgroundColor(0x00000000);
        setTheme(R.style.mychat);
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_dynamic_details_keyuan);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {

        // vipShowOff is computed first because the VIP level below depends on it.
        vipShowOff = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off").equals("off");

        // The socket handler is requested for the current user before the post is read, so this
        // happens even when no post is passed in.
        ChatSocketHandler.getInstance("wss://api.example/chatserver/robot/chat/" + ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));

        dynamicBean = (ZimDynamicBean) getIntent().getSerializableExtra("DyEntity");
        // Without a post the views stay unfilled and no listeners are attached, not even the back
        // button.
        if (dynamicBean == null) {
            return;
        }

        commentNum = dynamicBean.getCommentNum();
        commented = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(), "NO").equals("YES");
        if(commented){
            commentNum = commentNum - 1;
        }
        // Lays content out under the status bar, which is made transparent further down.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try{
            //将创建时间转成时间戳，再除以评论数
            String createTime = dynamicBean.getCreateTime();
            long createdMillis = DateUtils.parseTimestamp(createTime);
            long commentTime =  createdMillis / commentNum;
        }catch(Exception e){

        }

        vipLevel = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0);
        if (vipLevel == 0 && vipShowOff) {
            vipLevel = 1;
        }

        String dynamicBillingKey = "Dynamic_" + dynamicBean.getCreateTime() + dynamicBean.getUserid();

        String dynamicNumKey = "Dynamic_num" + dynamicBean.getCreateTime() + dynamicBean.getUserid();

        // Sets the "is_need_pop_notification" flag every time a post is opened.
        SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(0);                                        //这里面的颜色为你想设置的颜色
        }


        name.setText(dynamicBean.getNickName());

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ZimAnchorDetailActivity_keyuan.class);
                intent.putExtra("userid",""+dynamicBean.getUserid());
                intent.putExtra("name", dynamicBean.getNickName());
                intent.putExtra("anchorType", "voice");
                startActivity(intent);
            }
        });

        // An empty create time leaves the info line blank.
        TimeDifference difference = null;
        String dateStr = dynamicBean.getCreateTime();
        if (!TextUtils.isEmpty(dateStr)) {
            difference = DateUtils.getTimeDifference(dateStr);
        }
        String timeAgo = "";
        if (difference != null) {
            // Integer division picks the largest unit: 400 days gives "1年前", 45 days gives "1月前",
            // 5 hours gives "5小时前", and anything under an hour shows minutes.
            if (difference.getDays() >= 365) {
                timeAgo = difference.getDays() / 365 + "年前";
            } else if (difference.getDays() >= 30) {
                timeAgo = difference.getDays() / 30 + "月前";
            } else if (difference.getDays() >= 1) {
                timeAgo = difference.getDays() + "天前";
            } else if (difference.getHours() >= 1) {
                timeAgo = difference.getHours() + "小时前";
            } else {
                timeAgo = difference.getMinutes() + "分钟前";
            }
        }
        info.setText(timeAgo);

        likeNum.setText("" + dynamicBean.getLikeNum());


        // The image area is always shown, for photo and video posts alike.
        onlyOneImage.setVisibility(View.VISIBLE);
        fl_dynamic_photo.setVisibility(View.VISIBLE);

        if(dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0){
            topic.setText(dynamicBean.getContent());
            topic.setVisibility(View.VISIBLE);
        }else{
            topic.setVisibility(View.GONE);
        }

        // File type "P" means a photo post and any other value a video; only the first of the
        // comma-separated photos is shown here.
        if ("P".equals(dynamicBean.getFileType())) {  //照片
            try {
                ImageLoader.display(ZimDynamicDetailsActivity_keyuan.this, dynamicBean.getPhotoUrl().split(",")[0], onlyOneImage);
                setPhotoClickListener(onlyOneImage, 0, dynamicBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//视频
            // Video posts show a play button that opens the video URL in VideoActivity_keyuan.
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openVideo(dynamicBean.getVideoUrl());
                }
            });

            // For video, a non-empty photoUrl is used whole as the thumbnail; otherwise a
            // background thread pulls a representative frame from the video URL with
            // MediaMetadataRetriever.
            if(dynamicBean.getPhotoUrl()!=null && dynamicBean.getPhotoUrl().length() != 0){
                ImageLoader.display(ZimDynamicDetailsActivity_keyuan.this, dynamicBean.getPhotoUrl(), onlyOneImage);
            }else{
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        //获得视频第一帧的Bitmap对象
                        try {
                            retriever.setDataSource(dynamicBean.getVideoUrl(), new HashMap());
                            bitmap = retriever.getFrameAtTime();
                            final Bitmap finalBitmap = bitmap;
                            if(bitmap == null){
                                Log.d("----", "bitmap为null");
                            }else{
                                // The frame is decoded off the main thread, but the ImageView may
                                // only be set on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onlyOneImage.setImageBitmap(finalBitmap);
                                    }
                                });
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        } finally {
                            // The retriever is released in finally so it is freed whether or not a
                            // frame was read.
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }).start();
            }

        }
        // Whatever the file type, the first comma-separated photo URL is loaded into the main
        // image again, and a null photoUrl only prints a stack trace here.
        try {
            ImageLoader.display(ZimDynamicDetailsActivity_keyuan.this, dynamicBean.getPhotoUrl().split(",")[0], onlyOneImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The like icon starts filled only when the post's isLike is "Y".
        if (dynamicBean.getIsLike().equals("Y")) {
            ImageLoader.displayResource(ZimDynamicDetailsActivity_keyuan.this, R.mipmap.dynamic_icon_like_selected, likeIcon);
        }else{
            ImageLoader.displayResource(ZimDynamicDetailsActivity_keyuan.this, R.mipmap.dynamic_icon_like_default, likeIcon);
        }
        llLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Likes go one way: once isLike is "Y", further taps do nothing and there is no
                // unlike.
                if (!dynamicBean.getIsLike().equals("Y")) {
                    ImageLoader.displayResource(ZimDynamicDetailsActivity_keyuan.this, R.mipmap.dynamic_icon_like_selected, likeIcon);
                    postAction("/api/dynamic/like/ok", dynamicBean.getDynamicid());
                    dynamicBean.setIsLike("Y");
                    // The like is also saved under the post's content plus "LikeBean" plus its
                    // create time, so it can be looked up locally later.
                    SharedPrefsUtil.putString(ZimDynamicDetailsActivity_keyuan.this, dynamicBean.getContent()+"LikeBean" + dynamicBean.getCreateTime(),"Y");
                    // The label is set from the old count plus one before the bean is updated, so
                    // both end up with the same value; a count of 7 shows 8 and the bean stores 8.
                    likeNum.setText("" + (dynamicBean.getLikeNum() + 1));
                    dynamicBean.setLikeNum(dynamicBean.getLikeNum() + 1);
                    int i = random.nextInt(10);
                    int bit = randomBits[i];
                }

            }
        });

        // The avatar is loaded as a center-cropped bitmap and wrapped in a circular
        // RoundedBitmapDrawable before it is shown.
        Glide.with(getApplicationContext())
                .load(dynamicBean.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(ZimDynamicDetailsActivity_keyuan.this.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        photo.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    private void openVideo(String url) {
        // The video is opened by passing its URL in the "url" extra.
        Intent intent = new Intent(ZimDynamicDetailsActivity_keyuan.this, VideoActivity_keyuan.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
