/*
 * Renders a one-on-one chat history in a RecyclerView. Every row inflates one layout that holds
 * both a left bubble for the other party and a right bubble for the local user, and bindSide shows
 * only one of them. Each bind runs setupView, which may replace the userId field with a stored
 * value, parses the message into the shared record field when that id lies strictly between 2 and
 * 1000000, and updates the question banner and read mark before handing off to initMessage.
 * initMessage picks the content view from the record's type or, failing that, from markers and
 * file extensions in the raw text. State kept across binds lives in fields: record, lastSendTime,
 * the videoFrames cache filled from worker threads through the handler, and one MediaPlayer with
 * its isPlaying flag and animation that every voice row uses.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.common.utils.DensityUtils;
import com.briralix.date.common.utils.SpanUtils;
import com.briralix.date.config.MessageTemplates;
import com.briralix.date.model.entity.ZimMessageBean;
import com.briralix.date.ui.activity.VideoActivity_keyuan;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimEnsurePayActivity_keyuan;
import com.briralix.date.ui.activity.ZimMyCareActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.ui.weight.SoundPlayer;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.ImageRoundHelper;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.TimeDifference;
import com.briralix.date.utils.db.DbHelper;
import com.briralix.date.utils.db.MessageHiBean;
import com.briralix.date.widget.ZimRoundRectImageView;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Several fields are rewritten during binds (userId, record, readImage, lastSendTime). A click
 * listener that reads one of those fields at tap time sees the value from the latest bind, not
 * from the tapped row, unless the value was copied into a local at bind time.
 */
public class ZimMessageAdapter extends RecyclerView.Adapter<ZimMessageAdapter.MyViewHolder> {

    /* Message对象 */
    private List<ZimMessageBean> messages;
    /**
     * The other party's avatar. It is loaded into the left photo and also passed to the detail
     * screen opened by an avatar tap.
     */
    private String otherAvatarUrl;
    /**
     * Appears in the question banner sentences and is passed to the anchor detail screen.
     */
    private String otherName;
    /**
     * Starts as the id given to the constructor. setupView may overwrite it on each bind with a
     * value read from preferences. The range tests, the banner preference keys, the read-mark
     * lookup and the avatar tap all read its current value.
     */
    private String userId;
    private String selfAvatarUrl;
    /**
     * Read only by setCall, where the values voice and video select the call icons. Any other
     * value changes nothing.
     */
    private String mediaType;
    /**
     * These two maps are keyed by adapter position. The first holds the view an extraction was
     * started for, the second the frame once it has arrived.
     */
    private HashMap<Integer, ImageView> imageViews = new HashMap<>();
    private HashMap<Integer, Bitmap> videoFrames = new HashMap<>();
    /**
     * The send time of the last row that went through the other-side record branch. The next such
     * bind measures its time gap against it. The string has the same date-then-time-to-the-second
     * shape as the values compared there.
     */
    private String lastSendTime = "2019-01-01 00:00:00";
    private Activity activity;
    private OnItemClickListener itemClickListener;
    /**
     * Set in setupView and read by initMessage for the same bind. Each in-range bind resets it to
     * null before parsing.
     */
    private ZimMsgRuleRecord record;
    /**
     * This is one player for the whole adapter. Every voice tap releases it and replaces it. Binds
     * read a clip's duration with a player of their own, so a clip playing here goes on.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The animation of the bubble that started playing most recently. Stop calls in any row's tap
     * or completion handler act on it, whichever row they belong to.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * One flag for all voice rows on both sides. While any clip plays, the next tap on any voice
     * row stops that clip and returns without starting a new one.
     */
    private boolean isPlaying = false;
    /**
     * Points at the read mark of the self row bound most recently. showReadImage acts on this
     * view.
     */
    private ImageView readImage;
    /**
     * Receives image preview requests built by setPreviewClick. It may stay null, in which case
     * image taps do nothing.
     */
    private OnPreviewListener previewListener;
    /**
     * When true, the question banner's jump link stays hidden even while the banner shows.
     */
    private boolean isAnchor;
    private String specialId;
    /**
     * When true, the avatar tap uses specialId in place of userId to look up the binding.
     */
    private boolean couldSpecialId;

    /**
     * Taken from the activity in the constructor and used for every row in onCreateViewHolder.
     */
    protected final LayoutInflater inflater;

    //异步加载图片
    private Handler handler = new Handler(msg -> {
        // The key msg must match the one loadVideoFrame writes into the bundle.
        Bitmap bitmap = msg.getData().getParcelable("msg");
        // The view put into imageViews for this position may since show another row, so the frame
        // is cached and the row bound again, which sets it on whichever view shows it now. With no
        // frame the row is left as it is, and its next bind tries again.
        videoFrames.put(msg.what, bitmap);
        if (bitmap != null) {
            notifyItemChanged(msg.what);
        }
        // Returning false also lets the Handler's own handleMessage run, which adds nothing here
        // because it is not overridden.
        return false;
    });

    /**
     * Created once in the constructor. setupView reads every stored entry through it on each
     * in-range bind.
     */
    private DbHelper messageDao;

