/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption (not served).
 */
package com.amap.api.location;

/**
 * Its values have no getters and go unread, unlike AMap's option.
 */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving
    }
}
