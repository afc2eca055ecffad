/*
 * Result callback for an RTM message send that only logs: a fixed line on success and the error
 * details on failure, with no retry or state change.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class MessageSendListener implements ResultCallback<Void> {

    MessageSendListener(ZimMessageActivity_keyuan.MessageSendHelper helper){   }

    @Override
    public void onSuccess(Void unused) {
        Log.i("2021年4月15日","onSuccess: "  );


    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.i("2021年4月15日","onFailure: "+errorInfo.toString()  );

    }
}
