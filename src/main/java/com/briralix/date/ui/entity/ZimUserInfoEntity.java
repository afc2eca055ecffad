/*
 * Builds a profile with randomly picked weight, hobby, job and time values. Each option array is
 * read from the application's anchor config when an instance is created. initData then picks one
 * entry from each array using an index from ChatHelper.randomInRange(0, length), and returns this
 * so it can be chained after construction. The setters can override any picked value.
 */
package com.briralix.date.ui.entity;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.ChatHelper;

import java.io.Serializable;

public class ZimUserInfoEntity implements Serializable {

    /**
     * Field initializers run at construction, so the application instance and its anchor config
     * must be available before any instance is created.
     */
    private String[]  weights = ZimChatApplication_keyuan.getInstance().getAnchorConfig().getWights();
    private String hobby;
    private String[] hobbys = ZimChatApplication_keyuan.getInstance().getAnchorConfig().getWights();
    private String job;
    private String[] jobs = ZimChatApplication_keyuan.getInstance().getAnchorConfig().getJobs();
    private String minTime;
    private String[] mins = ZimChatApplication_keyuan.getInstance().getAnchorConfig().getWights();
    private String weight;

    public String getHobby() {
        return this.hobby;
    }

    public String getJob() {
        return this.job;
    }

    public String getMinTime() {
        return this.minTime;
    }

    public String getWeight() {
        return this.weight;
    }

    /**
     * The four picks are independent, so one call can combine any entries from the four arrays.
     */
    public ZimUserInfoEntity initData() {
        this.weight = this.weights[ChatHelper.randomInRange(0, this.weights.length)];
        this.hobby = this.hobbys[ChatHelper.randomInRange(0, this.hobbys.length)];
        this.job = this.jobs[ChatHelper.randomInRange(0, this.jobs.length)];
        this.minTime = this.mins[ChatHelper.randomInRange(0, this.mins.length)];
        return this;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
