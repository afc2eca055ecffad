/*
 * Holds one anchor card. The server-side fields are identity, name, photo, online state, type,
 * distance, age and height, where age and height are text. The local flags are set by the list
 * code: UpdateUiRunnable fills randomShowKm from a per-id map, so an anchor keeps the same flag
 * across refreshes.
 */
package com.briralix.date.ui.entity;

/**
 * An anchor of the home and video lists (/api/voice/anchor/list, /api/anchor/video/list); click,
 * pre, randomShowKm and position are kept on the phone only.
 */
public class ZimGirlBean {
    private long userid;
    private String name;
    private String photoUrl;
    private String onlineState;
    private String anchorType;
    private String distance;
    /**
     * Age and height are strings, so any number math needs parsing first.
     */
    private String age;
    private String height;
    /**
     * A primitive flag, false until the list code sets it.
     */
    private boolean click;
    private boolean pre;
    /**
     * Set only through setRandomShowKm; UpdateUiRunnable makes it true for every type other than
     * voice and video.
     */
    private boolean randomShowKm;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int position;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getOnlineState() { return onlineState; }
    public void setOnlineState(String onlineState) { this.onlineState = onlineState; }
    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public boolean isPre() { return pre; }
    public void setPre(boolean pre) { this.pre = pre; }
    public boolean isRandomShowKm() { return randomShowKm; }
    public void setRandomShowKm(boolean randomShowKm) { this.randomShowKm = randomShowKm; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }

    /**
     * Prints only userid, name, onlineState and anchorType.
     */
    @Override
    public String toString() {
        return "ZimGirlBean{userid=" + userid + ", name='" + name + "', onlineState='" + onlineState + "', anchorType='" + anchorType + "'}";
    }
}
