/*
 * Shows a bottom-anchored sheet with the price in yuan and a coin count, and starts a payment when
 * the user taps the Alipay or WeChat row. The Alipay path posts an order request, runs the SDK's
 * blocking payV2 on a worker thread, and hands the result map to payHandler, which on success
 * shows a message, dismisses once it is closed, and broadcasts "pay.dialog". The WeChat path first
 * asks the server for a pay type: "sd" leads to requestSandPayOrder, and anything else, including
 * failures and non-JSON replies, leads to requestWxPayOrder, which sends a PayReq through the
 * WeChat API. launchCashierPay turns a parsed cashier order into the JSON the cashier library
 * takes. Bound views, wxApi and loadingDialog exist only after onCreate, so the payment methods
 * depend on the dialog having been shown.
 */
package com.briralix.date.ui.dialog.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.briralix.date.alipay.AliPayResult;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.AliPayShanDdOrderBean;
import com.briralix.date.ui.activity.ZimEnsurePayActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.LoadingDialog;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ZimChargePayDialog extends Dialog {

	/**
	 * Context for the SDK calls, toasts and broadcasts; network callbacks return to the UI thread
	 * through its runOnUiThread.
	 */
	private Activity activity;
	private IWXAPI wxApi;
	private int coinCount; // 用户想要充值到帐户的金币数量
	private int chargeAmount; // 用户要充值的金额（人民币）
	private String itemName; // 充值名称
	private String subject; // 充值的说明
	/**
	 * Static, so one flag is shared by every instance and outlives this dialog; this class only
	 * ever sets it to true.
	 */
	public static boolean wxPaying = false;
	private LoadingDialog loadingDialog;
	/**
	 * Written by the Alipay response callback on the network thread and read afterwards by the pay
	 * thread for analytics.
	 */
	private String orderId;
	/**
	 * Chosen per single-code cashier order just before paying and read later in that order's
	 * success callback.
	 */
	private boolean autoDismissOnSuccess;

	@BindView(R.id.rmb_amount)
	TextView RMBAmount;

	@BindView(R.id.coin_amount)
	TextView coinAmount;

	@BindView(R.id.ll_weixin)
	LinearLayout ll_weixin;

	@BindView(R.id.ll_zhifubao)
	LinearLayout ll_zhifubao;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog; message 1
	 * carries the Alipay result map posted from the pay thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// obj is the map returned by payV2, so this cast is unchecked.
				AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
				payResult.parse();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					showMessageThenDismiss(activity, "支付成功");
					// The broadcast goes out at once, while the dismiss waits until the user
					// closes the success alert.
					Intent intent = new Intent();
					intent.setAction("pay.dialog");
					activity.sendBroadcast(intent);
				}
				break;
			}
		}
	};

	/**
	 * Copies each field of the order data into a JSONObject under the same key, then lets
	 * product_code pick the flow: "02010005" has one element and takes the single path with
	 * auto-dismiss, while "02010005,02030001" splits into two and goes to CashierPayMulti with no
	 * loading dialog.
	 */
	final void launchCashierPay(AliPayShanDdOrderBean.DataDTO dataDTO) {

		JSONObject orderJson = new JSONObject();

		try {
			orderJson.put("version", dataDTO.getVersion());
			orderJson.put("sign_type", dataDTO.getSign_type());
			orderJson.put("mer_no", dataDTO.getMer_no());
			orderJson.put("mer_key", dataDTO.getMer_key());
			orderJson.put("mer_order_no", dataDTO.getMer_order_no());
			orderJson.put("create_time", dataDTO.getCreate_time());
			orderJson.put("expire_time", dataDTO.getExpire_time());
			orderJson.put("order_amt", dataDTO.getOrder_amt());
			orderJson.put("notify_url", dataDTO.getNotify_url());
			orderJson.put("return_url", dataDTO.getReturn_url());
			orderJson.put("create_ip", dataDTO.getCreate_ip());
			orderJson.put("goods_name", dataDTO.getGoods_name());
			orderJson.put("store_id", dataDTO.getStore_id());
			orderJson.put("product_code", dataDTO.getProduct_code());
			orderJson.put("clear_cycle", dataDTO.getClear_cycle());
			orderJson.put("pay_extra", dataDTO.getPay_extra());
			orderJson.put("meta_option", dataDTO.getMeta_option());
			orderJson.put("accsplit_flag", dataDTO.getAccsplit_flag());
			orderJson.put("jump_scheme", dataDTO.getJump_scheme());
			orderJson.put("extend", dataDTO.getExtend());
			orderJson.put("sign", dataDTO.getSign());

			// 日志中不输出商户密钥
			JSONObject logJson = new JSONObject(orderJson.toString());
			logJson.remove("mer_key");
			Log.e("zml","orderJson:  "+ new Gson().toJson(logJson));

		}catch (Exception e){
			Log.e("zml","Exception:"+e.toString());
			e.getStackTrace();
		}

		// product_code must be non-null, since the split runs outside the try.
		String productCode = dataDTO.getProduct_code();
		String[] productCodeArr = productCode.split(",");
		if (productCodeArr.length == 1){
			// Shown before the SDK call and closed only by onError or by the delayed post in
			// onSuccess.
			loadingDialog.show();

			// Only these three codes enable auto-dismiss; after success with any other single code
			// the loading dialog stays up.
			if ("02010005".equals(dataDTO.getProduct_code()) || "02030001".equals(dataDTO.getProduct_code()) ||
					"02040001".equals(dataDTO.getProduct_code())){
				autoDismissOnSuccess = true;
			}else{
				autoDismissOnSuccess = false;
			}



			PayUtil.CashierPaySingle(activity,orderJson.toString(),new OnPayResultListener(){

				@Override
				public void onSuccess(OrderInfo orderInfo) {
					Log.e("zml","CashierPaySingle onSuccess: ");


					// Only this code also opens the mini program with the returned order info.
					if ("02010005".equals(dataDTO.getProduct_code())){

						ZimEnsurePayActivity_keyuan.launchMiniProgram(activity,orderInfo);
					}



					if(autoDismissOnSuccess) {
						// Closes the loading dialog one second after success.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								loadingDialog.dismiss();
							}
						}, 1000);}
				}

				@Override
				public void onError(String s) {

					Log.e("zml","CashierPaySingle onError: "+s);
					Toast.makeText(activity,s, Toast.LENGTH_LONG).show();
					loadingDialog.dismiss();
				}
			});
		}else{

			PayUtil.CashierPayMulti(activity,orderJson.toString());
		}

	}

	/**
	 * Asks the server which provider to use: a reply of {"data":"sd"} goes to the Sand order,
	 * while {"data":"wx"}, a failed request or a non-JSON reply goes to the WeChat order.
	 */
	private void launchWxPay() {
		final String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		params.put("pack", AppSettings.appSecret);
		HttpClient.getInstance().doPost("https://server.example/chatserver/api/wx/config/getPayType", params, new HttpCallback() {
			@Override
			public void onFailure(String message) {
				Log.e("exception", message);
				requestWxPayOrder();
			}

			@Override
			public void onSuccess(final String msg) {
				if (msg == null || msg.length() <= 0 || !JsonUtils.isJson(msg)){
					requestWxPayOrder();
				} else {
					try {
						// The try covers only posting the runnable; the parsing inside it runs
						// later on the UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("zml", "launchWXPayShanDd onSuccess: ");

								// 服务端返回 data 为 "sd" 时走杉德支付，否则直接下微信支付订单
								com.alibaba.fastjson.JSONObject json = JSON.parseObject(msg);
								String data = json.getString("data");
								if ("sd".equals(data)){
									requestSandPayOrder();
								} else{
									requestWxPayOrder();
								}
							}
						});
					} catch (Exception e1) {
						Log.e("zml","Exception1111111111: "+e1.toString());
						requestWxPayOrder();
					}
				}
			}
		});
	}

	/**
	 * pay dialog constructor with pay amount
	 * 
	 * @param context
	 * @param content
	 *            the coin amount
	 * @param amount
	 *            the pay amount RMB
	 */
	public ZimChargePayDialog(Activity context, int content, int amount) {
		// The dialog cannot be closed by tapping outside it, only through the back control or
		// after a payment message.
		super(context, R.style.gift_style_dialog);
		activity = context;
		// Sent to the server as given, but shown divided by 10 in initViews.
		coinCount = content;
		chargeAmount = amount;
		this.setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		subject = "充值";

		RMBAmount.setText("¥" + chargeAmount);
		// Integer division: 25 shows as 2, and any count below 10 shows as 0.
		coinAmount.setText("金币数量:　" + coinCount / 10);

		// wxApi exists only after this runs in onCreate, and requestWxPayOrder relies on it.
		wxApi = WXAPIFactory.createWXAPI(ZimChatApplication_keyuan.getInstance(), AppSettings.appKey, true);
		wxApi.registerApp(AppSettings.appKey);
	}

	/**
	 * 向服务器请求微信支付订单
	 */
	private void requestWxPayOrder() {
		// Missing user id or token fall back to empty strings and are still sent.
		String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");

		OkHttpClient client = new OkHttpClient();
		FormBody.Builder builder = new FormBody.Builder();

		builder.add("userid", userid);
		builder.add("chargeAmount", chargeAmount + "");
		builder.add("chargeType", "WN");
		builder.add("type", subject);
		builder.add("coinAmount", coinCount + "");
		builder.add("packName", AppSettings.appSecret);
		SharedPrefsUtil.getInt(getContext(), "sex",0);
		builder.add("channel", "toutiao_thajy");


		FormBody body = builder.build();
		// The UTOKEN header carries the stored login token.
		Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"loginToken","")).url("https://server.example/chatserver/api/wx/pay").post(body).build();
		OkHttpClient client1 = client.newBuilder().build();
		client1.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("ZimEnsurePayActivity", "http request error");
			}

			// Runs on an OkHttp worker thread; the body is read here, and the PayReq is built and
			// sent on the UI thread.
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				String str = response.body().string();
				if (str != null && str.length() > 0 && JsonUtils.isJson(str)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(str);
					try {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PayReq payRequest = new PayReq();

								// Each field is copied only when present, so a missing one keeps
								// the PayReq default.
								if (json.getString("appid") != null) {
									payRequest.appId = json.getString("appid");
								}
								if (json.getString("mch_id") != null) {
									payRequest.partnerId = json.getString("mch_id");
								}
								if (json.getString("prepayId") != null) {
									payRequest.prepayId = json.getString("prepayId");
								}
								if(json.getString("nonceStr") != null) {
									payRequest.nonceStr = json.getString("nonceStr");
								}
								if(json.getString("timeStamp") != null) {
									payRequest.timeStamp = json.getString("timeStamp");
								}
								payRequest.packageValue = "Sign=WXPay";
								if(json.getString("paySign") != null) {
									payRequest.sign = json.getString("paySign");
								}
								payRequest.extData      = "app data";

								// The WeChat order id is persisted to shared prefs, unlike the
								// Alipay id, which stays only in the orderId field.
								if (json.getLong("orderid") != null){
									long orderId = json.getLong("orderid");
									SharedPrefsUtil.putLong(ZimChatApplication_keyuan.getInstance(),"WXorderid",orderId);
								}



								Log.d("ZimEnsurePayActivity", "orderid : " + json.getString("orderid"));

								Map<String, String> umengMap = new HashMap<String, String>();
								umengMap.put("userid", "" + userid);
								umengMap.put("orderid", "" + json.getString("orderid"));
								umengMap.put("item", itemName);
								umengMap.put("amount", "" + chargeAmount);

								MobclickAgent.onEvent(ZimChatApplication_keyuan.getInstance(), "__submit_payment", umengMap);


								// Set just before the request goes to the WeChat app.
								wxPaying = true;
								wxApi.sendReq(payRequest);
							}
						});
					} catch (Exception e1){

					}
				}
			}
		});
	}

	/**
	 * 向服务器请求支付宝支付订单
	 */
	private void requestAliPayOrder() {
		// Posts subject, total and coin amount; the reply must be JSON carrying code, orderString
		// and orderid.
		final String userid = SharedPrefsUtil.getString(getContext(), "userid", "");

		OkHttpClient client = new OkHttpClient();
		FormBody.Builder builder = new FormBody.Builder();

		builder.add("userid", userid);
		builder.add("subject", subject);
		builder.add("totalAmount", chargeAmount + "");
		builder.add("coinAmount", coinCount + "");
		builder.add("packName", AppSettings.appSecret);
		SharedPrefsUtil.getInt(getContext(), "sex",0);
		builder.add("channel", "toutiao_thajy");


		FormBody body = builder.build();
		Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"loginToken","")).url("https://server.example/chatserver//api/ali/order/info").post(body).build();
		OkHttpClient client1 = client.newBuilder().build();
		client1.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("ZimEnsurePayActivity", "http request error");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				final String result = response.body().string();
				Log.i("2021年7月2日", "onResponse: "+result);
				if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
					String orderString = json.getString("orderString");

					orderId = json.getString("orderid");


					Log.d("2021年1月18日", "result : " + result);
					// A non-zero code only shows a toast with the server's msg; the pay thread
					// below still starts.
					int code = json.getInteger("code");

					Log.d("2021年1月18日", "result : " + result);
					if (code != 0) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								cn.trinea.android.common.util.ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "支付失败" + json.getString("msg"));
							}
						});
					}



					// payV2 blocks until the Alipay flow ends, so it runs on its own thread; an
					// empty or null orderString ends the thread without paying or sending a
					// message.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(activity);
							if (orderString == null){
								return;
							}

							if (cn.trinea.android.common.util.StringUtils.isEmpty(orderString)){
								return;
							}
							Map<String, String> result = alipay.payV2(orderString, true);

							Map<String, String> umengMap = new HashMap<String, String>();
							umengMap.put("userid", userid);
							umengMap.put("orderid", "" + orderId);
							umengMap.put("item", itemName);
							umengMap.put("amount", "" + chargeAmount);

							MobclickAgent.onEvent(ZimChatApplication_keyuan.getInstance(), "__submit_payment", umengMap);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							// Returns the result map to payHandler on the dialog's looper thread.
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
	 * The dismiss listener on the builder needs API 17; below that nothing is shown and the
	 * listener never fires, so showMessageThenDismiss leaves the dialog open.
	 */
	private void showMessageDialog(Context context, String message,
								   OnDismissListener listener) {
		if (Build.VERSION.SDK_INT >= 17) {
			new AlertDialog.Builder(context).setMessage(message)
					.setPositiveButton(R.string.confirm, null).setOnDismissListener(listener).show();
		}
	}

	private void showMessageThenDismiss(Context context, String message) {
		showMessageDialog(context, message, new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismiss();
			}
		});
	}

	/**
	 * Rows hidden in onCreate cannot be tapped, so their flows never start.
	 */
	@OnClick({R.id.back, R.id.ll_zhifubao, R.id.ll_weixin})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				dismiss();
				break;
			case R.id.ll_zhifubao:
				requestAliPayOrder();
				break;
			case R.id.ll_weixin:
				launchWxPay();
				break;
		}
	}

	/**
	 * 向服务器请求杉德支付订单
	 */
	private void requestSandPayOrder() {
		String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");

		String clientIp = ChatConfig.serverHost;


		HashMap<String, String> params = new HashMap<>();

		params.put("userid", userid);
		params.put("type", subject);
		params.put("chargeAmount", chargeAmount + "");
		params.put("coinAmount", coinCount + "");

		// Fixed values sent with every Sand order, with empty front and return URLs.
		final String packNameStr = "com.geita.date";
		final String clientIpStr = "" + clientIp;
		final String frontUrlStr = "";
		final String payTypeStr = "5";
		final String returnUrlStr = "";

		params.put("packName", packNameStr);
		params.put("clientIp", clientIpStr);
		params.put("frontUrl", frontUrlStr);
		params.put("payType", payTypeStr);
		params.put("returnUrl", returnUrlStr);

		HttpClient.getInstance().doPost("https://server.example/chatserver/sand-pay/order", params, new HttpCallback() {

			@Override
			public void onFailure(String msg) {
				Log.e("exception",msg);
			}
			@Override
			public void onSuccess(final String msg) {

				// An empty or non-JSON reply is ignored with no message and no fallback to WeChat.
				if (msg == null || msg.length() <= 0 || !JsonUtils.isJson(msg)){
				} else {
					activity.runOnUiThread(()-> {
						Log.e("zml","launchWXPayShanDd onSuccess: ");


						try{
							// A null bean or missing data ends quietly; parse errors are only
							// logged.
							AliPayShanDdOrderBean aliPayOrderBean = new Gson().fromJson(msg,AliPayShanDdOrderBean.class);
							if (aliPayOrderBean == null || aliPayOrderBean.getData() == null){
								return;
							}
							Log.e("zml","onSuccess: ");
							Log.e("zml","cashierPay getProductCode:"+aliPayOrderBean.getData().getProduct_code());

							// Already on the UI thread here, so runOnUiThread runs the task
							// immediately.
							activity.runOnUiThread(new SandPayLaunchTask(ZimChargePayDialog.this, aliPayOrderBean));



						} catch (Exception e){
							Log.e("zml","Exception1111111111: "+e.toString());
						}

					});
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Bound fields are null until ButterKnife binds them to this layout.
		setContentView(getLayoutInflater().inflate(R.layout.dialog_charge_pay_keyuan, null));
		ButterKnife.bind(this);
		Window localWindow = this.getWindow();
		localWindow.setGravity(Gravity.BOTTOM);
		localWindow.setWindowAnimations(R.style.gift_popwindow_anim_style);
		View view = localWindow.getDecorView();
		view.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = localWindow.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Converts 330 dp to pixels, for example density 3.0 gives 990 px.
		lp.height = (int)(activity.getResources().getDisplayMetrics().density * (float)330);
		// Zero dim leaves the screen behind the sheet fully visible.
		lp.dimAmount = 0.0F;
		localWindow.setAttributes(lp);
		
		// Created here, so launchCashierPay must not run before onCreate.
		loadingDialog = new LoadingDialog(activity);

		// The Alipay row shows only when ChatConfig.autoReply is true, and the WeChat row only
		// when ChatConfig.enabled is true.
		if (!ChatConfig.autoReply){
			ll_zhifubao.setVisibility(View.GONE);
		}

		if (!ChatConfig.enabled){
			ll_weixin.setVisibility(View.GONE);
		}

		// Runs after binding because it writes to the bound TextViews.
		initViews();
	}

}
