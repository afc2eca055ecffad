/*
 * Gift picker for sending a gift to one anchor. The constructor shows the coin balance, splits
 * ChatConfig.giftList into pages of up to eight, and remembers whichever gift the page adapter
 * reports as selected. The send button posts that choice to the server. On a zero result code, the
 * returned balance replaces the stored "coin" value, the dialog closes, and onSent receives the
 * gift's name, coins and svg url. Any other outcome shows a toast and leaves the dialog open.
 * getGiftImageUrl is a static lookup over the same gift list.
 */
package com.briralix.date.ui.dialog.gift;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.GiftDialogNewData;
import com.briralix.date.ui.adapter.GiftDialogNewViewPageAdapter;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gift picker: pages of eight gifts from ChatConfig.giftList; sending asks the server to take the
 * gift's coins from the user's balance, and on success reports the gift to onSent.
 */
public class GiftDialog extends Dialog {
    public interface GiftSelectCallback {
        void onGiftSelected(String name, int coin, String svgUrl);
    }

    private final Activity activity;
    private final String anchorId;
    private final GiftSelectCallback onSent;
    private final TextView coinText;
    /**
     * Null until a gift is tapped; send refuses to post while it is null.
     */
    private String giftName;
    private int giftCoin;
    private String giftSvgUrl;

    public GiftDialog(Activity activity, String anchorId, GiftSelectCallback onSent) {
        super(activity, R.style.gift_style_dialog);
        this.activity = activity;
        this.anchorId = anchorId;
        this.onSent = onSent;
        setContentView(R.layout.dialog_gift_keyuan);
        coinText = findViewById(R.id.tv_coin);
        // Shows the stored "coin" value divided by 10 with integer division, so 95 shows as 9.
        coinText.setText("" + SharedPrefsUtil.getInt(activity, "coin", 0) / 10);
        List<List<GiftDialogNewData>> pages = new ArrayList<>();
        // Pages start at indexes 0, 8, 16 and so on. For example, 19 gifts give pages of 8, 8 and
        // 3, and an empty list gives no pages.
        for (int i = 0; i < ChatConfig.giftList.size(); i += 8) {
            List<GiftDialogNewData> page = new ArrayList<>();
            for (GiftDialogNewData gift : ChatConfig.giftList.subList(i, Math.min(i + 8, ChatConfig.giftList.size()))) {
                page.add(gift);
            }
            pages.add(page);
        }
        GiftDialogNewViewPageAdapter pageAdapter = new GiftDialogNewViewPageAdapter();
        pageAdapter.setGiftSelectCallback((name, coin, svgUrl) -> {
            giftName = name;
            giftCoin = coin;
            giftSvgUrl = svgUrl;
        });
        RecyclerView pager = findViewById(R.id.rv_gift_pages);
        pager.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(pageAdapter);
        pageAdapter.replaceData(pages);
        findViewById(R.id.tv_send_gift).setOnClickListener(v -> send());
    }

    private void send() {
        if (giftName == null) {
            Toast.makeText(activity, "请选择礼物", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(activity));
        params.put("anchorid", anchorId);
        params.put("giftName", giftName);
        params.put("coin", String.valueOf(giftCoin));
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/gift/send", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                // Parsing happens before the switch to the UI thread, where the toasts, the stored
                // balance and the dialog are handled.
                JSONObject result = JSON.parseObject(res);
                activity.runOnUiThread(() -> {
                    if (result.getIntValue("code") != 0) {
                        Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's data field is taken as the new balance. The balance text is not
                    // refreshed here because the dialog closes right after.
                    SharedPrefsUtil.putInt(activity, "coin", result.getIntValue("data"));
                    dismiss();
                    // The gift fields are read when the response arrives, not when send was
                    // tapped.
                    onSent.onGiftSelected(giftName, giftCoin, giftSvgUrl);
                });
            }

            @Override
            public void onError(String exception) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "礼物发送失败", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * The picture of a gift, found by its name or by the name inside a message body.
     */
    public static String getGiftImageUrl(String giftNameOrMessage) {
        // A value starting with "{" is parsed as JSON, and its "content" field is used as the
        // name. Anything else, including null, is used as given.
        String name = giftNameOrMessage != null && giftNameOrMessage.startsWith("{") ? JSON.parseObject(giftNameOrMessage).getString("content") : giftNameOrMessage;
        for (GiftDialogNewData gift : ChatConfig.giftList) {
            if (gift.getName() != null && gift.getName().equals(name)) {
                return gift.getPhotoUrl();
            }
        }
        // Returned when no gift matches, including for a null name, so callers get an empty string
        // rather than null.
        return "";
    }
}
