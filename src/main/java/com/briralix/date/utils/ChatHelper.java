/*
 * Static helpers used by screens: the stored user id and flags from SharedPrefsUtil, a server
 * refresh of coin and vip, window and toast helpers, circular avatars through Glide, and a fixed
 * list of filter tags. The only shared state is secureWindowEnabled and the constant tag list.
 */
package com.briralix.date.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChatHelper {

    /**
     * Set from the server setting "screenshot.show"; screens then add FLAG_SECURE.
     */
    public static boolean secureWindowEnabled = false;

    /**
     * getTagIndex returns positions in this list, so index 0 is "全部". Arrays.asList gives a
     * fixed-size list: add or remove throws, and getFilterCategories hands the same list to every
     * caller.
     */
    private static final List<String> filterCategories = Arrays.asList(
            "全部", "聊天", "交友", "陪伴", "恋爱", "运动", "美容", "电影", "美食", "旅游");

    public static String getUserId(Context context) {
        // Returns an empty string when no "userid" is stored.
        return SharedPrefsUtil.getString(context, "userid", "");
    }

    /**
     * Once a device has been activated it reports through /api/device/active; before that the
     * activation flow endpoint returns its promotion channel.
     */
    public static boolean useDeviceActivation() {
        // False when the flag was never stored.
        return SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "isFirstActivate", false);
    }

    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The layout flags let content draw under the status bar, which is then made see-through;
        // setStatusBarColor needs API 21.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Reloads the user from the server and stores coin and vip.
     */
    public static void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserId(ZimChatApplication_keyuan.getInstance()));
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/user/info", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A result that is not JSON, or that has no "data", stores nothing. Failures go to
                // HttpCallback's default onFailure, which does nothing here.
                String data = JsonUtils.isJson(result) ? JSON.parseObject(result).getString("data") : null;
                if (data != null) {
                    ZimUserBean userBean = JSON.parseObject(data, ZimUserBean.class);
                    // Each successful refresh overwrites both stored values.
                    SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "coin", userBean.getCoin());
                    SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "vip", userBean.getVip());
                }
            }
        });
    }

    public static int randomInRange(int from, int toExclusive) {
        // Passes toExclusive - 1 as the upper argument. For example, randomInRange(1, 5) calls
        // randomInt(1, 4).
        return RandomUtils.randomInt(from, toExclusive - 1);
    }

    /**
     * May be called from any thread.
     */
    public static void showToast(Context context, String message) {
        // Posting through a main-looper Handler lets callers on worker threads show a toast. Even
        // on the main thread, the toast appears only after the current main-thread work finishes.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void loadRoundedImage(ImageView imageView, Context context, String url) {
        // asBitmap makes setResource receive a Bitmap to wrap. centerCrop fits it to the view
        // before setCircular clips it to a circle.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static List<String> getFilterCategories() {
        return filterCategories;
    }

    /**
     * Position of the tag in getFilterCategories, or -1.
     */
    public static int getTagIndex(String tag) {
        // Exact, case-sensitive match against the list.
        return filterCategories.indexOf(tag);
    }

    public static void setWindowAlpha(float alpha, Context context) {
        // The cast needs an Activity context. alpha ranges from 0f (fully transparent) to 1f
        // (opaque).
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
