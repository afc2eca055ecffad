/*
 * Runs the confirm-payment screen: it reads the product and price from the launching Intent, shows
 * them, and sends a charge or membership purchase through WeChat Pay, Alipay or a cashier library
 * (PayUtil). The WeChat button first asks the server which channel to use: "sd" leads to
 * requestSandPayOrder and launchCashierPay, and anything else leads to requestWxPayOrder. Alipay
 * results return through payHandler. A WeChat payment is checked later from onResume, using an
 * order id stored in SharedPreferences. Every request method reads the payType, chargeAmount,
 * coinCount and itemName fields, so initPayInfo must run in onCreate before any button can be
 * used.
 */
package com.briralix.date.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.briralix.date.alipay.AliPayResult;
import com.briralix.date.R;
import com.briralix.date.event.PayResultEvent;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.AliPayShanDdOrderBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.CustomDialog;
import com.briralix.date.ui.dialog.LoadingDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZimEnsurePayActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.rmb_amount)
    TextView RMBAmount;
    @BindView(R.id.coin_amount)
    TextView coinAmount;
    @BindView(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;

    /**
     * Set from the "orderid" field of the Alipay order response and later sent with the analytics
     * event. No other method reads it.
     */
    private String orderId;
    private CustomDialog exitDialog;
    private String itemName;
    /**
     * Raw "amount" extra from the Intent. It is sent as coinAmount with every order request.
     */
    private int coinCount;
    /**
     * Starts as the Intent "type" extra. For the codes "0" to "5", initPayInfo rewrites it to
     * "充值", so the servers get either "充值" or the membership name.
     */
    private String payType;
    /**
     * Price string built as the "money" extra plus ".00", for example "30" becomes "30.00". It
     * stays null when the type matches no case in initPayInfo.
     */
    private String chargeAmount;


    /**
     * Created and registered in initPayInfo. requestWxPayOrder uses it to hand the PayReq to the
     * WeChat app.
     */
    private IWXAPI wxApi;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    private LoadingDialog loadingDialog;
    /**
     * Set in launchCashierPay for a single-code order. It only decides whether the loading dialog
     * is hidden one second after the mini program launches.
     */
    private boolean dismissLoadingAfterPay;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" is handled. Any other status shows nothing and leaves the
                    // screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessageDialog(ZimEnsurePayActivity_keyuan.this, "支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("pay",ZimVIPActivity_keyuan.selectedTier );
                        intent.setAction("pay.reportsucc");
                        ZimEnsurePayActivity_keyuan.this.sendBroadcast(intent);
                        // The flag defaults to false, so the first successful payment opens
                        // ZimBinDingActivity_keyuan with isBinDing and skip set. Every later
                        // payment goes to ZimHomeActivity_keyuan.
                        boolean intentBinding = SharedPrefsUtil.getBoolean(ZimEnsurePayActivity_keyuan.this, "intentBinding", false);
                        if (!intentBinding) {
                            Intent intentA = new Intent(ZimEnsurePayActivity_keyuan.this, ZimBinDingActivity_keyuan.class);
                            intentA.putExtra("isBinDing", true);
                            intentA.putExtra("skip", true);
                            startActivity(intentA);
                        } else {
                            Intent intentA = new Intent(ZimEnsurePayActivity_keyuan.this, ZimHomeActivity_keyuan.class);
                            startActivity(intentA);
                        }
                        EventBus.getDefault().post(new PayResultEvent());
                        // Written after the navigation decision above, so the binding screen is
                        // offered only on the first success.
                        SharedPrefsUtil.putBoolean(ZimEnsurePayActivity_keyuan.this, "intentBinding", true);
                        // Closes this screen right away. The success dialog was shown on this
                        // activity, and its dismiss listener calls finish() again.
                        finish();

                    }
                }
                break;

            }
        }
    };
    /**
     * 用杉德订单数据唤起收银台支付
     */
    final void launchCashierPay(final AliPayShanDdOrderBean.DataDTO orderData) {
        // Copies each field of the server order into a JSON object under the key names that
        // PayUtil receives as a string. A put failure is only logged, and payment goes ahead with
        // whatever fields were already added.
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("version", orderData.getVersion());
            orderJson.put("sign_type", orderData.getSign_type());
            orderJson.put("mer_no", orderData.getMer_no());
            orderJson.put("mer_key", orderData.getMer_key());
            orderJson.put("mer_order_no", orderData.getMer_order_no());
            orderJson.put("create_time", orderData.getCreate_time());
            orderJson.put("expire_time", orderData.getExpire_time());
            orderJson.put("order_amt", orderData.getOrder_amt());
            orderJson.put("notify_url", orderData.getNotify_url());
            orderJson.put("return_url", orderData.getReturn_url());
            orderJson.put("create_ip", orderData.getCreate_ip());
            orderJson.put("goods_name", orderData.getGoods_name());
            orderJson.put("store_id", orderData.getStore_id());
            orderJson.put("product_code", orderData.getProduct_code());
            orderJson.put("clear_cycle", orderData.getClear_cycle());
            orderJson.put("pay_extra", orderData.getPay_extra());
            orderJson.put("meta_option", orderData.getMeta_option());
            orderJson.put("accsplit_flag", orderData.getAccsplit_flag());
            orderJson.put("jump_scheme", orderData.getJump_scheme());
            orderJson.put("extend", orderData.getExtend());
            orderJson.put("sign", orderData.getSign());

            // 不打印商户密钥和签名
            Log.e("zml","mer_order_no:  "+orderData.getMer_order_no());
        } catch (Exception e) {
            Log.e("zml", "Exception:" + e.toString());
            e.getStackTrace();
        }

        // A product_code containing no comma counts as a single payment. For example, "02010005"
        // splits to length 1 and is paid through CashierPaySingle with a loading dialog, while
        // "a,b" splits to length 2 and goes to CashierPayMulti with no loading dialog or callback.
        if (orderData.getProduct_code().split(",").length == 1) {
            //单笔支付时显示加载框
            loadingDialog.showLoading();
            // Three exact codes enable the one-second auto-hide. The onSuccess callback only acts
            // for the first of them, so for the other codes the loading dialog stays up until
            // onResume dismisses it.
            if ("02010005".equals(orderData.getProduct_code())
                    || "02030001".equals(orderData.getProduct_code())
                    || "02040001".equals(orderData.getProduct_code())
            ) {
                dismissLoadingAfterPay = true;
            } else {
                dismissLoadingAfterPay = false;
            }
            //单笔支付
            PayUtil.CashierPaySingle(this, orderJson.toString(), new OnPayResultListener() {
                @Override
                public void onError(String error) {
                    Log.e("zml", "CashierPaySingle onError: " + error);
                    Toast.makeText(ZimEnsurePayActivity_keyuan.this, error, Toast.LENGTH_LONG).show();
                    // On error the loading dialog is hidden at once, and the error text is shown
                    // in a long toast.
                    loadingDialog.hideLoading();
                }

                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    Log.e("zml", "CashierPaySingle onSuccess: ");

                    // The mini program launch happens only for this one code. For the other codes
                    // onSuccess only logs.
                    if ("02010005".equals(orderData.getProduct_code())) {
                        // 跳小程序
                        launchMiniProgram(ZimEnsurePayActivity_keyuan.this, orderInfo);
                        //一秒后关闭加载框
                        if (dismissLoadingAfterPay) {
                            // The delay gives the WeChat mini program time to open before the
                            // dialog goes away. It uses a new Handler on the callback's thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    loadingDialog.hideLoading();
                                }
                            }, 1000);
                        }
                    }
                }
            });
        } else {
            //多笔支付
            PayUtil.CashierPayMulti(this, orderJson.toString());
        }
    }
    /**
     * Asks the server which channel WeChat payments should use. Network errors, empty or invalid
     * JSON, and any "data" value other than "sd" all fall back to a direct WeChat order through
     * requestWxPayOrder.
     */
    private void launchWxPay(){
        String userId=SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"userid","");
        HashMap<String, String> param = new HashMap<>();
        param.put("userid",userId);
        param.put("pack",AppSettings.appSecret);
        // The form carries the stored user id, which defaults to "" if none is saved, and
        // AppSettings.appSecret as "pack".
        HttpClient.getInstance().doPost("https://cn.payserver.example/chatserver/api/wx/config/getPayType", param, new HttpCallback() {
            @Override
            public void onError(String msg) {
                Log.e("exception",msg);

                //异常
                requestWxPayOrder();
            }

            @Override
            public void onSuccess(String response) {

                if (response != null && response.length() > 0&& JsonUtils.isValidJson(response)) {
                    try {
                        runOnUiThread(() -> {
                            Log.e("zml", "launchWXPayShanDd onSuccess: ");
                            com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                            String payType=json.getString("data");
                            // The channel choice is made on the UI thread, inside runOnUiThread,
                            // because the request methods read activity fields and may show UI.
                            if ("sd".equals(payType)){
                                requestSandPayOrder();
                            }else {
                                //微信下单
                                requestWxPayOrder();
                            }
                        });
                    } catch (final Exception e) {
                        BuglyLog.e("API_ORDER_INFO_SHANDE_WXPAY_Config报错", response+"");
                        CrashReport.postCatchedException(e);
                        Log.e("zml", "Exception1111111111: " + e.toString());
                        //异常
                        requestWxPayOrder();
                    }
                }else {
                    //异常
                    requestWxPayOrder();
                }
            }
        });

    }
    /**
     * Fills the order fields and the two labels from the Intent extras, then registers the WeChat
     * API. It must run after ButterKnife.bind, because it writes to RMBAmount and coinAmount.
     */
    private void initPayInfo() {

        Intent intent = getIntent();
        // A missing "amount" extra gives 0. The 2500 default on the log line below only affects
        // what is logged.
        int amount = intent.getIntExtra("amount", 0);
        String money = intent.getStringExtra("money");
        payType = intent.getStringExtra("type");
        Log.d("EnsurePayActivity", "需要充的金额 : " + intent.getIntExtra("amount", 2500));
        if (payType == null) {
            payType = "";
        }

        if (payType == null) payType = "";
        // A type matching no case leaves chargeAmount and itemName null and the labels unchanged.
        // The request methods then send those null values as they are.
        switch (payType) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                coinCount = amount;
                payType = "充值";
                chargeAmount = money + ".00";
                // Dividing by 10 always ends in a finite decimal, so the divide cannot throw. For
                // example, 2500 gives 250 and "250钻石", and 25 gives 2.5 and "2.5钻石".
                BigDecimal numberOfCoins = new BigDecimal(amount).divide(new BigDecimal(10));
                String plainNumberOfCoins = numberOfCoins.stripTrailingZeros().toPlainString();
                itemName = plainNumberOfCoins + "钻石";
                RMBAmount.setText("￥" + chargeAmount);
                coinAmount.setText("钻石数量:　" + plainNumberOfCoins);
                break;
            case "黄金会员":
                coinCount = amount;
                chargeAmount = money + ".00";
                itemName = "黄金会员";
                RMBAmount.setText("￥" + chargeAmount);
                coinAmount.setText("会员类型: 　一个月");
                break;

            case "铂金会员":
                coinCount = amount;
                chargeAmount = money + ".00";
                itemName = "铂金会员";
                RMBAmount.setText("￥" + chargeAmount);
                coinAmount.setText("会员类型: 　六个月");
                break;

            case "钻石会员":
                coinCount = amount;
                chargeAmount = money + ".00";
                itemName = "钻石会员";
                RMBAmount.setText("￥" + chargeAmount);
                coinAmount.setText("会员类型: 　终身");
                break;
            case "七日会员":
                coinCount = amount;
                // The seven-day tier ignores the "money" extra and always charges "15.00".
                chargeAmount = "15" + ".00";
                itemName = "七日会员";
                RMBAmount.setText("￥" + chargeAmount);
                coinAmount.setText("会员类型: 　七日");
                break;
        }

        // The WeChat API is created with signature checking turned on (the true argument) and
        // registered with the same AppSettings.appKey.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppSettings.appKey, true);
        wxApi.registerApp(AppSettings.appKey);
    }
    /**
     * Creates an order through the payment server's cashier endpoint. On a parseable response with
     * data, it hands the order to launchCashierPay. Errors, empty bodies and parse failures are
     * only logged, so no payment starts.
     */
    private void requestSandPayOrder() {
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        HashMap<String, String> param = new HashMap<>();
        String ip = ChatConfig.serverHost;
        param.put("userid", userId);
        // Sends the payType and chargeAmount values that initPayInfo prepared. The "payType" form
        // field is a separate fixed value, "5".
        param.put("type", payType);
        param.put("chargeAmount", chargeAmount);
        param.put("coinAmount", "" + coinCount);
        param.put("packName", "com.geita.date");
        param.put("clientIp", ip + "");
        param.put("frontUrl", "");
        param.put("payType", "5");
        param.put("returnUrl", "");
        HttpClient.getInstance().doPost("https://cn.payserver.example/chatserver/sand-pay/order", param, new HttpCallback() {
            @Override
            public void onError(String msg) {
                Log.e("exception",msg);

            }

            @Override
            public void onSuccess(String response) {

                if (response != null && response.length() > 0&& JsonUtils.isValidJson(response)) {
                    runOnUiThread(() -> {
                        Log.e("zml", "launchWXPayShanDd onSuccess: ");
                        try {
                            // The response is mapped into AliPayShanDdOrderBean with Gson. A null
                            // bean or null data ends the flow quietly.
                            AliPayShanDdOrderBean orderBean = new Gson().fromJson(response, AliPayShanDdOrderBean.class);
                            if (orderBean != null && orderBean.getData() != null) {
                                Log.e("zml", "onSuccess: ");
                                Log.e("zml", "cashierPay getProductCode:" + orderBean.getData().getProduct_code());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        launchCashierPay(orderBean.getData());
                                    }
                                });

                            }
                        } catch (final Exception e) {
                            Log.e("zml", "Exception1111111111: " + e.toString());

                        }
                    });
                }
            }
        });
    }
    //支付宝支付请求
    private void requestAliPayOrder() {
        // Requests an Alipay order string with the login token in the UTOKEN header. The server
        // reply is handled on OkHttp's background thread, and a network failure is only logged.
        String userId=SharedPrefsUtil.getString(getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", userId);
        body.add("subject", payType);
        body.add("totalAmount", chargeAmount);
        body.add("coinAmount", ""+coinCount);
        body.add("packName", AppSettings.appSecret);
        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);
        body.add("channel", "toutiao_thajy");

        Request request = new Request.Builder()
                .header("UTOKEN" , SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://cn.payserver.example/chatserver//api/ali/order/info")
                .post(body.build()).build();
        OkHttpClient build = client.newBuilder().build();
        // Both callbacks run off the main thread. That is why UI work here goes through
        // runOnUiThread and the result goes through payHandler.
        build.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("EnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i("2021年7月2日", "onResponse: " + str);
                if (str != null && str.length() > 0&& JsonUtils.isValidJson(str)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(str);
                    String orderString=json.getString("orderString");
                    orderId = json.getString("orderid");
                    // getInteger returns an Integer, which is unboxed into an int here.
                    int result = json.getInteger("code");
                    Log.d("2021年1月18日", "result : " + str);
                    // A non-zero code shows "支付失败" with the server message. The method still goes
                    // on to start the pay thread, which returns early if orderString is missing.
                    if (result!=0){//特殊情况
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cn.trinea.android.common.util.ToastUtils.show(ZimChatApplication_keyuan.getInstance(),"支付失败"+json.getString("msg"));
                            }
                        });
                    }
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                    // thread. The true argument asks the SDK to show its loading UI.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ZimEnsurePayActivity_keyuan.this);
                            // Returns without paying when the order string is null or empty, so no
                            // result message reaches payHandler.
                            if (orderString == null){
                                return;
                            }
                            if (cn.trinea.android.common.util.StringUtils.isEmpty(orderString)){
                                return;
                            }
                            Map<String, String> result = alipay.payV2(orderString, true);
                            Map<String, String> event = new HashMap<>();
                            event.put("userid", userId);
                            event.put("orderid", "" + orderId);
                            event.put("item", itemName);
                            event.put("amount", "" + chargeAmount);
                            MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", event);
                            // what = 1 is the only value payHandler handles, and obj carries the
                            // raw result map from payV2.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    /**
     * Requests WeChat prepay parameters, sending chargeType "WN" and the login token. The response
     * is turned into a PayReq on the UI thread and sent to the WeChat app. The outcome is checked
     * later by queryWxPayStatus.
     */
    private void requestWxPayOrder() {

        String userId=SharedPrefsUtil.getString(getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", userId);
        body.add("chargeAmount", chargeAmount);
        body.add("chargeType", "WN");
        body.add("type", payType);//充值 或者会员名称 如：充值 黄金会员
        body.add("coinAmount", ""+coinCount);
        body.add("packName", AppSettings.appSecret);
        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);
        body.add("channel", "toutiao_thajy");

        Request request = new Request.Builder()
                .header("UTOKEN" , SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://cn.payserver.example/chatserver/api/wx/pay")
                .post(body.build()).build();
        OkHttpClient build = client.newBuilder().build();
        build.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("EnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                if (str != null && str.length() > 0&& JsonUtils.isValidJson(str)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(str);
                    try {
                        // The try only guards posting the lambda, not its body, which runs later
                        // on the main thread.
                        ZimEnsurePayActivity_keyuan.this.runOnUiThread(() -> {
                            PayReq request = new PayReq();//初始化支付参数实例
                            String msg = json.getString("msg");
                            // A null field leaves the matching PayReq field at its default instead
                            // of setting null explicitly.
                            if (json.getString("appid") != null) {
                                request.appId = json.getString("appid");
                            }
                            if (json.getString("mch_id") != null) {
                                request.partnerId = json.getString("mch_id");
                            }
                            if (json.getString("prepayId") != null) {
                                request.prepayId = json.getString("prepayId");
                            }
                            if (json.getString("nonceStr") != null) {
                                request.nonceStr = json.getString("nonceStr");
                            }
                            if (json.getString("timeStamp") != null) {
                                request.timeStamp = json.getString("timeStamp");
                            }
                            // Fixed packageValue string that the WeChat SDK expects for app
                            // payments.
                            request.packageValue = "Sign=WXPay";
                            if (json.getString("paySign") != null) {
                                request.sign = json.getString("paySign");
                            }
                            request.extData = "app data";
                            // Saves the order id so that onResume, which runs when the user
                            // returns from WeChat, can query its status. If the id is missing,
                            // nothing is stored and no query happens.
                            if (json.getLong("orderid") != null) {
                                long orderid = json.getLong("orderid");
                                SharedPrefsUtil.putLong(ZimEnsurePayActivity_keyuan.this,"WXorderid",orderid);
                            }
                            Log.d("EnsurePayActivity", "orderid : " + json.getString("orderid"));
                            Map<String, String> event = new HashMap<>();
                            event.put("userid", userId + "");
                            event.put("orderid", "" + json.getString("orderid"));
                            event.put("item", itemName);
                            event.put("amount", "" + chargeAmount);
                            MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", event);
                            // Hands the request to the installed WeChat app. No result callback is
                            // registered in this class.
                            wxApi.sendReq(request);
                        });
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * Asks the server for the state of the stored WeChat order. Only "SUCCESS" opens the home
     * screen and closes this one; every other state, and every failure, leaves the screen as it
     * is.
     */
    private void queryWxPayStatus(){
        String userId=SharedPrefsUtil.getString(getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", userId);
        body.add("orderid", ""+SharedPrefsUtil.getLongValue(this,"WXorderid",0L));
        // The stored id is reset before the request is sent, so each saved order is queried at
        // most once, even if the request fails.
        SharedPrefsUtil.putLong(this,"WXorderid",0L);
        Request request = new Request.Builder()
                .header("UTOKEN" , SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken", ""))
                .url("https://cn.payserver.example/chatserver/api/wx/pay/query")
                .post(body.build()).build();
        OkHttpClient build = client.newBuilder().build();
        build.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("EnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                if (str != null && str.length() > 0 && JsonUtils.isValidJson(str)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(str);
                    String msg = json.getString("tradeState");
                    runOnUiThread(()->{
                        // The comparison is written as "SUCCESS".equals(msg), so a missing
                        // tradeState field counts as not successful.
                        if ("SUCCESS".equals(msg)){
                            Intent intentA = new Intent(ZimEnsurePayActivity_keyuan.this, ZimHomeActivity_keyuan.class);
                            startActivity(intentA);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a dialog whose dismissal, by the button or otherwise, finishes the activity.
     */
    private void showMessageDialog(Context context, String message) {
        showAlertDialog(context, message, arg0 -> finish());
    }


    /**
     * Builds the exit dialog once and reuses it afterwards. Its listeners are attached only the
     * first time.
     */
    private void showExitTipDialog() {
        if (exitDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_charge_exit_tip_keyuan, null);
            exitDialog = new CustomDialog(this, view, R.style.DialogTheme);
            exitDialog.setCanceledOnTouchOutside(false);
            // "ok" only dismisses the dialog, so the user stays on the payment screen.
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            // "cancel" dismisses the dialog and leaves the screen.
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
            exitDialog.show();
        } else {
            exitDialog.show();
        }
    }


    private void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        // Below API 17 no dialog is built, so the dismiss listener never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(listener)
                    .show();
        }
    }
    /**
     * Opens a WeChat mini program using the app id, original id, path, token and type from the
     * cashier's OrderInfo. A separate API instance is registered under the mini program's app id,
     * not AppSettings.appKey.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // 注册小程序APPID 通信
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        // 小程序页面路径，带上token_id参数
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // 小程序版本类型
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());

        Log.e("zml", "appId: " + appId);
        Log.e("zml", "userName: " + orderInfo.getGhOriId());
        Log.e("zml", "path: " + orderInfo.getPathUrl() + " token_id=" + orderInfo.getTokenId());
        Log.e("zml", "miniprogramType: " + orderInfo.getMiniProgramType());

        api.sendReq(req);
    }

    /**
     * Click routing bound by ButterKnife. Back asks before leaving, WeChat goes through the
     * channel lookup, and Alipay requests an order directly.
     */
    @OnClick({R.id.back, R.id.ll_weixin, R.id.ll_zhifubao})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                showExitTipDialog();
                break;
            case R.id.ll_weixin:
                launchWxPay();
                break;
            case R.id.ll_zhifubao:
                requestAliPayOrder();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE is set only when ChatHelper.secureWindowEnabled is true. It blocks
        // screenshots of this window.
        if (ChatHelper.secureWindowEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_ensure_pay_keyuan);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        // Binding must happen after setContentView, because the layout is what gives the annotated
        // views their values.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // The Alipay row is hidden when ChatConfig.autoReply is false, and the WeChat row below is
        // hidden when ChatConfig.enabled is false. The rows are then unreachable, but initPayInfo
        // still runs.
        boolean showAli = ChatConfig.autoReply;
        if (!showAli){
            ll_zhifubao.setVisibility(View.GONE);
        }
        boolean showWx = ChatConfig.enabled;
        if (!showWx){
            ll_weixin.setVisibility(View.GONE);
        }
        initPayInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens the exit dialog. super.onKeyDown is not called for any key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                showExitTipDialog();
                break;
            }
        }

        // false is returned for every key code, the back key included.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A non-zero id means requestWxPayOrder stored an order that has not been queried yet.
        // queryWxPayStatus clears the id, so the next resume does not query again. The loading
        // dialog is also dismissed here, which covers the cashier product codes that never hide it
        // on their own.
        long value = SharedPrefsUtil.getLongValue(this, "WXorderid", 0);
        if (value!=0){
            queryWxPayStatus();
        }
        //回到页面时关闭加载框
        if (loadingDialog != null) loadingDialog.dismiss();

    }
}
