/*
 * Shows the signed-in user's uploaded photos grouped by upload day, and lets the user add, preview
 * and delete them. loadPhotoList posts the stored user id and rebuilds two shared lists on the UI
 * thread: imageItems, the day groups shown by the list adapter, and photoUrls, the flat URL order
 * used for preview indexes and the picker allowance. Adding runs from the picker dialog through an
 * optional camera permission request to ImageGridActivity, then onActivityResult calls uploadPhoto
 * once per returned image. Each upload response and each successful delete calls loadPhotoList
 * again, so the lists are always rebuilt from the server rather than edited locally. Tapping a
 * photo opens a ViewPager preview at its index, and a long press asks for confirmation before
 * deleting.
 */
package com.briralix.date.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimAlbumBean;
import com.briralix.date.ui.adapter.ZimGlideImageLoader;
import com.briralix.date.ui.adapter.ZimImagePickerAdapter;
import com.briralix.date.ui.adapter.ImagePagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.PhotoPickerDialog;
import com.briralix.date.ui.entity.ImageItemBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;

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

public class ZimAlbumActivity_keyuan extends AppCompatActivity {

    /**
     * Lists the day groups; ButterKnife fills it in onCreate.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Full-screen preview pager; showImagePreview makes it visible and gives it a new adapter on
     * each tap.
     */
    @BindView(R.id.vp)
    ViewPager mViewPager;

    private ZimImagePickerAdapter adapter;

    /**
     * One ImageItemBean per distinct upload day, in the order each day first appears in the server
     * list; it is passed to the adapter in onCreate and refilled in place rather than replaced.
     */
    private ArrayList<ImageItemBean> imageItems = new ArrayList<>();
    /**
     * Flat list in server order: an index here is a preview page number, and its size counts the
     * photos already uploaded.
     */
    private List<String> photoUrls = new ArrayList<>();

    /**
     * Caps the picker selection; each launch passes maxCount less the photos already uploaded
     * (photoUrls.size()) as the remaining allowance.
     */
    private int maxCount = 8;


