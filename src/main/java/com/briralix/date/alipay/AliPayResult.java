/*
 * Wraps a map of payment result strings and copies its "resultStatus" and "result" entries into
 * two fields as soon as it is constructed.
 */
package com.briralix.date.alipay;

import java.util.Map;

public class AliPayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * A null map leaves both fields null, and calling this again re-reads the same map.
     */
    public void parse() {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
