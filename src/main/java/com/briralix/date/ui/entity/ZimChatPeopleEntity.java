/*
 * Carries one person from the people-list response to her profile screen. ZimChatPeopleFragment
 * parses rows into this class, builds an info line from age, city and type, and passes the whole
 * object as an intent extra. Serializable is what allows that extra.
 */
package com.briralix.date.ui.entity;

import java.io.Serializable;

/**
 * A person of the appointment "people" page (an anchor with her date type and words), handed to the
 * anchor profiles as the "chatData" extra.
 */
public class ZimChatPeopleEntity implements Serializable {
    /**
     * A long here, but it goes into the intent as text through userid + "".
     */
    private long userid;
    private String name;
    private String photo;
    private int age;
    private String city;
    private String type;
    /**
     * content is shown in the list row and is also passed on separately as the "chatDataDetail"
     * extra.
     */
    private String content;
    /**
     * Picks the profile screen: "voice" opens ZimAnchorDetailActivity_keyuan, and any other value,
     * null included, opens the real-anchor screen.
     */
    private String anchorType;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }
}
