/*
 * Shows the user's coin balance and six recharge packages, lets the user pick one, and opens
 * ZimEnsurePayActivity_keyuan with the chosen package's amount and price. onCreate binds the views
 * and calls initViews. initViews shows the cached balance from SharedPrefsUtil and starts
 * loadCoinPrices, whose response fills coinList and the gold, price and badge labels of all six
 * rows. onResume calls loadUserInfo, which refreshes the balance from the server and writes it
 * back to the cache. selectedPackage carries the tapped tile from selectPackage to the pay button,
 * where checkChargeWarning either opens payment directly or first shows payDialog and opens
 * payment on confirm.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.model.ChargeTipsBean;
import com.briralix.date.model.entity.PriceBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ChargeDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.ConfirmCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ZimCoinActivity_keyuan extends AppCompatActivity {

    /**
     * These are found with findViewById in initViews rather than bound by ButterKnife, so they
     * stay null until initViews runs; loadCoinPrices writes to them from its response.
     */
    TextView textGoldOne, textGoldTwo, textGoldThree, textGoldFour;
    TextView textPriceOne, textPriceTwo, textPriceThree, textPriceFour;
    /**
     * These are the six package tiles, in order for packages 1 through 6. onClick maps their ids
     * to package numbers, and selectPackage switches each tile's image between the selected and
     * unselected shapes.
     */
    @BindView(R.id.select_2500) ImageView select_2500;
    @BindView(R.id.select_9000) ImageView select_9000;
    @BindView(R.id.select_30000) ImageView select_30000;
    @BindView(R.id.select_65000) ImageView select_65000;
    @BindView(R.id.select_200000) ImageView select_200000;
    @BindView(R.id.select_460000) ImageView select_460000;
    /**
     * The balance label shows the stored coin count divided by 10, so a stored 25 shows as 2.5 and
     * 25000 as 2500.
     */
    @BindView(R.id.coin_num) TextView coinNum;
    /**
     * loadCoinPrices fills these badge labels with fixed text, whatever the server returns.
     */
    @BindView(R.id.text_gold_one_zeng) TextView text_gold_one_zeng;
    @BindView(R.id.text_gold_two_zeng) TextView text_gold_two_zeng;
    @BindView(R.id.text_gold_three_zeng) TextView text_gold_three_zeng;
    @BindView(R.id.text_gold_four_zeng) TextView text_gold_four_zeng;
    @BindView(R.id.text_gold_five) TextView text_gold_five;
    @BindView(R.id.text_price_five) TextView text_price_five;
    @BindView(R.id.text_gold_five_zeng) TextView text_gold_five_zeng;
    @BindView(R.id.text_gold_six) TextView text_gold_six;
    @BindView(R.id.text_price_six) TextView text_price_six;
    @BindView(R.id.text_gold_six_zeng) TextView text_gold_six_zeng;
    /**
     * The dialog is created once in initViews and reused by checkChargeWarning on every pay tap.
     */
    ChargeDialog payDialog;

    /**
     * This is the last user parsed by loadUserInfo. It stays null until a response with a data
     * field arrives, and later responses without one do not clear it.
     */
    private ZimUserBean userBean = null;
    /**
     * This holds the server packages in display order, with index 0 for package 1. It is null
     * until loadCoinPrices succeeds; until then openPayment uses its built-in amounts and prices.
     */
    private List<PriceBean.Coin> coinList;
    /**
     * This is the package number, 1 to 6, set by selectPackage. It starts at 1, so paying without
     * tapping a tile buys package 1.
     */
    public int selectedPackage = 1;
    /**
     * The field is static, so every instance shares it. Any tile tap sets it to true, and onCreate
     * and onDestroy reset it to false.
     */
    public static boolean coinSelected;
    private boolean backClicked = false;

    /**
     * Sends AppSettings.appSecret as packName, both as a form field and in the query string given
     * to ApiRequest.newCall, then fills the six package rows on the UI thread.
     */
    private void loadCoinPrices() {

        FormBody.Builder params = new FormBody.Builder();
        params.add("packName", AppSettings.appSecret);
        com.briralix.date.utils.ApiRequest.newCall(params, "/api/coin/control/get", "?packName=" + AppSettings.appSecret).enqueue(new Callback() {
            // If the request fails, coinList and the labels are left as they were.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread, so parsing happens here and only the
                // view updates go through runOnUiThread.
                String json = response.body().string();
                Log.e("数据打印", "res:" + json);
                if (json != null && json.length() > 0 && JsonUtils.isJson(json)) {
                    JSONObject obj = JSON.parseObject(json);
                    // Only a response with a data field is parsed; any other response leaves
                    // coinList and the labels unchanged.
                    if (obj.getString("data") != null){
                        PriceBean pb = JSON.parseObject(
                                obj.getString("data"),
                                PriceBean.class
                        );

                        // coinList is assigned here off the UI thread; openPayment reads it later
                        // on the UI thread.
                        coinList = pb.getCoins();

                        // The runnable reads indexes 0 to 5 directly, so the list needs at least
                        // six entries, in the same order as the tiles.
                        runOnUiThread(()-> {
                            // Coin counts are stored in tenths, so 2500 shows as 250 and 25 shows
                            // as 2.5. Dividing by 10 always terminates, and toPlainString after
                            // stripTrailingZeros prints 250 rather than 2.5E+2.
                            textGoldOne.setText(
                                    new BigDecimal(coinList.get(0).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            // The yuan sign is put in front of whatever getMoney returns.
                            textPriceOne.setText("¥"+coinList.get(0).getMoney());
                            // Each row's badge text is fixed here; only the coin and price values
                            // come from the server.
                            text_gold_one_zeng.setText("新人尝鲜");

                            textGoldTwo.setText(
                                    new BigDecimal(coinList.get(1).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            textPriceTwo.setText("¥"+coinList.get(1).getMoney());
                            text_gold_two_zeng.setText("赠4%");

                            textGoldThree.setText(
                                    new BigDecimal(coinList.get(2).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            textPriceThree.setText("¥"+coinList.get(2).getMoney());
                            text_gold_three_zeng.setText("赠16%");

                            textGoldFour.setText(
                                    new BigDecimal(coinList.get(3).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            textPriceFour.setText("¥"+coinList.get(3).getMoney());
                            text_gold_four_zeng.setText("赠25%");

                            // Rows five and six write to ButterKnife-bound views, unlike rows one
                            // to four.
                            text_gold_five.setText(
                                    new BigDecimal(coinList.get(4).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            text_price_five.setText("¥"+coinList.get(4).getMoney());
                            text_gold_five_zeng.setText("赠29%");

                            text_gold_six.setText(
                                    new BigDecimal(coinList.get(5).getCoin().intValue())
                                            .divide(new BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                            );
                            text_price_six.setText("¥"+coinList.get(5).getMoney());
                            text_gold_six_zeng.setText("赠33%");

                        });
                    }
                }
            }
        });
    }


    /**
     * This must run after ButterKnife.bind because it writes to coinNum. It finds the row views
     * before calling loadCoinPrices, so the response never reaches null fields.
     */
    private void initViews() {

        // This is the balance cached by the last loadUserInfo, or 0 if none was saved. It shows at
        // once until the request in onResume replaces it.
        int coinValue = SharedPrefsUtil.getInt(getApplicationContext(), "coin", 0);

        BigDecimal bigDecimal = new BigDecimal(coinValue);
        BigDecimal coin = bigDecimal.divide(new BigDecimal(10));
        // MessageFormat puts the String argument in unchanged, so a cached 25 displays as 2.5.
        coinNum.setText(MessageFormat.format("{0}", coin.stripTrailingZeros().toPlainString()));

        textGoldOne = findViewById(R.id.text_gold_one);
        textGoldTwo = findViewById(R.id.text_gold_two);
        textGoldThree = findViewById(R.id.text_gold_three);
        textGoldFour = findViewById(R.id.text_gold_four);

        textPriceOne = findViewById(R.id.text_price_one);
        textPriceTwo = findViewById(R.id.text_price_two);
        textPriceThree = findViewById(R.id.text_price_three);
        textPriceFour = findViewById(R.id.text_price_four);

        payDialog = new ChargeDialog(ZimCoinActivity_keyuan.this);

        loadCoinPrices();
    }

    /**
     * A tile tap stores and highlights its package, the pay button acts on selectedPackage, and
     * back finishes the screen.
     */
    @OnClick({R.id.select_2500, R.id.select_9000, R.id.select_30000,
            R.id.select_65000, R.id.select_200000, R.id.select_460000, R.id.tv_payment,R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tile ids map to package numbers in layout order; openPayment and loadCoinPrices use
            // those numbers minus one as list indexes.
            case R.id.select_2500: {
                coinSelected = true;
                selectPackage(1);
            } break;
            case R.id.select_9000: {
                coinSelected = true;
                selectPackage(2);
            } break;
            case R.id.select_30000: {
                coinSelected = true;
                selectPackage(3);
            } break;
            case R.id.select_65000: {
                coinSelected = true;
                selectPackage(4);
            } break;
            case R.id.select_200000: {
                coinSelected = true;
                selectPackage(5);
            } break;
            case R.id.select_460000: {
                coinSelected = true;
                selectPackage(6);
            } break;
            case R.id.tv_payment: {
                // This does not open payment itself; checkChargeWarning decides after asking the
                // server.
                checkChargeWarning(selectedPackage);
            } break;
            case R.id.back: {
                backClicked = true;
                finish();
            } break;
        }
        if (backClicked) {
        }
    }

    /**
     * Records the package and gives exactly one tile the selected shape and the other five the
     * unselected one. A value outside 1 to 6 still updates selectedPackage but changes no images.
     */
    public void selectPackage(int packageType) {
        selectedPackage = packageType;
        if (packageType == 1) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            select_9000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_30000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_65000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_200000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_460000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        } else if (packageType == 2) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_9000.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            select_30000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_65000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_200000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_460000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        } else if (packageType == 3) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_9000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_30000.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            select_65000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_200000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_460000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        } else if (packageType == 4) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_9000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_30000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_65000.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            select_200000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_460000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        } else if (packageType == 5) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_9000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_30000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_65000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_200000.setImageResource(R.drawable.coin_recharge_item_bg_shape);
            select_460000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
        } else if (packageType == 6) {
            select_2500.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_9000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_30000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_65000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_200000.setImageResource(R.drawable.coin_recharge_item_un_bg_shap);
            select_460000.setImageResource(R.drawable.coin_recharge_item_bg_shape);
        }
    }

    /**
     * Fetches the user for the stored userid and shows the balance. It caches the balance under
     * "coin" so initViews can show it on the next launch.
     */
    public void loadUserInfo() {

        String userid = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");

        // With no saved userid, no request is sent and the cached balance stays on screen.
        if (userid == null || userid.length() == 0) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);

        HttpClient.getInstance()
                .doPost("https://service.example/chatserver/" + "/api/user/info", params, new HttpCallback() {
                    @Override
                    public void onError(String error) {
                        Log.e("exception", error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.d("ZimCoinActivity", "result : " + data);
                        // userBean is replaced only when the body is JSON with a data field;
                        // otherwise the runnable below shows any earlier userBean again.
                        if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                            JSONObject obj = JSON.parseObject(data);
                            String reUserInfo = obj.getString("data");
                            if (reUserInfo != null) {
                                userBean = JSON.parseObject(reUserInfo, ZimUserBean.class);
                            }
                        }
                        // The update is posted to the UI thread because coinNum is a view. The
                        // same value goes to SharedPrefsUtil so the cache matches the label.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (userBean != null) {
                                    // This uses the same tenths conversion as loadCoinPrices, so
                                    // 9000 shows as 900.
                                    coinNum.setText(
                                            new BigDecimal(userBean.getCoin())
                                                    .divide(new BigDecimal(10))
                                                    .stripTrailingZeros().toPlainString()
                                    );
                                    SharedPrefsUtil.putInt(getApplicationContext(), "coin", userBean.getCoin());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Asks the server whether to warn the user before charging; type is the package number passed
     * on to openPayment.
     */
    public void checkChargeWarning(final int type) {
        HashMap<String, String> params = new HashMap<>();
        String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        params.put("userid", userid);
        HttpClient.getInstance()
                .doGet("https://service.example/chatserver/" + "charge/warning/" + userid, params, new HttpCallback() {
                    @Override
                    public void onError(String error) {
                        Log.e("exception", error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // An empty or non-JSON response ends here, and the payment screen does
                            // not open.
                            if (data == null || data.length() <= 0 || !JsonUtils.isJson(data)) return;
                            Log.d("dev", "http request error");

                            JSONObject obj = JSON.parseObject(data);

                            String res = obj.getString("data");

                            // If data is empty nothing else happens, so payment opens only when
                            // the server returns a ChargeTipsBean.
                            if (!TextUtils.isEmpty(res)) {
                                ChargeTipsBean pb = JSON.parseObject(res, ChargeTipsBean.class);

                                ZimCoinActivity_keyuan.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Show the warning dialog first when the server asks for it
                                        if (pb.isFlag()) {
                                            // When flag is set, openPayment runs only from the
                                            // dialog's confirm callback.
                                            payDialog.show();
                                            payDialog.setMessage("" + pb.getMsg());
                                            // The callback captures this call's type, so
                                            // confirming pays for the package that was chosen when
                                            // pay was tapped.
                                            payDialog.setConfirmCallback(new ConfirmCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    openPayment(type);
                                                }
                                            });
                                        } else {
                                            // When flag is false, the payment screen opens with no
                                            // prompt.
                                            openPayment(type);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Parse errors are printed and not rethrown, so the user stays on this
                            // screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts the payment screen with amount as an int extra, money as a String extra and a type
     * code. Packages 1 to 6 map to the codes 0, 1, 2, 2, 3 and 3.
     */
    public void openPayment(int type) {
        Intent intent = new Intent(this, ZimEnsurePayActivity_keyuan.class);
        if (type == 1) {
            // Server values are used when coinList is loaded and built-in values otherwise; for
            // package 1 these are 2500 and "29".
            intent.putExtra("amount", coinList != null ? coinList.get(0).getCoin().intValue() : 2500);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(0).getMoney()) : "29");
            intent.putExtra("type", "0");
        } else if (type == 2) {
            intent.putExtra("amount", coinList != null ? coinList.get(1).getCoin().intValue() : 9000);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(1).getMoney()) : "99");
            intent.putExtra("type", "1");
        } else if (type == 3) {
            intent.putExtra("amount", coinList != null ? coinList.get(2).getCoin().intValue() : 30000);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(2).getMoney()) : "299");
            intent.putExtra("type", "2");
        } else if (type == 4) {
            intent.putExtra("amount", coinList != null ? coinList.get(3).getCoin().intValue() : 65000);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(3).getMoney()) : "599");
            intent.putExtra("type", "2");
        } else if (type == 5) {
            intent.putExtra("amount", coinList != null ? coinList.get(4).getCoin().intValue() : 200000);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(4).getMoney()) : "1799");
            intent.putExtra("type", "3");
        } else if (type == 6) {
            intent.putExtra("amount", coinList != null ? coinList.get(5).getCoin().intValue() : 460000);
            intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(5).getMoney()) : "3999");
            intent.putExtra("type", "3");
        }
        // A type outside 1 to 6 still starts the activity, with none of these extras.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is reset for each new instance because the static value may still be true from
        // an earlier one.
        coinSelected = false;
        // When the ChatHelper switch is on, FLAG_SECURE is set before setContentView, which keeps
        // the window out of screenshots and off non-secure displays.
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_coin_keyuan);
        // This binds the @BindView fields, which initViews relies on, so it must come after
        // setContentView and before initViews.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared so a finished screen leaves no selection flag set in the shared
        // static field.
        coinSelected = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so the balance refreshes after coming
        // back from the payment screen.
        loadUserInfo();
    }
}
