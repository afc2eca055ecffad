/*
 * Holds a list of messages under data; each row has a sender tag and text.
 */
package com.briralix.date.ui.entity;

import java.util.List;

/**
 * Customer-service messages: sendFrom "user" for the user's own, anything else for the service.
 */
public class ZimKefuMsg {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compared as an exact string, so a tag such as "User" would count as the service.
         */
        private String sendFrom;
        private String content;

        public String getSendFrom() {
            return sendFrom;
        }

        public void setSendFrom(String sendFrom) {
            this.sendFrom = sendFrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
