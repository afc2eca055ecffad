/*
 * Lets the user pick one of three VIP membership tiers, shows their prices and opens a payment
 * screen for the chosen tier. onCreate binds views, shows the stored avatar, name and vip flag,
 * then requests prices that fill vips and the three price labels. Card taps change the static
 * selectedTier and redraw the highlights, and the payment button reads selectedTier to choose
 * which vips entry goes to ZimEnsurePayActivity_keyuan. Card 1 maps to tier 1 and vips index 3,
 * card 2 to tier 3 and index 2, card 3 to tier 2 and index 1.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.model.entity.PriceBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.ApiRequest;
import com.briralix.date.utils.SharedPrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZimVIPActivity_keyuan extends AppCompatActivity {
    /**
     * Static, so the chosen tier outlives this activity and is shared by every instance; onCreate
     * resets it to 3, the tier of the second card.
     */
    public static int selectedTier = 1;
    /**
     * Static gate for the payment button; each card tap sets it true, and nothing in this class
     * sets it false.
     */
    public static boolean payEnabled = true;
    /**
     * Read from the isOnVideo extra; when true, leaving through the back button reports a result
     * to the caller.
     */
    private boolean onVideo;

    @BindView(R.id.iv_bg_1)
    ImageView ivBg1;
    @BindView(R.id.iv_bg_2)
    ImageView ivBg2;
    @BindView(R.id.iv_bg_3)
    ImageView ivBg3;


    @BindView(R.id.tv_value_1)
    TextView tvValue1;
    @BindView(R.id.tv_value_2)
    TextView tvValue2;
    @BindView(R.id.tv_value_3)
    TextView tvValue3;

    @BindView(R.id.tv_old_value_1)
    TextView tvOldValue1;
    @BindView(R.id.tv_old_value_2)
    TextView tvOldValue2;
    @BindView(R.id.tv_old_value_3)
    TextView tvOldValue3;

    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.tv_name_3)
    TextView tvName3;


    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    @BindView(R.id.tv_payment)
    TextView tv_payment;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_name)
    TextView tv_name;


    /**
     * Price entries from the server, null until loadPrices succeeds; indexes 1 to 3 are read, so
     * at least four entries are needed, and index 0 is not used here.
     */
    private List<PriceBean.Vip> vips;

    public ZimVIPActivity_keyuan() {
        new HashMap<>();
        new ArrayList<>();
        new ArrayList<>();
    }


    @OnClick({R.id.back, R.id.tv_payment, R.id.iv_bg_1, R.id.iv_bg_2, R.id.iv_bg_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // When opened from a video screen, result code 101 with a jump extra is set before
                // finishing, so the caller's result handler receives it.
                if(onVideo){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("jump", "回去");
                    setResult(101, resultIntent);
                }
                finish();
                break;

            case R.id.tv_payment:

                // Payment does nothing until prices have loaded, which also covers a failed or
                // empty price request.
                if(vips != null && vips.size() > 0) {
                    if(payEnabled) {
                        Intent payIntent;

                        // Each case sends the tier label, the entry's coin count as amount and its
                        // money as a string; for example tier 2 reads vips index 1, the entry
                        // whose price the third card shows.
                        switch (selectedTier) {
                            case 1:
                                payIntent = new Intent(this, ZimEnsurePayActivity_keyuan.class);
                                payIntent.putExtra("type", "钻石会员");
                                payIntent.putExtra("amount",vips.get(3).getCoin() );
                                payIntent.putExtra("money", String.valueOf(vips.get(3).getMoney()));
                                startActivity(payIntent);
                                break;
                            case 2:
                                payIntent = new Intent(this, ZimEnsurePayActivity_keyuan.class);
                                payIntent.putExtra("type", "黄金会员");
                                payIntent.putExtra("amount",vips.get(1).getCoin() );
                                payIntent.putExtra("money", String.valueOf(vips.get(1).getMoney()));
                                startActivity(payIntent);

                                break;
                            case 3:
                                payIntent = new Intent(this, ZimEnsurePayActivity_keyuan.class);
                                payIntent.putExtra("type", "铂金会员");
                                payIntent.putExtra("amount",vips.get(2).getCoin() );
                                payIntent.putExtra("money", String.valueOf(vips.get(2).getMoney()));
                                startActivity(payIntent);
                                break;
                        }

                    }
                }



                break;


            case R.id.iv_bg_1:
                selectedTier = 1;
                payEnabled = true;
                updateTierBackgrounds();
                break;

            case R.id.iv_bg_2:
                // The second card maps to tier 3 and the third card to tier 2;
                // updateTierBackgrounds and the payment switch use the same mapping, so the
                // highlighted card, its shown price and the paid entry stay aligned.
                selectedTier = 3;
                payEnabled = true;
                updateTierBackgrounds();
                break;

            case R.id.iv_bg_3:
                selectedTier = 2;
                payEnabled = true;
                updateTierBackgrounds();
                break;

            default:
                break;

        }

    }

    /**
     * Requests the price configuration through OkHttp with an empty form body and a packName query
     * built from AppSettings.appSecret; a network failure is ignored, leaving vips null and the
     * labels as laid out.
     */
    private void loadPrices() {


            FormBody.Builder requestBuilder = new FormBody.Builder();
            String get_coin_control = "/api/coin/control/get";
            String packName = "?packName=" + AppSettings.appSecret;
            ApiRequest.newCall(requestBuilder, get_coin_control, packName).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body is read once into res; parsing proceeds only for a non-empty
                        // string that JsonUtils accepts as JSON and that has a data key.
                        String res = body.string();
                        if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                            JSONObject jSONObject = JSON.parseObject(res);
                            String data = jSONObject.getString("data");
                            Log.e("数据打印", "res:" + res);
                            if (data != null) {
                                PriceBean vipBean = JSON.parseObject(data, PriceBean.class);
                                // vips is assigned on the OkHttp callback thread, and the label
                                // updates are then posted to the UI thread, the only thread
                                // allowed to touch views.
                                vips = vipBean.getVips();



                                runOnUiThread(() -> {
                                    // Labels are filled from the end: the third card shows index
                                    // 1, the second index 2 and the first index 3, matching the
                                    // payment switch.
                                    tvValue3.setText("¥".concat(String.valueOf(vips.get(1).getMoney())));
                                    tvValue2.setText("¥".concat(String.valueOf(vips.get(2).getMoney())));
                                    tvValue1.setText("¥".concat(String.valueOf(vips.get(3).getMoney())));
                                });
                            }

                        }


                    }
                }
            });

    }

    /**
     * Delegates to loadPrices; onCreate calls it only after binding, so the callback's label
     * writes reach bound views.
     */
    private void refreshPrices() {
        loadPrices();

    }






    /**
     * Highlights the card for selectedTier and dims the other two: tier 1 highlights the first
     * card, tier 3 the second and tier 2 the third; any other value changes nothing.
     */
    public void updateTierBackgrounds() {
        if(selectedTier == 1) {
            ivBg1.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            ivBg2.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            ivBg3.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        }
        else if(selectedTier == 2) {
            ivBg1.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            ivBg2.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            ivBg3.setImageResource(R.drawable.coin_recharge_item_bg_shape);
        }
        else if(selectedTier == 3) {
            ivBg1.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            ivBg2.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            ivBg3.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_keyuan);
        Intent intent = getIntent();
        // Resets the shared tier to 3 on every launch; the backgrounds are not redrawn here, so
        // they show the layout's own drawables until a card is tapped.
        selectedTier = 3;
        onVideo = intent.getBooleanExtra("isOnVideo", false);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        ChatHelper.setStatusBarTransparent(this);

        // Binding follows setContentView, since the views exist only after the layout is inflated,
        // and comes before any bound field below is used.
        ButterKnife.bind(this);




        // Missing preference keys give a vip of 0 and an empty name and photo URL.
        int vip = SharedPrefsUtil.getInt(this, "vip", 0);
        String username = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
        String photourl = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
        //头像
        Glide.with(ZimChatApplication_keyuan.getInstance())
                .load(photourl)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .centerCrop()
                .into(new BitmapImageViewTarget(iv_phone) {
                    // Overrides the default set so the center-cropped bitmap Glide loaded is shown
                    // as a circular drawable.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv_phone.setImageDrawable(circularBitmapDrawable);
                    }
                });
        tv_name.setText(username);
        //文本
        if (vip == 0) {
            // A vip of 0 picks one pair of button and tip texts; any other value picks the other
            // pair.
            tv_payment.setText("立即开通");
            tv_tip.setText("点亮会员标签，享受专属特权");
        } else {
            tv_payment.setText("立即续费");
            tv_tip.setText("您已经是会员啦~");
        }

        refreshPrices();

    }
}
