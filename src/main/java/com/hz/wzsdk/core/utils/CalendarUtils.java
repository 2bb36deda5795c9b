package com.hz.wzsdk.core.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {
    private static String accountName = "";
    private static String accountType = "com.android.boohee";
    private static String calendarName = "wz_rili";
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String displayName = "";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    public static boolean hasCalendarEvent(Context context, String str) {
        if (context == null) {
            return false;
        }
        Cursor query = context.getContentResolver().query(Uri.parse(eventsUri), (String[]) null, (String) null, (String[]) null, (String) null);
        if (query == null) {
            if (query != null) {
                query.close();
            }
            return false;
        }
        try {
            if (query.getCount() <= 0) {
                return false;
            }
            query.moveToFirst();
            while (!query.isAfterLast()) {
                String string = query.getString(query.getColumnIndex("title"));
                if (!TextUtils.isEmpty(str) && str.equals(string)) {
                    return true;
                }
                query.moveToNext();
            }
            return false;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", calendarName);
        contentValues.put("account_name", accountName);
        contentValues.put("account_type", accountType);
        contentValues.put("calendar_displayName", displayName);
        contentValues.put("visible", 1);
        contentValues.put("calendar_color", -16776961);
        contentValues.put("calendar_access_level", 700);
        contentValues.put("sync_events", 1);
        contentValues.put("calendar_timezone", timeZone.getID());
        contentValues.put("ownerAccount", accountName);
        contentValues.put("canOrganizerRespond", 0);
        Uri build = Uri.parse(calendarsUri).buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", accountName).appendQueryParameter("account_type", accountType).build();
        Uri insert = context.getContentResolver().insert(build, contentValues);
        if (insert == null) {
            return -1;
        }
        return ContentUris.parseId(insert);
    }

    private static int queryCalendarId(Context context) {
        Cursor query = context.getContentResolver().query(Uri.parse(calendarsUri), (String[]) null, (String) null, (String[]) null, (String) null);
        if (query == null) {
            if (query != null) {
                query.close();
            }
            return -1;
        }
        try {
            if (query.getCount() <= 0) {
                return -1;
            }
            query.moveToFirst();
            return query.getInt(query.getColumnIndex(""));
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public static void addCalendarEvent(Context context, String str, String str2) {
        if (context == null) {
            return;
        }
        int orCreateCalendarId = getOrCreateCalendarId(context);
        if (orCreateCalendarId >= 0) {
            Calendar instance = Calendar.getInstance();
            instance.set(2021, 10, 29, 14, 22, 0);
            long time = instance.getTime().getTime();
            Calendar instance2 = Calendar.getInstance();
            instance2.set(2033, 10, 29, 14, 23, 0);
            long time2 = instance2.getTime().getTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", str);
            contentValues.put("description", str2);
            contentValues.put("calendar_id", Integer.valueOf(orCreateCalendarId));
            contentValues.put("dtstart", Long.valueOf(time));
            contentValues.put("dtend", Long.valueOf(time2));
            contentValues.put("hasAlarm", 1);
            contentValues.put("allDay", 1);
            contentValues.put("rrule", "FREQ=DAILY;INTERVAL=1");
            contentValues.put("eventTimezone", "Asia/Shanghai");
            Uri insert = context.getContentResolver().insert(Uri.parse(eventsUri), contentValues);
            if (insert != null) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("event_id", Long.valueOf(ContentUris.parseId(insert)));
                contentValues2.put("minutes", -735);
                contentValues2.put("method", 1);
                if (context.getContentResolver().insert(Uri.parse(remindersUri), contentValues2) == null) {
                }
            }
        }
    }

    public static boolean deleteCalendarEvent(Context context, String str) {
        if (context == null) {
            return false;
        }
        Cursor query = context.getContentResolver().query(Uri.parse(eventsUri), (String[]) null, (String) null, (String[]) null, (String) null);
        if (query == null) {
            if (query != null) {
                query.close();
            }
            return false;
        }
        try {
            if (query.getCount() < 0) {
                return false;
            }
            query.moveToFirst();
            while (!query.isAfterLast()) {
                String string = query.getString(query.getColumnIndex("title"));
                if (!TextUtils.isEmpty(str) && str.equals(string)) {
                    int i = query.getInt(query.getColumnIndex(""));
                    if (context.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse(eventsUri), (long) i), (String) null, (String[]) null) == -1) {
                        return false;
                    }
                }
                query.moveToNext();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    private static int getOrCreateCalendarId(Context context) {
        int queryCalendarId = queryCalendarId(context);
        if (queryCalendarId >= 0) {
            return queryCalendarId;
        }
        if (createCalendar(context) >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }
}