    /**
     * Sends the id to the delete endpoint; on success the whole list is reloaded, so both
     * imageItems and photoUrls drop the photo together.
     */
    private void deletePhoto(long photoid){

        Log.i("2021年7月1日", "deletePhoto: "+photoid);

        HashMap<String, String> params = new HashMap<>();
        // The parameter map holds strings, so the long id is sent as its decimal text.
        params.put("photoid", photoid+"");

        String url = "https://server.example/chatserver/" + "/api/user/photo/delete";
        HttpClient.getInstance().doPost(url, params, new HttpCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String data) {

                loadPhotoList();

            }
        });

    }

    /**
     * Configures the shared ImagePicker singleton once from onCreate: camera tile shown, no
     * cropping, single-select mode. The limit set here is replaced with the remaining allowance
     * before every launch.
     */
    private void initImagePicker() {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ZimGlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxCount);
        imagePicker.setMultiMode(false);

    }

    /**
     * Parses the reply on the callback's thread and touches the adapter's lists only inside
     * runOnUiThread.
     */
    private void loadPhotoList() {

        String userId = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        String url = "https://server.example/chatserver/" + "/api/photo/list";
        HttpClient.getInstance().doPost(url, params, new HttpCallback() {
            @Override
            public void onError(String error) {

                Log.d("ZimAlbumActivity", "http request error");
            }

            @Override
            public void onSuccess(String data) {

                // Empty or non-JSON replies leave the current lists untouched.
                if (data != null && data.length() > 0 && JsonUtils.isValidJson(data)) {
                    JSONObject object = JSON.parseObject(data);
                    int resultCode = object.getInteger("code");
                    // Only code 0 with a data field updates the lists; any other reply keeps the
                    // previous contents.
                    if (object.getString("data") != null && resultCode == 0) {
                        List<ZimAlbumBean> albums = JSON.parseArray(object.getString("data"), ZimAlbumBean.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Both lists are cleared even when the server returns an empty
                                // array, so an empty album empties the screen.
                                photoUrls.clear();
                                imageItems.clear();

                                if (albums != null && albums.size() > 0) {

                                    // Example: three photos submitted on days A, B, A give two
                                    // groups, A holding two photos and B one, while photoUrls
                                    // holds all three URLs in server order.
                                    for (int i = 0; i < albums.size(); i++) {

                                        // group photos by upload day
                                        String upTime = DateUtils.formatDate("yyyy/MM/dd",
                                                DateUtils.dateToMillis("yyyy-MM-dd HH:mm:ss", albums.get(i).getSubmitTime()));

                                        ImageItemBean imageItemBean = null;
                                        // Linear search for an existing group with the same
                                        // yyyy/MM/dd key; the first match is used.
                                        for (int j = 0; j < imageItems.size(); j++) {
                                            if (imageItems.get(j).getUpTime().equals(upTime)) {
                                                imageItemBean = imageItems.get(j);
                                                break;
                                            }
                                        }

                                        if (imageItemBean == null) {
                                            imageItemBean = new ImageItemBean();
                                            imageItemBean.setUpTime(upTime);
                                            imageItems.add(imageItemBean);
                                        }


                                        imageItemBean.getImageItem()
                                                .add(albums.get(i));

                                        // photoUrls follows server order, not group order, so
                                        // preview paging walks the raw list.
                                        photoUrls.add(albums.get(i).getPhotoUrl());

                                    }

                                }

                                // Called once after both lists are rebuilt, so the adapter never
                                // sees them half filled.
                                adapter.notifyDataSetChanged();

                            }
                        });


                    }
                }

            }
        });
    }

    /**
     * Measures the tapped thumbnail's screen position and size and passes them, with the start
     * page, to the pager adapter.
     */
    private void showImagePreview(ImageView imageView, List<String> imageUrls, int clickPic) {

        int[] location = new int[2];

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top is the height above the visible display area; on KitKat and later it is
            // added to y, e.g. a view at y 300 with frame.top 72 is passed as 372.
            int statusBarHeight = frame.top;

            imageView.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        }else{
            imageView.getLocationOnScreen(location);
        }

        imageView.invalidate();

        int width = imageView.getWidth();
        int height = imageView.getHeight();

        mViewPager.setVisibility(View.VISIBLE);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
                this,
                imageUrls.toArray(new String[imageUrls.size()]),
                width,
                height,
                location[0],
                location[1],
                clickPic,
                true,
                mViewPager
        );

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(clickPic);
        // The offscreen limit equals the URL count, so every preview page stays loaded once
        // created.
        mViewPager.setOffscreenPageLimit(imageUrls.toArray(new String[imageUrls.size()]).length);


    }

    private PhotoPickerDialog showPickerDialog(PhotoPickerDialog.PickerListener pickerListener, List<String> list) {
        PhotoPickerDialog photoPickerDialog = new PhotoPickerDialog(this, R.style.transparentFrameWindowStyle , pickerListener, list);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!isFinishing()) {
            photoPickerDialog.show();
        }
        return photoPickerDialog;
    }

    /**
     * Confirmation dialog; only the sure button deletes, using the photo captured when the long
     * press happened.
     */
    private void showDeleteDialog(ZimAlbumBean data) {

        Dialog dialog =new Dialog(this, R.style.DialogTheme);

        View dialogView= LayoutInflater.from(this).inflate(R.layout.dialog_focuse_keyuan, null);

        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(dialogView);
        dialog.show();

        View cancel=dialogView.findViewById(R.id.dialog_cancel);
        View sure=dialogView.findViewById(R.id.dialog_sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Starts the delete before dismissing; the list refresh arrives later through
        // deletePhoto's callback.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto(data.getPhotoid());
                dialog.dismiss();
            }
        });


    }


    /**
     * ButterKnife routes the back and add buttons here.
     */
    @OnClick({R.id.back, R.id.photo_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo_add:
                showAddPhotoDialog();
                break;
        }
    }

    /**
     * Builds a multipart form with the image file, the user id and isDynamic set to N,
     * authenticated by the stored login token in the UTOKEN header. A missing user id or token
     * falls back to an empty string.
     */
    private void uploadPhoto(String photoPath) {

        String userId = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");

        OkHttpClient okHttpClient = new OkHttpClient();

        File file = new File(photoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        String filename = file.getName();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filename, fileBody)
                .addFormDataPart("userid", userId)
                .addFormDataPart("isDynamic", "N")
                .build();

        String loginToken = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", "");
        Request request = new Request.Builder()
                .header("UTOKEN", loginToken)
                .url("https://server.example/chatserver/" + "/api/album/upload")
                .post(requestBody)
                .build();

        enqueueUpload(okHttpClient, request);

    }

    /**
     * Runs the request asynchronously on a client derived from the given one with newBuilder, so
     * both share configuration.
     */
    private void enqueueUpload(OkHttpClient httpClient, Request request) {

        OkHttpClient okHttpClient = httpClient.newBuilder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure the list is not reloaded, so the screen stays as it was.
                Log.d("ZimAlbumActivity", "获取用户信息失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads and consumes the whole body; the reload below follows any HTTP response,
                // not only a successful upload.
                String result = response.body().string();
                Log.d("2021年7月1日", "result : " + result);

                loadPhotoList();

            }
        });

    }

    /**
     * Position 0 of the option list opens the camera, position 1 the gallery.
     */
    public void showAddPhotoDialog() {

        String[] permissions = {Manifest.permission.CAMERA};

        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");

        showPickerDialog(new PhotoPickerDialog.PickerListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:

                        if (ContextCompat.checkSelfPermission(ZimAlbumActivity_keyuan.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1000 is matched in onRequestPermissionsResult, which
                            // continues the camera launch once granted.
                            ActivityCompat.requestPermissions(ZimAlbumActivity_keyuan.this, permissions, 1000);
                        } else {
                            // Recomputed on every launch because photoUrls changes after uploads:
                            // with maxCount 8 and 5 photos, the picker allows 3.
                            ImagePicker.getInstance().setSelectLimit(maxCount - photoUrls.size());
                            Intent intent =new Intent(ZimAlbumActivity_keyuan.this,ImageGridActivity.class);
                            intent.putExtra("TAKE",true); // 是否是直接打开相机
                            // Request code 100 is what onActivityResult checks for.
                            startActivityForResult(intent, 100);
                        }

                        break;
                    case 1:

                        ImagePicker.getInstance().setSelectLimit(maxCount - photoUrls.size());
                        Intent intent =new Intent(ZimAlbumActivity_keyuan.this,ImageGridActivity.class);
                        startActivityForResult(intent, 100);

                        break;
                }

            }
        }, list);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 1004 on request 100 is handled; the chosen images come back under the
        // extra_result_items key.
        if (resultCode == 1004 && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            if (images != null && images.size() > 0) {
                for (ImageItem item : images) {

                    Log.d("2021年7月1日", "images path : " + item.path);
                    // One upload per image; each response triggers its own list reload.
                    uploadPhoto(item.path);

                }

            }

        }
    }

    /**
     * Order matters: the layout is set before ButterKnife binds, the adapter exists before
     * loadPhotoList can call notifyDataSetChanged, and the picker is configured before any launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (ChatHelper.secureWindowEnabled){
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_album_keyuan);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        ChatHelper.setStatusBarTransparent(this);



        ButterKnife.bind(this);

        adapter = new ZimImagePickerAdapter(this, imageItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout places item 0 at the bottom, so the first day group from the server
        // appears last on screen.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ZimImagePickerAdapter.ImageActionListener() {
            @Override
            public void onImageLongClick(ZimAlbumBean data) {
                showDeleteDialog(data);
            }

            @Override
            public void onImageClick(ImageView imageView, ZimAlbumBean data) {

                // Any exception from locating or previewing the photo is logged and swallowed, so
                // a tap never crashes the screen.
                try {
                    int clickPic = 0;
                    // Matches by URL string; with duplicates the first wins, and with no match
                    // clickPic stays 0, opening the first photo.
                    for (int i = 0; i < photoUrls.size(); i++) {
                        if (photoUrls.get(i).equals(data.getPhotoUrl())) {
                            clickPic = i;
                            break;
                        }
                    }

                    showImagePreview(imageView, photoUrls, clickPic);

                } catch (Exception e) {
                    Log.i("2021年7月1日", "onItemClick: " + e);
                }

            }
        });

        initImagePicker();
        loadPhotoList();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // An empty result array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {

                    // Every requested permission must be granted; any denial leaves the picker
                    // closed.
                    boolean allGranted = true;
                    for (int grant : grantResults){
                        if (grant != PackageManager.PERMISSION_GRANTED){
                            allGranted = false;
                        }
                    }

                    if (allGranted) {

                        // Same launch as the camera branch in showAddPhotoDialog, with the
                        // allowance recomputed at this moment.
                        ImagePicker.getInstance().setSelectLimit(maxCount - photoUrls.size());
                        Intent intent =new Intent(ZimAlbumActivity_keyuan.this,ImageGridActivity.class);
                        intent.putExtra("TAKE",true); // 是否是直接打开相机
                        startActivityForResult(intent, 100);


                    }
                }
                break;
        }
    }
}
