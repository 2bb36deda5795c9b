/*
 * Keeps two daily alarms in the GMT+8 zone. The midnight alarm runs user registration on the logic
 * executor, and the 00:05 alarm fetches the ad limit config. Each alarm is a one-shot exact
 * RTC_WAKEUP alarm, so onReceive re-arms the same alarm right after handling it. The chain starts
 * only when a schedule method is first called.
 */
package com.hz.wzsdk.core.receiver;

import app.stat.event.UserRegistrar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.core.bll.AdLimitManager;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ZERO_REFRESH = "com.hzapp.alarm.zero.refresh";
    public static final String ACTION_FIVE_REFRESH = "com.hzapp.alarm.zero.five.refresh";

    /**
     * 计算下一次指定时刻的时间戳（毫秒）。
     */
    private static long computeNextTriggerMillis(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // The zone is set before the fields below, so 0:00:00 means midnight in GMT+8 whatever the
        // device's own zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        long selectTime = calendar.getTimeInMillis();
        long nowTime = System.currentTimeMillis();

        android.util.Log.d("AlarmReceiver", "getTimeDiff----selectTime: " + selectTime);
        // A time that has already passed today moves to tomorrow. At 00:03 GMT+8, a target of
        // 00:05 stays today but 00:00 becomes the next day; a target exactly equal to now is kept.
        if (nowTime > selectTime) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long nextTime = calendar.getTimeInMillis();
        android.util.Log.d("AlarmReceiver", "getTimeDiff----selectTime22: " + nextTime);
        return nextTime;
    }

    public static void scheduleZeroRefresh(Context context) {
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(ACTION_ZERO_REFRESH);
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, 2013, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            long nextTime = computeNextTriggerMillis(0, 0, 0);
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void scheduleFiveRefresh(Context context) {
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(ACTION_FIVE_REFRESH);
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, 2014, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            long nextTime = computeNextTriggerMillis(0, 5, 0);
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        android.util.Log.d("AlarmReceiver", "onReceive----action: " + action);
        if (ACTION_ZERO_REFRESH.equals(action)) {
            // Registration runs on the logic executor, off the broadcast thread, while re-arming
            // goes ahead at once.
            AppExecutor.getLogicExecutor().execute(() -> UserRegistrar.getInstance().register(null));
            scheduleZeroRefresh(context);
        } else if (ACTION_FIVE_REFRESH.equals(action)) {
            // Unlike the midnight branch, the config fetch is called directly on this thread
            // before re-arming.
            AdLimitManager.getInstance().fetchLimitConfig(context);
            scheduleFiveRefresh(context);
        }
    }
}
