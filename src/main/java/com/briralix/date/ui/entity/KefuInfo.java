/*
 * Plain mutable holder for a customer-service QQ contact and an email address, with a getter and a
 * setter for each.
 */
package com.briralix.date.ui.entity;

/**
 * Customer-service contact from /api/kefu/info.
 */
public class KefuInfo {
    private String qq;
    private String email;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
