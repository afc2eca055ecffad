/*
 * Discards the outcome of an RTM call: onSuccess and onFailure both return without doing anything.
 */
package com.briralix.date.ui.activity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class EmptyResultCallback implements ResultCallback<Void>{

    EmptyResultCallback(ZimHomeActivity_keyuan.RtmListener owner){
    }

    @Override
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {

    }
}
