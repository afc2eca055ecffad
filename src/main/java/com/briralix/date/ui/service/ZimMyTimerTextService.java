/*
 * While bound, the service repeatedly fetches a chat partner from the server and sends that
 * partner one RTM peer message built from a fixed text. onBind reads the stored user id, takes the
 * RTM client from the application's RtmManager and sends the first handler message. Each handler
 * message makes one request and reschedules the next one after a random delay. The HTTP callback
 * parses the reply and sends the message through the RTM client captured at bind time. onDestroy
 * clears the handler queue, which ends the loop.
 */
package com.briralix.date.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.model.send.ZimSendMessageBean;
import com.briralix.date.ui.app.RtmManager;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimMyTimerTextEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Bound service that, while bound, keeps fetching a chat partner from the server and sending that
 * partner one fixed-text RTM message per cycle.
 */
public class ZimMyTimerTextService extends Service {


    /**
     * Read from shared preferences on each bind; an empty string when nothing is stored, and it is
     * still sent as the request parameter.
     */
    private String userId;

    //发送文字模拟
    private RtmClient rtmClient;

    /**
     * Captured in onBind, so a client replaced in the manager later is not seen by this service.
     */
    private RtmManager rtmManager;

    private final IBinder binder = new Binder();
    private List<Integer> delays = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {

        userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        new Timer("加强版文字模拟");
        rtmManager = ZimChatApplication_keyuan.getInstance().getRtmManager();
        rtmClient = rtmManager.getRtmClient();

        int num = AppConfigHelper.randomInt(1, 4);
        Log.i("加强版文字模拟", "num1为 " + num);

        for (int i = 0; i < num; i++) {
            delays.add(AppConfigHelper.randomInt(50, 80));
        }

        Collections.sort(delays, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        for (int i = 0; i < delays.size(); i++) {
            Log.i("加强版文字模拟", "数据填充完毕在" + String.valueOf(delays.get(i)) + "秒触发");
        }


        // Starts the loop immediately; handler is a field initializer, so it already exists when
        // onBind runs.
        handler.sendEmptyMessage(1);
        return binder;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Picked before the request, so the next tick's timing does not depend on whether or
            // when the HTTP reply arrives.
            int num = AppConfigHelper.randomInt(50, 80);
            //请求网络数据
            requestTextMessage();


            Log.e("ZimMyTimerTextService", "handleMessage: 文字模拟");
            // Reschedules unconditionally with a delay in seconds; for example num 63 gives 63000
            // ms. The what value 1 is not checked, so any message on this handler runs the same
            // cycle.
            handler.sendEmptyMessageDelayed(1, num * 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Passing null removes every pending message, so no further cycle runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestTextMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);

        Log.e("dev", "requestTextMessageSend: ");

        // A failed request is ignored and leaves the loop running, so the next tick just tries
        // again.
        HttpClient.getInstance().doGet("https://chat.example/chatserver/api/anchor/fetch/chat", params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Empty, null or invalid JSON replies are dropped without logging, and nothing is
                // sent in that cycle.
                if (data != null && data.length() > 0 && JsonUtils.isValid(data)) {
                    ZimMyTimerTextEntity baseEntity = JSON.parseObject(data, ZimMyTimerTextEntity.class);
                    if (baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                        String content = "";

                        // Only the first entry is used; any further partners in the list are
                        // ignored.
                        ZimMyTimerTextEntity.DataBean partner = baseEntity.getData().get(0);
                        RtmMessage rtmMessage = rtmClient.createMessage();
                        ZimSendMessageBean messageBean;
                        messageBean = new ZimSendMessageBean();
                        content = "模拟通话啊";

                        messageBean.setContent(content);
                        // The sender id is the local user, while the photo and name below come
                        // from the fetched partner.
                        messageBean.setSenderid(userId);
                        messageBean.setSenderPhoto(partner.getPhoto());
                        messageBean.setType("模拟通话");
                        messageBean.setSenderName(partner.getNickName());

                        rtmMessage.setText(JSON.toJSONString(messageBean));

                        // The partner's numeric user id is turned into the RTM peer id string; the
                        // result is only logged, never retried.
                        rtmClient.sendMessageToPeer(String.valueOf(partner.getUserid()), rtmMessage, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void responseInfo) {
                                Log.i("加强版文字模拟", "onSuccess: 发送成功");
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                Log.i("加强版文字模拟", "onFailure: " + errorInfo.toString());
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

}
