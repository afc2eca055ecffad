/*
 * Receives WeChat Pay results: onCreate shows a layout and passes the intent to handleIntent, and
 * onNewIntent does the same for later intents. onResp acts only on COMMAND_PAY_BY_WX responses,
 * mapping errCode 0 to success, -1 to cancel and anything else to failure. Only success has side
 * effects: it may store the VIP tier, sends the same two broadcasts as the mini-program path, and
 * routes by the "intentBinding" preference unless ZimChargePayDialog.wxPaying is set. Every
 * response ends with finish.
 */
package com.briralix.date.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.briralix.date.event.PayResultEvent;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.ui.activity.ZimBinDingActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.dialog.chat.ZimChargePayDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.SharedPrefsUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result_keyuan);
		// The two-argument form, without the signature flag passed by the other entry activity.
		wxApi = WXAPIFactory.createWXAPI(this, AppSettings.appKey);

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored and, unlike responses, do not close the activity.
	 */
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + baseResp.errCode);

		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String result = "";
			switch (baseResp.errCode) {
				case 0:
					Log.e("支付", "支付成功: "  );
					// The local "vip" value and the user refresh depend on the static payEnabled
					// flag; the broadcasts below go out regardless.
					if (ZimVIPActivity_keyuan.payEnabled){
						SharedPrefsUtil.putInt(this, "vip",ZimVIPActivity_keyuan.selectedTier );
						Log.e("支付", "刷新本地vip: "+ZimVIPActivity_keyuan.selectedTier  );
						ChatHelper.refreshUserInfo();
					}

					Intent intent = new Intent();
					intent.putExtra("pay", ZimVIPActivity_keyuan.selectedTier);
					intent.setAction("pay.reportsucc");
					sendBroadcast(intent);
					Intent intent2 = new Intent();
					intent2.setAction("pay.dialog");
					sendBroadcast(intent2);
					if (!ZimChargePayDialog.wxPaying){

						boolean bind = SharedPrefsUtil.getBoolean(this, "intentBinding", false);
						if (bind){
							Intent intent3 = new Intent(this, ZimHomeActivity_keyuan.class);
							startActivity(intent3);
						}else {
							Intent intent3 = new Intent(this, ZimBinDingActivity_keyuan.class);
							intent3.putExtra("isBinDing", true);
							intent3.putExtra("skip", true);
							startActivity(intent3);
						}
						SharedPrefsUtil.putBoolean(this, "intentBinding", true);
						// The PayResultEvent is posted only on the navigation branch, so nothing
						// is posted when wxPaying was set.
						EventBus.getDefault().post(new PayResultEvent());
					}
					ZimChargePayDialog.wxPaying = false;
					this.finish();
					result = "支付成功";
					break;
				// Cancel and failure only set the text that gets logged.
				case -1:
					result = "您已取消支付";
					break;
				default:
					result = "支付失败";
					break;
			}
			Log.d("WXPayEntryActivity", "onPayFinish, result = " + result);

		}
		finish();
	}
}
