// Stand-in for the support library's NotificationCompat: its Builder (z.c) and BigTextStyle (z.b_2)
// over the platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

public class z {

    public static class c {
        private final Context context;
        private final Notification.Builder builder;

        public c(Context context, String channelId) {
            this.context = context;
            builder = new Notification.Builder(context, channelId);
        }

        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public c c(CharSequence subText) {
            builder.setSubText(subText);
            return this;
        }

        public c b(int color) {
            builder.setColor(color);
            return this;
        }

        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public c a(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        public c a(int icon, CharSequence title, PendingIntent intent) {
            Icon actionIcon = icon == 0 ? null : Icon.createWithResource(context, icon);
            builder.addAction(new Notification.Action.Builder(actionIcon, title, intent).build());
            return this;
        }

        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public c a(long[] vibrate) {
            builder.setVibrate(vibrate);
            return this;
        }

        public c a(int argb, int onMs, int offMs) {
            builder.setLights(argb, onMs, offMs);
            return this;
        }

        public c a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public c a(b_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }

    public static class b_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public b_2 a(CharSequence bigText) {
            style.bigText(bigText);
            return this;
        }
    }
}
