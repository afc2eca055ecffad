/*
 * Keeps a static, process-wide list of message beans. addMessage appends in call order and keeps
 * duplicates, and clearMessages empties the list for every caller.
 */
package com.briralix.date.utils;

import com.briralix.date.model.entity.ZimMessageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageCache {
    private static List<ZimMessageListBean> messageList = new ArrayList<>();
    private static Random random = new Random();

    public static void addMessage(ZimMessageListBean messageListBean) {
        messageList.add(messageListBean);
    }

    public static void clearMessages() {
        messageList.clear();
    }
}
