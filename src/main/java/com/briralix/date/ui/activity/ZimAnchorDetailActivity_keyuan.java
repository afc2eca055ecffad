/*
 * Shows one anchor's profile and starts chats, greetings, follows and voice or video calls from
 * it. onCreate binds the views and reads the intent, then posts the detail request; when that
 * reply parses into anchorWrapper, initView fills the screen on the UI thread while loadPlaces and
 * loadAppointments fetch more data for the same anchor. anchorWrapper is shared by network
 * callbacks, worker threads and click handlers, and several handlers need it set, so they work
 * once the detail reply has arrived. The call button checks location permission and coins, may
 * remap the anchor to a real id through fetchRealAnchorId and RealAnchorIdCallback, then goes
 * through sendCallEvent and checkOnlineAndCall to open the call screen. Preference entries keyed
 * by anchor ids carry that remapping between visits, and a location permission result starts
 * LocationUploadTask, which uploads the user's address once.
 */
package com.briralix.date.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.donkingliang.labels.LabelsView;
import com.briralix.date.R;
import com.briralix.date.event.AnchorClickEvent;
import com.briralix.date.event.DynamicNoopEvent;
import com.briralix.date.base.log.InitLogger;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.model.entity.ZimAnchorWrapper;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.model.entity.ZimLabelBean;
import com.briralix.date.model.entity.ZimVideo;
import com.briralix.date.ui.adapter.ImagePagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.AnchorInforBean;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.entity.ZimChatPlaceListEntity;
import com.briralix.date.ui.entity.ZimQuestionEntity;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.ZimUserInfoEntity;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.InitInfo;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.ApiRequest;
import com.briralix.date.utils.RobotChatManager;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.db.DbHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ZimAnchorDetailActivity_keyuan extends AppCompatActivity {
    /**
     * Package-private so RealAnchorIdCallback logs under the same tag.
     */
    static final String TAG = ZimAnchorDetailActivity_keyuan.class.getSimpleName();

    /**
     * This field and the five after it come from intent extras in initData and are copied onto
     * anchorWrapper once the detail reply parses; chatBean is copied only when the intent carried
     * one.
     */
    private String chatDataDetail;//聊天玩法
    private String chatDataAddress;
    /**
     * Set from the intent, then overwritten by loadAnchorType: ids below 1000000 become voice at
     * once, larger ids take the type from the info request. The call button reads this field,
     * while anchorWrapper keeps whatever value it held when the detail reply was handled.
     */
    private String anchorType; //视频主播：video，语音主播：voice
    private int city;//用户是否同城
    private int chat;//用户是否立即聊天
    private ZimChatPeopleEntity chatBean;
    /**
     * Read by initView from the appointment.show preference, defaulting to on.
     */
    private String appointmentShow;
    /**
     * Null until the detail reply parses; written from the HTTP callback and read on the UI
     * thread. RealAnchorIdCallback and the call button may replace its userid with the real anchor
     * id, which later calls and chats then use.
     */
    ZimAnchorWrapper anchorWrapper = null;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.show_menu)
    ImageView imShowMenu;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.content)
    TextView dynamicContent;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.dynamic_photo)
    ImageView dynamicPhoto;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    /**
     * Taken from the isChat extra in loadAnchorDetail; when true the greeting button shows the
     * chat image and opens chat directly.
     */
    private boolean isChat = false;
    @BindView(R.id.ll_fans_num)
    TextView fansNum;
    @BindView(R.id.ll_attention_num)
    TextView llAttentionNum;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    @BindView(R.id.personalDataLabels)
    LabelsView personalDataLabels;
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.hi)
    ImageView hi;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    /**
     * The anchor id passed in the userid extra. Several paths parse it with Long.valueOf, and
     * loadAnchorType does so during onCreate outside any try, so the extra must hold a decimal
     * number.
     */
    private String anchorId;//当前activiy展示的主播ID
    /**
     * The current user's id from preferences, filled by loadAnchorDetail and handed to the chat
     * screen by openChat; empty when no user id is stored.
     */
    private String userId;//本人ID
    /**
     * True while the full-size photo pager is showing; the back key then hides the pager instead
     * of leaving the screen.
     */
    private boolean viewPagerShown;//左右滑动查看大图是否显示
    private PopupWindow popupMenu;//顶部菜单
    /**
     * Starts from anchorWrapper's isAttention value in initView, where Y means followed, and is
     * flipped locally by each tap on the follow row.
     */
    private boolean isAttention = false;//是否关注当前主播
    /**
     * VIP level from the vip preference, 0 when absent; in initView a nonzero level makes each
     * video cover's play button visible.
     */
    private int vipLevel;//用户VIP等级
    /**
     * Per-anchor number from 3 to 7, chosen once and kept in preferences by initView's worker
     * thread.
     */
    private int wantRandom;
    /**
     * Replaced by loadAppointments with the parsed list of the anchor's appointments.
     */
    private List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointments = new ArrayList<>();//约会列表
    /**
     * Delivers extracted video frames to the cover views. It is built with the activity, which
     * Android constructs on the main thread, so handleMessage runs there and may touch views.
     */
    private Handler imageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            Bundle data = msg.getData();
            Bitmap bitmap = data.getParcelable("msg");
            // msg.what is the cover's index; initView adds the cover to imageViews before starting
            // its extraction, so the index exists. A null frame clears the cover.
            imageViews.get(msg.what).setImageBitmap(bitmap);
            return false;
        }
    });
    /**
     * Cover views in the order of anchorWrapper's video list, so a list index doubles as the
     * handler message's what.
     */
    private List<ImageView> imageViews = new ArrayList<>();//视频封面

    /**
     * The most recent LocationUploadTask thread, started for each result of permission request
     * 1000.
     */
    Thread permissionThread;
    /**
     * Cleared once a location upload has run, or when the screen is destroyed, and never set back,
     * so every LocationUploadTask started afterwards exits without uploading.
     */
    volatile boolean locationRunning = true;
    /**
     * Both location permissions, requested together whichever one is missing.
     */
    String[] locationPermissions = new String[]{

            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Starts as an empty bean; RealAnchorIdCallback replaces it with the parsed real-anchor reply,
     * which can be null.
     */
    ZimRealAnchorIdEntity.DataBean realAnchorId = new ZimRealAnchorIdEntity.DataBean();
    /**
     * Refilled by loadPlaces on each successful item list reply.
     */
    private List<ZimChatPlaceListEntity> places = new ArrayList<>();
    /**
     * Shared by initView's worker thread, initView's counters and loadPlaces.
     */
    Random random = new Random();

    public ZimAnchorDetailActivity_keyuan() {
        // 该 Handler 未被引用，不会收到消息
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Reads the QUESTION preference as a JSON array of question entities.
                List<ZimQuestionEntity> questions = JSON.parseArray( SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "QUESTION", "" ), ZimQuestionEntity.class );
                String question = "";
                // Takes the first entry whose user id equals message.what and removes it; with no
                // match the question stays empty and the list is written back unchanged.
                for (int i = 0; i < questions.size(); i++) {
                    if (questions.get( i ).getUserid() == message.what) {
                        question = questions.get( i ).getContent();
                        questions.remove( i );
                        break;
                    }
                }
                // An emptied list is stored as an empty string rather than an empty JSON array.
                if (questions.size() == 0) {
                    SharedPrefsUtil.putString( ZimChatApplication_keyuan.getInstance(), "QUESTION", "" );
                } else {
                    SharedPrefsUtil.putString( ZimChatApplication_keyuan.getInstance(), "QUESTION", JSON.toJSONString( questions ) );
                }
                // This flag is written even when nothing matched, in which case the key is hiStep
                // alone.
                SharedPrefsUtil.putBoolean( ZimAnchorDetailActivity_keyuan.this, "hiStep" + question, true );
                if (!TextUtils.equals( question, "" ) && !TextUtils.isEmpty( question )) {
                    // For a match, stores the question under the user id plus hi, marks the user
                    // id plus command true and resets the user id plus index to 0.
                    SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, message.what + "hi", question );
                    SharedPrefsUtil.putBoolean( ZimAnchorDetailActivity_keyuan.this, message.what + "command", true );
                    SharedPrefsUtil.putInt( ZimAnchorDetailActivity_keyuan.this, message.what + "index", 0 );
                    Message questionMessage = new Message();
                    questionMessage.what = message.what;
                    questionMessage.obj = question;
                }
            }
        };
    }

    /**
     * 读取上个界面传来的参数
     */
    public void initData() {

        Intent intent = getIntent();

        // The userid extra carries the anchor's id, not the current user's.
        anchorId = intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");

        anchorType = intent.getStringExtra("anchorType");
        String distanceStr = intent.getStringExtra("distance");
        // city and chat default to 0 when the extras are absent.
        city = intent.getIntExtra("city", 0);
        chat = intent.getIntExtra("chat", 0);
        chatBean = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");

        vipLevel = SharedPrefsUtil.getInt( ZimChatApplication_keyuan.getInstance(), "vip", 0 );

        // loadAnchorDetail returns before its reply arrives, so loadAnchorType runs alongside it
        // and either reply may come first.
        loadAnchorDetail();
        loadAnchorType();
    }



    private long friendId;

    /**
     * Posts the detail request for the anchor, swapping in a bound id when RealAnchorIdCallback
     * stored one, then sets the greeting button image without waiting for the reply.
     */
    private void loadAnchorDetail() {
        userId = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "");
        String fromId = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "");
        Map<String, String> params = new HashMap<>();

        // RealAnchorIdCallback stores binding plus the real id pointing to the virtual id, and the
        // text null marks no binding. Opening real anchor 2000001 that was bound from virtual 5
        // finds binding2000001 = 5 and asks for anchorid 5; an unbound id is sent as is.
        String boundId = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "binding" + anchorId, "null");
        if ("null".equals(boundId)) {

            params.put("anchorid", anchorId);
        } else {
            params.put("anchorid", SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "binding" + anchorId, "null"));
        }
        params.put("userid", fromId);

        //请求详情数据
        HttpClient.getInstance().doPost( "https://server.example/chatserver//api/anchor/detail", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                // An empty or non-JSON reply shows an error toast and leaves anchorWrapper null.
                if (res == null || res.length() <= 0 || !JsonUtils.isValidJson( res )) {
                    ChatHelper.showToast( ZimAnchorDetailActivity_keyuan.this, "数据返回错误" );
                    return;
                }
                try {
                    JSONObject baseJson = JSON.parseObject( res );
                    BuglyLog.i(TAG,"API_ANCHOR_DETAIL=="+res);

                    String data = baseJson.getString( "data" );
                    // Unboxing a missing code throws, and the catch below absorbs that along with
                    // parse errors.
                    int code = baseJson.getInteger("code");
                    Log.e( TAG, " code : "+ code);
                    Log.e( TAG, "data : "+ data);
                    // A nonzero code or absent data ends quietly, so the screen stays unfilled.
                    if (data == null||code!=0){
                        return;
                    }

                    anchorWrapper = JSON.parseObject( data, ZimAnchorWrapper.class );
                    if (anchorWrapper == null) {
                        return;
                    }

                    // runOnUiThread runs initView at once when this callback is already on the UI
                    // thread and otherwise queues it, so initView may see anchorWrapper before or
                    // after the intent values below are copied in.
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    } );

                    // Both requests read anchorWrapper, so they start here, once it is set.
                    loadPlaces();
                    loadAppointments();

                    if (chatBean != null) {
                        anchorWrapper.setChatBean( chatBean );
                    }
                    anchorWrapper.setChatDataDetail( chatDataDetail );
                    anchorWrapper.setChatDataAddress( chatDataAddress );
                    anchorWrapper.setAnchorType( anchorType );
                    anchorWrapper.setCity( city );
                    anchorWrapper.setChat( chat );


                    // Seeds UserInfo_ plus the anchor id with a freshly initialised
                    // ZimUserInfoEntity the first time this anchor is seen; initView reads that
                    // entry for the weight and job labels.
                    String userInfo = SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchorWrapper.getUserid(), "" );
                    if (TextUtils.isEmpty( userInfo )) {
                        SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchorWrapper.getUserid(), JSON.toJSONString( new ZimUserInfoEntity().initData() ) );
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String res) {


            }
        } );
        // hi_ plus the anchor id is set by the greeting branch of onClick.
        boolean hiSent = SharedPrefsUtil.getBoolean( this, "hi_" + anchorId, false );
        isChat = getIntent().getBooleanExtra( "isChat", false );

        // isChat or an earlier greeting shows button_siliao; otherwise button_dazhaohu, which
        // onClick swaps once the greeting is sent.
        if (isChat) {
            ImageLoader.loadImageRes( this, R.mipmap.button_siliao, hi );
        } else {
            if (hiSent) {

                ImageLoader.loadImageRes( this, R.mipmap.button_siliao, hi );
                new Random().nextInt( 100 );
            } else {
                ImageLoader.loadImageRes( this, R.mipmap.button_dazhaohu, hi );
            }
        }

    }

    /**
     * 申请定位权限
     *
     * @param permissions 需要申请的权限
     */
    private void requestLocationPermissions(String[] permissions) {
        // Request code 1000 is the one onRequestPermissionsResult answers by starting
        // LocationUploadTask, whatever the grant results are.
        ActivityCompat.requestPermissions( this, permissions, 1000 );

    }

    /**
     * 发送关注/取关请求
     *
     * @param url 端点的地址
     */
    private void sendAttentionRequest(final String url) {
        // Runs on a new thread and ignores the reply, so the follow state onClick already shows is
        // kept whatever the server answers. friendId comes from initView and is 0 before it runs.
        new Thread( new Runnable() {
            @Override
            public void run() {
                String userId = SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "userid", "" );
                Map<String, String> params = new HashMap<>();
                params.put( "userid", userId );
                params.put( "friendid", friendId + "" );
                HttpClient.getInstance().doPost( "https://server.example/chatserver/" + url, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String res) {

                    }

                    @Override
                    public void onFailure(String res) {

                    }
                } );
            }
        } ).start();
    }



    private void clearChatRecord(final Dialog dialog) {
        // Only ids from 3 to 999999 have their locally stored message list emptied; e.g. 500
        // clears 500messageList, while 2 and 1000000 skip it.
        if (Long.valueOf( anchorId + "" ) < 1000000 && Long.valueOf( anchorId + "" ) > 2) {
            SharedPrefsUtil.putString( ZimChatApplication_keyuan.getInstance(), anchorId + "messageList", "" );
        }
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add( "anchorid", anchorId + "" );
        formBodyBuilder.add( "userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()) );
        FormBody formBody = formBodyBuilder.build();
        // The login token travels in the UTOKEN header.
        String token = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "loginToken", "" );
        Request request = new Request.Builder().header( "UTOKEN", token ).url( "https://server.example/chatserver//api/message/record/clear" ).post( formBody ).build();
        client.newBuilder().build().newCall( request ).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a background thread, so the body is read here and the JSON
                // handling, dialog and finish move to the UI thread.
                String res = response.body().string();
                Log.e( "MessageActivity", "res：" + res );

                runOnUiThread( () -> {
                    JSONObject baseJson = JSON.parseObject( res );
                    Integer code = baseJson.getInteger( "code" );
                    // On code 0 the local messages are deleted and the screen closes; any other
                    // code only closes the dialog.
                    if (code == 0) {
                        // The chat keeps this conversation under the real anchor's id once it has rebound it.
                        String chatId = SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, anchorId + "MessageSpecialIds", anchorId );
                        // E.g. anchor 5 rebound to 2000001 has 5MessageSpecialIds = 2000001, so
                        // messages under 2000001 are deleted; without a mapping the default is
                        // anchorId itself.
                        ChatMessageManager.getInstance( ZimAnchorDetailActivity_keyuan.this ).deleteByUserId( Long.parseLong( chatId ) );
                        finish();
                    }
                    dialog.dismiss();
                } );
            }
        } );

    }

    private void loadAnchorType() {
        // Ids below 1000000 are voice without any request; e.g. 999999 is voice at once, while
        // 1000000 asks the info endpoint.
        if (Long.valueOf( anchorId ) < 1000000) {
            anchorType = "voice";
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add( "userid", anchorId );
            ApiRequest.request( builder, "/api/anchor/info" ).enqueue( new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject baseJson = JSON.parseObject( response.body().string() );

                        String data = baseJson.getString( "data" );

                        // Absent data leaves anchorType as it was; a type other than video,
                        // including null, becomes voice.
                        if (data != null) {
                            final AnchorInforBean anchorInforBean = JSON.parseObject( data, AnchorInforBean.class );
                            // The field is written on the UI thread, where the call button reads
                            // it.
                            runOnUiThread( () -> {
                                if (anchorInforBean != null) {
                                    if ("video".equals( anchorInforBean.getAnchorType() )) {
                                        anchorType = "video";
                                    } else {
                                        anchorType = "voice";
                                    }
                                }
                            } );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

        }
    }

    /**
     * @param videoPath 视频地址
     * @param index     视频所在角标
     *
     */
    private void loadVideoThumbnail(final String videoPath, final int index) {
        // Extracts a frame on a worker thread and hands it to imageHandler under the cover's
        // index, because views must be updated on the main thread.
        new Thread( new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // The URL is opened with an empty header map.
                    media.setDataSource( videoPath, new HashMap() );
                    // With no time argument the retriever returns a frame of its own choosing, or
                    // null when none can be decoded.
                    Bitmap bitmap = media.getFrameAtTime();

                    if (bitmap == null) {
                        Log.d( TAG, "bitmap为null" );
                    }
                    // A null frame is still sent, so the cover is cleared rather than left
                    // waiting.
                    Message message = new Message();
                    message.what = index;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable( "msg", bitmap );
                    message.setData( bundle );
                    imageHandler.sendMessage( message );
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // release runs after failures too, so the retriever's native resources are
                    // freed.
                    try {
                        media.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } ).start();

    }

    public boolean isActivityDestroyed(Activity activity) {
        // Used to guard album preloading in initView; isDestroyed is consulted from API 17 up, and
        // below that only null and finishing count.
        return activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) ? true : false;
    }

    //检查定位权限
    private void checkLocationPermission() {
        // Coarse and fine are checked separately, and either one missing requests both through
        // locationPermissions.
        int checkPermission = ContextCompat.checkSelfPermission( ZimAnchorDetailActivity_keyuan.this, Manifest.permission.ACCESS_COARSE_LOCATION );
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions( locationPermissions );
        }
        checkPermission = ContextCompat.checkSelfPermission( ZimAnchorDetailActivity_keyuan.this, Manifest.permission.ACCESS_FINE_LOCATION );
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions( locationPermissions );
        }
    }


    //获取真实主播id
    private ZimRealAnchorIdEntity.DataBean fetchRealAnchorId(boolean video) {
        // Asks the server for the real anchor behind anchorWrapper's id; RealAnchorIdCallback
        // rewrites local chat data and places the call when the reply comes. The returned
        // realAnchorId is the value held before this request, and the callers in onClick ignore
        // it.
        Log.e( TAG, "getRealAnchorId: ====1" );
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add( "userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()) );
        // virtualAnchorid is anchorWrapper's current userid, which the call button may already
        // have switched through MessageSpecialIds.
        formBodyBuilder.add( "virtualAnchorid", String.valueOf( anchorWrapper.getUserid() ) );
        FormBody formBody = formBodyBuilder.build();
        String token = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "loginToken", "" );
        Request request = new Request.Builder().header( "UTOKEN", token ).url( "https://server.example/chatserver//api/video/real/anchor" ).post( formBody ).build();
        client.newBuilder().build().newCall( request ).enqueue( new RealAnchorIdCallback( this, video ) );
        return realAnchorId;
    }

    //提示用户允许获取地理位置
    private void showLocationDialog() {
        final Dialog dialog = new Dialog( ZimAnchorDetailActivity_keyuan.this, R.style.DialogTheme );
        View viewStart = LayoutInflater.from( ZimAnchorDetailActivity_keyuan.this ).inflate( R.layout.dialog_location_keyuan, null );
        // Touching outside does not close the prompt; the confirm text goes on to
        // checkLocationPermission, and the close image only dismisses.
        dialog.setCanceledOnTouchOutside( false );
        dialog.setContentView( viewStart );
        dialog.show();

        ImageView dialogNo = viewStart.findViewById( R.id.dialog_no );
        TextView dialogYes = viewStart.findViewById( R.id.dialog_yes );
        TextView dialogLocationTv = viewStart.findViewById( R.id.dialog_location_tv );
        // Html.fromHtml renders the font colour tags in the prompt text.
        dialogLocationTv.setText( Html.fromHtml( "本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用" ) );
        dialogYes.setOnClickListener( view -> {

            dialog.dismiss();
            checkLocationPermission();
        } );
        dialogNo.setOnClickListener( view -> dialog.dismiss() );
    }

    //根据主播id拨打语音或视频电话
    final void sendCallEvent(Boolean video) {
        // Package-private so the two call runnables can reach it. Builds the call event from the
        // stored user id, name and photo and anchorWrapper's current userid, which may already be
        // the real anchor id, then checks online state before calling.
        String userId = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "");
        String userName = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userName", "");
        String userPhoto = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
        String friendId = anchorWrapper.getUserid() + "";

        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid( userId );
        eventBean.setSenderName( userName );
        eventBean.setSenderPhoto( userPhoto );
        // The event type is the video or voice word chosen by the flag.
        eventBean.setType( video ? "视频" : "语音" );
        eventBean.setContent( "" );
        eventBean.setFriendid( friendId );
        checkOnlineAndCall( anchorWrapper.getUserid(), eventBean, video );
    }

    /**
     * Opens the full-size pager on the tapped photo, giving ImagePagerAdapter the thumbnail's size
     * and screen position.
     */
    private void bindImageClick(ImageView imageview, final List<String> photoUrls, final int index ) {

        imageview.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int[] location = new int[2];
                // From API 19 the y position is shifted down by the top of the visible window
                // frame before it goes to the adapter.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame( frame );
                    int statusBarHeight = frame.top;
                    v.getLocationOnScreen( location );
                    location[1] += statusBarHeight;
                } else {
                    v.getLocationOnScreen( location );
                }
                v.invalidate();
                int width = v.getWidth();
                int height = v.getHeight();
                viewPagerShown = true;
                viewPager.setVisibility( View.VISIBLE );

                ImagePagerAdapter adapter = new ImagePagerAdapter( ZimAnchorDetailActivity_keyuan.this, photoUrls.toArray( new String[photoUrls.size()] ), width, height, location[0], location[1], index, true, viewPager );
                viewPager.setAdapter( adapter );
                viewPager.setCurrentItem( index );
                // The offscreen limit equals the photo count, so every page stays created while
                // paging.
                viewPager.setOffscreenPageLimit( photoUrls.toArray( new String[photoUrls.size()] ).length );

            }
        } );


    }


    /**
     * 查询主播在线状态后发起通话
     */
    private void checkOnlineAndCall(final long userid, final ZimEventBean chat, final Boolean video) {
        // Posts the anchor's id to the online-state endpoint; on code 0 the UI thread builds the
        // call intent and opens the video or voice screen unless the anchor is judged offline.
        // Failures and other codes only log or return, so nothing is shown.
        Map<String, String> params = new HashMap<>();
        params.put( "userid", "" + userid );
        String url = "https://server.example/chatserver//api/anchor/online/state";
        HttpClient.getInstance().doPost( url, params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                if (res == null || res.length() <= 0 || !JsonUtils.isValidJson( res )) {
                    return;
                }
                JSONObject baseJson = JSON.parseObject( res );
                int code = baseJson.getInteger( "code" );
                // rtmState and onlineState are top-level fields of the reply, beside code, not
                // inside data.
                String rtmState = baseJson.getString("rtmState");
                String onlineState = baseJson.getString("onlineState");
                if (code == 0) {

                    ZimAnchorDetailActivity_keyuan.this.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            try {

                                String userId = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "");
                                String userName = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userName", "");
                                String userPhoto = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "photoUrl", "");

                                Intent intent;

                                if (video) {
                                    intent = new Intent( ZimAnchorDetailActivity_keyuan.this, ZimVideoChatViewActivity_keyuan.class );

                                } else {
                                    intent = new Intent( ZimAnchorDetailActivity_keyuan.this, ZimVoiceChatViewActivity_keyuan.class );
                                }
                                intent.putExtra( "ZimEventBean", chat );
                                // The channel is named after the caller's own user id, and the
                                // peer's id goes in friendid.
                                intent.putExtra( "channelName", userId );
                                intent.putExtra( "isSelfCall", true );
                                intent.putExtra( "name", anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() );
                                intent.putExtra( "photo", userPhoto );
                                intent.putExtra( "friendid", anchorWrapper.getUserid() + "" );
                                intent.putExtra( "peerPhoto", anchorWrapper.getPhoto() );
                                // A state from ChatConfig for this anchor wins; otherwise a fixed
                                // default state text is sent.
                                String state = ChatConfig.getGirlState(anchorWrapper.getUserid());
                                if (state != null) {

                                    intent.putExtra( "state", state );
                                } else {

                                    intent.putExtra( "state", "可约" );
                                }

                                // Ids above 1000000 need onlineState 在线 or 上线; null or anything
                                // else shows a toast and places no call. Ids up to 1000000 skip
                                // the check, so 1000000 itself calls without it.
                                if (userid > 1000000) {

                                    if (onlineState == null || !onlineState.equals( "在线" )&&!onlineState.equals("上线")) {
                                        Toast.makeText( ZimAnchorDetailActivity_keyuan.this, "当前用户离线或忙碌", Toast.LENGTH_SHORT ).show();
                                        return;
                                    }

                                }

                                if (rtmState != null) {

                                    boolean rtmFlag = rtmState.equals( "Y" );
                                }
                                // The peer id is published in ChatConfig.callPeerId just before
                                // the call screen opens.
                                ChatConfig.callPeerId = anchorWrapper.getUserid() + "";
                                startActivity( intent );


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } );

                }
            }

            @Override
            public void onFailure(String res) {
                Log.e( "消息界面主播在线状态接口===", "http request error" );
            }
        } );
    }




    /**
     * 点击小图预览视频
     */
    private void openVideo(String url, String thumbnailUrl) {
        // The dynamic's play button passes an empty thumbnail URL; video covers pass both values.
        Intent intent = new Intent( ZimAnchorDetailActivity_keyuan.this, VideoActivity_keyuan.class );
        intent.putExtra( "url", url );
        intent.putExtra( "thumbnailUrl", thumbnailUrl );
        startActivity( intent );
    }

    /**
     * 上传用户的地址
     */
    private void updateAddress() {
        // Sends the stored city and district joined by a dash; e.g. city A and district B give
        // A-B, and both empty give a lone dash. The reply is only logged.
        String district = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "district", "");
        String cityName = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "city", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put( "userid", SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "") );
        params.put( "address", cityName + "-" + district );

        HttpClient.getInstance().doPost( "https://server.example/chatserver//api/user/address/update", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.e( "数据打印", "res:" + res );
            }

            @Override
            public void onFailure(String res) {
                Log.e( "exception", res );

            }
        } );
    }



    /**
     * Fetches the anchor's appointment list by the intent's anchor id, stores it as JSON in
     * preferences and sets the count on anchorWrapper.
     */
    private void loadAppointments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorid", anchorId);
        HttpClient.getInstance().doPost( "https://server.example/chatserver//api/appointment/list/anchor", params, new HttpCallback() {

            @Override
            public void onSuccess(String res) {
                try {
                    if ((res == null) || (res.length() <= 0) || (!JsonUtils.isValidJson( res ))) {
                        return;
                    }
                    //获取约消息列表
                    JSONObject baseJson = JSON.parseObject( res );
                    String data = baseJson.getString( "data" );//约消息
                    if (data == null) {
                        return;
                    }
                    // data is parsed a second time, into the field.
                    appointments = JSON.parseArray( baseJson.getString( "data" ), ZimAnchorWrapper.AppQueryListEntity.DataBean.class );
                    if (appointments != null && appointments.size() > 0) {
                        anchorWrapper.setAppNumber( appointments.size() );
                        // The conditional covers the whole concatenation: a null nickname gives
                        // the empty key, otherwise the key is the nickname plus AppQuery.
                        String nickNameKey = anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() + "AppQuery";
                        SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this,nickNameKey, JSON.toJSONString( appointments));
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                if (anchorWrapper.getAppNumber() > 0) {
                                    String appList = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() + "AppQuery","");
                                    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> listBeans = JSON.parseArray( appList, ZimAnchorWrapper.AppQueryListEntity.DataBean.class );
                                    if (!TextUtils.isEmpty(appList)){
                                        if (!TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"appoint_"+listBeans.get(0).getName()+"km"+listBeans.get(0).getCreateTime(),""))){

                                        }
                                    }

                                    if (!TextUtils.isEmpty(appList) && !TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"content_"+anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() +"_"+listBeans.get(0).getCreateTime(),"") ) && !TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"appoint_"+listBeans.get(0).getName()+"km"+listBeans.get(0).getCreateTime(),""))) {
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            if (!TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"content_"+anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() +"_"+listBeans.get(i).getCreateTime(),""))){

                                            }else {
                                                continue;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"create_time_"+anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() +"_"+listBeans.get(0).getCreateTime(),""))){
                                            String aA_list = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"AA_list"+anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName() +"_"+listBeans.get(0).getCreateTime(),"");
                                        }

                                    }
                                }
                            }
                        } );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String res) {

            }
        } );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        ChatHelper.setStatusBarTransparent(this);
        setContentView( R.layout.activity_anchor_detail_keyuan);
        // Views must be bound before initData, whose reply path ends in initView using them.
        ButterKnife.bind( this );
        // The two call buttons are outside the @OnClick list, so they are routed to onClick here.
        findViewById( R.id.btn_vip_after_chat_t ).setOnClickListener( this::onClick );
        findViewById( R.id.btn_vip_after_chat_v ).setOnClickListener( this::onClick );
        DbHelper helper = new DbHelper( this );// 实例化对象

        // The socket handler is looked up with a socket address ending in the current user's id;
        // the result is not kept.
        ChatSocketHandler.getInstance( "ws://server.example/chatserver/robot/chat/" + ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()) );
        initData();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        // Fills the screen from anchorWrapper and must run on the UI thread after the detail reply
        // has set it. First a worker thread picks the per-anchor number: -2 marks it unset, so the
        // first visit stores nextInt(5)+3, from 3 to 7 (a draw of 0 gives 3), and later visits
        // reuse it.
        new Thread( new Runnable() {

            @Override
            public void run() {
                try {
                    if (SharedPrefsUtil.getInt( ZimChatApplication_keyuan.getInstance(),"ranWant" + anchorWrapper.getUserid(), -2 )==-2){
                        wantRandom = random.nextInt(5)+3;
                        SharedPrefsUtil.putInt( ZimChatApplication_keyuan.getInstance(),"ranWant" + anchorWrapper.getUserid(),wantRandom);
                    }else {
                        wantRandom = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(),"ranWant" + anchorWrapper.getUserid(), -2 );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } ).start();

        appointmentShow = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "appointment.show", "on" );

        popupMenu = new PopupWindow( this );
        LayoutInflater inflater = LayoutInflater.from( this );
        View view = inflater.inflate( R.layout.item_menu_show_keyuan, null, false );//顶部菜单
        // The fan count is random from 0 to 299 and the follow count from 0 to 9, not read from
        // anchorWrapper; the follow row then adds or subtracts one from the fan text.
        fansNum.setText( random.nextInt(300)+"" );
        llAttentionNum.setText( new Random().nextInt(10)+"" );
        popupMenu.setContentView( view );
        popupMenu.setOutsideTouchable( true );
        popupMenu.setBackgroundDrawable( null );
        // The pin item of the shared menu layout is hidden on this screen.
        view.findViewById( R.id.setTop ).setVisibility( View.GONE );
        // Block opens a confirm dialog whose buttons are handled by BlockCancelClickListener and
        // BlockConfirmClickListener, both given this activity.
        view.findViewById( R.id.menu_block ).setOnClickListener( v -> {
            popupMenu.dismiss();
            final Dialog dialog = new Dialog( ZimAnchorDetailActivity_keyuan.this, R.style.DialogTheme );
            final View rootView = LayoutInflater.from( ZimAnchorDetailActivity_keyuan.this ).inflate( R.layout.menu_block_keyuan, null );
            rootView.setMinimumHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
            rootView.setMinimumWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
            dialog.setContentView( rootView );
            dialog.show();
            rootView.findViewById( R.id.menu_cancle ).setOnClickListener(new BlockCancelClickListener(this, dialog) );
            rootView.findViewById( R.id.menu_sure ).setOnClickListener(new BlockConfirmClickListener( this) );
        } );

        view.findViewById( R.id.menu_report ).setOnClickListener( v -> {
            popupMenu.dismiss();
            Intent intent = new Intent( ZimAnchorDetailActivity_keyuan.this, ZimActivity_Report_keyuan.class );
            intent.putExtra( "anchorId", anchorId + "" );
            startActivity( intent );
        } );//举报的按钮

        view.findViewById( R.id.menu_clear_data ).setOnClickListener( v -> {
            popupMenu.dismiss();
            final Dialog dialog = new Dialog( ZimAnchorDetailActivity_keyuan.this, R.style.DialogTheme );
            final View rootView = LayoutInflater.from( ZimAnchorDetailActivity_keyuan.this ).inflate( R.layout.menu_cliear_data_keyuan, null );
            rootView.setMinimumHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
            rootView.setMinimumWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
            dialog.setContentView( rootView );
            dialog.show();
            rootView.findViewById( R.id.menu_cancle ).setOnClickListener( cancelView -> dialog.dismiss() );
            // clearChatRecord dismisses the dialog when its reply arrives, not on the tap.
            rootView.findViewById( R.id.menu_sure ).setOnClickListener( sureView -> clearChatRecord( dialog ) );
        } );//清空聊天记录

        //大头像
        Glide.with( ZimChatApplication_keyuan.getInstance() )
                .load( anchorWrapper.getPhoto() )
                .asBitmap()
                .centerCrop()
                .into( new BitmapImageViewTarget( photo ) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The avatar is centre-cropped and shown as a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create( getResources(), resource );
                        circularBitmapDrawable.setCircular( true );
                        photo.setImageDrawable( circularBitmapDrawable );
                    }
                } );

        ZimUserInfoEntity userInfo = null;
        String userInfoStr = "";
        try {
            userInfoStr = SharedPrefsUtil.getString( this, "UserInfo_" + anchorWrapper.getUserid(), "" );
            String content = SharedPrefsUtil.getString( this, "content_" + anchorWrapper.getUserid(), "" );

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored UserInfo_ entry is parsed; without one a freshly initialised entity is stored,
        // so later visits read the same stored values.
        if (!TextUtils.isEmpty( userInfoStr )) {
            try {
                userInfo = JSON.parseObject( userInfoStr, ZimUserInfoEntity.class );
                SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "onLineState" + anchorId, "在线" );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                userInfo = new ZimUserInfoEntity();
                userInfo.initData();
                SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchorWrapper.getUserid(), JSON.toJSONString( userInfo ) );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //展示名称
        name.setText( anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : "" );
        age.setText( anchorWrapper.getAge() + "岁" );
        height.setText(  anchorWrapper.getHeight() +"cm");

        // Label order: nickname if not empty, a fixed single-status label, height if nonzero,
        // weight in kg, job. E.g. nickname Ann, height 165, weight 50 and no job give Ann, 单身,
        // 165cm, 50kg.
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty( anchorWrapper.getNickName() )) {
            labels.add( anchorWrapper.getNickName() );
        }
        labels.add( "单身" );
        if (anchorWrapper.getHeight() != 0) {
            labels.add( anchorWrapper.getHeight()+"cm" );
        }
        if (userInfo != null && !TextUtils.isEmpty( userInfo.getWeight() )) {
            labels.add( userInfo.getWeight() +"kg");
        }
        if (userInfo != null && !TextUtils.isEmpty( userInfo.getJob() )) {
            labels.add( userInfo.getJob() );
        }
        personalDataLabels.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }

        });//展示用户基本数据

        // Only a non-empty type other than voice hides the fans row; voice, null and empty keep it
        // visible.
        if (TextUtils.equals( "voice", anchorWrapper.getAnchorType() )) {

            //如果是语音主播且没开通vip会员
            if (vipLevel == 0 && appointmentShow.equals( "off" )) {

            }
        } else {
            //如果是视频主播
            if (!TextUtils.isEmpty( anchorWrapper.getAnchorType() )) {
                llFans.setVisibility( View.GONE );
            }

        }
        // Y means already followed: the label changes and the plus icon is hidden.
        if (anchorWrapper.getIsAttention().equals( "Y" )) {
            isAttention = true;
            tvAttention.setText( "已关注" );
            ivAttention.setVisibility( View.GONE );
        } else {
            isAttention = false;
            tvAttention.setText( "关注" );
            ivAttention.setVisibility( View.VISIBLE );
        }

        //展示星座...
        try {
            // A missing constellation falls back to a fixed sign.
            if (anchorWrapper.getConstellation() != null && anchorWrapper.getConstellation().length() != 0) {
                constellation.setText( anchorWrapper.getConstellation() );
            } else {
                constellation.setText( "射手座" );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //是否开启定位功能,展示距离与否
        if ( SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "permission.use", "on" ).equals( "off" )) {

            distance.setVisibility( View.GONE );
        } else {
            distance.setVisibility( View.VISIBLE );
            distance.setText( anchorWrapper.getDistance() + "km" );
            if (!getIntent().getBooleanExtra( "isShowDistance", true )) {
                distance.setText( "--" );
            }
        }
        // The signature is wrapped in quotes, with a placeholder when it is empty.
        if (anchorWrapper.getPersonalSign() != null && anchorWrapper.getPersonalSign().length() != 0) {
            personalSign.setText( "\"" + anchorWrapper.getPersonalSign() + "\"" );
        } else {
            personalSign.setText( "\"还没有签名哦\"" );
        }
        //展示动态
        if (anchorWrapper.getDynamicBean() != null) {
            final ZimDynamicBean dynamicBean = anchorWrapper.getDynamicBean();
            llDynamic.setVisibility( View.VISIBLE );
            if (dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0) {
                TextUtils.isEmpty( anchorWrapper.getDynamicBean().getTopicName() );
            }

            dynamicPhoto.setVisibility( View.VISIBLE );
            fl_dynamic_photo.setVisibility( View.VISIBLE );
            //展示动态里的图片或视频的视频模块
            if ("P".equals( dynamicBean.getFileType() )) {

                try {
                    if (!dynamicBean.getPhotoUrl().isEmpty()){

                        if (dynamicBean.getPhotoUrl().contains(",")){
                            Glide.with(ZimChatApplication_keyuan.getInstance()).load(dynamicBean.getPhotoUrl().split(",")[0]).asBitmap().centerCrop().into(new BitmapImageViewTarget(dynamicPhoto) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius( 30 );
                                    dynamicPhoto.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else {
                            Glide.with(ZimChatApplication_keyuan.getInstance()).load(dynamicBean.getPhotoUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(dynamicPhoto) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius( 30 );
                                    dynamicPhoto.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                play.setVisibility(View.VISIBLE);
                play.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideo(dynamicBean.getVideoUrl(),"");
                    }
                } );
            }

        }

        // friendId is the id sendAttentionRequest posts; it stays 0 until this line runs.
        friendId = anchorWrapper.getUserid();

        //展示择友标签（自我评价）
        Log.e( TAG, "initView: 自我评价" + anchorWrapper.getLabelSelfEvaluation() );

        //展示自我评价
        List<ZimLabelBean> evaluations = new ArrayList<>();
        if (anchorWrapper.getLabelSelfEvaluation() != null && anchorWrapper.getLabelSelfEvaluation().length() > 0) {

            String[] evaluationNames = anchorWrapper.getLabelSelfEvaluation().split( "," );
            for (int j = 0; j < evaluationNames.length; j++) {
                ZimLabelBean evaluation = new ZimLabelBean( evaluationNames[j], j );
                evaluations.add( evaluation );
            }

        }

        //展示话题
        String topicName = anchorWrapper.getLabelTopic();
        String[] topicNames = topicName.split( "," );
        List<ZimLabelBean> exp = new ArrayList<>();
        if (topicNames != null && topicNames.length > 0) {
            for (int i = 0; i < topicNames.length; i++) {
                ZimLabelBean explain = new ZimLabelBean( topicNames[i], i );
                exp.add( explain );
            }
        }

        try {
            String want = anchorWrapper.getState();
            String[] wantNames = want.split( "," );
            List<ZimLabelBean> wants = new ArrayList<>();
            if (wantNames != null && wantNames.length > 0) {
                for (int l = 0; l < wantNames.length; l++) {
                    ZimLabelBean explain = new ZimLabelBean( wantNames[l], l );
                    wants.add( explain );
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //展示视频
        List<ZimVideo> videoUrls = anchorWrapper.getVideoUrls();

        if (videoUrls != null && videoUrls.size() > 0) {

            for (int index = 0; index < videoUrls.size(); index++) {
                View coverView = LayoutInflater.from( ZimAnchorDetailActivity_keyuan.this ).inflate( R.layout.item_video_cover_keyuan, null );
                ImageView cover = coverView.findViewById( R.id.photo );
                ImageView playButton = coverView.findViewById( R.id.play );
                final String videoUrl = videoUrls.get( index ).getVideoUrl();
                final String thumbnailUrl = videoUrls.get( index ).getVideoUrl();
                imageViews.add( cover );
                if (vipLevel == 0) {//如果当前用户不是vip
                    if (videoUrls.get(index).getIsThumbnailExist().equals("N")) {//如果该视频没生成缩略图
                        loadVideoThumbnail( videoUrl, index );
                    } else {
                        Glide.with(ZimAnchorDetailActivity_keyuan.this).load(videoUrls.get(index).getThumbnailUrl()).into(cover);
                    }
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    if (videoUrls.get(index).getIsThumbnailExist().equals("N")) {
                        loadVideoThumbnail(videoUrl, index);
                    } else {
                        ImageLoader.loadImageUrl(ZimAnchorDetailActivity_keyuan.this, videoUrls.get(index).getThumbnailUrl() , cover);
                    }
                }

                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideo( videoUrl, thumbnailUrl );
                    }
                });
                scrollContainer.addView( coverView );

            }

        }
        // Each photo is preloaded into Glide's disk cache while the screen is alive, and grallay
        // plus the anchor id is rewritten each time, so it ends holding the last URL; with three
        // photos it holds the third.
        final List<String> photoUrls = anchorWrapper.getPhotoUrls();
        //展示相簿
        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {
                if (!isActivityDestroyed(this)) {
                    SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "grallay" + anchorId, photoUrls.get( i ) );
                    Glide.with( ZimChatApplication_keyuan.getInstance() ).load( photoUrls.get( i ) ).asBitmap().diskCacheStrategy( DiskCacheStrategy.SOURCE ).preload();
                }

                // Album items get 30 px rounded corners and open the pager at their own index.
                View albumItem = LayoutInflater.from( ZimAnchorDetailActivity_keyuan.this ).inflate( R.layout.item_detail_album_keyuan, null );
                ImageView imageview = albumItem.findViewById( R.id.photo );
                bindImageClick(imageview,photoUrls,i);
                Glide.with( ZimChatApplication_keyuan.getInstance() ).load( photoUrls.get( i ) ).asBitmap().centerCrop().into( new BitmapImageViewTarget( imageview ) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create( getResources(), resource );
                        circularBitmapDrawable.setCornerRadius( 30 );
                        imageview.setImageDrawable( circularBitmapDrawable );
                    }
                } );
                scrollContainer.addView( albumItem );
            }
        }

    }

    @OnClick({R.id.back, R.id.ll_attention, R.id.ll_dynamic, R.id.show_menu, R.id.hi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.show_menu:
                if (popupMenu != null) {
                    // The menu drops from the menu icon, shifted 140 px to the left.
                    popupMenu.showAsDropDown(imShowMenu, -140, 0);

                }
                break;
            case R.id.btn_vip_after_chat_t://聊天

                // Chat needs GPS on; with location permission it opens chat, otherwise the
                // location prompt appears.
                try {
                    if (!InitInfo.ConnectivityChecker.isGpsEnabled(this)) {
                        Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean enable = new InitInfo.ConnectivityChecker().hasLocationPermission(this);
                    if (enable) {
                        openChat();
                    } else {
                        showLocationDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_vip_after_chat_v://约聊
                try {
                    // Call button: without location permission the prompt appears; otherwise voice
                    // anchors need 300 coins and video anchors 500, and too few coins return with
                    // no message.
                    if (new InitInfo.ConnectivityChecker().hasLocationPermission( ZimAnchorDetailActivity_keyuan.this )) {
                        if (TextUtils.equals( anchorType, "voice" )) {
                            // If the id plus MessageSpecialIds holds another id, anchorWrapper
                            // switches to it; e.g. userid 5 with 5MessageSpecialIds = 2000001
                            // becomes 2000001. With no stored value the default equals the id and
                            // nothing changes.
                            if (!SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", String.valueOf( anchorWrapper.getUserid() ) ).equals( String.valueOf( anchorWrapper.getUserid() ) ))
                                anchorWrapper.setUserid( Long.valueOf( SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "" ) ) );
                            // A true MessageSpecialIdsboolean flag for the resulting id calls at
                            // once; otherwise fetchRealAnchorId looks up the real anchor, and
                            // RealAnchorIdCallback places the call.
                            boolean isRequest = SharedPrefsUtil.getBoolean( ZimChatApplication_keyuan.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false );
                            if (isRequest) {
                                //判断金币是否充足
                                int totalCoin =  SharedPrefsUtil.getInt( ZimChatApplication_keyuan.getInstance(), "coin", 0 );
                                // Voice needs at least 300 coins; 299 returns quietly.
                                if (totalCoin < 300) {
                                    return;
                                }
                                sendCallEvent(false);
                            } else {
                                int totalCoin = SharedPrefsUtil.getInt( ZimChatApplication_keyuan.getInstance(), "coin", 0 );
                                if (totalCoin < 300)
                                    return;
                                fetchRealAnchorId(false);
                            }
                        } else {
                            int totalCoin = SharedPrefsUtil.getInt( ZimChatApplication_keyuan.getInstance(), "coin", 0 );
                            // Video needs at least 500 coins, checked here before the id remap;
                            // 499 returns quietly.
                            if (totalCoin < 500)
                                return;
                            if (!SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", String.valueOf( anchorWrapper.getUserid() ) ).equals( String.valueOf( anchorWrapper.getUserid() ) ))
                                anchorWrapper.setUserid( Long.valueOf( SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", String.valueOf( anchorWrapper.getUserid() ) ) ) );
                            boolean isRequest = SharedPrefsUtil.getBoolean( ZimChatApplication_keyuan.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false );
                            if (isRequest) {
                                sendCallEvent(true);
                            } else {
                                fetchRealAnchorId(true);
                            }
                        }
                    } else {

                        showLocationDialog();
                    }
                } catch (Exception e) {
                    Log.e( TAG, "btn_vip_after_chat_v onClick: 这里闪退了" + e.getMessage() );
                    e.printStackTrace();
                }
                break;
            case R.id.hi:
                // Greeting needs GPS and location permission. After a greeting, or when the screen
                // came from chat, it opens chat; otherwise it marks hi_ plus the anchor id,
                // records the usage with RobotChatManager, posts AnchorClickEvent for the anchor
                // and switches the button image.
                boolean gpsEnabled = InitInfo.ConnectivityChecker.isGpsEnabled(this);
                if (!gpsEnabled) {
                    Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean locationAllowed = new InitInfo.ConnectivityChecker().hasLocationPermission(this);
                if (locationAllowed) {
                    boolean liked = SharedPrefsUtil.getBoolean( ZimChatApplication_keyuan.getInstance(), anchorId + "liked", false );
                    boolean hiSent = SharedPrefsUtil.getBoolean( ZimChatApplication_keyuan.getInstance(), "hi_" + anchorId, false );
                    if (hiSent || isChat) {
                        openChat();
                    } else {
                        ChatHelper.showToast( this, getString(R.string.hai_success));
                        SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_"+anchorId, true);
                        long anchorNumber = Long.valueOf(anchorId);
                        RobotChatManager robotChatManager = new RobotChatManager(this);
                        robotChatManager.recordChatUsage(false, anchorNumber, anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName(), anchorWrapper.getPhoto());
                        AnchorClickEvent anchorClickEvent = new AnchorClickEvent();
                        anchorClickEvent.setAnchorId(anchorId);
                        EventBus.getDefault().post(anchorClickEvent);

                        ImageLoader.loadImageRes(this, R.mipmap.button_siliao,hi);
                    }

                } else {
                    showLocationDialog();
                }
                break;

            case R.id.ll_attention:
                try {
                    // Unfollowing subtracts one from the shown fan count and following adds one
                    // before the request is sent; a fan text that is not an integer throws
                    // NumberFormatException, caught below, before any state changes.
                    if (isAttention) {
                        fansNum.setText(Integer.parseInt(fansNum.getText().toString().trim()) - 1 + "" );
                        isAttention = false;
                        tvAttention.setText( "关注" );
                        ivAttention.setVisibility( View.VISIBLE );
                        sendAttentionRequest( "/api/attention/cancel" );
                        return;
                    }
                    fansNum.setText( Integer.parseInt( fansNum.getText().toString().trim() ) + 1 + "" );
                    isAttention = true;
                    tvAttention.setText( "已关注" );
                    ivAttention.setVisibility( View.GONE );
                    sendAttentionRequest( "/api/attention/add" );

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_dynamic:
                openDynamicList();
                break;
        }
    }


    /**
     * 打开聊天界面
     */
    private void openChat() {
        // friendId is anchorWrapper's current userid, so after a remap the chat opens on the real
        // anchor; userId is the caller's id loaded in loadAnchorDetail.
        Intent intent = new Intent(this, ZimMessageActivity_keyuan.class);
        intent.putExtra("chatMode", true);//聊天或者约聊
        intent.putExtra("targetName", anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName());
        intent.putExtra("userId", userId);//我的ID
        intent.putExtra("friendId", anchorWrapper.getUserid() + "");
        intent.putExtra("photoUrl", anchorWrapper.getPhoto());
        startActivity(intent);
    }

    /**
     * 打开动态列表
     */
    private void openDynamicList() {
        Intent intent = new Intent(this, ZimMyDynamicActivity_keyuan.class);
        intent.putExtra("anchorId", anchorId + "");
        // Falls back to a fixed title when anchorWrapper or its nickname is absent, so this works
        // before the detail reply.
        intent.putExtra("nickName", anchorWrapper != null && !TextUtils.isEmpty(anchorWrapper.getNickName()) ? anchorWrapper.getNickName() : "动态列表");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationRunning = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the photo pager open, back closes it and is consumed instead of finishing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPagerShown) {
            viewPagerShown = false;
            viewPager.setVisibility( View.GONE );
            overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, but initData does not run again, so
        // only later reads, such as isShowDistance in initView, see them.
        setIntent(intent);
    }

    /**
     * Polls once per second until a district is stored, then uploads the address and coordinates
     * once. Destroying the screen ends the polling.
     */
    class LocationUploadTask implements Runnable {


        @Override
        public void run() {
            while (locationRunning) {

                try {
                    // An interrupted sleep is printed and the loop keeps polling; the flag, not
                    // interruption, ends it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                InitLogger.log("上传---\'" );
                String district = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "district", "");
                if (!"".equals(district)) {

                    updateAddress();
                    uploadLocation();
                    locationRunning = false;
                    // Setting the interrupt flag does not end the loop by itself; the cleared flag
                    // above does at the next check.
                    Thread.currentThread().interrupt();
                }
            }
            InitLogger.log("上传---成功\'" );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each result for request 1000 starts a new upload thread, whether or not the permissions
        // were granted.
        switch (requestCode) {
            case 1000:
                permissionThread = new Thread(new LocationUploadTask());
                permissionThread.start();
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // With robot.run set to anything but off, GPS off shows a toast and skips the rest, while
        // GPS on plus location permission posts DynamicNoopEvent. With robot.run off, the default,
        // nothing happens here.
        if (!SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "robot.run", "off" ).equals("off")&&
                !InitInfo.ConnectivityChecker.isGpsEnabled(this)) {
            Toast.makeText(this,"为确保此软件的正常使用请打开GPS",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "robot.run", "off" ).equals("off")&&
                new InitInfo.ConnectivityChecker().hasLocationPermission(this)) {
            EventBus.getDefault().post(new DynamicNoopEvent());
        }
    }



    /**
     * Fetches the item list and, on the first load for this anchor, fixes one random item as its
     * wanted place in preferences; later loads reuse the stored photo, name and serial name.
     */
    public void loadPlaces() {

        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().doPost( "https://server.example/chatserver//api/item/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                if (!(res == null) && (res.length() > 0) && (JsonUtils.isValidJson( res ))) {
                    JSONObject baseJson = JSON.parseObject( res );
                    int code = baseJson.getInteger( "code" );
                    // Only code 0 with data replaces the list, and places is cleared before the
                    // parsed items are added.
                    if ((code == 0) && (baseJson.getString( "data" ) != null)) {
                        places.clear();
                        List<ZimChatPlaceListEntity> datas = JSON.parseArray( baseJson.getString( "data" ), ZimChatPlaceListEntity.class );
                        places.addAll( datas );
                        // An empty list is skipped, because nextInt(0) throws
                        // IllegalArgumentException.
                        if (anchorWrapper != null && !places.isEmpty()) {
                            String storedWantPhoto = SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), "" );
                            // E.g. four items give an index from 0 to 3. The index is drawn on
                            // every load, and AnchorWant below is written from it even when the
                            // stored want fields were reused, so the two can name different items.
                            int placeIndex = random.nextInt(places.size());
                            if (TextUtils.isEmpty( storedWantPhoto )) {
                                SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), places.get( placeIndex ).getPhoto() );
                                SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), places.get( placeIndex ).getItemName() );
                                SharedPrefsUtil.putString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), places.get( placeIndex ).getSerialName() );
                                anchorWrapper.setWantPhoto( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), places.get( placeIndex ).getPhoto() ) );
                                anchorWrapper.setSerialName( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), "" ) );
                                anchorWrapper.setWantString( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), "" ) );
                            } else {
                                anchorWrapper.setWantPhoto( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), "" ) );
                                anchorWrapper.setSerialName( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), "" ) );
                                anchorWrapper.setWantString( SharedPrefsUtil.getString( ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), "" ) );
                            }
                            runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    onPlacesLoaded();
                                }
                            } );

                            SharedPrefsUtil.putString( ZimChatApplication_keyuan.getInstance(), "AnchorWant" + anchorWrapper.getUserid(), JSON.toJSONString( places.get( placeIndex ) ) );
                        }

                    }
                }
            }

            @Override
            public void onFailure(String res) {

            }
        } );

    }

    private void onPlacesLoaded() {

    }


    private void uploadLocation() {



        // Posts the current user's id with the latitude and longitude held in ZimMyDateService's
        // static fields; the reply is ignored.
        String fromID = SharedPrefsUtil.getString( ZimChatApplication_keyuan.getInstance(), "userid", "");
        Map<String, String> params = new HashMap<>();
        params.put( "userid", fromID );
        params.put( "lat", ZimMyDateService.latitude +"" );
        params.put( "lng", ZimMyDateService.longitude +"" );
        InitLogger.log( "address----"+ZimMyDateService.latitude +"---"+ZimMyDateService.longitude  );
        HttpClient.getInstance().doPost( "https://server.example/chatserver//api/user/location/save", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFailure(String res) {

            }
        } );
    }
}
