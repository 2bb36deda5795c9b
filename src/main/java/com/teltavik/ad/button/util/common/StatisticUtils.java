package com.teltavik.ad.button.util.common;

import com.hz.sdk.core.AppExecutor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad's click-tracking URL (a plain GET whose answer is not read).
 */
public class StatisticUtils {

    public static void sendStatistic(final String url) {
        if (url == null || !url.startsWith("http")) {
            return;
        }
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }
}
