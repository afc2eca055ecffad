/*
 * Wraps the reply in one nested DataBean: the outer object holds only data, and the anchor's id,
 * nickname, photo and state sit inside it, so every read goes through getData() first.
 */
package com.briralix.date.ui.entity;

/**
 * Reply of /api/anchor/fetch/get: the anchor that places a simulated call.
 */
public class ZimAnchorUser {
    /**
     * Stays null until set, so getData() returns null when nothing filled it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long userid;
        private String nickName;
        private String photo;
        /**
         * state is plain text and is never checked here.
         */
        private String state;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
