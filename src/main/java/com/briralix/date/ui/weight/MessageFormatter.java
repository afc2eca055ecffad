/*
 * Turns one chat record into the text to display for it.
 */
package com.briralix.date.ui.weight;

import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;

/**
 * 聊天记录文本
 */
public interface MessageFormatter {
    String format(ZimMsgRuleRecord item);
}
