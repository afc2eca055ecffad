/*
 * Stand-in for androidx.core's NotificationCompat under the obfuscated name the app uses; the
 * nested OooO0o_2 hands each call on to NotificationCompat.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class OooOO0O {
    public static class OooO0o_2 {
        private final NotificationCompat.Builder builder;

        public OooO0o_2(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        public OooO0o_2 OooOO0(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public OooO0o_2 OooO(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public OooO0o_2 OooOOoo(long when) {
            builder.setWhen(when);
            return this;
        }

        public OooO0o_2 OooO0oo(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public OooO0o_2 OooOOOo(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public OooO0o_2 OooOOOO(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public OooO0o_2 OooOO0O(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public OooO0o_2 OooOOo(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        public OooO0o_2 OooOOO0(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public OooO0o_2 OooO0o(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification OooO0O0() {
            return builder.build();
        }
    }
}
