package com.briralix.date.utils;

public class DurationUtils {

    /**
     * duration is in seconds. Example: 125 gives " 2’ 5”", with each field padded to width 2 by
     * spaces.
     */
    public static String formatDuration(int duration) {
        int minutes = duration / 60;
        int seconds = duration % 60;
        return String.format("%2d’%2d”", minutes, seconds);
    }
}
