/*
 * Every member is a public static field with no locking, so all screens and threads read and write
 * the same values. The list, arrays and map start empty rather than null.
 */
package com.briralix.date.config;

import com.briralix.date.model.entity.GiftDialogNewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime state shared by the screens: channel, remote switches, gift catalogue and word lists.
 */
public class ChatConfig {

    public static String promotionChannel;

    public static String channelKey;

    public static String deviceId;

    public static String callPeerId;

    public static String serverHost = "";

    public static boolean autoReply = true;

    public static boolean enabled = true;

    public static boolean personalizationEnabled = false;

    public static int pageIndex;

    public static int pageSize;

    public static String fraudWarning = "";

    public static int allowedCallNumber;

    public static List<GiftDialogNewData> giftList = new ArrayList<>();

    public static String[] keywords = new String[0];

    public static String[] blockedWords = new String[0];

    /**
     * Keyed by the boxed user id, so lookups must pass the same long value that was stored.
     */
    public static Map<Long, String> girlStates = new HashMap<>();

    /**
     * Returns null for any user id that has no stored state.
     */
    public static String getGirlState(long userid) {
        return girlStates.get(userid);
    }
}
