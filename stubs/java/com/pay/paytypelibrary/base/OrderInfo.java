/*
 * Stand-in for the SandPay cashier SDK's OrderInfo (a local AAR, not served): what the cashier
 * hands back to open the WeChat mini program.
 */
package com.pay.paytypelibrary.base;

public class OrderInfo {
    private final String wxAppId;
    private final String ghOriId;
    private final String pathUrl;
    private final String tokenId;
    private final String miniProgramType;

    public OrderInfo(String wxAppId, String ghOriId, String pathUrl, String tokenId, String miniProgramType) {
        this.wxAppId = wxAppId;
        this.ghOriId = ghOriId;
        this.pathUrl = pathUrl;
        this.tokenId = tokenId;
        this.miniProgramType = miniProgramType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
