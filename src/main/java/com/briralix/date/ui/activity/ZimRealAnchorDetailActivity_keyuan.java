/*
 * Shows one anchor's profile screen and the entry points for chatting with them. onCreate reads
 * the intent extras, sets up the label list and calls fetchAnchorDetail. When the server answers
 * with code 0, the parsed ZimAnchorWrapper is merged with the intent values, and initView is
 * posted to the UI thread to fill in the name, labels, video covers and photo album. initView
 * dereferences anchorInfo, so it must run only after that field is set. The video-chat button
 * checks the stored coin balance and then goes through sendChatEvent and startCallIfOnline, which
 * asks the server for the anchor's online state before opening a call screen. Video covers without
 * a thumbnail get a frame pulled on worker threads, handed back through frameHandler and matched
 * to thumbnailViews by index.
 */
package com.briralix.date.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ZimAnchorWrapper;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.model.entity.ZimVideo;
import com.briralix.date.ui.adapter.LableAdapter;
import com.briralix.date.ui.adapter.ImagePagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.entity.ZimUserInfoEntity;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

//主播详情页：资料、标签、视频、相册及聊天入口
public class ZimRealAnchorDetailActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.vp)
    ViewPager photoPager;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.label_rv)
    RecyclerView mLabelRv;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    /**
     * Wraps the labels list itself rather than a copy, so initView only appends to labels and
     * calls notifyDataSetChanged; onCreate creates it before the detail request starts.
     */
    private LableAdapter labelAdapter;
    //主播id
    private String anchorId;
    /**
     * Set in initView from ChatHelper.getUserId and passed as "userId" when the text-chat screen
     * opens.
     */
    private String loginUserId;
    /**
     * The fields from here to chatData come from intent extras in onCreate and are copied onto
     * anchorInfo once the server detail has been parsed.
     */
    private String chatDataDetail;
    private String chatDataAddress;
    private String anchorType;
    private int city;
    private int chat;
    private ZimChatPeopleEntity chatData;
    /**
     * Created in initView, so the menu button does nothing (null check in onClick) until the
     * detail request has succeeded.
     */
    private PopupWindow menuPopup;
    /**
     * Read from the "vip" preference in onCreate; 0 versus any other value picks how video covers
     * are drawn in initView.
     */
    private int vipLevel;
    private boolean showDistance;
    /**
     * Stays null until fetchAnchorDetail gets code 0 with a non-null "data" field; it is assigned
     * inside the HTTP callback and then read on the UI thread by initView and the click handlers.
     */
    ZimAnchorWrapper anchorInfo = null;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.btn_vip_after_chat_v)
    TextView videoChatButton;
    @BindView(R.id.btn_vip_after_chat_t)
    TextView textChatButton;
    @BindView(R.id.show_menu)
    ImageView imShowMenu;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.videoContainer)
    LinearLayout videoContainer;
    @BindView(R.id.noVideo)
    ImageView noVideo;
    @BindView(R.id.noVideoTip)
    TextView noVideoTip;
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    @BindView(R.id.photo)
    ImageView photo;
    private String photoUrl;
    /**
     * True while the photo pager is shown; onKeyDown uses it to make back close the pager instead
     * of the activity.
     */
    private boolean photoPreviewing;

    @BindView(R.id.real_img_bg)
    ImageView realBg;

    private List<Map<String, Object>> personalList = new ArrayList<>();
    /**
     * Filled in video order by initView, so position i holds the cover for video i, and
     * frameHandler uses message.what as that index.
     */
    private List<ImageView> thumbnailViews = new ArrayList<>();

    private List<String> labels=new ArrayList<>();
    /**
     * Built during activity construction with no explicit Looper, so it binds to the main thread
     * and the bitmap is set on the UI thread even though the frame is decoded on a worker thread.
     */
    private Handler frameHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // "msg" is the bundle key that loadVideoFrame uses when it puts the frame in the
            // bundle.
            Bitmap bitmap = msg.getData().getParcelable("msg");

            ImageView img = thumbnailViews.get(msg.what);
            img.setImageBitmap(bitmap);
            // Returning false lets Handler also call its own handleMessage, which does nothing in
            // a plain Handler.
            return false;
        }
    });
    private Random random = new Random();
    List<String> pics = new ArrayList<>();

    /**
     * Starts one new thread per call to decode a frame from a remote video, for covers whose
     * thumbnail flag is "N". If decoding fails, the exception is only printed and the cover keeps
     * whatever image it had.
     */
    private void loadVideoFrame(String videoUrl, final int i) {
        new Thread(new Runnable() {

            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Passes an empty header map, so the retriever fetches the URL without extra
                    // request headers.
                    retriever.setDataSource(videoUrl, new HashMap());
                    // With no time argument, the retriever picks a representative frame of its own
                    // choosing.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    Message message = new Message();
                    // Carries the video's index so frameHandler can find the matching ImageView in
                    // thumbnailViews.
                    message.what = i;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    message.setData(bundle);
                    frameHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs on success and on failure so the retriever's native resources are
                        // freed either way; recent SDKs declare release() as throwing IOException,
                        // hence the inner catch.
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).start();
    }

    /**
     * Posts anchorid and userid to the detail endpoint and, on success, stores the merged result
     * in anchorInfo before posting initView.
     */
    private void fetchAnchorDetail() {
        String userid = SharedPrefsUtil.getString(getApplicationContext(),"userid", "");
        HashMap<String, String> params = new HashMap<>();
        // A missing "binding"+anchorId preference comes back as the default "null", which selects
        // anchorId itself. Example: anchorId "42" with nothing stored requests 42, while a stored
        // "binding42" of "77" requests 77 instead. A stored literal "null" is treated the same as
        // a missing one.
        if ("null".equals(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "binding"+anchorId, "null"))) {

            params.put("anchorid", anchorId);
        } else {
            //已有绑定时，用绑定的主播id获取详情
            params.put("anchorid", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "binding"+anchorId, "null"));
        }

        params.put("userid", userid);

        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/detail", params, new HttpCallback() {

            @Override
            public void onSuccess(String data) {
                // Rejects empty or non-JSON bodies with a toast before fastjson parses them.
                if (data == null || data.length() <= 0 || !JsonUtils.isJson(data)) {
                    ChatHelper.showToast(ZimRealAnchorDetailActivity_keyuan.this, "数据返回错误");
                    return;
                }
                JSONObject jo = JSON.parseObject(data);
                String dataString = jo.getString("data");
                int code = jo.getInteger("code");
                // Any other code, or a missing "data" field, returns quietly: anchorInfo stays
                // null and the screen keeps only the avatar and background set in onCreate.
                if (dataString != null && code == 0) {
                    anchorInfo = JSON.parseObject(dataString, ZimAnchorWrapper.class);


                    if (anchorInfo != null) {
                        // The intent's chatData replaces the parsed chat bean only when it was
                        // supplied; the other intent values always overwrite their fields,
                        // including null strings and 0 for missing ints.
                        if (chatData != null) {
                            anchorInfo.setChatBean(chatData);
                        }
                        anchorInfo.setChatDataDetail(chatDataDetail);
                        anchorInfo.setChatDataAddress(chatDataAddress);
                        anchorInfo.setAnchorType(anchorType);
                        anchorInfo.setCity(city);
                        anchorInfo.setChat(chat);

                        // Seeds a default ZimUserInfoEntity under "UserInfo_"+userid on first
                        // visit. initView checks the same key, so it writes nothing after this has
                        // run.
                        String userInfo = SharedPrefsUtil.getString(ZimRealAnchorDetailActivity_keyuan.this,"UserInfo_" + anchorInfo.getUserid(), "");
                        if (TextUtils.isEmpty(userInfo)) {
                            SharedPrefsUtil.putString(ZimRealAnchorDetailActivity_keyuan.this, "UserInfo_" + anchorInfo.getUserid(), JSON.toJSONString(new ZimUserInfoEntity().initData()));
                        }
                        // Sends initView to the UI thread, so view updates run on the main thread
                        // whichever thread delivers onSuccess.
                        runOnUiThread(() -> initView());
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("exception", err);
            }
        });
        // Runs right after the request is queued, not when the response arrives, so "hi_"+anchorId
        // is cleared even if the request fails.
        SharedPrefsUtil.putBoolean(this, "hi_"+anchorId, false);
    }

    /**
     * 拉黑/举报菜单
     */
    private void initMenu() {
        // Fills the popup that initView just created with the block and report items, and gives it
        // a fixed 200 by 320 pixel size and outside-touch dismissal.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_menu_show_keyuan, null, false);
        menuPopup.setContentView(inflate);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setWidth(200);
        menuPopup.setHeight(320);

        menuPopup.setBackgroundDrawable(null);

        inflate.findViewById(R.id.menu_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.dismiss();
                // Block opens a confirmation dialog. Cancel just dismisses it; confirm stores
                // "block_"+userid as true and starts ZimHomeActivity_keyuan.
                final Dialog dialog = new Dialog(ZimRealAnchorDetailActivity_keyuan.this, R.style.DialogTheme);
                View blockView = LayoutInflater.from(ZimRealAnchorDetailActivity_keyuan.this).inflate(R.layout.menu_block_keyuan, null);
                blockView.setMinimumHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                blockView.setMinimumWidth(ActionBar.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(blockView);
                dialog.show();
                blockView.findViewById(R.id.menu_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                blockView.findViewById(R.id.menu_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        anchorInfo.getChat();
                        // anchorInfo is non-null here because the menu only exists once initView
                        // has run with a loaded anchor.
                        SharedPrefsUtil.putBoolean(ZimRealAnchorDetailActivity_keyuan.this, "block_" + anchorInfo.getUserid(), true);

                        Intent intent = new Intent(ZimRealAnchorDetailActivity_keyuan.this, ZimHomeActivity_keyuan.class);

                        startActivity(intent);
                    }
                });

            }
        });

        inflate.findViewById(R.id.menu_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.dismiss();
                // Report passes the anchor id from the intent as a string extra, not the server's
                // userid.
                Intent intent = new Intent(ZimRealAnchorDetailActivity_keyuan.this, ZimActivity_Report_keyuan.class);
                intent.putExtra("anchorId", ""+anchorId);
                startActivity(intent);
            }
        });
    }

    //发起 视频/语音
    private void sendChatEvent(Boolean isVideo) {
        // Builds the call event from the caller's own stored id, name and photo, with the anchor's
        // userid as friendid and an empty content. The type is "视频" for video and "语音" for voice;
        // onClick only ever passes TRUE.
        String selfId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"userid", "");
        String selfName = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"userName", "");//自己的名字
        String photoUrl = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"photoUrl", "");//自己的头像

        String peerId = "" + anchorInfo.getUserid();
        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid(selfId);
        eventBean.setSenderName(selfName);
        eventBean.setSenderPhoto(photoUrl);
        if (isVideo) {
            eventBean.setType("视频");
        } else {
            eventBean.setType("语音");
        }
        eventBean.setContent("");
        eventBean.setFriendid(peerId);
        //先查询主播在线状态，在线时再发起通话
        startCallIfOnline(anchorInfo.getUserid(), eventBean, isVideo);
    }

    //打开视频
    private void openVideoPlayer(String url, String thumbnailUrl) {
        Intent intent = new Intent(this, VideoActivity_keyuan.class);
        intent.putExtra("url", url);
        intent.putExtra("thumbnailUrl", thumbnailUrl);
        startActivity(intent);
    }
    /**
     * Wires one album thumbnail so a tap opens the full-screen pager at that photo, starting from
     * the thumbnail's on-screen bounds.
     */
    private void bindPhotoPreview(ImageView photo, final List<String> photos, int position) {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect rect = new Rect();
                    // 获取窗口可视区域，其 top 即状态栏高度
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int statusBarHeight = rect.top;

                    view.getLocationOnScreen(location);
                    // Adds the status-bar height to the y position. Example: a thumbnail at screen
                    // y 300 with a 60 px status bar is passed to the adapter as 360.
                    location[1] += statusBarHeight;
                } else {
                    view.getLocationOnScreen(location);
                }

                view.invalidate();
                int width = view.getWidth();
                int height = view.getHeight();
                photoPreviewing = true;
                photoPager.setVisibility(View.VISIBLE);

                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(ZimRealAnchorDetailActivity_keyuan.this,
                        photos.toArray(new String[photos.size()]),
                        width, height,
                        location[0],
                        location[1], position, true, photoPager);
                photoPager.setAdapter(pagerAdapter);
                photoPager.setCurrentItem(position);
                // Sets the offscreen limit to the photo count so every page stays loaded while the
                // user swipes.
                photoPager.setOffscreenPageLimit(photos.toArray(new String[photos.size()]).length);
            }
        });
    }

    /**
     * Checks the peer's online state and opens the video or voice call screen only when the server
     * reports code 0 and an online state.
     */
    private void startCallIfOnline(final long chatServerUserId, final ZimEventBean eventBean, Boolean isVideo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",""+chatServerUserId);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/online/state", params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("消息界面主播在线状态接口===", "res : "+data );
                // Empty or non-JSON responses return quietly, so the user sees nothing when the
                // check cannot be parsed.
                if (data == null || data.length() <= 0 || !JsonUtils.isJson(data)){
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(data);
                Integer code = jsonObject.getInteger("code");
                String rtmState = jsonObject.getString("rtmState");
                String onlineState = jsonObject.getString("onlineState");
                if (code == 0) {
                    runOnUiThread(() -> {
                        // Only the literal states "在线" or "上线" allow a call; a null or any other
                        // state shows the busy/offline toast.
                        if (onlineState == null || !(onlineState.equals("在线") ||  onlineState.equals("上线"))) {
                            Toast.makeText(getApplicationContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean online = false;
                        if (rtmState != null) {
                            online = rtmState.equals("Y");
                        }

                        String userid = SharedPrefsUtil.getString(getApplicationContext(),"userid", "");
                        String userName = SharedPrefsUtil.getString(getApplicationContext(),"userName", "");//自己的名字
                        String photoUrl = SharedPrefsUtil.getString(getApplicationContext(),"photoUrl", "");//自己的头像

                        Intent intent;
                        if(isVideo) {
                            intent = new Intent(ZimRealAnchorDetailActivity_keyuan.this, ZimVideoChatViewActivity_keyuan.class);
                        } else {
                            intent = new Intent(ZimRealAnchorDetailActivity_keyuan.this, ZimVoiceChatViewActivity_keyuan.class);
                        }

                        // The channel name is the caller's own user id. ChatConfig.callPeerId is
                        // set to the peer id before the call screen starts.
                        if (anchorInfo != null) {
                            // "photo" is the caller's own stored photo, while "peerPhoto" carries
                            // the anchor's photo.
                            intent.putExtra("channelName", userid);
                            intent.putExtra("isSelfCall", true);
                            intent.putExtra("ZimEventBean", eventBean);
                            intent.putExtra("name", anchorInfo.getNickName());
                            intent.putExtra("photo", photoUrl);
                            intent.putExtra("friendid", ""+anchorInfo.getUserid());
                            intent.putExtra("peerPhoto", anchorInfo.getPhoto());
                            // Falls back to "可约" when ChatConfig has no stored state for this
                            // userid.
                            String chatTimeStr = ChatConfig.getGirlState(anchorInfo.getUserid());
                            if (chatTimeStr != null) {
                                intent.putExtra("state", chatTimeStr);
                            } else {
                                intent.putExtra("state", "可约");
                            }
                            ChatConfig.callPeerId = ""+anchorInfo.getUserid();
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(String err) {
                Log.e("exception", err);
            }
        });
    }

    /**
     * Runs once per successful detail load on the UI thread and fills every section from
     * anchorInfo.
     */
    public void initView() {
        loginUserId = ChatHelper.getUserId(this);
        llName.setVisibility(View.VISIBLE);
        // The popup is created here, after the detail arrives, which is why onClick guards
        // menuPopup against null.
        menuPopup = new PopupWindow(this);
        initMenu();
        String userInfo = SharedPrefsUtil.getString(this,"UserInfo_" + anchorInfo.getUserid(), "");
        if (TextUtils.isEmpty(userInfo)) {
            ZimUserInfoEntity userInfoEntity = new ZimUserInfoEntity();
            userInfoEntity.initData();
            SharedPrefsUtil.putString( this, "UserInfo_" + anchorInfo.getUserid(), JSON.toJSONString(userInfoEntity));
        }
        if (anchorInfo != null) {
            name.setText(anchorInfo.getNickName());
            age.setText(anchorInfo.getAge() + "岁");
            height.setText(anchorInfo.getHeight() + "cm");
        }

        videoChatButton.setText("视频聊天");
        flVideo.setVisibility(View.VISIBLE);
        llLabel.setVisibility(View.VISIBLE);

        if (anchorInfo.getConstellation() == null || anchorInfo.getConstellation().length() == 0) {
            // An empty or missing constellation shows the fixed "射手座" text instead of leaving the
            // field blank.
            constellation.setText("射手座");
        } else {
            constellation.setText(anchorInfo.getConstellation());

        }
        if (anchorInfo.getPersonalSign() == null || anchorInfo.getPersonalSign().length() == 0) {
            personalSign.setText("\"还没有签名哦\"");
        } else {
            personalSign.setText("\"" + anchorInfo.getPersonalSign() + "\"");
        }
        String userid = anchorInfo.getUserid() + "";
        //标签
        List<String> labelList = new ArrayList<>();
        if (anchorInfo.getLabelSelfEvaluation() != null && anchorInfo.getLabelSelfEvaluation().length() > 0) {
            String[] labelSelfEvaluation = anchorInfo.getLabelSelfEvaluation().split(",");//自我评价
            for (int i = 0; i < labelSelfEvaluation.length; i++) {
                Log.i("2021年7月15日", "initView:自我评价 " + labelSelfEvaluation[i]);
                if (!TextUtils.isEmpty(labelSelfEvaluation[i])){
                    labelList.add(labelSelfEvaluation[i]);
                }
            }
        }
        if (anchorInfo.getLabelTopic() != null) {
            String[] labelTopic = anchorInfo.getLabelTopic().split(",");//话题
            if (labelTopic != null && labelTopic.length > 0) {
                for (int i = 0; i < labelTopic.length; i++) {
                    Log.i("2021年7月15日", "initView:自我评价 " + labelTopic[i]);
                    if (!TextUtils.isEmpty(labelTopic[i])){
                        labelList.add(labelTopic[i]);
                    }
                }
            }
        }
        if (anchorInfo.getState() != null) {
            String[] labelState = anchorInfo.getState().split(",");//状态
            if (labelState != null && labelState.length > 0) {
                for (int i = 0; i < labelState.length; i++) {
                    Log.i("2021年7月15日", "initView:自我评价 " + labelState[i]);
                    if (!TextUtils.isEmpty(labelState[i])){
                        labelList.add(labelState[i]);
                    }
                }
            }
        }
        // Appends to the list the adapter already holds instead of replacing it, then tells the
        // adapter to redraw.
        labels.addAll(labelList);
        labelAdapter.notifyDataSetChanged();
        List<ZimVideo> videoListData = anchorInfo.getVideoUrls();
        // Each video gets a cover view appended to videoContainer; with no videos, the no-video
        // image and tip are shown instead.
        if (videoListData != null && videoListData.size() > 0 ) {
            for (int i =0; i< videoListData.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_video_cover_keyuan, null);
                ImageView img = view.findViewById(R.id.photo);
                ImageView play =view.findViewById(R.id.play);

                String videoUrl = videoListData.get(i).getVideoUrl();
                String thumbnailUrl = videoListData.get(i).getThumbnailUrl();
                thumbnailViews.add(img);
                // With vipLevel 0 the cover is loaded as-is and the play icon keeps its layout
                // visibility. Any other level shows the play icon and loads the cover with 30 px
                // rounded corners.
                if (vipLevel == 0) {
                    // A flag of "N" means no server thumbnail, so a frame is decoded from the
                    // video itself.
                    if (videoListData.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoFrame(videoUrl, i);
                    } else {
                        Glide.with(this).load(videoListData.get(i).getThumbnailUrl()).into(img);
                    }
                } else {
                    play.setVisibility(View.VISIBLE);
                    if (videoListData.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoFrame(videoUrl, i);
                    } else {
                        Glide.with(ZimChatApplication_keyuan.getInstance()).load(videoListData.get(i).getThumbnailUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(30);
                                img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }
                }
                // Tapping the play icon opens VideoActivity_keyuan with that video's URL and
                // thumbnail URL.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVideoPlayer(videoUrl, thumbnailUrl);
                    }
                });
                videoContainer.addView(view);
            }
        }else {
            noVideo.setVisibility(View.VISIBLE);
            noVideoTip.setVisibility(View.VISIBLE);

        }
        // Each album photo gets a rounded 30 px cover bound to the preview pager at its own index.
        List<String> photoUrls = anchorInfo.getPhotoUrls();
        if (photoUrls !=null&& photoUrls.size() >0){
            for (int i =0; i< photoUrls.size(); i++){
                // isActivityGone returns true for an unusable activity, so this runs only while
                // the activity is usable. Each pass overwrites "grallay" plus anchorId, leaving
                // the last photo URL stored, and preloads the source image into the disk cache.
                if(!isActivityGone(this)) {
                    SharedPrefsUtil.putString(this, "grallay"+anchorId, photoUrls.get(i));
                    Glide.with(ZimChatApplication_keyuan.getInstance()).load(photoUrls.get(i)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                }
                View view = LayoutInflater.from(this).inflate(R.layout.item_detail_album_keyuan, null);
                ImageView img = view.findViewById(R.id.photo);
                bindPhotoPreview(img,photoUrls,i);
                Glide.with(ZimChatApplication_keyuan.getInstance()).load(photoUrls.get(i)).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(30);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
                scrollContainer.addView(view);
            }
        }

    }
    // 返回 true 表示 Activity 已不可用（为空、正在结束或已销毁）
    public boolean isActivityGone(Activity activity) {
        // isDestroyed exists only from API 17, so on older versions only null and isFinishing are
        // checked.
        return  activity == null ||
                activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    @OnClick({
            R.id.btn_vip_after_chat_v,
            R.id.btn_vip_after_chat_t,
            R.id.show_menu,
            R.id.back,
    })
    public void onClick(View view) {
        // One handler for the buttons bound through @OnClick; ids not listed there never reach
        // this switch.
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //文字聊天
            case R.id.btn_vip_after_chat_t:
                // Text chat needs the loaded anchor; before the detail arrives, the tap does
                // nothing.
                if (anchorInfo != null) {
                    Intent intent = new Intent(this, ZimMessageActivity_keyuan.class);
                    intent.putExtra("chatMode", true);
                    intent.putExtra("targetName", anchorInfo.getNickName());
                    intent.putExtra("userId", loginUserId);
                    intent.putExtra("friendId", "" + anchorInfo.getUserid());
                    intent.putExtra("photoUrl", anchorInfo.getPhoto());
                    startActivity(intent);
                }
                break;
            //视频聊天
            case R.id.btn_vip_after_chat_v:
                // Video chat needs at least 500 in the stored "coin" value. Example: 499 shows the
                // low-balance toast, while 500 starts the online check and the call.
                int coin = SharedPrefsUtil.getInt(getApplicationContext(),"coin", 0);
                if (coin < 500) {
                    Toast.makeText(this,"您的余额不足",Toast.LENGTH_SHORT).show();

                } else {
                    sendChatEvent(Boolean.TRUE);
                }
                break;
            //菜单
            case R.id.show_menu:
                if (menuPopup != null) {
                    // Drops the menu below the menu icon, shifted 140 px to the left.
                    menuPopup.showAsDropDown(imShowMenu, -140, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_real_detail_keyuan);
        ButterKnife.bind(this);
        // Gets the ChatSocketHandler singleton for the robot chat socket URL built from the
        // current user's id.
        String url = "ws://chat.example/chatserver/robot/chat/" + ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance());
        ChatSocketHandler.getInstance(url);
        Intent intent = getIntent();
        // The anchor id arrives as the "userid" extra and keys the binding, greeting, distance and
        // gallery preferences.
        anchorId = intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        city = intent.getIntExtra("city", 0);
        chat = intent.getIntExtra("chat", 0);
        chatData = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");

        vipLevel = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(),"vip", 0);
        photoUrl = intent.getStringExtra("photoUrl");
        // The avatar from the intent fills the background and the photo at once, before the detail
        // request answers.
        ImageLoader.loadBackground(this, photoUrl, realBg);
        ImageLoader.loadPhoto(this, photoUrl, photo);
        showDistance = getIntent().getBooleanExtra("showDistance", true);
        String showDis = SharedPrefsUtil.getString(this, anchorId + "user_distance_show","");
        // Splitting an empty preference gives one empty string, so split[0] always exists.
        String[] split = showDis.split(",");
        if (showDistance) {
            split[0].equals("Y");
        }

        labelAdapter=new LableAdapter(labels);
        mLabelRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mLabelRv.setAdapter(labelAdapter);
        // Called last so that labelAdapter and the intent fields are ready before any response can
        // arrive.
        fetchAnchorDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the photo pager is showing, back only hides it and consumes the key; otherwise it
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoPreviewing) {
            photoPreviewing = false;
            photoPager.setVisibility(View.GONE);
            overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only replaces the stored intent; the values read in onCreate and the loaded detail stay
        // as they were.
        setIntent(intent);
    }


}
