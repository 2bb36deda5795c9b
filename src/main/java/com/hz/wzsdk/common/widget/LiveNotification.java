package com.hz.wzsdk.common.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hz.wzsdk.common.R;

/**
 * The ongoing notification that shows the user's balance and gold; a tap opens the app. It is
 * created at start and updated whenever the user info is refreshed.
 */
public final class LiveNotification {

    public static final int NOTIFICATION_ID = 10086;
    static final String CHANNEL_ID = "hzwz_live";

    private static Context sContext;
    private static String sAmount = "0";
    private static String sGold = "0";

    private LiveNotification() {
    }

    public static void create(Context context) {
        sContext = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    sContext.getString(R.string.hzwz_live_notification_channel), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        show(manager);
    }

    public static void notifyText(String amount, String gold) {
        sAmount = amount == null ? "0" : amount;
        sGold = gold == null ? "0" : gold;
        if (sContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            show(manager);
        }
    }

    public static void clearNotification() {
        if (sContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static void show(NotificationManager manager) {
        Intent launch = sContext.getPackageManager().getLaunchIntentForPackage(sContext.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.hzwz_ic_notification)
                .setContentTitle(sContext.getString(R.string.app_name))
                .setContentText(sContext.getString(R.string.hzwz_live_notification_text, sAmount, sGold))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(sContext, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
