/*
 * Runs a one-to-one chat. onCreate loads stored history into the shared messages list, clears
 * unread counts, and registers an RTM listener and EventBus. Typed text is first posted to a
 * blacklist check, and validateAndSendText routes peer ids 3 to 999999 through a real-anchor
 * lookup. Every message that reaches deliver, including gifts and voice, is written to both local
 * tables, shown, then sent over RTM. Incoming RTM messages from the open peer are stored, shown
 * and acknowledged, while robot messages from EventBus are only shown.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.db.ChatRecord;
import com.briralix.date.model.entity.ZimMessageBean;
import com.briralix.date.ui.adapter.ZimMessageAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.ui.entity.ZimAudioEntity;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.ui.weight.RecordVoicePopup;
import com.briralix.date.ui.weight.SoundPlayer;
import com.briralix.date.ui.weight.ZimCommonSoundItemView;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SharedPrefsUtil;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One-to-one chat with friendId: history from the local database, text (after the blacklist check
 * and the virtual-to-real anchor lookup), pictures (after the server's check), voice and gifts,
 * sent over RTM; the peer's RTM messages and robot-socket messages are stored and shown.
 */
public class ZimMessageActivity_keyuan extends AppCompatActivity implements View.OnClickListener {
    static final String API = "https://server.example/chatserver//api/";
    /**
     * Set to this chat's peer in onCreate and cleared in onDestroy only if it still matches, so a
     * chat opened later for another peer keeps its value.
     */
    public static String currentPeerId;
    String TAG = "ZimMessageActivity";
    String peerId;
    String selfId;
    String peerPhotoUrl;
    String targetName;
    String selfPhotoUrl;
    ZimRealAnchorIdEntity.DataBean realAnchorBean;
    ChatMessageManager chatListDao;
    ChatDatabase messageRecordDao;
    EditText barEditText;
    boolean blocked;
    PhotoPickPopup photoPickPopup;
    View hiBar;
    ZimCommonSoundItemView soundItemView;
    RecordVoicePopup recordVoicePopup;
    RecyclerView recyclerView;
    ZimMessageAdapter adapter;
    /**
     * The adapter holds this same list. Rows are appended only through addRow, which keeps the
     * insert notification in step.
     */
    final List<ZimMessageBean> messages = new ArrayList<>();
    /**
     * Recording state carried across the voice button's touch events, from ACTION_DOWN to
     * ACTION_UP.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    private boolean cancelRecord;

    private final RtmClientListener rtmListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            Log.i(TAG, "onConnectionStateChanged: " + state);
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String from) {
            // Moved to the main thread because receive updates views and the adapter.
            runOnUiThread(() -> receive(rtmMessage.getText(), from));
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String from) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String from) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_keyuan);
        Intent intent = getIntent();
        // friendId must parse as a long, since history loading, deliver and receive call
        // Long.parseLong on it.
        peerId = intent.getStringExtra("friendId");
        targetName = intent.getStringExtra("targetName");
        // special_photoUrl wins over photoUrl when present.
        peerPhotoUrl = intent.getStringExtra("special_photoUrl") != null ? intent.getStringExtra("special_photoUrl") : intent.getStringExtra("photoUrl");
        selfId = ChatHelper.getUserId(this);
        selfPhotoUrl = SharedPrefsUtil.getString(this, "photo", "");
        currentPeerId = peerId;
        chatListDao = ChatMessageManager.getInstance(this);
        messageRecordDao = ChatDatabase.getInstance(this);
        ((TextView) findViewById(R.id.tv_title)).setText(targetName);
        barEditText = findViewById(R.id.bar_edit_text);
        hiBar = findViewById(R.id.tv_hi_bar);
        soundItemView = findViewById(R.id.sound_item);
        recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZimMessageAdapter(this, messages, peerPhotoUrl, targetName, peerId, selfPhotoUrl, false, false, "");
        adapter.setPreviewListener((url, width, height, x, y, index, state) -> startActivity(new Intent(this, ZimImagePreviewActivity.class)
                .putExtra("imgUrls", url).putExtra("position", index).putExtra("isHomeClick", false)));
        recyclerView.setAdapter(adapter);
        // A stored row counts as sent by this user when its fromId equals selfId; all other rows
        // show on the peer's side.
        for (ChatMessage chatMessage : chatListDao.queryByUserId(Long.parseLong(peerId))) {
            addRow(chatMessage.getContent(), chatMessage.getSendTime(), selfId.equals(String.valueOf(chatMessage.getFromId())));
        }
        // Opening the chat zeroes the unread count of each conversation record for this peer.
        for (ChatRecord chatRecord : messageRecordDao.queryByUserId(Long.parseLong(peerId))) {
            chatRecord.setUnReadNum(0);
            messageRecordDao.update(chatRecord);
        }
        // The quick-hi bar is offered only when there is no history.
        hiBar.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        photoPickPopup = new PhotoPickPopup();
        recordVoicePopup = new RecordVoicePopup(this);
        for (int id : new int[]{R.id.back, R.id.btn_send, R.id.iv_pic, R.id.iv_gift, R.id.tv_hi_bar}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_voice).setOnTouchListener(this::onVoiceTouch);
        ZimChatApplication_keyuan.getInstance().getRtmManager().addListener(rtmListener);
        RtmClient rtmClient = ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient();
        if (rtmClient != null) {
            rtmClient.login(null, selfId, new MessageSendListener(new MessageSendHelper()));
        }
        // Registered last, so onRobotMessage can only fire after the list and adapter exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Falls through into btn_send, so tapping the hi bar sends its text exactly as if it
            // had been typed.
            case R.id.tv_hi_bar:
                barEditText.setText(((TextView) hiBar).getText());
            case R.id.btn_send:
                // Blank or whitespace-only input is dropped before any request.
                if (barEditText.getText().toString().trim().isEmpty()) return;
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", selfId);
                params.put("anchorid", peerId);
                // Nothing is sent here. The blacklist check's callback receives the activity and
                // the input field.
                HttpClient.getInstance().doPost(API + "user/blacklist/check", params, new BlacklistCallback(this, true, barEditText));
                break;
            case R.id.iv_pic:
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new MessagePermissionCallback(this));
                break;
            case R.id.iv_gift:
                // A chosen gift is delivered as a word message carrying the gift's name. It is
                // flagged so the conversation record is saved as a gift.
                new GiftDialog(this, peerId, (name, coin, svgUrl) -> {
                    ZimMsgRuleRecord record = new ZimMsgRuleRecord("word", name);
                    record.setIsGift(true);
                    deliver(record);
                }).show();
                break;
        }
    }

    /**
     * Peer ids 3 through 999999 first go to the real-anchor lookup, with the login token in the
     * UTOKEN header. For example, "10" is looked up, while "2" or "1000000" is sent at once and
     * the input cleared.
     */
    void validateAndSendText(String text) {
        long id = Long.parseLong(peerId);
        if (id > 2 && id < 1000000) {
            Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString(this, "loginToken", "")).url(API + "video/real/anchor")
                    .post(new FormBody.Builder().add("userid", selfId).add("virtualAnchorid", peerId).build()).build();
            new OkHttpClient().newCall(request).enqueue(new AnchorIdCallback(this, text, true, peerId));
        } else {
            sendWordMessage(text, peerId, true);
            barEditText.setText("");
        }
    }

    void dismissHiBar() {
        hiBar.setVisibility(View.GONE);
    }

    void sendWordMessage(String content, String peerId, boolean fromInput) {
        deliver(new ZimMsgRuleRecord("word", content));
    }

    void sendTypedText(String text) {
        sendWordMessage(text, peerId, true);
    }

    void sendPicMessage(String picPath, String peerId) {
        deliver(new ZimMsgRuleRecord("pic", picPath));
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single outgoing path. The JSON body is stored in the message table as from self to peer,
     * saved as the conversation summary, shown, and only then sent. The row therefore appears even
     * when RTM is unavailable.
     */
    private void deliver(ZimMsgRuleRecord record) {
        String body = JSON.toJSONString(record);
        chatListDao.insert(Long.parseLong(peerId), Long.parseLong(selfId), Long.parseLong(peerId), body);
        // Boolean.TRUE.equals treats a null gift flag as false.
        messageRecordDao.save(Long.parseLong(peerId), targetName, peerPhotoUrl, body, false, Boolean.TRUE.equals(record.getIsGift()));
        addRow(body, DateUtils.getCurrentTime(), true);
        new MessageSendHelper().send(peerId, record);
    }

    private void receive(String text, String from) {
        // Text that is not a JSON object becomes an empty object, which has no type and is
        // ignored.
        JSONObject json = JSON.isValidObject(text) ? JSON.parseObject(text) : new JSONObject();
        // Drops messages from anyone but the open peer, typeless ones, and acks. Skipping acks
        // means an ack is never answered with another ack.
        if (!from.equals(peerId) || json.getString("type") == null || "ack".equals(json.getString("type"))) return;
        ZimMsgRuleRecord record = new ZimMsgRuleRecord(json.getString("type"), json.getString("content"));
        // A message counts as a gift if it says isGift or if its type is "gift".
        record.setIsGift(json.getBooleanValue("isGift") || "gift".equals(record.getType()));
        String body = JSON.toJSONString(record);
        // Stored with the peer as sender and this user as receiver, the mirror of deliver.
        chatListDao.insert(Long.parseLong(peerId), Long.parseLong(peerId), Long.parseLong(selfId), body);
        messageRecordDao.save(Long.parseLong(peerId), targetName, peerPhotoUrl, body, false, record.getIsGift());
        addRow(body, DateUtils.getCurrentTime(), false);
        // Every accepted message is acknowledged to its sender.
        new MessageAckHelper().ack(from);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotMessage(ZimMsgRuleRecord record) {
        // Robot messages for other users are ignored. Matching ones are only shown, not stored,
        // and are rebuilt with just type and content.
        if (String.valueOf(record.getUserId()).equals(peerId)) {
            addRow(JSON.toJSONString(new ZimMsgRuleRecord(record.getType(), record.getContent())), DateUtils.getCurrentTime(), false);
        }
    }

    private void addRow(String body, String sendTime, boolean self) {
        // A body that is not a JSON object is shown as a word message whose content is the raw
        // body.
        ZimMsgRuleRecord record = JSON.isValidObject(body) ? JSON.parseObject(body, ZimMsgRuleRecord.class) : new ZimMsgRuleRecord("word", body);
        messages.add(new ZimMessageBean(body, sendTime, self, record.getType()));
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
        // A peer voice message also loads into the sound bar. During history loading each peer
        // voice replaces the previous one, so the newest one stays.
        if (!self && "voice".equals(record.getType())) {
            soundItemView.setSoundData(new ZimAudioEntity(record.getContent(), SoundPlayer.getDuration(record.getContent()) / 1000));
            soundItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true for every event so the button keeps receiving MOVE and UP after DOWN.
     */
    private boolean onVoiceTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press records to a new cache file named by the current time in
                // milliseconds.
                voiceFile = new File(getCacheDir(), System.currentTimeMillis() + ".voice");
                recorder = new MediaRecorder();
                try {
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    recorder.setOutputFile(voiceFile.getAbsolutePath());
                    recorder.prepare();
                    recorder.start();
                } catch (Exception e) {
                    Log.e(TAG, "record: " + e);
                }
                recordStart = SystemClock.uptimeMillis();
                cancelRecord = false;
                recordVoicePopup.showRecording();
                recordVoicePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button, so dragging more than 100 pixels above its top edge
                // arms cancel, and moving back below clears it.
                cancelRecord = event.getY() < -100;
                if (cancelRecord) recordVoicePopup.showReleaseToCancel();
                else recordVoicePopup.showRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    // MediaRecorder.stop throws RuntimeException when nothing usable was recorded,
                    // for example after a failed start. It is caught so release still runs.
                    recorder.stop();
                } catch (RuntimeException e) {
                    Log.e(TAG, "stop: " + e);
                }
                recorder.release();
                if (cancelRecord) {
                    recordVoicePopup.dismiss();
                } else if (SystemClock.uptimeMillis() - recordStart < 1000) {
                    recordVoicePopup.showTooShort();
                    view.postDelayed(recordVoicePopup::dismiss, 500);
                } else {
                    recordVoicePopup.dismiss();
                    // The voice message's content is the local file path.
                    deliver(new ZimMsgRuleRecord("voice", voiceFile.getAbsolutePath()));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used by PhotoPickPopup. The picked URI string goes to
        // the server's image check, whose callback receives the path.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String picPath = data.getData().toString();
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", selfId);
            params.put("imgUrl", picPath);
            HttpClient.getInstance().doPost(API + "image/check", params, new ImageCheckCallback(this, picPath));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ZimChatApplication_keyuan.getInstance().getRtmManager().removeListener(rtmListener);
        // Clears the shared peer only if no other chat has replaced it.
        if (peerId.equals(currentPeerId)) currentPeerId = null;
        adapter.releasePlayer();
    }

    class PhotoPickPopup {
        /**
         * A one-item list whose only entry opens the system image picker with request code 100.
         */
        private final AlertDialog popup = new AlertDialog.Builder(ZimMessageActivity_keyuan.this)
                .setItems(new String[]{"相册"}, (dialog, which) -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 100)).create();

        AlertDialog getPopup() {
            return popup;
        }
    }

    class MessageSendHelper {
        void send(String to, ZimMsgRuleRecord record) {
            RtmClient rtmClient = ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient();
            // Without an RTM client the send is silently skipped; deliver has already stored and
            // shown the message.
            if (rtmClient == null) return;
            // Sender id, the stored nickName and the photo URL are added alongside the record's
            // own fields.
            JSONObject json = (JSONObject) JSON.toJSON(record);
            json.put("senderid", selfId);
            json.put("senderName", SharedPrefsUtil.getString(ZimMessageActivity_keyuan.this, "nickName", ""));
            json.put("senderPhoto", selfPhotoUrl);
            RtmMessage rtmMessage = rtmClient.createMessage();
            rtmMessage.setText(json.toJSONString());
            rtmClient.sendMessageToPeer(to, rtmMessage, new MessageSendListener(this));
        }
    }

    class MessageAckHelper {
        void ack(String to) {
            RtmClient rtmClient = ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient();
            RtmMessage rtmMessage = rtmClient.createMessage();
            // A hand-built ack carrying only type and sender id. receive drops type "ack", so an
            // ack is never shown or stored.
            rtmMessage.setText("{\"type\":\"ack\",\"senderid\":\"" + selfId + "\"}");
            rtmClient.sendMessageToPeer(to, rtmMessage, new MessageSendAckListener(this));
        }
    }
}
