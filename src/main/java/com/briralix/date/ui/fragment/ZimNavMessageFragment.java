/*
 * Shows the conversations of the local chat database, newest first, with their unread counts.
 * refresh rereads every ChatRecord and runs on resume, after a delete, after an incoming message
 * and on each robot message from EventBus. The RTM listener stores messages for peers whose chat
 * is not open and ignores other kinds. onCreateView and onDestroyView pair up to add and remove
 * both the listener and the EventBus subscription.
 */
package com.briralix.date.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.db.ChatRecord;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

/**
 * Messages tab: the conversations of the local chat database, newest first, with their unread
 * counts. It also stores RTM messages of peers whose chat is not open.
 */
public class ZimNavMessageFragment extends Fragment {
    RecyclerView mRecyclerView;
    TextView mUnderTv;
    private Unbinder unbinder;

    /**
     * Built once per fragment instance and handed to the RecyclerView in each onCreateView.
     */
    private final BaseQuickAdapter<ChatRecord, BaseViewHolder> adapter = new BaseQuickAdapter<ChatRecord, BaseViewHolder>(R.layout.item_msg_list_keyuan) {
        @Override
        protected void convert(BaseViewHolder helper, ChatRecord item) {
            ImageLoader.loadImage(mContext, item.getFriendPhoto(), helper.getView(R.id.iv_msg_photo));
            // Content can be a JSON body or plain text; plain text is treated as a "word" message.
            ZimMsgRuleRecord record = JSON.isValidObject(item.getContent()) ? JSON.parseObject(item.getContent(), ZimMsgRuleRecord.class) : new ZimMsgRuleRecord("word", item.getContent());
            helper.setText(R.id.tv_msg_name, item.getFriendName());
            // A gift wins over the type and shows as "[礼物]" plus its content. Otherwise a word
            // shows its text, pic shows "[图片]", voice shows "[语音]" and any other type shows
            // "[消息]".
            helper.setText(R.id.tv_msg_content, item.isGift() ? "[礼物]" + record.getContent() : "word".equals(record.getType()) ? record.getContent() : "pic".equals(record.getType()) ? "[图片]" : "voice".equals(record.getType()) ? "[语音]" : "[消息]");
            helper.setText(R.id.tv_msg_time, item.getSendTime());
            helper.setText(R.id.tv_msg_unread, String.valueOf(item.getUnReadNum()));
            // The badge hides at zero, so a conversation with no unread messages shows no count.
            helper.getView(R.id.tv_msg_unread).setVisibility(item.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
            helper.itemView.setOnClickListener(v -> openChat(item));
            // Returning true consumes the long press, so the normal click does not also open the
            // chat.
            helper.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(mContext).setMessage("删除该聊天记录？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", (dialog, which) -> clearChat(item)).show();
                return true;
            });
        }
    };

    private final RtmClientListener rtmListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String from) {
            // RTM callbacks may arrive off the main thread, so receive is posted to the UI thread,
            // and only while the fragment has an activity.
            if (getActivity() != null) getActivity().runOnUiThread(() -> receive(rtmMessage.getText(), from));
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_keyuan, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Removed again in onDestroyView, so each view lifetime holds exactly one registration.
        ZimChatApplication_keyuan.getInstance().getRtmManager().addListener(rtmListener);
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so that pairing matters when the view is recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on resume shows unread counts changed while a chat screen was open.
        refresh();
    }

    /**
     * Sets every conversation's unread count to 0, saves each record, then redraws.
     */
    void onClick(View view) {
        for (ChatRecord chatRecord : ChatDatabase.getInstance(getContext()).queryAll()) {
            chatRecord.setUnReadNum(0);
            ChatDatabase.getInstance(getContext()).update(chatRecord);
        }
        refresh();
    }

    /**
     * The total counts every record's unread number, for example 2 and 3 give "未读消息 5", and 0
     * gives "暂无未读消息".
     */
    private void refresh() {
        int unread = 0;
        for (ChatRecord chatRecord : ChatDatabase.getInstance(getContext()).queryAll()) {
            unread += chatRecord.getUnReadNum();
        }
        mUnderTv.setText(unread > 0 ? "未读消息 " + unread : "暂无未读消息");
        adapter.replaceData(ChatDatabase.getInstance(getContext()).queryAll());
    }

    /**
     * Both ids go to the chat screen as strings; chatMode is always true from this list.
     */
    private void openChat(ChatRecord item) {
        Intent intent = new Intent(getActivity(), ZimMessageActivity_keyuan.class);
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", item.getFriendName());
        intent.putExtra("userId", ChatHelper.getUserId(getContext()));
        intent.putExtra("friendId", String.valueOf(item.getFriendid()));
        intent.putExtra("photoUrl", item.getFriendPhoto());
        startActivity(intent);
    }

    /**
     * Deletes the stored messages of that friend first, then the conversation row, then redraws.
     */
    private void clearChat(ChatRecord item) {
        ChatMessageManager.getInstance(getContext()).deleteByUserId(item.getFriendid());
        ChatDatabase.getInstance(getContext()).delete(item);
        refresh();
    }

    private void receive(String text, String from) {
        // Text that is not a JSON object becomes an empty object, whose null type makes the next
        // check return.
        JSONObject json = JSON.isValidObject(text) ? JSON.parseObject(text) : new JSONObject();
        // Skips messages from the peer whose chat is open, since that screen handles them. Also
        // skips messages without a type, "ack" receipts, and any message arriving while the
        // fragment is detached.
        if (from.equals(ZimMessageActivity_keyuan.currentPeerId) || json.getString("type") == null || "ack".equals(json.getString("type")) || getContext() == null) return;
        ZimMsgRuleRecord record = new ZimMsgRuleRecord(json.getString("type"), json.getString("content"));
        // A message counts as a gift when it carries isGift true or its type is "gift".
        record.setIsGift(json.getBooleanValue("isGift") || "gift".equals(record.getType()));
        String body = JSON.toJSONString(record);
        // from and the user id must be numeric strings, because Long.parseLong throws on anything
        // else.
        ChatMessageManager.getInstance(getContext()).insert(Long.parseLong(from), Long.parseLong(from), Long.parseLong(ChatHelper.getUserId(getContext())), body);
        // The conversation row takes the sender's name and photo from the message body, with the
        // same stored body and gift flag.
        ChatDatabase.getInstance(getContext()).save(Long.parseLong(from), json.getString("senderName"), json.getString("senderPhoto"), body, true, record.getIsGift());
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotMessage(ZimMsgRuleRecord record) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView before the ButterKnife views are released.
        EventBus.getDefault().unregister(this);
        ZimChatApplication_keyuan.getInstance().getRtmManager().removeListener(rtmListener);
        unbinder.unbind();
    }
}
