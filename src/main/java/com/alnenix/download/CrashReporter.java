/*
 * Handles uncaught exceptions by building a text report of the app version, the Build constants
 * and the full stack trace. It sends the report through DeviceHelper.sendErrorReport and then
 * passes the exception on to defaultHandler. Device data and sending both depend on context being
 * set; without it only the trace is built and nothing is sent. defaultHandler must be set before
 * any exception arrives, since it is called unconditionally at the end.
 */
package com.alnenix.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Key/value pairs for the report; the map lives across calls, so a second crash overwrites the
     * same keys rather than starting from an empty map.
     */
    public Map<String, String> deviceInfo = new HashMap<String, String>();
    public static CrashReporter instance = new CrashReporter();
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * When null, device data collection and sending are both skipped.
     */
    public Context context;

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        final String msg = "sdk报错--"+exception.getLocalizedMessage();

        if (context != null) {
            Context context = this.context.getApplicationContext();

            // 收集设备参数信息
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Reads every declared field of Build by reflection; get(null) only works for static
            // fields, and any field that throws or holds null is skipped by the empty catch.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                } catch (Exception e) {
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one line such as versionCode=12; HashMap order is unspecified, so
            // the line order may vary.
            sb.append(key + "=" + value + "\n");
        }

        // 保存错误信息
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        exception.printStackTrace(printWriter);
        Throwable cause = exception.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        // Failures while sending are swallowed so the default handler below still runs.
        try {
            Context cxt = this.context;
            String errorMsg = sb.toString();
            final String crashType = exception.getMessage();

            if (!TextUtils.isEmpty(errorMsg) && cxt != null) {
                Context context = cxt.getApplicationContext();
                HashMap<String,Object> errorMap = new HashMap<String,Object>();
                errorMap.put("errorMsg",errorMsg);
                errorMap.put("errorCode","10000");
                errorMap.put("crashType",crashType);
                DeviceHelper.sendErrorReport(context, errorMap);
            }

        } catch (Exception ignored) {
        }

        defaultHandler.uncaughtException(thread, exception);
    }
}
