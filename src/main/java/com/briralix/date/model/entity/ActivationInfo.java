/*
 * A read-only holder with no setters, so its two strings are set only when deserialised and stay
 * null when absent.
 */
package com.briralix.date.model.entity;

/**
 * "data" of /api/activation/info/flow.
 */
public class ActivationInfo {
    private String promotionChannel;
    private String channelNo;

    public String getPromotionChannel() {
        return promotionChannel;
    }

    public String getChannelNo() {
        return channelNo;
    }
}
