/*
 * Tests the one-to-one chat screen, the messages tab and the chat database under Robolectric.
 * login creates a Store user with 50 coins, stores its id in preferences and initialises the RTM
 * client. History is seeded with ChatMessageManager.insert(conversation, sender, receiver, body)
 * and conversation rows with ChatDatabase.save, before openChat builds ZimMessageActivity_keyuan.
 * Incoming traffic is added as JSON objects with "from" and "text" to the Store rtmInbox list
 * under the user's id, and sent messages appear under the recipient's id. Bodies are mostly a
 * serialized ZimMsgRuleRecord of type and content, but bare strings such as call markers or a
 * video URL also form rows.
 */
package com.briralix.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.db.ChatRecord;
import com.briralix.date.stub.StandInServer;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.ui.fragment.ZimNavMessageFragment;
import com.briralix.date.utils.RemoteConfigLoader;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobsTestBase {
    private String userid;

    @Before
    public void login() {
        userid = Store.get().createUser(Map.of("coin", 50)).getString("userid");
        SharedPrefsUtil.putString(app, "userid", userid);
        ZimChatApplication_keyuan.getInstance().getRtmManager().initClient();
    }

    private Activity openChat(String peer) {
        // The intent opens the screen in chat mode for the logged-in user and the given peer.
        // setup runs the full lifecycle, so the stored history is already bound when this returns.
        Intent intent = new Intent(app, ZimMessageActivity_keyuan.class).putExtra("chatMode", true).putExtra("targetName", "安然")
                .putExtra("userId", userid).putExtra("friendId", peer).putExtra("photoUrl", "https://server.example/img/p.png");
        return Robolectric.buildActivity(ZimMessageActivity_keyuan.class, intent).setup().get();
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than laid-out children, so rows scrolled off screen still
        // count.
        return ((RecyclerView) activity.findViewById(R.id.rv_message)).getAdapter().getItemCount();
    }

    private List<ChatMessage> stored(long peer) {
        return ChatMessageManager.getInstance(app).queryByUserId(peer);
    }

    private static String body(String type, String content) {
        // Serializes a ZimMsgRuleRecord with fastjson to the same JSON body form the screen stores
        // and sends.
        return JSON.toJSONString(new ZimMsgRuleRecord(type, content));
    }

    private void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.bar_edit_text)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    private static void touch(View view, int action, float y) {
        // Builds a touch at x 10 with the current uptime as the event time. A negative y lies
        // above the view, which is how the slide-away gesture is produced.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void conversationLoadsItsHistoryFromTheDatabase() {
        long self = Long.parseLong(userid);
        // Five outgoing rows: text, picture, voice, the bare "#取消s#" call marker and a tips body
        // with empty content. Two incoming rows follow, so the screen must show seven.
        for (String body : new String[]{body("word", "你好"), body("pic", "https://server.example/img/a.png"), body("voice", "https://server.example/v.mp3"), "#取消s#", body("tips", "")}) {
            ChatMessageManager.getInstance(app).insert(1000001, self, 1000001, body);
        }
        ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, body("gift", "玫瑰"));
        ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, body("voice", "https://server.example/v3.mp3"));
        // The voice clip is given a 3000 ms duration, which the row formats as 0 minutes 3
        // seconds, " 0’ 3”".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://server.example/v3.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = openChat("1000001");
        assertEquals(7, rows(activity));
        assertEquals(" 0’ 3”", text(activity, R.id.tv_sound_duration));
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // The list opens at its end, so it is scrolled to position 0 and the looper idled before
        // reading the first row. That row is the outgoing "你好" in the right-hand bubble.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.item_msg_r)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hi_bar).getVisibility());
    }

    @Test
    public void incomingRowsFromHistoryShowTheirKindAndOpenTheirVideo() {
        long self = Long.parseLong(userid);
        // "#拒绝y#" becomes the left call row "  已拒绝". A picture body whose content is "video;image"
        // is shown as a video, and its play button opens the part before the semicolon as url.
        ChatMessageManager.getInstance(app).insert(10001, 10001, self, "#拒绝y#");
        ChatMessageManager.getInstance(app).insert(10001, 10001, self, body("pic", "https://server.example/v.mp4;https://server.example/img/a.png"));
        ChatMessageManager.getInstance(app).insert(10001, 10001, self, body("word", "你好"));
        ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, "语音请求");
        ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, "{\"type\":\"gift\",\"content\":\"玫瑰\"}");
        Activity activity = openChat("10001");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        assertEquals("  已拒绝", text(list.getChildAt(0), R.id.item_call_l));
        list.getChildAt(1).findViewById(R.id.play_l).performClick();
        assertEquals("https://server.example/v.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // Opening the chat with 1000001 shows only that peer's two rows. The bare "语音请求" becomes a
        // call row with three leading spaces, and raw gift JSON becomes "收到了一个玫瑰".
        list = openChat("1000001").findViewById(R.id.rv_message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("   语音请求", text(list.getChildAt(0), R.id.item_call_l));
        assertEquals("收到了一个玫瑰", text(list.getChildAt(1), R.id.item_msg_l));
    }

    @Test
    public void voiceClipPlaysOnWhenAnotherVoiceRowComesIn() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so the last one after the tap is the
        // player for the clip being played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (String clip : new String[]{"https://server.example/v3.mp3", "https://server.example/v5.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        ChatMessageManager.getInstance(app).insert(10001, 10001, Long.parseLong(userid), body("voice", "https://server.example/v3.mp3"));
        Activity activity = openChat("10001");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        list.getChildAt(0).findViewById(R.id.fl_voice_l).performClick();
        MediaPlayer playing = players.get(players.size() - 1);
        // A second voice message arrives through the inbox. The test checks that adding its row
        // leaves the first clip's player still playing.
        Store.get().rtmInbox.computeIfAbsent(userid, id -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new JSONObject(Map.<String, Object>of("from", "10001", "text", body("voice", "https://server.example/v5.mp3"))));
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(shadowOf(playing).isReallyPlaying());
    }

    /**
     * Row i's video was given a frame one pixel wide and i + 1 pixels high, so each visible
     * thumbnail's height must equal its adapter position plus one. For example the row at position
     * 4 must show the 5-pixel frame. Any other drawable or height returns false.
     */
    private static boolean framesMatch(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable frame = ((ImageView) list.getChildAt(i).findViewById(R.id.image_and_video_r)).getDrawable();
            if (!(frame instanceof BitmapDrawable) || ((BitmapDrawable) frame).getBitmap().getHeight() != list.getChildAdapterPosition(list.getChildAt(i)) + 1) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void videoFramesStayOnTheirRowsWhileScrolling() throws Exception {
        for (int i = 0; i < 20; i++) {
            String video = "https://server.example/v" + i + ".mp4";
            ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, Bitmap.createBitmap(1, i + 1, Bitmap.Config.ARGB_8888));
            ChatMessageManager.getInstance(app).insert(1000001, Long.parseLong(userid), 1000001, video);
        }
        RecyclerView list = openChat("1000001").findViewById(R.id.rv_message);
        // Scroll 0 checks the first binding. Scrolling -100000 and back reuses holders across
        // rows. The real sleep lets frame extraction off the main thread finish, and idleFor runs
        // the results it posted.
        for (int scroll : new int[]{0, -100000}) {
            list.scrollBy(0, scroll);
            list.scrollBy(0, -scroll);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(framesMatch(list));
        }
    }

    @Test
    public void recallLabelStaysOnItsOwnRowWhileScrolling() {
        long self = Long.parseLong(userid);
        ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, "她撤回了一条消息");
        // The recall text is the first of 60 incoming rows, so only position 0 may show a
        // send_time containing "撤回".
        for (int i = 0; i < 59; i++) {
            ChatMessageManager.getInstance(app).insert(1000001, 1000001, self, "在吗" + i);
        }
        RecyclerView list = openChat("1000001").findViewById(R.id.rv_message);
        // The recall row's holder is bound at the top and used again for the rows at the end.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each visible row must show the recall label exactly when it is at position 0, so a
            // reused holder has to drop the label.
            assertEquals(list.getChildAdapterPosition(row) == 0, text(row, R.id.send_time).contains("撤回"));
        }
    }

    @Test
    public void textIsCheckedAgainstTheBlacklistRebasedToTheRealAnchorAndSentOverRtm() throws Exception {
        // Any earlier inbox for 1000001 is cleared, so the later get(0) reads this test's message.
        Store.get().rtmInbox.remove("1000001");
        Activity activity = openChat("10001");
        // A whitespace-only text sends nothing, which the later rows(activity) == 0 check
        // confirms.
        send(activity, "  ");
        // The block entry maps the peer to the set of users it blocks. While it is present,
        // sending shows "对方已将你拉黑" and adds no row.
        Store.get().blocks.put("10001", Set.of(userid));
        send(activity, "在吗");
        waitFor(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(activity));
        Store.get().blocks.remove("10001");
        send(activity, "在吗");
        // The chat was opened with 10001, yet the message is stored and delivered under 1000001,
        // the id the anchor lookup returns. The input box is cleared after sending.
        waitFor(() -> rows(activity) == 1 && !Store.get().rtmInbox.getOrDefault("1000001", List.of()).isEmpty());
        assertEquals("在吗", JSON.parseObject(stored(1000001).get(0).getContent()).getString("content"));
        assertEquals("在吗", JSON.parseObject(Store.get().rtmInbox.get("1000001").get(0).getString("text")).getString("content"));
        assertEquals("", ((EditText) activity.findViewById(R.id.bar_edit_text)).getText().toString());
    }

    @Test
    public void textGoesUnderTheOpenIdWhenTheAnchorLookupGetsNoAnswer() throws Exception {
        Activity activity = openChat("10001");
        send(activity, "在吗");
        // Polls for up to 100 × 50 ms, about five real seconds, until the send has queued
        // main-looper work. The server is only marked down after the lookup has started.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // With the anchor lookup getting no answer, the message is stored under 10001, the id the
        // chat was opened with. finally resets the flag even if the wait fails.
        StandInServer.down = true;
        try {
            waitFor(() -> rows(activity) == 1);
        } finally {
            StandInServer.down = false;
        }
        assertEquals("在吗", JSON.parseObject(stored(10001).get(0).getContent()).getString("content"));
        assertEquals("", ((EditText) activity.findViewById(R.id.bar_edit_text)).getText().toString());
    }

    @Test
    public void pictureIsCheckedByTheServerAndVoiceIsRecorded() throws Exception {
        // Storage permissions are granted so that the picker starts instead of a permission
        // request.
        shadowOf(ZimChatApplication_keyuan.getInstance()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity activity = openChat("1000002");
        activity.findViewById(R.id.iv_pic).performClick();
        // The first option of the picture dialog starts an activity for result, and the chosen
        // file Uri is fed back through receiveResult. The server rejects the .gif with a toast and
        // accepts the .jpg as the first row.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.gif")));
        waitFor(() -> "图片审核不通过，发送失败".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_pic).performClick();
        items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        waitFor(() -> rows(activity) == 1);
        View voice = activity.findViewById(R.id.tv_voice);
        // Releasing right after pressing shows the too-short status from
        // community_chat_list_rec_voice_short in the recording popup.
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        touch(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(app.getString(R.string.community_chat_list_rec_voice_short), ((TextView) shadowOf(ZimChatApplication_keyuan.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_rc_status)).getText().toString());
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        // Sliding to y -300 and releasing there adds no row. Only the later two-second hold
        // produces the second row, stored with type "voice".
        touch(voice, MotionEvent.ACTION_MOVE, -300);
        touch(voice, MotionEvent.ACTION_UP, -300);
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(2, rows(activity));
        assertEquals("voice", JSON.parseObject(stored(1000002).get(1).getContent()).getString("type"));
    }

    @Test
    public void peerMessageFromTheServerIsStoredShownAndCountedUnreadElsewhere() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The messages tab is hosted before the messages arrive so its unread counter updates
        // live.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZimNavMessageFragment()).commitNow();
        Activity activity = openChat("1000001");
        // One message arrives for the open conversation and one for a conversation that is not
        // open.
        for (String[] message : new String[][]{{"1000001", "在的"}, {"1000002", "晚上好"}}) {
            Store.get().rtmInbox.computeIfAbsent(userid, id -> new java.util.concurrent.CopyOnWriteArrayList<>())
                    .add(new JSONObject(Map.<String, Object>of("from", message[0], "text", JSON.toJSONString(Map.of("type", "word", "content", message[1], "senderName", "米粒")))));
        }
        waitFor(() -> rows(activity) == 1 && stored(1000002).size() == 1);
        assertEquals("在的", JSON.parseObject(stored(1000001).get(0).getContent()).getString("content"));
        // The open conversation stays at 0 unread, the other counts 1, and the tab header shows
        // "未读消息 1".
        assertEquals(0, ChatDatabase.getInstance(app).queryByUserId(1000001).get(0).getUnReadNum());
        assertEquals(1, ChatDatabase.getInstance(app).queryByUserId(1000002).get(0).getUnReadNum());
        waitFor(() -> "未读消息 1".equals(((TextView) host.findViewById(R.id.tv_msg_count)).getText().toString()));
    }

    @Test
    public void messagesTabListsNewestFirstOpensAndClearsConversations() throws Exception {
        // Three saves, one for 1000001 and two for 1000002, give the header total of 3. The list
        // shows 1000002 first with its latest text "睡了吗".
        ChatDatabase.getInstance(app).save(1000001, "安然", null, body("word", "早"), true, false);
        ChatDatabase.getInstance(app).save(1000002, "米粒", null, body("word", "晚安"), true, false);
        ChatDatabase.getInstance(app).save(1000002, "米粒", null, body("word", "睡了吗"), true, false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZimNavMessageFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.rv_msg);
        assertEquals("未读消息 3", ((TextView) host.findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals("米粒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_name)).getText().toString());
        assertEquals("睡了吗", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText().toString());
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals("1000002", chat.getStringExtra("friendId"));
        // Building the chat from the row's intent resets that conversation's unread count to 0.
        Robolectric.buildActivity(ZimMessageActivity_keyuan.class, chat).setup();
        assertEquals(0, ChatDatabase.getInstance(app).queryByUserId(1000002).get(0).getUnReadNum());
        // Long-pressing the second row, 1000001, and confirming the dialog deletes that
        // conversation, leaving one.
        list.getChildAt(1).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ChatDatabase.getInstance(app).queryAll().size());
    }

    @Test
    public void giftIsPaidFromTheBalanceOnTheServerAndShown() throws Exception {
        Activity activity = openChat("1000001");
        RemoteConfigLoader.loadGiftResources();
        // Gift data loads asynchronously, and the test needs at least two gifts with the second
        // one priced.
        waitFor(() -> com.briralix.date.config.ChatConfig.giftList.size() >= 2 && ((com.briralix.date.model.entity.GiftDialogNewData) com.briralix.date.config.ChatConfig.giftList.get(1)).getCoin() != null);
        // Gift index 1 is tried first and fails with "余额不足" on a 50-coin balance. Gift 0 then
        // succeeds, and the server balance drops from 50 to 40.
        for (int gift : new int[]{1, 0}) {
            activity.findViewById(R.id.iv_gift).performClick();
            // Each click opens a new dialog, so the latest dialog is fetched in every pass and
            // idled before its grid is read.
            Dialog dialog = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = ((RecyclerView) dialog.findViewById(R.id.rv_gift_pages)).getChildAt(0).findViewById(R.id.ryGift);
            grid.getChildAt(gift).performClick();
            dialog.findViewById(R.id.tv_send_gift).performClick();
            waitFor(() -> gift == 1 ? "余额不足".equals(ShadowToast.getTextOfLatestToast()) : rows(activity) == 1);
        }
        assertEquals(40, Store.get().users.get(userid).getIntValue("coin"));
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // The sent gift shows in the right-hand bubble as "赠送了一个玫瑰".
        assertEquals("赠送了一个玫瑰", ((TextView) list.getChildAt(0).findViewById(R.id.item_msg_r)).getText().toString());
    }

    @Test
    public void databaseSurvivesASchemaUpgrade() {
        // Creates chat.db at version 2008 with a CONVERSATIONS table and one row with 2 unread.
        // LIMIT is quoted because it is an SQL keyword.
        SQLiteOpenHelper old = new SQLiteOpenHelper(app, "chat.db", null, 2008) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE CONVERSATIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FRIENDID INTEGER NOT NULL, FRIEND_NAME TEXT, UN_READ_NUM INTEGER NOT NULL, \"LIMIT\" INTEGER NOT NULL)");
                db.execSQL("INSERT INTO CONVERSATIONS (FRIENDID, FRIEND_NAME, UN_READ_NUM, \"LIMIT\") VALUES (?, ?, 2, 0)", new Object[]{10002, "小鹿"});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database runs onCreate and writes the old file. Closing it lets ChatDatabase
        // open the same file with its own helper.
        old.getWritableDatabase();
        old.close();
        List<ChatRecord> records = ChatDatabase.getInstance(app).queryAll();
        // The row written at version 2008 keeps its name and unread count, and a message can still
        // be inserted afterwards.
        assertEquals("小鹿", records.get(0).getFriendName());
        assertEquals(2, records.get(0).getUnReadNum());
        ChatMessageManager.getInstance(app).insert(10002, 10002, 1, body("word", "hi"));
        assertEquals(1, stored(10002).size());
    }
}
