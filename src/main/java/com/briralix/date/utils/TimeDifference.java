package com.briralix.date.utils;

/**
 * A span of time split into whole days, hours and minutes.
 */
public class TimeDifference {
    private int days;
    private int hours;
    private int minutes;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
