/*
 * Mirrors the user record field for field, with one getter and one setter each and no logic or
 * validation. A bean-mapping JSON parser can fill it, and callers read the values back exactly as
 * they were set.
 */
package com.briralix.date.model.entity;

/**
 * The user as /api/user/login and /api/user/info return it in "data".
 */
public class ZimUserBean {
    /**
     * The id is a long here, while other screens keep the user id as a string in preferences, so
     * any conversion happens where those values meet.
     */
    private long userid;
    private String createTime;
    private String photo;
    private String nickName;
    /**
     * coin and vip are ints and stay 0 when never set.
     */
    private int coin;
    private int vip;
    private String address;
    private String phone;
    private String imei;
    /**
     * Height stays text, so no unit or number parsing happens in this class.
     */
    private String height;
    /**
     * label is held as one unsplit string.
     */
    private String label;
    private String emotionState;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }
}
