/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp, and both end by finishing the activity.
 * Only mini-program launch responses are acted on. An extMsg of "0000" counts as a successful
 * payment: two broadcasts go out, and unless ZimChargePayDialog.wxPaying is set, the user is sent
 * to the home or binding screen depending on the stored "intentBinding" flag. The static fields of
 * other screens and that preference are the state it shares with them.
 */
package com.briralix.date.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briralix.date.config.AppSettings;
import com.briralix.date.ui.activity.ZimBinDingActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.dialog.chat.ZimChargePayDialog;
import com.briralix.date.utils.SharedPrefsUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String logTag = WXEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.e("dev","WXEntryActivity onCreate---------------: ");

        // The third argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, AppSettings.appKey, false);

        try
        {
            Intent intent = getIntent();
            wxApi.handleIntent( intent, this );
        } catch( Exception e )
        {
            e.printStackTrace();
        }

    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Updates the stored intent so getIntent returns the newest callback before it is
        // dispatched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    private void goToShowMsg( ShowMessageFromWX.Req showReq )
    {
        Log.d(logTag, "goToShowMsg:" + showReq.message);
    }

    @Override
    public void onReq(BaseReq baseReq)
    {
        Log.d(logTag, "onReq: " + baseReq.getType() );
        switch( baseReq.getType() )
        {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg(( ShowMessageFromWX.Req )baseReq );
                break;
            default:
                break;
        }
        // Any request, handled or not, closes the activity.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.d(logTag, "onResp: " + baseResp.getType());

        // Other response types skip straight to finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { //小程序支付

            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            Log.e(logTag,"onResp extraData: "+extraData);

            String result = "支付失败";

            // Only the exact string "0000" counts as success; null or any other extMsg leaves the
            // failure text, which is only logged.
            if ("0000".equals(extraData)) {

                Intent intent = new Intent();
                // The "pay" extra carries the tier from the static selectedTier field.
                intent.putExtra("pay", ZimVIPActivity_keyuan.selectedTier);
                intent.setAction("pay.reportsucc");
                sendBroadcast(intent);
                Intent intent2 = new Intent();
                intent2.setAction("pay.dialog");
                sendBroadcast(intent2);
                // When wxPaying is true, navigation is skipped; the flag is cleared afterwards in
                // every success case, so the next success navigates.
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
                    // Set after the first navigation, so later successes open the home screen
                    // instead of binding.
                    SharedPrefsUtil.putBoolean(this, "intentBinding", true);
                }
                ZimChargePayDialog.wxPaying = false;
                result = "支付成功";
            } else {
                "9999".equals(extraData);
            }
            Log.d(logTag, "onPayFinish, result = " + result);
        }

        finish();
    }
}
