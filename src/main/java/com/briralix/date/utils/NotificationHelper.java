/*
 * Posts high-importance chat notifications on the channel 'com.jychatcn.chat'. On Android 8.0 and
 * later, both show methods register that channel before building, because the builder is bound to
 * that channel id. Each notification gets a PendingIntent that opens the given Intent or activity
 * class when tapped. It uses the ppy icon as both small and large icon and is dismissed when
 * tapped. The notification id is parsed from messageId, so posting again with the same id replaces
 * the earlier notification.
 */
package com.briralix.date.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import java.util.Random;

public class NotificationHelper {
    private static final Random random = new Random();
    /**
     * Registers a channel through the application's NotificationManager. NotificationChannel
     * exists only from API 26, which is why the method carries TargetApi and its callers check the
     * version.
     */
    @TargetApi(26)
    private static void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = (NotificationManager) ZimChatApplication_keyuan.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
    /**
     * Returns a value from 0 to Integer.MAX_VALUE - 1, used as a PendingIntent request code.
     */
    public static int randomId() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static void showNotification(Context context, String messageId,String title, String msgContent, Intent jumpIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same channel is registered through the caller's manager and then through the
        // application's. Its id must match the one passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            createNotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
        }
        NotificationManager appManager = (NotificationManager) ZimChatApplication_keyuan.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel existingChannel=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             existingChannel = appManager.getNotificationChannel("com.jychatcn.chat");
        }
        // A random request code keeps each PendingIntent distinct. Because of this,
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent extras with this
        // one's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomId(), jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"com.jychatcn.chat");
        builder.setContentTitle(title);
        builder.setContentText(msgContent);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ppy);
        builder.setPriority(Notification.FLAG_ONGOING_EVENT);
        // DEFAULT_ALL requests the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setTicker(msgContent);
        Bitmap bitmap = BitmapFactory.decodeResource(ZimChatApplication_keyuan.getInstance().getResources(), R.mipmap.ppy);
        builder.setLargeIcon(bitmap);
        builder.setAutoCancel(true);
        Notification notification =builder.build();

        // A messageId that does not parse as an int, such as 'abc' or anything above 2147483647,
        // leaves the id at -1. All such notifications share that id and replace one another.
        int notificationId = -1;
        try {
            notificationId = Integer.parseInt(messageId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        manager.notify(notificationId, notification);
    }

    /**
     * Same as showNotification, but the tap opens an explicit Intent for activityClass with no extras.
     */
    public static void showNotificationForClass(Context context, String messageId,String title, String msgContent, Class activityClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            createNotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
        }

        NotificationManager appManager = (NotificationManager) ZimChatApplication_keyuan.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel existingChannel=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            existingChannel = appManager.getNotificationChannel("com.jychatcn.chat");
        }
        // An explicit intent with no extras, so a tap opens activityClass directly.
        Intent intent = new Intent(context, activityClass);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"com.jychatcn.chat");
        builder.setContentTitle(title);
        builder.setContentText(msgContent);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ppy);
        builder.setPriority(Notification.FLAG_ONGOING_EVENT);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setTicker(msgContent);
        Bitmap bitmap = BitmapFactory.decodeResource(ZimChatApplication_keyuan.getInstance().getResources(), R.mipmap.ppy);
        builder.setLargeIcon(bitmap);
        builder.setAutoCancel(true);
        Notification notification =builder.build();

        int notificationId = -1;
        try {
            notificationId = Integer.parseInt(messageId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        manager.notify(notificationId, notification);
    }
}
