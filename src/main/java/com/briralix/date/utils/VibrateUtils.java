/*
 * Drives the vibrator service obtained from the given activity. It can buzz once for a set number
 * of milliseconds, play a pattern, or cancel the current vibration.
 */
package com.briralix.date.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtils {
    public static void vibrate(Activity activity, long millisecond)
    {
        // 调用Activity的getSystemService()方法来获取系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // 震动milliseconds毫秒
        vibrator.vibrate(millisecond);
    }
    public static void vibratePattern(Activity activity, long[] pattern,
                                      int isRepeat)
    {
        // 调用Activity的getSystemService()方法来获取系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);

        // The pattern alternates off and on durations in milliseconds, starting with a wait.
        // isRepeat is the index to loop from, or -1 to play once. Example: {0, 200, 100, 200} with
        // -1 buzzes twice.
        vibrator.vibrate(pattern, isRepeat);
    }
    public static void cancelVibrate(Activity activity)
    {
        // 调用Activity的getSystemService()方法来获取系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);

        vibrator.cancel();
    }
}