    /**
     * The listener receives the adapter position of a tapped call label. While it is null, those
     * taps do nothing.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Chooses the icons beside both call labels from mediaType. The right label gets its icon at
     * the end and the left label at the start. Any value other than voice or video, null included,
     * leaves the holder's drawables as they were.
     */
    private void setCall(MyViewHolder holder) {
        // All four drawables are loaded from resources on every bind, whether or not either branch
        // uses them.
        Drawable drawableL = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall);
        Drawable drawableLV = activity.getResources().getDrawable(R.drawable.voice_left_message);
        Drawable drawableRV = activity.getResources().getDrawable(R.drawable.voice_right_message);
        Drawable drawableR = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall_r);
        if (TextUtils.equals("voice", mediaType)) {
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRV, null);
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(drawableLV, null, null, null);
        } else if (TextUtils.equals("video", mediaType)) {
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(drawableL, null, null, null);
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableR, null);
        }
    }

    /**
     * Pulls one frame of the clip at url on a new thread and posts it to handler with what set to
     * position. The handler then stores the frame in videoFrames and asks for that row to be bound
     * again.
     */
    private void loadVideoFrame(String url, int position) {
        // A url containing a semicolon is only logged. No thread starts, so videoFrames gets no
        // entry for that position from this method.
        if (url.contains(";")) {
            Log.d("ZimMessageAdapter", "videoUrl : " + url);
            return;
        }
        // Each call starts its own thread. A row bound again before its frame arrives starts a
        // second extraction of the same clip.
        new Thread(() -> {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // Opens the url with an empty header map. Any failure, such as an unreachable
                // source, is printed and nothing is posted, so the row keeps the image it has.
                media.setDataSource(url, new HashMap<String, String>());
                // With no time argument the retriever chooses the frame. A null result is still
                // posted, and the handler then skips the refresh.
                Bitmap video = media.getFrameAtTime();
                Message message = new Message();
                // The position travels in what so the handler knows which row to store and
                // refresh.
                message.what = position;
                Bundle b = new Bundle();// 存放数据
                b.putParcelable("msg", video);
                message.setData(b);
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Prepares the shared state for one row and then binds it. initMessage relies on the record
     * field set here, so the parse must stay ahead of that call.
     */
    private void setupView(MyViewHolder holder, int position) {

        final List<MessageHiBean> query;

        BuglyLog.i("ZimMessageAdapter", "setupView==" + String.valueOf(messages.get(position)));

        // setCall runs before the stat check, so even rows skipped below get their call icons
        // refreshed.
        setCall(holder);
        ZimMessageBean bean = messages.get(position);
        // items with stat 1 are not bound
        if (1 == bean.getStat()) {
            // Returning here also skips initMessage and bindSide. The holder keeps whatever side
            // and content it showed for its previous row.
            return;
        }

        // userId is replaced by the string stored under the current id plus MessageSpecialIds,
        // falling back to the current id, and the range test runs on the new value. Example: id
        // 500 with nothing stored stays 500, which lies strictly between 2 and 1000000, so the
        // record path runs. Id 1 or 2 fails the test and the banner views are hidden. The stored
        // value must parse as a long.
        if ((Long.valueOf(userId = SharedPrefsUtil.getString(activity, userId + "MessageSpecialIds", String.valueOf(userId))) < 1000000L && Long.valueOf(userId) > 2)) {
            // A message that is no record, such as plain text, leaves the field null.
            record = null;
            try {
                boolean alreadyRead = false;
                // This fills the record field that initMessage reads in its range-gated branches.
                // Those branches test the same userId range and a non-null record, so they see the
                // record parsed here for this bean.
                record = JSON.parseObject(bean.getMessage(), ZimMsgRuleRecord.class);

                // bindQuestionTip reads record, so it must come after the parse. If the parse
                // throws, the catch skips both it and the read-mark update, and those views keep
                // the state of the holder's previous row.
                bindQuestionTip(holder, bean);

                // Every stored entry is loaded on each in-range bind. The scan below stops at the
                // first match.
                query = messageDao.queryAll();

                for (int i = 0; i < query.size(); i++) {
                    final MessageHiBean messageHiBean = query.get(i);

                    // An entry counts only when its id equals the current userId and its content
                    // equals this record's content. For example, id 500 and content hi match an
                    // entry stored with 500 and hi.
                    if (messageHiBean.getZhubo_id().equals(userId) && messageHiBean.getContent().equals(record.getContent())) {
                        alreadyRead = true;
                        break;
                    }
                }

                // The mark is set in both directions, so when the parse succeeds the holder never
                // carries another row's read mark into this one.
                if (alreadyRead) {
                    holder.readImage.setVisibility(View.VISIBLE);
                } else {
                    holder.readImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // Outside the id range no banner applies, so all three banner views are hidden. The
            // read mark is left as it was.
            holder.paiyipaiJump.setVisibility(View.GONE);
            holder.paiyipai.setVisibility(View.GONE);
            holder.llPyp.setVisibility(View.GONE);
        }

        // initMessage runs even when the parse failed. In that case record is null and initMessage
        // falls back to the raw message text.
        initMessage(holder, position, bean);
        // bindSide runs last, after the content views are set, and decides which half of the row
        // is visible.
        bindSide(holder, bean);
    }

    /**
     * Shows the question banner when the flag stored under userId, the record's content and the
     * suffix auction is true. A second flag stored under userId plus content picks the sentence:
     * true shows the one naming otherName as the asker, false the one naming the local user.
     * Example: id 500 with content hi reads the keys 500hiauction and 500hi.
     */
    private void bindQuestionTip(MyViewHolder holder, ZimMessageBean bean) {
        if (SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), userId + record.getContent() + "auction", false)) {
            if (SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), userId + record.getContent(), false)) {
                holder.paiyipai.setText("\"" + otherName + "\"  对我发起了提问");
            } else {
                holder.paiyipai.setText("我对 \"" + otherName + "\" 发起了提问");
            }
            // An anchor never sees the jump link. Other users see it whenever the banner is shown.
            if (isAnchor){
                holder.paiyipaiJump.setVisibility(View.GONE);
            }else {
                holder.paiyipaiJump.setVisibility(View.VISIBLE);
            }
            holder.paiyipai.setVisibility(View.VISIBLE);
            holder.llPyp.setVisibility(View.VISIBLE);
        } else {
            holder.paiyipaiJump.setVisibility(View.GONE);
            holder.paiyipai.setVisibility(View.GONE);
            holder.llPyp.setVisibility(View.GONE);
        }
        // The listener is set on every call, even when the link is hidden, and opens
        // ZimMyCareActivity_keyuan.
        holder.paiyipaiJump.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ZimMyCareActivity_keyuan.class);
            activity.startActivity(intent);
        });
    }

    /**
     * Fills the content views of one row. Self messages take the first block, and every path in it
     * returns before the other-side code. For the other side, the record branch handles in-range
     * ids that have a parsed record, and the code after it parses or pattern-matches the raw text.
     * An exception of any of the three caught types ends the bind at the point where it was
     * thrown, with only a stack trace printed.
     */
    private void initMessage(MyViewHolder holder, int position, ZimMessageBean bean) {
        try {
            // Both gift icons, the reminder and the row container are reset first, because the
            // holder may have shown another row. Each branch below then turns on only what it
            // needs.
            holder.rightGiftLogo.setVisibility(View.GONE);

            holder.leftGiftLogo.setVisibility(View.GONE);
            Log.i("2021年4月15日", "适配器 " + bean.getMessage());
            holder.mTextReminder.setVisibility(View.GONE);
            holder.rlParent.setVisibility(View.VISIBLE);
            // A recycled holder may still carry another row's distance, recall or time label.
            holder.sendTime.setText("");

            //如果是自己发出的消息
            if (bean.isBeSelf()) {
                // Each self bind points the field here, so showReadImage marks the most recently
                // bound self row, which is not necessarily the newest message.
                readImage = holder.readImage;
                //设置头像
                Glide.with(activity).load(selfAvatarUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.photo_r) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        holder.photo_r.setImageDrawable(roundedBitmapDrawable);
                    }
                });

                // Inside the userId range, self messages come from the record parsed in setupView.
                // Outside it, or with no record, the bean's raw message is parsed or matched below.
                if (record != null && Long.valueOf(userId) < 1000000L && Long.valueOf(userId) > 2) {
                    // A type not listed falls through the switch, and the return after it still
                    // ends the bind. Such a row shows only the reset state plus whatever the
                    // holder already showed.
                    switch (record.getType()) {
                        case "tips":
                            Log.d("加强版模拟通话2", "ZimMessageActivity , tips: " + record.getType());
                            // A tips row hides the bubble container and shows only the reminder
                            // text.
                            holder.rlParent.setVisibility(View.GONE);
                            holder.mTextReminder.setVisibility(View.VISIBLE);
                            break;
                        case "voice":
                            String content = record.getContent();
                            // An empty path returns before any voice view is touched. The row
                            // keeps its previous content views, and setupView still runs bindSide
                            // afterward.
                            if (content.isEmpty()) return;
                            playVoiceRight(holder, content);
                            break;
                        case "pic":
                            holder.fl_container_r.setVisibility(View.VISIBLE);
                            ImageLoader.loadRoundImage(activity, holder.imageHelper, record.getContent(), holder.image_and_video_r);
                            setPreviewClick(holder.image_and_video_r, record.getContent());
                            holder.play_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            setPreviewClick(holder.image_and_video_r, record.getContent());
                            break;
                        case "word":
                            String wordContent;
                            // Content wrapped in braces is parsed again as a record, and the inner
                            // record's content is shown instead of the raw text.
                            if (record.getContent().startsWith("{") && record.getContent().endsWith("}")) {
                                wordContent = JSON.parseObject(record.getContent(), ZimMsgRuleRecord.class).getContent();
                            } else {
                                wordContent = record.getContent();
                            }
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                            // SpanUtils turns the text into a spannable for the bubble. The gift
                            // form below replaces it with plain text.
                            SpannableString smilyMessage = SpanUtils.buildSpannable(activity, wordContent);//处理输入的文字
                            holder.textViewSelfMsg.setText(smilyMessage);
                            // showTips can only turn the reminder on. The reset at the top of the
                            // method is what turns it off.
                            if (record.getShowTips()) {
                                holder.mTextReminder.setVisibility(View.VISIBLE);
                            }
                            // A missing gift flag ends the bind before any padding is set, so the
                            // bubble keeps the padding from its previous row.
                            if (record.getIsGift() == null) {
                                return;
                            }
                            //显示礼物
                            if (record.getIsGift()) {
                                // A gift shows the prefix and the gift name, loads the icon looked
                                // up from the bean's raw message, and sets 35dp left padding.
                                // Plain text gets 15dp left and right. Both forms use 8dp top and
                                // bottom.
                                holder.textViewSelfMsg.setText("赠送了一个" + wordContent);
                                holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(activity, GiftDialog.getGiftImageUrl(bean.getMessage()), holder.rightGiftLogo);
                                holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 35.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                            } else {
                                holder.rightGiftLogo.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                            }
                            break;
                        case "call":
                            holder.call_r.setVisibility(View.VISIBLE);
                            // Only content equal to the cancel text gives the cancelled label. Any
                            // other content shows the refused label.
                            if (record.getContent().equals("取消")) {
                                holder.call_r.setText("已取消  ");
                            } else {
                                holder.call_r.setText("已拒绝  ");
                            }
                            // The position is captured at bind time, so the listener reports the
                            // row this holder showed when it was bound.
                            holder.call_r.setOnClickListener(view -> {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(position);
                                }
                            });
                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            break;
                    }
                    return;
                }

                // Reached for self messages when the id is out of range or no record was parsed.
                // The checks below test the raw message in turn, and the first match returns.
                try {
                    Log.i("2021年4月15日", "真实主播2" + bean.getMessage());
                    // Braces at both ends mark a record. The local record declared here shadows
                    // the field, so the shared field is left untouched.
                    if (bean.getMessage().startsWith("{") && bean.getMessage().endsWith("}")) {
                        ZimMsgRuleRecord record = JSON.parseObject(bean.getMessage(), ZimMsgRuleRecord.class);
                        switch (record.getType()) {
                            case "tips":
                                Log.d("加强版模拟通话2", "ZimMessageActivity , tips: " + record.getType());
                                holder.rlParent.setVisibility(View.GONE);
                                holder.mTextReminder.setVisibility(View.VISIBLE);
                                break;
                            case "pic":
                                holder.fl_container_r.setVisibility(View.VISIBLE);
                                // Unlike the record branch above, this picture goes straight
                                // through Glide with no rounding helper.
                                Glide.with(activity).load(record.getContent()).asBitmap().into(holder.image_and_video_r);
                                setPreviewClick(holder.image_and_video_r, record.getContent());
                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                holder.fl_container_l.setVisibility(View.VISIBLE);
                                holder.play_r.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);
                                break;
                            case "voice":
                                String content = record.getContent();
                                if (content.isEmpty()) return;
                                playVoiceRight(holder, content);
                                break;
                            case "call":
                                holder.call_r.setVisibility(View.VISIBLE);
                                // In this branch every call record shows the refused label,
                                // whatever its content.
                                holder.call_r.setText("已拒绝  ");
                                holder.call_r.setOnClickListener(view -> {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(position);
                                    }
                                });
                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                break;
                            case "word":
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                                SpannableString smilyMessage = SpanUtils.buildSpannable(activity, record.getContent());//处理输入的文字
                                holder.textViewSelfMsg.setText(smilyMessage);
                                if (record.getShowTips()) {
                                    holder.mTextReminder.setVisibility(View.VISIBLE);
                                }
                                if (record.getIsGift() == null) {
                                    return;
                                }
                                //显示礼物
                                if (record.getIsGift()) {
                                    holder.textViewSelfMsg.setText("赠送了一个" + record.getContent());
                                    holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                    // Here the gift icon is looked up by the record's content,
                                    // where the record branch above used the bean's raw message.
                                    ImageLoader.loadImage(activity, GiftDialog.getGiftImageUrl(record.getContent()), holder.rightGiftLogo);
                                    holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 35.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                                } else {
                                    holder.rightGiftLogo.setVisibility(View.GONE);
                                    holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                                }
                                break;
                            // A self recall hides the content views but keeps the avatar and the
                            // time label visible.
                            case "reverse":
                                holder.fl_map_container.setVisibility(View.GONE);
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.photo_r.setVisibility(View.VISIBLE);
                                holder.sendTime.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Any braced message ends the bind here, matched type or not, so the text
                        // patterns below never see a record.
                        return;
                    }
                    // Images are recognised by extension plus an http prefix; isHttpMedia holds
                    // the exact test.
                    if (isHttpMedia(bean.getMessage(), ".jpg") || isHttpMedia(bean.getMessage(), ".png") || isHttpMedia(bean.getMessage(), ".jpeg")) {
                        holder.fl_container_r.setVisibility(View.VISIBLE);
                        ImageLoader.loadRoundImage(activity, holder.imageHelper, bean.getMessage(), holder.image_and_video_r);
                        setPreviewClick(holder.image_and_video_r, bean.getMessage());
                        holder.play_r.setVisibility(View.GONE);
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.call_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        return;
                    }
                    // A video needs both .mp4 and http somewhere in the text. A cached frame is
                    // reused when one exists; otherwise an extraction is started for this
                    // position.
                    if (bean.getMessage().contains(".mp4") && bean.getMessage().contains("http")) {
                        holder.fl_container_r.setVisibility(View.VISIBLE);
                        if (videoFrames.get(position) == null) {
                            imageViews.put(position, holder.image_and_video_r);
                            loadVideoFrame(bean.getMessage(), position);
                        } else {
                            holder.image_and_video_r.setImageBitmap(videoFrames.get(position));
                        }
                        // The tap splits on semicolons and uses the first two parts. a.mp4;b.jpg
                        // opens a.mp4 with b.jpg as the thumbnail, and text without a semicolon
                        // opens whole with an empty thumbnail.
                        holder.play_r.setOnClickListener(v -> {
                            try {
                                String url;
                                String firstFrame;
                                if (bean.getMessage().contains(";")) {
                                    url = bean.getMessage().split(";")[0];
                                    firstFrame = bean.getMessage().split(";")[1];
                                } else {
                                    url = bean.getMessage();
                                    firstFrame = "";
                                }
                                openVideo(url, firstFrame);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.call_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        return;
                    }
                    // A voice message needs both .mp3 and http, and the whole text is used as the
                    // clip path.
                    if (bean.getMessage().contains(".mp3") && bean.getMessage().contains("http")) {
                        String voiceUrl = bean.getMessage();
                        if (voiceUrl.isEmpty()) return;
                        playVoiceRight(holder, voiceUrl);
                        return;
                    }
                    // Any of these markers makes the row a call record. The checks below pick the
                    // label in the order cancelled, refused, missed, duration, so a text holding
                    // several markers takes the first label that matches.
                    if (bean.getMessage().contains("#取消y#") || bean.getMessage().contains("#拒绝y#") || bean.getMessage().contains("#通话时长y#") || bean.getMessage().contains("#取消s#") || bean.getMessage().contains("#拒绝s#") || bean.getMessage().contains("#通话时长s#") || bean.getMessage().contains("语音请求") || bean.getMessage().contains("#通话时长#") || bean.getMessage().contains("#未接听s#") || bean.getMessage().contains("#未接听y#")) {
                        holder.call_r.setVisibility(View.VISIBLE);
                        if (bean.getMessage().contains("#取消s#") || bean.getMessage().contains("#取消y#")) {
                            holder.call_r.setText("已取消  ");
                        } else if (bean.getMessage().contains("#拒绝s#") || bean.getMessage().contains("#拒绝y#")) {
                            holder.call_r.setText("已拒绝  ");
                        } else if (bean.getMessage().contains("#") && bean.getMessage().contains("未接听")) {
                            holder.call_r.setText("未接听  ");
                        } else if (bean.getMessage().contains("#通话时长s#") || bean.getMessage().contains("#通话时长y#") || bean.getMessage().contains("#通话时长#") || bean.getMessage().contains("通话时长#")) {
                            // Drops the first seven characters, the length of a marker such as
                            // #通话时长s#. For example, #通话时长s#00:30 shows 00:30.
                            String time = bean.getMessage().substring(7, bean.getMessage().length());
                            holder.call_r.setText("通话时长 " + time + "  ");
                        }
                        holder.call_r.setOnClickListener(view -> {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }
                        });
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.fl_container_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        return;
                    }
                    // Text that matched nothing above is shown as plain text with emoji spans.
                    holder.fl_container_r.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                    holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                    SpannableString smilyMessage = SpanUtils.buildSpannable(activity, bean.getMessage());//处理输入的文字
                    holder.textViewSelfMsg.setText(smilyMessage);
                    //显示礼物
                    if (bean.isGift()) {
                        holder.textViewSelfMsg.setText("赠送一个" + bean.getMessage());
                        holder.rightGiftLogo.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, GiftDialog.getGiftImageUrl(bean.getMessage()), holder.rightGiftLogo);
                        holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 35.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                    } else {
                        holder.rightGiftLogo.setVisibility(View.GONE);
                        holder.textViewSelfMsg.setPadding(DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The self block always ends here, so everything below runs only for the other
                // side.
                return;
            }

            //接收方设置头像
            Glide.with(activity).load(otherAvatarUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.photo_l) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    roundedBitmapDrawable.setCircular(true);
                    holder.photo_l.setImageDrawable(roundedBitmapDrawable);
                }
            });
            // The avatar tap does nothing when userId is 1. Otherwise it reads the binding stored
            // under binding plus the chosen id, falling back to that id. A value below 1000000
            // opens ZimAnchorDetailActivity_keyuan with the bound id; anything else opens
            // ZimRealAnchorDetailActivity_keyuan with the unbound id. Example: id 500 with nothing
            // stored opens the first screen with 500. userId is read at tap time, so it holds the
            // value from the latest bind.
            holder.photo_l.setOnClickListener(v -> {
                if (userId.equals("1")) {
                    return;
                }
                String id;
                if (couldSpecialId) {
                    id = specialId;
                } else {
                    id = userId;
                }
                String boundId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "binding" + id, id);
                Log.e("ZimMessageAdapter", "initMessage: ===" + boundId);
                if (Long.parseLong(boundId)<  1000000L) {
                    Intent intent = new Intent(activity, ZimAnchorDetailActivity_keyuan.class);
                    intent.putExtra("userid", "" + boundId);
                    intent.putExtra("name", otherName);
                    intent.putExtra("isChat", true);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ZimRealAnchorDetailActivity_keyuan.class);
                    intent.putExtra("userid", "" + id);
                    intent.putExtra("anchorType", "video");
                    intent.putExtra("photoUrl", otherAvatarUrl);
                    intent.putExtra("showDistance", true);
                    activity.startActivity(intent);
                }

            });
            // The avatar is made visible again on each bind because the recall cases hide it.
            holder.photo_l.setVisibility(View.VISIBLE);
            // Uses the same gate as the self side: an in-range id and a record parsed in
            // setupView. This branch ends with the time label and returns.
            if (record != null && Long.valueOf(userId) < 1000000L && Long.valueOf(userId) > 2) {
                switch (record.getType()) {
                    case "voice":
                        // The duration is read at bind time and shown in whole seconds. For
                        // example, 4500 ms shows as 4''.
                        String path = record.getContent();
                        holder.ll_voice_l.setVisibility(View.VISIBLE);

                        //播放逻辑
                        int duration = SoundPlayer.getDuration(path);
                        holder.voice_l.setText(duration / 1000 + "''");


                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        //设置点击逻辑
                        holder.ll_voice_l.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("ZimMessageAdapter", "2023-5-18===holder.ll_voice_l.setOnClickListener");
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();

                                    //如果正在播放，则改变状态，并返回
                                    if (isPlaying) {
                                        isPlaying = false;
                                        mediaPlayer = null;
                                        //停止动画
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        return;
                                    }
                                }

                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                }
                                //播放
                                if (mediaPlayer != null) {
                                    isPlaying = true;
                                    //加动画
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                    voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                    voiceAnimation.start();
                                    mediaPlayer.start();
                                }
                                // Of the voice tap handlers here, only this one sets an error
                                // listener. Returning false means the player also calls the
                                // completion listener after an error.
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        isPlaying = false;
                                        Log.d("ZimMessageAdapter", "play onError");
                                        return false;
                                    }
                                });
                                // On completion the icon and flag return to idle. The finished
                                // player stays assigned, and the next tap on any voice row
                                // releases it.
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    isPlaying = false;
                                    Log.d("ZimMessageAdapter", "play completion");
                                });
                            }
                        });
                        break;
                    case "video":
                        try {
                            holder.fl_container_l.setVisibility(View.VISIBLE);
                            // Only content with a semicolon gets the click and the thumbnail load.
                            // Content without one shows the container with neither set here.
                            if (record.getContent().contains(";")) {
                                holder.play_l.setOnClickListener(v -> {
                                    try {
                                        Log.e("ZimMessageAdapter", "initMessage: " + position);
                                        Log.e("ZimMessageAdapter", "initMessage  getMessage: " + bean.getMessage());
                                        // The tap parses the bean again rather than reading the
                                        // record field, which later binds overwrite.
                                        ZimMsgRuleRecord clickedRecord = JSON.parseObject(bean.getMessage(), ZimMsgRuleRecord.class);
                                        Log.e("ZimMessageAdapter", "initMessage1: " + clickedRecord.getContent());
                                        if (clickedRecord.getContent().contains(";")) {
                                            Log.e("ZimMessageAdapter", "initMessage2: " + clickedRecord.getContent());
                                            openVideo(clickedRecord.getContent().split(";")[0], clickedRecord.getContent().split(";")[1]);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                if (videoFrames.get(position) == null) {
                                    imageViews.put(position, holder.image_and_video_l);
                                    loadVideoFrame(record.getContent(), position);
                                } else {
                                    holder.image_and_video_l.setImageBitmap(videoFrames.get(position));
                                }
                                // Glide loads the second part of the content, the same value
                                // openVideo receives as the thumbnail. When that source is a
                                // video, the decoder takes the frame 6000000 microseconds in.
                                VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(6000000);
                                BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                Glide.with(activity)
                                        .load(record.getContent().split(";")[1])
                                        .asBitmap()
                                        .videoDecoder(fileDescriptorBitmapDecoder)
                                        .into(holder.image_and_video_l);
                            }

                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "pic":
                        // Content with two or more semicolon-separated parts is handled as a video
                        // with a thumbnail. A single part is shown as a rounded image that opens a
                        // preview on tap.
                        if (record.getContent().split(";").length > 1){
                            holder.fl_container_l.setVisibility(View.VISIBLE);
                            if (record.getContent().contains(";")) {
                                // The click keeps this row's parts, as other binds overwrite the
                                // record field before the tap happens.
                                String[] parts = record.getContent().split(";");
                                holder.play_l.setOnClickListener(v -> {
                                    try {
                                        openVideo(parts[0], parts[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                if (videoFrames.get(position) == null) {
                                    imageViews.put(position, holder.image_and_video_l);
                                    loadVideoFrame(record.getContent(), position);
                                } else {
                                    holder.image_and_video_l.setImageBitmap(videoFrames.get(position));
                                }
                                VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(6000000);
                                BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                Glide.with(activity)
                                        .load(record.getContent().split(";")[1])
                                        .asBitmap()
                                        .videoDecoder(fileDescriptorBitmapDecoder)
                                        .into(holder.image_and_video_l);
                            }

                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                        } else {
                            holder.fl_container_l.setVisibility(View.VISIBLE);
                            ImageLoader.loadRoundImage(activity, holder.imageHelper, record.getContent(), holder.image_and_video_l);
                            setPreviewClick(holder.image_and_video_l, record.getContent());
                            holder.play_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                        }
                        break;
                    case "call":
                        holder.call_l.setVisibility(View.VISIBLE);
                        // Every call record on this side shows the refused label, whatever its
                        // content.
                        holder.call_l.setText("  已拒绝");
                        holder.call_l.setOnClickListener(v -> {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }
                        });
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        break;
                    case "word":
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                        // Uses plain setText, so this side shows no emoji spans, unlike the self
                        // side.
                        holder.textViewOtherMsg.setText(record.getContent());
                        break;
                    case "reverse":
                        holder.fl_map_container.setVisibility(View.GONE);
                        holder.rlParent.setVisibility(View.GONE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        // The recall text is also one of the markers the time-label code below
                        // looks for, which keeps sendTime visible for this row.
                        holder.sendTime.setText("她撤回了一条消息");
                        holder.sendTime.setVisibility(View.VISIBLE);
                        holder.photo_l.setVisibility(View.GONE);
                        break;
                    case "map":
                        if (messages!=null&&messages.size()>0){
                            Log.e("map_lock",""+messages.size());
                        }
                        // The content splits on #: a#Cafe#icon.png#1500 gives the title Cafe, the
                        // icon path and 1500, which shows as 1.5km. A value of 800 shows 800.0m
                        // because the double is concatenated as is. With fewer than four parts,
                        // the title, icon and label keep their previous values, but the map
                        // container is still shown.
                        String[] split = record.getContent().split("#");
                        if (split.length >= 4) {
                            String title = split[1];
                            String iconUrl = split[2];
                            // A non-numeric distance throws NumberFormatException. The method's
                            // final catch takes it as an IllegalArgumentException, so the map
                            // container, the time label and lastSendTime are left as they were.
                            double distance = Double.valueOf(split[3]);
                            holder.title.setText(title);
                            ImageLoader.loadImage(activity, iconUrl, holder.mapImage);
                            String needMeter = distance > 1000 ? distance / 1000 + "km" : distance + "m";
                            Log.e("title",title);
                            holder.sendTime.setText("距您约" + needMeter);
                            holder.sendTime.setVisibility(View.VISIBLE);
                        }
                        holder.fl_map_container.setVisibility(View.VISIBLE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        break;
                }

                // A send time of ten characters or fewer skips the time label and leaves
                // lastSendTime unchanged.
                if (bean.getSendTime()!=null&&bean.getSendTime().length()>10) {
                    TimeDifference timeDifference = DateUtils.getTimeDifference(bean.getSendTime(), lastSendTime);

                    // Distance or recall text set above takes precedence and stays visible.
                    // Otherwise the time shows only when this message is at least a day, at least
                    // an hour, or more than five minutes away from the previous bind's time, in
                    // either direction.
                    if (holder.sendTime.getText() != null && (holder.sendTime.getText().toString().contains("距您") || holder.sendTime.getText().toString().contains("撤回了一条消息"))) {
                        holder.sendTime.setVisibility(View.VISIBLE);
                    } else if (Math.abs(timeDifference.getDays()) >= 1 || Math.abs(timeDifference.getHours()) >= 1 || Math.abs(timeDifference.getMinutes()) > 5) {
                        // Drops the last three characters, which are the :ss seconds part in the
                        // shape lastSendTime starts with.
                        holder.sendTime.setText(bean.getSendTime().substring(0, bean.getSendTime().length() - 3));
                        holder.sendTime.setVisibility(View.VISIBLE);
                    }
                    // Updated on every bind that reaches this point, so the comparison depends on
                    // bind order, which follows scrolling rather than list order.
                    lastSendTime = bean.getSendTime();
                }
                return;
            }

            // Non-JSON text for the other side is matched against patterns in a fixed order, and
            // the first match wins. The gift check after the chain can still override what it
            // chose.
            if (!(bean.getMessage().startsWith("{") && bean.getMessage().endsWith("}"))) {
                if (bean.getMessage().contains(".mp4") && bean.getMessage().contains("http")) {
                    try {
                        holder.fl_container_l.setVisibility(View.VISIBLE);
                        // Only text with a semicolon gets the click and thumbnail. A bare .mp4
                        // link shows the container without them.
                        if (bean.getMessage().contains(";")) {
                            holder.play_l.setOnClickListener(v -> {
                                try {
                                    openVideo(bean.getMessage().split(";")[0], bean.getMessage().split(";")[1]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            if (videoFrames.get(position) == null) {
                                imageViews.put(position, holder.image_and_video_l);
                                loadVideoFrame(bean.getMessage(), position);
                            } else {
                                holder.image_and_video_l.setImageBitmap(videoFrames.get(position));
                            }
                            VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(6000000);
                            BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                            FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                            Glide.with(activity)
                                    .load(bean.getMessage().split(";")[1])
                                    .asBitmap()
                                    .videoDecoder(fileDescriptorBitmapDecoder)
                                    .into(holder.image_and_video_l);
                        }
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isHttpMedia(bean.getMessage(), ".jpg") || isHttpMedia(bean.getMessage(), ".png") || isHttpMedia(bean.getMessage(), ".jpeg")) {
                    holder.fl_container_l.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundImage(activity, holder.imageHelper, bean.getMessage(), holder.image_and_video_l);
                    setPreviewClick(holder.image_and_video_l, bean.getMessage());
                    holder.play_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (bean.getMessage().contains(".mp3") && bean.getMessage().contains("http") || bean.getMessage().contains(".voice")) {
                    holder.ll_voice_l.setVisibility(View.VISIBLE);

                    //播放逻辑
                    int duration = SoundPlayer.getDuration(bean.getMessage());
                    holder.voice_l.setText(duration / 1000 + "''");

                    //设置点击逻辑
                    holder.ll_voice_l.setOnClickListener(view -> {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();

                            //如果正在播放，则改变状态，并返回
                            if (isPlaying) {
                                isPlaying = false;
                                mediaPlayer = null;
                                //停止动画
                                voiceAnimation.stop();
                                holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                return;
                            }
                        }

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(bean.getMessage());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                        }
                        //播放
                        if (mediaPlayer != null) {
                            isPlaying = true;
                            //加动画
                            holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                            voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                            voiceAnimation.start();
                            mediaPlayer.start();
                        }
                        mediaPlayer.setOnCompletionListener(mp -> {
                            voiceAnimation.stop();
                            holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                            isPlaying = false;
                            Log.d("ZimMessageAdapter", "play completion");
                        });
                    });

                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (bean.getMessage().contains("#取消y#") || bean.getMessage().contains("#拒绝y#") || bean.getMessage().contains("#通话时长y#") || bean.getMessage().contains("#取消s#") || bean.getMessage().contains("#拒绝s#") || bean.getMessage().contains("#通话时长s#") || bean.getMessage().contains("#通话时长#") || bean.getMessage().contains("#未接听s#") || bean.getMessage().contains("#未接听y#")) {
                    holder.call_l.setVisibility(View.VISIBLE);
                    if (bean.getMessage().contains("#取消y#") || bean.getMessage().contains("#取消s#")) {//取消
                        holder.call_l.setText("  已取消");
                    } else if (bean.getMessage().contains("#拒绝y#") || bean.getMessage().contains("#拒绝s#")) {
                        holder.call_l.setText("  已拒绝");
                    } else if (bean.getMessage().contains("#通话时长y#") || bean.getMessage().contains("#通话时长s#") || bean.getMessage().contains("#通话时长#") || bean.getMessage().contains("通话时长#")) {
                        // Applies the same seven-character cut as the self side.
                        String time = bean.getMessage().substring(7, bean.getMessage().length());
                        holder.call_l.setText("  通话时长 " + time);
                    } else if (bean.getMessage().contains("#")) {
                        if (bean.getMessage().contains("未接听")) {
                            holder.call_l.setText("  未接听");
                        }
                    }
                    holder.call_l.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    });
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (bean.getMessage().contains("$$$#")){
                    String[] split = bean.getMessage().split("#");
                    if (split.length >= 4) {
                        String title = split[1];
                        String iconUrl = split[2];
                        double distance = Double.valueOf(split[3]);
                        holder.title.setText(title);
                        ImageLoader.loadImage(activity, iconUrl, holder.mapImage);
                        String needMeter = distance > 1000 ? distance / 1000 + "km" : distance + "m";
                        holder.sendTime.setText("距您约" + needMeter);
                        holder.sendTime.setVisibility(View.VISIBLE);
                    }
                    holder.fl_map_container.setVisibility(View.VISIBLE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                } else if (bean.getMessage().contains("撤回了一条消息")){
                    holder.fl_map_container.setVisibility(View.GONE);
                    holder.rlParent.setVisibility(View.GONE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                    holder.sendTime.setText("她撤回了一条消息");
                    holder.sendTime.setVisibility(View.VISIBLE);
                    holder.photo_l.setVisibility(View.GONE);
                } else {
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                    holder.textViewOtherMsg.setText(bean.getMessage());
                    // A plain text that names a video or voice request becomes a call label
                    // instead of a text bubble.
                    if (bean.getMessage().contains("#拒绝s#") || bean.getMessage().contains("视频请求")) {
                        holder.call_l.setVisibility(View.VISIBLE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setText("   视频请求");
                    } else if (bean.getMessage().contains("#拒绝y#") || bean.getMessage().contains("语音请求")) {
                        holder.call_l.setVisibility(View.VISIBLE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setText("   语音请求");
                    }
                }

                // Runs after the chain. A bean of type gift whose flag is set has whatever the
                // chain showed replaced with the received-gift text and icon.
                if (bean.getType().equals("gift")&&bean.isGift()){
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.VISIBLE);

                    //显示礼物
                    if (bean.isGift()) {
                        holder.textViewOtherMsg.setText("收到了一个" + bean.getMessage());
                        holder.leftGiftLogo.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, GiftDialog.getGiftImageUrl(bean.getMessage()), holder.leftGiftLogo);
                        holder.textViewOtherMsg.setPadding(DensityUtils.dip2px(activity, 35.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                    } else {
                        holder.leftGiftLogo.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setPadding(DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                    }
                }
            } else {
                // Braced text for the other side that did not take the in-range record path is
                // parsed here into a local record, leaving the field untouched.
                try {
                    ZimMsgRuleRecord record = JSON.parseObject(bean.getMessage(), ZimMsgRuleRecord.class);
                    switch (record.getType()) {
                        case "gift":
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                            //显示礼物
                            if (!Boolean.FALSE.equals(record.getIsGift())) {
                                holder.textViewOtherMsg.setText("收到了一个" + record.getContent());
                                holder.leftGiftLogo.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(activity, GiftDialog.getGiftImageUrl(record.getContent()), holder.leftGiftLogo);
                                holder.textViewOtherMsg.setPadding(DensityUtils.dip2px(activity, 35.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                            } else {
                                holder.leftGiftLogo.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setPadding(DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F), DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 8.0F));
                            }
                            break;
                        case "voice":
                            String path = record.getContent();
                            holder.ll_voice_l.setVisibility(View.VISIBLE);

                            //播放逻辑
                            int duration = SoundPlayer.getDuration(path);
                            holder.voice_l.setText(duration / 1000 + "''");

                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);

                            //设置点击逻辑
                            holder.ll_voice_l.setOnClickListener(view -> {
                                Log.e("ZimMessageAdapter", "2023-5-18===holder.ll_voice_l.setOnClickListener2222");
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();

                                    //如果正在播放，则改变状态，并返回
                                    if (isPlaying) {
                                        isPlaying = false;
                                        mediaPlayer = null;
                                        //停止动画
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        return;
                                    }
                                }

                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                }
                                //播放
                                if (mediaPlayer != null) {
                                    isPlaying = true;
                                    //加动画
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                    voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                    voiceAnimation.start();
                                    mediaPlayer.start();
                                }
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    isPlaying = false;
                                    Log.d("ZimMessageAdapter", "play completion");
                                });
                            });
                            break;
                        case "video":
                            try {
                                holder.fl_container_l.setVisibility(View.VISIBLE);
                                if (record.getContent().contains(";")) {
                                    // The tap reads this local record, captured per bind, so later
                                    // binds cannot change what it opens.
                                    holder.play_l.setOnClickListener(v -> {
                                        try {
                                            openVideo(record.getContent().split(";")[0], record.getContent().split(";")[1]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    if (videoFrames.get(position) == null) {
                                        imageViews.put(position, holder.image_and_video_l);
                                        loadVideoFrame(record.getContent(), position);
                                    } else {
                                        holder.image_and_video_l.setImageBitmap(videoFrames.get(position));
                                    }
                                    VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(6000000);
                                    BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                    FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                    Glide.with(activity)
                                            .load(record.getContent().split(";")[1])
                                            .asBitmap()
                                            .videoDecoder(fileDescriptorBitmapDecoder)
                                            .into(holder.image_and_video_l);
                                }

                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "pic":
                            try {
                                // Follows the same rule as the record branch: two or more parts
                                // mean a video with a thumbnail, and one part means a rounded
                                // image with a preview.
                                if (record.getContent().split(";").length > 1){
                                    holder.fl_container_l.setVisibility(View.VISIBLE);
                                    if (record.getContent().contains(";")) {
                                        holder.play_l.setOnClickListener(v -> {
                                            try {
                                                openVideo(record.getContent().split(";")[0], record.getContent().split(";")[1]);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                        if (videoFrames.get(position) == null) {
                                            imageViews.put(position, holder.image_and_video_l);
                                            loadVideoFrame(record.getContent(), position);
                                        } else {
                                            holder.image_and_video_l.setImageBitmap(videoFrames.get(position));
                                        }
                                        VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(6000000);
                                        BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                        Glide.with(activity)
                                                .load(record.getContent().split(";")[1])
                                                .asBitmap()
                                                .videoDecoder(fileDescriptorBitmapDecoder)
                                                .into(holder.image_and_video_l);
                                    }

                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);
                                } else {
                                    holder.fl_container_l.setVisibility(View.VISIBLE);
                                    ImageLoader.loadRoundImage(activity, holder.imageHelper, record.getContent(), holder.image_and_video_l);
                                    setPreviewClick(holder.image_and_video_l, record.getContent());
                                    holder.play_l.setVisibility(View.GONE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "call":
                            holder.call_l.setVisibility(View.VISIBLE);
                            holder.call_l.setText("  已拒绝");
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                            break;
                        case "word":
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                            // Shows the content as plain text with no emoji spans.
                            holder.textViewOtherMsg.setText(record.getContent());
                            break;
                        case "reverse":
                            holder.fl_map_container.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.sendTime.setVisibility(View.VISIBLE);
                            holder.photo_l.setVisibility(View.GONE);
                            break;
                        case "map":
                            // A non-numeric distance is caught inside this case. The visibility
                            // updates that follow it are then skipped, but the rest of the bind
                            // goes on.
                            try {
                                String[] split = record.getContent().split("#");
                                if (split.length >= 4) {
                                    String title = split[1];
                                    String iconUrl = split[2];
                                    double distance = Double.valueOf(split[3]);
                                    holder.title.setText(title);
                                    ImageLoader.loadImage(activity, iconUrl, holder.mapImage);
                                    String needMeter = distance > 1000 ? distance / 1000 + "km" : distance + "m";
                                    holder.sendTime.setText("距您约" + needMeter);
                                    holder.sendTime.setVisibility(View.VISIBLE);
                                }
                                holder.fl_map_container.setVisibility(View.VISIBLE);
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
                    e.printStackTrace();
                }
            }

            // Only the non-record paths for the other side reach here. With userId 1, a tap on the
            // text opens ZimEnsurePayActivity_keyuan only when the text equals the membership
            // template. For any other id the listener is cleared, so a recycled holder does not
            // keep it.
            if (TextUtils.equals("1",this.userId)){
                holder.textViewOtherMsg.setOnClickListener(view -> {
                    if (TextUtils.equals(MessageTemplates.getMembershipPromo(),bean.getMessage())){
                        Intent intent = new Intent(activity, ZimEnsurePayActivity_keyuan.class);
                        intent.putExtra("type","七日会员");
                        activity.startActivity(intent);
                    }
                });
            }else {
                holder.textViewOtherMsg.setOnClickListener(null);
            }
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * This shows the right-hand voice bubble for a self message and hides the other content views
     * of the row. The shared player is only replaced when the row is tapped.
     */
    private void playVoiceRight(MyViewHolder holder, String path) {
        holder.ll_voice_r.setVisibility(View.VISIBLE);

        //播放逻辑
        // 4500 ms shows as "4''".
        int duration = SoundPlayer.getDuration(path);
        // Integer division drops the remainder, so anything under a second shows as 0''.
        holder.voice_r.setText(duration / 1000 + "''");

        //设置点击逻辑
        holder.ll_voice_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();

                    //如果正在播放，则改变状态，并返回
                    if (isPlaying) {
                        isPlaying = false;
                        mediaPlayer = null;
                        //停止动画
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        return;
                    }
                }

                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                }
                //播放
                if (mediaPlayer != null) {
                    isPlaying = true;
                    //加动画
                    holder.item_voice_r_image.setBackgroundResource(R.drawable.voice_progress_right);
                    voiceAnimation = (AnimationDrawable) holder.item_voice_r_image.getBackground();
                    voiceAnimation.start();
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        isPlaying = false;
                    }
                });
            }
        });
        // The other side's text view is hidden too, along with every right-hand content view
        // except the voice bubble.
        holder.textViewOtherMsg.setVisibility(View.GONE);
        holder.textViewSelfMsg.setVisibility(View.GONE);
        holder.call_r.setVisibility(View.GONE);
        holder.fl_container_r.setVisibility(View.GONE);
        holder.fl_map_container.setVisibility(View.GONE);
    }

    /**
     * True when the text contains the extension anywhere and its first five characters contain
     * http, so http and https prefixes both pass and a bare path does not. The length check keeps
     * substring from throwing on text shorter than five characters.
     */
    private boolean isHttpMedia(String contentStr, String mediaType) {
        return contentStr.contains(mediaType) && contentStr.length() > 4 && contentStr.substring(0, 5).contains("http");
    }

    /**
     * Opens VideoActivity_keyuan with the clip under url and the thumbnail under thumbnailUrl.
     * Callers pass an empty thumbnail when the message has none.
     */
    private void openVideo(String url, String firstFrame) {
        Intent intent = new Intent(activity, VideoActivity_keyuan.class);
        intent.putExtra("url", url);
        intent.putExtra("thumbnailUrl", firstFrame);
        activity.startActivity(intent);
    }

    /**
     * Exactly one half of the row is visible: the right half for self messages, the left half
     * otherwise.
     */
    private void bindSide(MyViewHolder holder, ZimMessageBean bean) {
        holder.layoutRight.setVisibility(bean.isBeSelf() ? View.VISIBLE : View.GONE);
        holder.layoutLeft.setVisibility(bean.isBeSelf() ? View.GONE : View.VISIBLE);
    }

    /**
     * On tap, reports the url, the view's size and its screen position to previewListener, with
     * index 0 and state true.
     */
    private void setPreviewClick(ImageView imageView, String url) {
        imageView.setOnClickListener(v -> {
            int[] location = new int[2];

            // 获取屏幕信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;

                v.getLocationOnScreen(location);
                location[1] += statusBarHeight;
            } else {
                v.getLocationOnScreen(location);
            }
            // Redraws the tapped view before its size is read for the preview.
            v.invalidate();
            int width = v.getWidth();
            int height = v.getHeight();
            // With no listener set, the tap only measures the view.
            if (null != previewListener) {
                previewListener.onPreview(url, width, height, location[0], location[1], 0, true);
            }
        });
    }

    /**
     * Implemented by the screen. It receives the adapter position of a tapped call label.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Carries the image url, the view's width and height, and its x and y on screen, the y
     * adjusted as setPreviewClick shows. The index and state values are fixed at 0 and true by the
     * only caller here.
     */
    public interface OnPreviewListener {
        void onPreview(String thumbnailUrl, int width, int height, int x, int y, int index, boolean state);
    }

    public void setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Stores the chat details given by the screen and opens the DbHelper that setupView reads. The
     * activity is used for resources, Glide, preferences and starting other screens.
     */
    public ZimMessageAdapter(Activity activity, List<ZimMessageBean> messages, String otherAvatarUrl,
                             String otherName, String userId, String selfAvatarUrl, boolean isAnchor,boolean couldSpecialId,String specialId) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.messages = messages;
        this.otherAvatarUrl = otherAvatarUrl;
        this.otherName = otherName;
        this.userId = userId;
        this.selfAvatarUrl = selfAvatarUrl;
        this.isAnchor = isAnchor;
        this.couldSpecialId = couldSpecialId;
        this.specialId = specialId;
        messageDao = new DbHelper(activity);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All binding goes through setupView, which reads messages at this position.
        setupView(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both sides share one layout, and bindSide picks the visible half on each bind.
        View view = inflater.inflate(R.layout.msg_item_layout_keyuan, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Stops and releases the shared player when one is assigned, ending any clip still playing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * readImage is set only when a self row is bound, so this must not be called before at least
     * one has been.
     */
    public void showReadImage() {
        readImage.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it reflects the caller's changes to that
        // list.
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes for every row below an insertion or
        // removal.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_l)
        RelativeLayout layoutLeft;
        @BindView(R.id.item_layout_r)
        RelativeLayout layoutRight;
        @BindView(R.id.item_msg_l)
        TextView textViewOtherMsg;
        @BindView(R.id.item_msg_r)
        TextView textViewSelfMsg;
        @BindView(R.id.item_photo_l)
        ImageView photo_l;
        @BindView(R.id.item_photo_r)
        ImageView photo_r;
        @BindView(R.id.fl_container_r)
        FrameLayout fl_container_r;
        @BindView(R.id.image_and_video_r)
        ZimRoundRectImageView image_and_video_r;
        @BindView(R.id.play_r)
        ImageView play_r;
        @BindView(R.id.fl_container_l)
        FrameLayout fl_container_l;
        @BindView(R.id.image_and_video_l)
        ZimRoundRectImageView image_and_video_l;
        @BindView(R.id.play_l)
        ImageView play_l;
        /**
         * Each holder builds its own rounding helper from the adapter's activity, using 5dp
         * converted to pixels. The helper is passed to every rounded image load for this row.
         */
        ImageRoundHelper imageHelper = new ImageRoundHelper(activity, ImageRoundHelper.dpToPx(activity, 5.0F));
        @BindView(R.id.item_call_r)
        TextView call_r;
        @BindView(R.id.item_call_l)
        TextView call_l;
        @BindView(R.id.fl_voice_r)
        LinearLayout ll_voice_r;
        @BindView(R.id.item_voice_r)
        TextView voice_r;
        @BindView(R.id.item_voice_r_image)
        ImageView item_voice_r_image;

        @BindView(R.id.item_voice_l)
        TextView voice_l;
        @BindView(R.id.item_voice_l_image)
        ImageView item_voice_l_image;
        @BindView(R.id.fl_voice_l)
        LinearLayout ll_voice_l;

        @BindView(R.id.send_time)
        TextView sendTime;
        @BindView(R.id.text_reminder)
        TextView mTextReminder;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.readImage)
        ImageView readImage;
        @BindView(R.id.item_call_r_gift)
        ImageView rightGiftLogo;
        @BindView(R.id.item_call_l_gift)
        ImageView leftGiftLogo;
        @BindView(R.id.ll_weixin_pyp)
        LinearLayout llPyp;
        @BindView(R.id.weixin_pyp)
        TextView paiyipai;
        @BindView(R.id.weixin_pyp_jump)
        TextView paiyipaiJump;
        @BindView(R.id.fl_map_container)
        FrameLayout fl_map_container;
        @BindView(R.id.mapImage)
        ImageView mapImage;
        @BindView(R.id.title)
        TextView title;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
