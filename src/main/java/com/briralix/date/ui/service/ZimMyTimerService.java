/*
 * Runs a bound service that, while bound, decides at random times whether to show the user an
 * incoming video call from an anchor fetched from the chat server. onBind starts two timers. One
 * lowers the shared AppSettings.simulationWeight every two minutes. The other, started through a
 * handler message, calls maybeStartSimulation every 50 seconds, and that method turns the current
 * weight into a chance out of 100. A hit leads either straight to the call screen or, by the text
 * path, to an RTM peer message followed after a delay by the same call screen.
 * AppSettings.simulationEnabled marks that a call flow is under way, and while it is true no new
 * one starts.
 */
package com.briralix.date.ui.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.send.ZimSendMessageBean;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.app.RtmManager;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimAnchorUser;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.NotificationHelper;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.HttpClient;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  主要用于计时器服务
 */
public class ZimMyTimerService extends Service {

    /**
     * Returned by onBind; it exposes no methods, so binding only serves to start and keep the
     * timers running.
     */
    private final IBinder binder = new Binder();

    //聊天部分
    private RtmManager rtmManager;     //声网的管理

    /**
     * Taken from the application's RtmManager in onBind; sendSimulatedInvite needs it, so the text
     * path must not run before binding.
     */
    private RtmClient rtmClient;

    /**
     * Recreated on each 111 or 222 message, and cancelled in onDestroy.
     */
    private Timer simulateTimer; //模拟计时器
    private String userId;
    /**
     * Lowers the weight on its own background thread and is cancelled in onDestroy.
     */
    private Timer weightTimer;
    // 定义一个倍率
    public static int  weightStep = 6;

