package com.alnenix.download;

import com.hz.wzsdk.labor.LaborSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download connection over HttpURLConnection, with the timeouts and user agent set on
 * {@link ServiceLocator}; redirects are followed.
 */
public class DefaultTransport extends DownloadResponse {
    private HttpURLConnection connection;

    @Override
    public void connect(RetryTask task) throws IOException {
        bindTask(task);
        ServiceLocator config = ServiceLocator.INSTANCE;
        connection = (HttpURLConnection) new URL(LaborSettings.rewrite(task.title)).openConnection();
        connection.setReadTimeout(config.readTimeout > 0 ? config.readTimeout : 20000);
        connection.setConnectTimeout(config.connectTimeout > 0 ? config.connectTimeout : 20000);
        connection.setInstanceFollowRedirects(true);
        if (config.userAgent != null) {
            connection.setRequestProperty("User-Agent", config.userAgent);
        }
        if (task.taskTime > 0) {
            connection.setRequestProperty("Range", "bytes=" + task.taskTime + "-");
        }
        connection.connect();
    }

    @Override
    public int getResultCode() throws IOException {
        return connection == null ? -1 : connection.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public long getContentLength() {
        if (connection == null) {
            return -1;
        }
        String length = connection.getHeaderField("Content-Length");
        try {
            return length == null ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getHeader(String name) {
        return connection == null ? null : connection.getHeaderField(name);
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
