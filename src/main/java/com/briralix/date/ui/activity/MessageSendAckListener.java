/*
 * Result callback for an RTM send. Success logs a fixed line and failure logs the error info's
 * text; neither branch changes any state.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class MessageSendAckListener implements ResultCallback<Void> {

    MessageSendAckListener(ZimMessageActivity_keyuan.MessageAckHelper messageAckHelper){

    }


    @Override
    public void onSuccess(Void unused) {
        Log.i("2021年4月15日","onSuccess: "  );


    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.i("2021年4月15日","onFailure: "+errorInfo.toString()  );

    }
}
