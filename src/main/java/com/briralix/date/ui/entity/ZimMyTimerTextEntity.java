/*
 * Holds a list of anchors under data; each one carries an id, a nickname and a photo.
 */
package com.briralix.date.ui.entity;

import java.util.List;

/**
 * Reply of /api/anchor/fetch/chat: anchors that send a simulated message.
 */
public class ZimMyTimerTextEntity {
    /**
     * Null until set, so callers must check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long userid;
        private String nickName;
        private String photo;

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
