package com.briralix.date.config;

import com.briralix.date.utils.ChatPresets;

import java.util.List;
import java.util.Random;

public class MessageTemplates {

    public static String randomMessage() {
        List<String> messages = ChatPresets.AiReplyClient.getGreetingMessages();
        return messages.get(new Random().nextInt(messages.size()));
    }

    /**
     * The promotion text the service account sends; tapping it opens the seven-day membership.
     */
    public static String getMembershipPromo() {
        return "开通七日会员，畅享无限畅聊";
    }
}
