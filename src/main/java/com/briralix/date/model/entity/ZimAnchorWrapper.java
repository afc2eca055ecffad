/*
 * Mutable profile holder. The server fields have getter and setter pairs, while city, chatBean,
 * chatDataDetail, chatDataAddress, wantPhoto, serialName and wantString have setters only, so
 * nothing in this class reads them back. Numbers such as userid, age, height, appNumber, chat and
 * city are primitives that read 0 when missing. Flags such as isAttention and state are strings,
 * not booleans.
 */
package com.briralix.date.model.entity;

import com.briralix.date.ui.entity.ZimChatPeopleEntity;

import java.util.List;

/**
 * An anchor's profile (/api/anchor/detail); chatBean, chatData*, city, chat, appNumber and the
 * want* fields are set on the phone.
 */
public class ZimAnchorWrapper {
    private long userid;
    private String nickName;
    private String photo;
    private int age;
    private int height;
    private String constellation;
    private String personalSign;
    private String isAttention;
    /**
     * Distance is kept as the received text, and no number or unit is derived from it here.
     */
    private String distance;
    /**
     * anchorType and the two label fields are plain strings, so any list packed into a label stays
     * unsplit.
     */
    private String anchorType;
    private String labelSelfEvaluation;
    private String labelTopic;
    private String state;
    /**
     * videoUrls holds ZimVideo objects while photoUrls holds plain URL strings, and either stays
     * null when absent.
     */
    private List<ZimVideo> videoUrls;
    private List<String> photoUrls;
    /**
     * Holds a single ZimDynamicBean post, which is Serializable, while this wrapper itself is not.
     */
    private ZimDynamicBean dynamicBean;
    /**
     * Of the fields set on the phone, only appNumber and chat also have getters.
     */
    private int appNumber;
    private int chat;
    private int city;
    /**
     * The setter stores the ZimChatPeopleEntity reference it is given without copying it.
     */
    private ZimChatPeopleEntity chatBean;
    private String chatDataDetail;
    private String chatDataAddress;
    private String wantPhoto;
    private String serialName;
    private String wantString;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getConstellation() { return constellation; }
    public void setConstellation(String constellation) { this.constellation = constellation; }
    public String getPersonalSign() { return personalSign; }
    public void setPersonalSign(String personalSign) { this.personalSign = personalSign; }
    public String getIsAttention() { return isAttention; }
    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
    public String getLabelSelfEvaluation() { return labelSelfEvaluation; }
    public void setLabelSelfEvaluation(String labelSelfEvaluation) { this.labelSelfEvaluation = labelSelfEvaluation; }
    public String getLabelTopic() { return labelTopic; }
    public void setLabelTopic(String labelTopic) { this.labelTopic = labelTopic; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    /**
     * These getters return the stored lists themselves, so changes made through them show up in
     * this object.
     */
    public List<ZimVideo> getVideoUrls() { return videoUrls; }
    public void setVideoUrls(List<ZimVideo> videoUrls) { this.videoUrls = videoUrls; }
    public List<String> getPhotoUrls() { return photoUrls; }
    public void setPhotoUrls(List<String> photoUrls) { this.photoUrls = photoUrls; }
    public ZimDynamicBean getDynamicBean() { return dynamicBean; }
    public void setDynamicBean(ZimDynamicBean dynamicBean) { this.dynamicBean = dynamicBean; }
    public int getAppNumber() { return appNumber; }
    public void setAppNumber(int appNumber) { this.appNumber = appNumber; }
    public int getChat() { return chat; }
    public void setChat(int chat) { this.chat = chat; }
    public void setCity(int city) { this.city = city; }
    public void setChatBean(ZimChatPeopleEntity chatBean) { this.chatBean = chatBean; }
    public void setChatDataDetail(String chatDataDetail) { this.chatDataDetail = chatDataDetail; }
    public void setChatDataAddress(String chatDataAddress) { this.chatDataAddress = chatDataAddress; }
    public void setWantPhoto(String wantPhoto) { this.wantPhoto = wantPhoto; }
    public void setSerialName(String serialName) { this.serialName = serialName; }
    public void setWantString(String wantString) { this.wantString = wantString; }

    /**
     * Has no fields of its own and only groups DataBean. DataBean is static, so it can be created
     * without a ZimAnchorWrapper.
     */
    public static class AppQueryListEntity {
        /** An appointment of the anchor (/api/appointment/list/anchor). */
        public static class DataBean {
            private String name;
            /**
             * The appointment's creation time as received text, unparsed.
             */
            private String createTime;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
        }
    }
}
