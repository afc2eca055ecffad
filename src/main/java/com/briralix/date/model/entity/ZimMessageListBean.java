package com.briralix.date.model.entity;

/**
 * A cached message-list entry (MessageCache).
 */
public class ZimMessageListBean {
}
