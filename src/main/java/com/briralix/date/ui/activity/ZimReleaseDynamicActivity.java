/*
 * Lets the user write a post with text, an optional topic and one picture, then publishes it to
 * the chat server. A picture comes from the camera (request 100), the RxPicker album, or a file
 * result (request 101). Accepted paths are written into slot 0 of imagePaths, which starts as the
 * single "add" tile. Images go through uploadImage, which puts the returned URL at the front of
 * urlList, and publishDynamic later joins urlList into the photoUrl field. isUploadIdle blocks
 * picture taps and publishing while an upload runs, and onCreate must bind views before the lists
 * and dialog are built.
 */
package com.briralix.date.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimReleaseDynamicTopAdapter;
import com.briralix.date.ui.adapter.ZimReleaseImgAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.chat.ChatOptionsDialog;
import com.briralix.date.ui.entity.ZimTopicEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.FileUtils;
import com.briralix.date.utils.FileCacheUtils;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZimReleaseDynamicActivity extends AppCompatActivity {

    @BindView(R.id.ibBtnOn)
    ImageView ibBtnOn;

    @BindView(R.id.tvYes)
    TextView tvYes;

    @BindView(R.id.showImgRecycler)
    RecyclerView showImgRecycler;

    @BindView(R.id.topic_rv)
    RecyclerView mTopRecyclerView;

    private ZimReleaseImgAdapter showImgAdapter;

    private ZimReleaseDynamicTopAdapter topAdapter;


    /**
     * Backing list of the picture grid adapter: the placeholder "add" marks the empty tile, and
     * any other entry is a local path shown in that slot.
     */
    private final List<String> imagePaths = new ArrayList<>();

    /**
     * Server URLs returned by uploadImage, newest first; deleting a tile removes the entry at the
     * same position, and publishDynamic joins them all.
     */
    private final List<String> urlList = new ArrayList<>();
    /**
     * Built once in initPhotoDialog; the add-tile handler and the permission result only call
     * create().show() on it, so it must exist before any tap.
     */
    private ChatOptionsDialog.Builder photoDialog;

    private boolean isPhotoOn = true;
    /**
     * False from the start of uploadImage until its callback returns to the UI thread; while
     * false, grid taps are ignored and publishing does nothing.
     */
    private boolean isUploadIdle = true;

    /**
     * Target file handed to the camera app; onActivityResult reads it back for request 100, so it
     * must be set before the camera returns.
     */
    private File photoFile;
    /**
     * 视频限存一个
     */
    private int videoCount = 0;

    /**
     * Last picture path resolved in onActivityResult, written into the grid slot.
     */
    private String filePath;

    private final List<ZimTopicEntity.DataBean> topics = new ArrayList<>();
    /**
     * Name of the last tapped topic, also copied into the text box.
     */
    private String topicName;
    /**
     * Rebuilt from scratch on every publish so URLs from an earlier attempt are not repeated.
     */
    private String photoUrls = "";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;




    @BindView(R.id.edtTextInfo)
    EditText edtTextInfo;

    @BindView(R.id.ivAddImg)
    ImageView ivAddImg;


    /**
     * The file sits in an "image" folder under external storage and is named by the current time
     * in milliseconds, so repeated shots do not overwrite each other.
     */
    private void launchCamera() {
        photoFile = new File(FileCacheUtils.createDir(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");

        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        //兼容android N
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.briralix.date.fileProvider", photoFile);//通过FileProvider创建一个content类型的Uri
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // Request code 100 is matched in onActivityResult, which reads photoFile rather than the
        // returned Intent.
        startActivityForResult(takePictureIntent, 100);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViews() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The single "add" entry is the only item ever added to this list here; later code
        // replaces slot 0 with set(), so the grid holds one tile.
        imagePaths.add("add");
        showImgRecycler.setLayoutManager(gridLayoutManager);
        showImgAdapter = new ZimReleaseImgAdapter(imagePaths);
        showImgAdapter.setActivity(this);
        showImgRecycler.setAdapter(showImgAdapter);
        // The returned id is discarded; publishDynamic fetches it again when posting.
        ChatHelper.getUserId(this);

        topAdapter = new ZimReleaseDynamicTopAdapter(topics);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopRecyclerView.setLayoutManager(topLayoutManager);
        mTopRecyclerView.setAdapter(topAdapter);


        showImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while an upload is pending, so the slot and urlList cannot
                // change under an in-flight request.
                if (!isUploadIdle)
                    return;
                if (view.getId() == R.id.ivshowImg) {

                    // The add tile is the item "add"; a tap on a picture opens its preview.
                    if (imagePaths.get(position).equals("add")) {//最后一个添加
                        Log.d("dev", "onItemChildClick:ivAddImg ");
                        // Storage permission is needed before opening the photo dialog; without it
                        // the request runs and, when the denial is permanent (all is true), the
                        // user is sent to the settings screen.
                        if (!XXPermissions.isHasPermission(ZimReleaseDynamicActivity.this, com.hjq.permissions.Permission.Group.STORAGE)) {
                            XXPermissions.with(ZimReleaseDynamicActivity.this)
                                    .permission(com.hjq.permissions.Permission.Group.STORAGE)
                                    .request(new OnPermission() {
                                        @Override
                                        public void noPermission(List<String> permissions, boolean all) {
                                            Log.e("dev", "Permission2: " + all);
                                            if (all) {
                                                cn.trinea.android.common.util.ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "打开读写权限才能发送图片");
                                                XXPermissions.gotoPermissionSettings(ZimReleaseDynamicActivity.this);
                                            }
                                        }

                                        @Override
                                        public void hasPermission(List<String> permissions, boolean all) {
                                            Log.e("dev", "hasPermission: " + all);
                                            if (!all)
                                                return;
                                            // A size below 2 means the list holds only the add
                                            // tile or a single entry, so one more picture is
                                            // allowed; the other option is hidden in both
                                            // branches.
                                            if (imagePaths.size() < 2) {
                                                if (imagePaths.size() > 0) {
                                                    photoDialog.setOtherOptionVisible(false);
                                                } else {
                                                    photoDialog.setOtherOptionVisible(false);
                                                }
                                                photoDialog.create().show();

                                            } else {
                                                ChatHelper.showToast(ZimReleaseDynamicActivity.this, "最多添加一张图片");
                                            }
                                        }
                                    });
                        } else {
                            if (imagePaths.size() < 2) {
                                if (imagePaths.size() > 0) {
                                    photoDialog.setOtherOptionVisible(false);
                                } else {
                                    photoDialog.setOtherOptionVisible(false);
                                }
                                photoDialog.create().show();

                            } else {
                                ChatHelper.showToast(ZimReleaseDynamicActivity.this, "最多添加一张图片");
                            }
                        }


                    } else {
                        // Tapping a real picture opens the preview with its path and position;
                        // request 320 has no case in onActivityResult and falls through to
                        // default.
                        Intent intent = new Intent(ZimReleaseDynamicActivity.this, ZimImagePreviewActivity.class);
                        intent.putExtra("imgUrls", imagePaths.get(position));
                        intent.putExtra("position", position);
                        intent.putExtra("isHomeClick", false);
                        startActivityForResult(intent, 320);
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    Log.e("dev", "点击删除");
                    Log.e("dev", "---urlList之前: " + new Gson().toJson(urlList));
                    // Only paths ending in "mp4" count toward videoCount, so deleting a video
                    // frees the one-video allowance.
                    if (imagePaths.get(position).endsWith("mp4")) {
                        Log.e("dev", "视频点击删除");
                        videoCount = videoCount - 1;
                    }
                    Log.e("dev", "删除path: " + imagePaths.get(position));
                    Log.e("dev", "---url: " + photoUrls);
                    // The slot reverts to the add tile instead of being removed, keeping the list
                    // size at its seeded length.
                    imagePaths.set(position, "add");

                    showImgAdapter.notifyDataSetChanged();

                    try {
                        if (urlList != null && urlList.size() > 0) {
                            // urlList is indexed by the same position as the grid; if that index
                            // is missing, the exception is swallowed and the list is left as it
                            // was.
                            urlList.remove(position);
                        }
                        Log.e("dev", "---urlList: " + new Gson().toJson(urlList));
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        topAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //清空所有选中的item
                for (int i = 0; i < topics.size(); i++) {
                    if (i == position) {
                        topics.get(position).setClick(true);
                    } else {
                        topics.get(i).setClick(false);
                    }

                }
                edtTextInfo.setText(topics.get(position).getName());
                topicName = topics.get(position).getName();
                topAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Sends the file as multipart field "file" with the stored login token in the UTOKEN header.
     * The request runs asynchronously on OkHttp's thread, and UI changes are posted back with
     * runOnUiThread.
     */
    private void uploadImage(String imagePath) { // 调用此方法并传入图片的本地路径
        Log.d("dev", "图片上传接口调用: ");
        // Progress is shown and the idle flag cleared before the request starts, so a publish tap
        // in between is ignored.
        progressBar.setVisibility(View.VISIBLE);
        isUploadIdle = false;
        OkHttpClient client = new OkHttpClient();

        File file = new File(imagePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        String fileName = file.getName();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody)
                .build();

        String token = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", "");
        Request request = new Request.Builder()
                .header("UTOKEN", token)
                .url("https://cn.datingapp.example/chatserver//api/image/upload")
                .post(requestBody)
                .build();

        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 处理上传失败的情况
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure no URL is recorded, and the screen is re-enabled with
                        // an error toast.
                        isUploadIdle = true;
                        progressBar.setVisibility(View.GONE);
                        ChatHelper.showToast(ZimReleaseDynamicActivity.this, "图片上传失败");
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理上传成功的情况
                String responseBody = response.body().string();
                Log.d("dev", "图片上传成功: " + responseBody);
                // Only a non-empty body that JsonUtils accepts as JSON yields a URL; otherwise the
                // upload finishes without adding anything to urlList.
                if (responseBody != null && responseBody.length() > 0) {
                    if (JsonUtils.isJson(responseBody)) {
                        //String到JSONObject
                        JSONObject jsonObject = JSON.parseObject(responseBody);

                        // Inserted at index 0, so with a single tile the newest upload lines up
                        // with grid position 0.
                        urlList.add(0, jsonObject.getString("url"));
                    }

                }
                // Idle again only once the URL is in urlList, so publish and delete see it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isUploadIdle = true;
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Posts the user id, the text and, when any URLs were uploaded, a comma-joined photoUrl list;
     * the screen closes only when the reply contains the server's success text.
     */
    public void publishDynamic(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        params.put("content", content);

        photoUrls = "";
        try {
            if (urlList != null && urlList.size() > 0) {
                for (int i = 0; i < urlList.size(); i++) {
                    // Each URL is followed by a comma, so ["a", "b"] becomes "a,b," with a
                    // trailing comma.
                    photoUrls = photoUrls + urlList.get(i) + ",";
                }
            }
        } catch (Exception ignored) {

        }
        // imagePaths always holds the seeded tile after init, so the photoUrl field depends on
        // whether any URL was joined.
        if (imagePaths.size() > 0 && !TextUtils.isEmpty(photoUrls)) {
            params.put("photoUrl", photoUrls);
        }

        Log.d("dev", "pathUrl: " + photoUrls);
        HttpClient.getInstance().doPost("https://cn.datingapp.example/chatserver//api/user/dynamic/info/insert", params, new HttpCallback() {

            @Override
            public void onError(String error) {
                // Errors are only logged; the screen stays open so the user can retry.
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("dev", "发布动态接口: " + result);
                if (result.contains("插入数据成功")){
                    finish();
                }
            }
        });
    }

    /**
     * Album picking runs only on API 24 and above; on older versions this does nothing.
     */
    public void pickImage() {
        Log.e("dev", "******************当前手机型号为1：" + android.os.Build.MANUFACTURER);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            RxPicker.of()
                    .single(false)
                    .camera(true)
                    .limit(1, 1)
                    .start(this)
                    .subscribe(new Consumer<List<ImageItem>>() {
                        @Override
                        public void accept(List<ImageItem> imageItems) {
                            if (imagePaths.size() + imageItems.size() > 2) {
                                ChatHelper.showToast(ZimReleaseDynamicActivity.this, "最多添加一张照片");
                            } else {
                                // The upload starts before the slot is updated; both use the
                                // original picked path, uncompressed.
                                uploadImage(imageItems.get(0).getPath());
                                imagePaths.set(0, imageItems.get(0).getPath());
                                showImgAdapter.notifyDataSetChanged();
                            }

                        }
                    });
        }

    }

    /**
     * Wires the photo options dialog: the camera option requests camera permission before
     * launchCamera, the album option calls pickImage, and the other option does nothing.
     */
    public void initPhotoDialog() {
        photoDialog = new ChatOptionsDialog.Builder(this);
        photoDialog.setOnCameraClickListener(new ChatOptionsDialog.Builder.OnCameraClickListener() {
            @Override
            public void onCameraClick() {

                // When the camera permission is already granted the camera opens at once;
                // otherwise it opens only after every requested permission is granted.
                if (!XXPermissions.isHasPermission(ZimReleaseDynamicActivity.this, "android.permission.CAMERA")) {
                    XXPermissions.with(ZimReleaseDynamicActivity.this)
                            .permission("android.permission.CAMERA")
                            .request(new OnPermission() {
                                @Override
                                public void noPermission(List<String> permissions, boolean all) {
                                    Log.e("dev", "Permission2: " + all);
                                    if (all) {
                                        cn.trinea.android.common.util.ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "打开相机权限才能拍照");
                                        XXPermissions.gotoPermissionSettings(ZimReleaseDynamicActivity.this);
                                    }
                                }

                                @Override
                                public void hasPermission(List<String> permissions, boolean all) {
                                    Log.e("dev", "hasPermission: " + all);
                                    if (!all)
                                        return;

                                    //开启相机
                                    launchCamera();
                                }
                            });
                } else {
                    launchCamera();
                }


            }
        });

        photoDialog.setOnOtherClickListener(new ChatOptionsDialog.Builder.OnOtherClickListener() {
            @Override
            public void onOtherClick() {

            }
        });

        photoDialog.setOnAlbumClickListener(new ChatOptionsDialog.Builder.OnAlbumClickListener() {
            @Override
            public void onAlbumClick() {
                pickImage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // photoFile is null when the activity was recreated while the camera was open.
                if (resultCode != RESULT_OK || photoFile == null)
                    return;
                filePath = FileCacheUtils.getPath(getApplicationContext(), Uri.fromFile(photoFile));

                // The grid shows the original capture while the compressed copy is uploaded; an
                // empty compress result skips both.
                String path = FileUtils.compressImage(filePath);
                if (!TextUtils.isEmpty(path)) {
                    imagePaths.set(0, filePath);
                    showImgAdapter.notifyDataSetChanged();
                    uploadImage(path);
                }

                break;
            case 101:
                // Request 101 resolves the returned content Uri to a file path before any checks.
                Uri uri = data.getData();
                filePath = FileCacheUtils.getPath(getApplicationContext(), uri);

                Log.d("dev", "文件路径: " + filePath);
                try {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return;
                    }
                    // 524288000 bytes is 500 × 1024 × 1024, i.e. 500 MiB; larger files are refused
                    // with a toast.
                    if (file.length() > 524288000L) {
                        ChatHelper.showToast(this, getString(R.string.add_video_limit));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Anything that is not an mp4, including an empty path, is treated as an image:
                // compressed, then uploaded.
                if (TextUtils.isEmpty(filePath) || !filePath.endsWith("mp4")) {
                    uploadImage(FileUtils.compressImage(filePath));
                } else {
                    // The count rises before the check, so a second video makes it 2 and is
                    // refused.
                    videoCount = videoCount + 1;
                    if (videoCount > 1) {
                        ChatHelper.showToast(this, getString(R.string.add_video_one));
                        return;
                    } else {
                        ChatHelper.showToast(this, "视频压缩上传中，请稍等。。。");
                        progressBar.setVisibility(View.VISIBLE);

                        Log.d("dev", "压缩前: " + filePath);
                    }

                }
                // Accepted files replace slot 0 and hide the separate add button.
                imagePaths.set(0, filePath);
                showImgAdapter.notifyDataSetChanged();
                ivAddImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }

    /**
     * Back hides progress and closes the screen, ibBtnOn toggles the photo switch, and publish
     * requires an idle upload state and non-empty text.
     */
    @OnClick({R.id.back, R.id.ibBtnOn, R.id.tvPublishDynamic,R.id.ivAddImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddImg:
                Log.d("dev", "onClick:ivAddImg ");

                break;
            case R.id.back:
                progressBar.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ibBtnOn:
                // The switch flips isPhotoOn and shows "否" with a gray icon when off, and "是" with
                // a pink icon when on.
                if (isPhotoOn) {
                    tvYes.setText("否");
                    ibBtnOn.setImageResource(R.mipmap.btn_photo_gray);
                    isPhotoOn = false;
                } else {
                    tvYes.setText("是");
                    ibBtnOn.setImageResource(R.mipmap.btn_photo_pink);
                    isPhotoOn = true;
                }
                break;
            case R.id.tvPublishDynamic:

                // While an upload is running the tap is ignored without a message.
                if (isUploadIdle) {
                    if (TextUtils.isEmpty(edtTextInfo.getText().toString())) {
                        ChatHelper.showToast(this, getString(R.string.say_random));
                    } else {
                        publishDynamic(edtTextInfo.getText().toString());
                    }

                }


                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_release_dynamic);
        // FLAG_SECURE blocks screenshots and recording of this window when the helper's flag is
        // set.
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Views must be bound before initRecyclerViews touches them, and photoDialog must be built
        // before any add-tile tap shows it.
        ButterKnife.bind(this);
        initRecyclerViews();
        initPhotoDialog();
        loadTopics();


    }

    /**
     * Fetches topics for a fixed channel name. On a reply that JsonUtils reports as success, its
     * "data" array is parsed and appended on the UI thread, then the strip is redrawn.
     */
    private void loadTopics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelName", "toutiao_thajy");
        HttpClient.getInstance().doPost("https://api.example/chatserver//api/topic/getListByChannelClient", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (JsonUtils.isSuccess(result)) {
                    List<ZimTopicEntity.DataBean> list = JSON.parseArray(JSON.parseObject(result).getString("data"), ZimTopicEntity.DataBean.class);
                    runOnUiThread(() -> {
                        topics.addAll(list);
                        topAdapter.notifyDataSetChanged();
                    });
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // For request 1000, any non-empty result opens the photo dialog; the individual
                // grant values do not change this.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                    }
                    photoDialog.create().show();
                }
                break;
            default:
        }
    }
}