    //降低权重的步长。


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built the service, so both call paths open the
        // activity from that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Codes 111 and 222 share one branch, and only 222 is sent here.
                case 111:
                case 222:
                    // The old timer is cancelled first, so a repeated message replaces the
                    // schedule instead of adding a second 50-second loop.
                    if (simulateTimer != null) {
                        simulateTimer.cancel();
                        simulateTimer = null;
                    }
                    simulateTimer = new Timer();
                    simulateTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            maybeStartSimulation();
                        }
                    }, 10*1000, 50*1000); // 延迟10秒后，每50秒执行一次

                    break;
                case 333:
                    Log.i("加强版模拟通话","接受到了");
                    // The object was written with JSON.toJSONString in sendSimulatedInvite and is
                    // parsed back into the same type.
                    ZimAnchorUser.DataBean dataBean = JSON.parseObject((String)msg.obj, ZimAnchorUser.DataBean.class);
                    startVideoCall(dataBean);
                    break;



            }
        }
    };

    /**
     * Runs on simulateTimer's thread. The branches map the weight to a threshold, and a roll from
     * 0 to 99 below it starts a call flow, so a threshold of 35 fires on 35 of the 100 values.
     * With weight 95 the threshold is 35, with 50 it is 20, and with 0 it is 18.
     */
    private void maybeStartSimulation() {

        int roll = (int) (Math.random() * 100); //随机生成一个数

        Log.i("","概率计算当前权重为"+AppSettings.simulationWeight+"模拟的数据为"+roll);

        // 根据 weight 动态调整概率
        // 假设一开始的权重在100以上，触发模拟的概率为 40%
        // 随着权重逐渐降低，概率也逐渐降低，最终降到 18%
        int threshold;

        // 权重特别高时，概率更高
        if (AppSettings.simulationWeight > 100) {
            threshold = 40;  // 触发模拟的概率为 40%
        } else if (AppSettings.simulationWeight > 90) {
            threshold = 35;  // 触发模拟的概率为 35%
        } else if (AppSettings.simulationWeight > 80) {
            threshold = 30;  // 触发模拟的概率为 30%
        } else if (AppSettings.simulationWeight > 70) {
            threshold = 25;  // 触发模拟的概率为 25%
        } else if (AppSettings.simulationWeight > 55) {
            threshold = 25;  // 触发模拟的概率为 25%
        } else if (AppSettings.simulationWeight > 40) {
            threshold = 20;  // 触发模拟的概率为 20%
        } else if (AppSettings.simulationWeight > 20) {
            threshold = 20;  // 触发模拟的概率为 20%
        } else if (AppSettings.simulationWeight >= 0) {
            threshold = 18;  // 权重降到0时，概率也降到最低
        }else {
            threshold = 0;   // 权重为负时不触发模拟
        }

        // 根据阈值判断是否触发模拟
        if (roll < threshold) {


            // Only reached on a hit; nothing is retried until the next 50-second tick.
            startSimulation();
        }
    }

    /**
     * Picks one of the two call paths; on its own thread this makes the text path about 35% and
     * the direct call about 65% of hits.
     */
    private void startSimulation() {
        Log.i("加强版模拟通话","开始模拟了");
        // Returns while a call flow is still active, so two calls never overlap.
        if (AppSettings.simulationEnabled) {
            return;
        }
        int roll = (int) (Math.random() * 100);
        Log.i("加强版模拟通话","模拟什么类型分析"+roll+"模拟结果");
        if (roll < 35) {
            startTextSimulation();
        } else {
            fetchAnchorAndCall();
        }
    }


    /**
     * Goes through the handler so the timer is built on the handler's thread.
     */
    private void startSimulationTimer() {
        Message message = new Message();
        message.what = 222;
        handler.sendMessage(message);
    }

    // 定义一个标志位来控制是否已经达到过一次58
    private boolean deleteWeightReached = false;



    /**
     * Fetches one anchor for userId and, when the data is complete, opens the call screen at once,
     * without the RTM step of the text path.
     */
    private void fetchAnchorAndCall() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        HttpClient.getInstance().doGet("https://chat.example/chatserver//api/anchor/fetch/get", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty or non-JSON reply returns quietly, as does a network failure, and the
                // flag is left unchanged.
                if (response == null || response.length() <= 0 || !JsonUtils.isValidJson(response)) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the checks so startSimulation already sees a call in
                        // progress; the checks below clear it again if the anchor data is
                        // unusable.
                        AppSettings.simulationEnabled = true;   // 开始视频通话之前  置为true
                        ZimAnchorUser.DataBean dataBean = JSON.parseObject(response, ZimAnchorUser.class).getData();
                        Log.i("加强版模拟通话","进行跳转了 "+dataBean);

                        if (dataBean == null ||
                                TextUtils.isEmpty(dataBean.getNickName()) ||
                                TextUtils.isEmpty(dataBean.getPhoto())) {
                            AppSettings.simulationEnabled = false;   // 置为 false 时，模拟环境就已经结束了

                            Log.i("加强版模拟通话","为空了 ");
                            return;
                        }


                        // The channel is named after the local user id, and the anchor goes in as
                        // the peer with isSelfCall false.
                        Intent intent = new Intent(ZimMyTimerService.this, ZimVideoChatViewActivity_keyuan.class);

                        intent.putExtra("channelName", "" + userId);
                        intent.putExtra("isSelfCall", false);

                        intent.putExtra("name", dataBean.getNickName());
                        intent.putExtra("peerPhoto", dataBean.getPhoto());

                        intent.putExtra("friendid", "" + dataBean.getUserid() );
                        intent.putExtra("state",dataBean.getState());

                        intent.putExtra("isFromPush",true);

                        // Stored globally so other code can find which peer the current call is
                        // with.
                        ChatConfig.callPeerId =""+ dataBean.getUserid();

                        // Needed because the activity is started from a service context, which has
                        // no task of its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
// 获取电源锁服务
                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
                        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        boolean isScreenOn = powerManager.isScreenOn();

                        // Reduces to "screen off or keyguard showing". In that case the screen is
                        // woken for 10 seconds by a timed lock that releases itself, and the same
                        // intent is also shown as a notification.
                        if (!isScreenOn || (isScreenOn && isLocked)) {
                            // 创建 WakeLock 对象
                            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService");
                            // 获取 WakeLock
                            wakeLock.acquire(10000);

   NotificationHelper.showNotification(ZimChatApplication_keyuan.getInstance(),
   String.valueOf(dataBean.getUserid()),dataBean.getNickName(), "邀请您视频通话", intent);

                        }


                    }
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }



    /**
     * Sends a JSON message of type "模拟通话" to the anchor's peer id with this user as sender. Only
     * after the send succeeds is the call screen scheduled.
     */
    private void sendSimulatedInvite(ZimAnchorUser.DataBean anchorUser) {
        RtmMessage rtmMessage = rtmClient.createMessage();
        ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
        zimSendMessageBean.setContent("模拟通话啊");
        zimSendMessageBean.setSenderid(userId);
        zimSendMessageBean.setSenderPhoto(anchorUser.getPhoto());
        zimSendMessageBean.setType("模拟通话");
        zimSendMessageBean.setSenderName(anchorUser.getNickName());
        rtmMessage.setText(JSON.toJSONString(zimSendMessageBean));
        rtmClient.sendMessageToPeer(String.valueOf(anchorUser.getUserid()), rtmMessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The delay comes from AppConfigHelper.randomInt(6000, 12000), in milliseconds, so
                // the call does not show at the same moment as the message.
                int time = AppConfigHelper.randomInt(6000, 12000);
                Message message = Message.obtain();
                message.what = 333;
                // The anchor is sent as a JSON string, and case 333 parses it back.
                message.obj = JSON.toJSONString(anchorUser);
                handler.sendMessageDelayed(message, time);

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // On failure no call is scheduled, and nothing here resets simulationEnabled.
                Log.i("加强版模拟通话", "onFailure: " + errorInfo.toString());
            }
        });
    }


    //直接发起通话
    private void startVideoCall(ZimAnchorUser.DataBean dataBean) {


        // Same flag rule as fetchAnchorAndCall: set first, and cleared if the nickname or photo is
        // missing.
        AppSettings.simulationEnabled = true;   // 开始视频通话之前  置为true

        Log.i("加强版模拟通话","进行跳转了 "+dataBean);

        if (dataBean == null ||
                TextUtils.isEmpty(dataBean.getNickName()) ||
                TextUtils.isEmpty(dataBean.getPhoto())) {
            AppSettings.simulationEnabled = false;   // 置为 false 时，模拟环境就已经结束了

            Log.i("加强版模拟通话","为空了 ");
            return;
        }

        Intent intent = new Intent(ZimMyTimerService.this, ZimVideoChatViewActivity_keyuan.class);

        intent.putExtra("channelName", "" + userId);
        intent.putExtra("isSelfCall", false);

        intent.putExtra("name", dataBean.getNickName());
        intent.putExtra("peerPhoto", dataBean.getPhoto());

        intent.putExtra("friendid", "" + dataBean.getUserid() );
        intent.putExtra("state", dataBean.getState());

        intent.putExtra("isFromPush",true);

        ChatConfig.callPeerId =""+ dataBean.getUserid();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
// 获取电源锁服务
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();

        // Same screen-off or locked test as the direct path, with a 10-second wake and a
        // notification.
        if (!isScreenOn || (isScreenOn && isLocked)) {
            // 创建 WakeLock 对象
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService");
            // 获取 WakeLock
            wakeLock.acquire(10000);

            NotificationHelper.showNotification(ZimChatApplication_keyuan.getInstance(),
             String.valueOf(dataBean.getUserid()),dataBean.getNickName(), "邀请您视频通话", intent);

        }

    }

    /**
     * Fetches an anchor the same way as fetchAnchorAndCall, but passes it to sendSimulatedInvite
     * instead of opening the call screen.
     */
    private void startTextSimulation() {
        Log.i("加强版模拟通话","文字模拟通话");
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("userid", userId);
        HttpClient.getInstance().doGet("https://chat.example/chatserver//api/anchor/fetch/get", postParams, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (response == null || response.length() <= 0 || !JsonUtils.isValidJson(response)) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZimAnchorUser.DataBean dataBean = JSON.parseObject(response, ZimAnchorUser.class).getData();
                        Log.i("加强版模拟通话","run: "+dataBean );
                        // Unusable anchor data clears the flag here. This path never sets it, so
                        // startSimulation can be entered again until startVideoCall runs.
                        if (dataBean == null ||
                                TextUtils.isEmpty(dataBean.getNickName()) ||
                                TextUtils.isEmpty(dataBean.getPhoto())) {
                            AppSettings.simulationEnabled = false;   // 置为 false 时，模拟环境就已经结束了

                            Log.i("加强版模拟通话","文字模拟为空了 ");

                            return;
                        }
                        Log.i("加强版模拟通话","抓到了真实主播 ");
                        sendSimulatedInvite(dataBean);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }



    /**
     * Each bind reads userId again, builds fresh timers, schedules the weight decay and sends
     * message 222 to start the simulation loop.
     */
    @Override
    public IBinder onBind(Intent intent) {

        // The default is an empty string, so without a stored id the requests and channel name use
        // an empty id.
        userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        simulateTimer = new Timer();
        weightTimer = new Timer("权重计算");
        Timer recordSimulationTimeTimer = new Timer("模拟时间记录");

        rtmManager = ZimChatApplication_keyuan.getInstance().getRtmManager();
        rtmClient = rtmManager.getRtmClient();

        Log.i("加强版模拟通话","存入的权重减等值为"+SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "deleteWeight",0));


        // Waits 2 minutes, then lowers the weight every 2 minutes.
        weightTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the stored deleteWeight until it equals 58, then switches the step to 8.
                // The step is static, so it stays 8 for the process even if the service is bound
                // again.
                if (!deleteWeightReached) {
                    int deleteWeight = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "deleteWeight",0);
                    Log.i("加强版模拟通话","存入的权重减等值为"+deleteWeight);
                    if (deleteWeight == 58){
                        deleteWeightReached = true;
                        weightStep = 8;
                    }
                }

                // Starting from 100 with step 6, the weight goes 94, 88, 82, so the threshold
                // drops from 35 to 30 within six minutes.
                AppSettings.simulationWeight = AppSettings.simulationWeight - weightStep;
                // Clamped so the weight never goes below zero here, which keeps
                // maybeStartSimulation on the 18 threshold at the bottom.
                if (AppSettings.simulationWeight < 0) {
                    AppSettings.simulationWeight = 0;
                }
                // Written to preferences on every tick so the decayed weight can be read back
                // later.
                SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "SimulationWeight", AppSettings.simulationWeight);


                Log.i("加强版模拟通话","权重计算，当前权重为"+AppSettings.simulationWeight);
            }
        }, 2 * 60 * 1000, 2 * 60 * 1000); // 延迟2分钟后，每2分钟执行一次


        // Starts the first simulation loop; the first roll comes 10 seconds later.
        startSimulationTimer();

        return binder;
    }

    @Override
    public void onDestroy() {
        // Removing all messages also drops any delayed 333 call, so no call screen opens after the
        // service is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (simulateTimer != null) {
            simulateTimer.cancel();
        }
        if (weightTimer != null) {
            weightTimer.cancel();
        }
        super.onDestroy();
    }
}
