package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HttpPostClient extends BaseCodec {
    // Writes every param as a multipart/form-data field, followed by the closing boundary.
    private static void postWithParams(String boundary, Map<String, Object> params, DataOutputStream output) throws Throwable {
        StringBuilder sb = new StringBuilder();
        for (String k : params.keySet()) {
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(k);
            sb.append("\"");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append(params.get(k));
            sb.append("\r\n");
        }
        sb.append("\r\n");
        sb.append("--");
        sb.append(boundary);
        sb.append("--");
        sb.append("\r\n");
        output.writeBytes(sb.toString());
        output.flush();
    }

    public static void doHttpPost(String url, String postKey, Map<String, Object> params, SuccessCallback callback) throws Throwable {
        if (params == null || params.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        SdkLogger.debugMessage("上行: url: " + url + ", param: " + new JSONObject(params).toString());
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        DataOutputStream output = null;
        String responseString;
        try {
            String boundary = UUID.randomUUID().toString();
            StringBuilder response = new StringBuilder();
            URL serverUrl = new URL(url);
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-agent", USER_AGENT);
            connection.setRequestProperty("Charset", CHARSET);
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            output = new DataOutputStream(connection.getOutputStream());
            postWithParams(boundary, params, output);
            final int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                throw new Throwable("Post request failed, error Code: " + connection.getResponseCode());
            }
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, CHARSET));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            responseString = response.toString();
            if (callback != null) {
                callback.onSuccess(parseResponse(responseString, postKey, false));
            }
        } catch (Throwable e) {
            throw new Throwable("Post request failed", e);
        } finally {
            IoUtils.closeQuietly(reader, output, inputStream);
            if (connection != null) {
                connection.disconnect();
            }

        }
    }
}
