/*
 * Sends HTTP POST requests over HttpURLConnection in two styles and returns or hands back the
 * server's answer. The JSON entry points end in the five-argument doHttpPost. Most reach it
 * through postJsonWithHeaders or postRawWithUserAgent and the private postWithParams with isCrypto
 * true, while postWithCrypto calls it directly with false. That method adds a fixed set of device
 * and app headers, writes the body, and passes a 200 reply through parseResponse with APP_ID or
 * through parseUserToken. The four-argument doHttpPost instead encodes a map as
 * multipart/form-data and parses the reply with the caller's postKey. Each call opens its own
 * connection and keeps no state between calls.
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * HTTP POST请求客户端。
 */
public class HttpPostClient extends BaseCodec {

    /**
     * Key handed to parseResponse on the isCrypto path of the JSON doHttpPost.
     */
    public static final String APP_ID = "YOUR_APP_KEY";
    /**
     * Returned as the response text when the server answers 204, so callers get the string "204"
     * instead of a parsed body.
     */
    private static final String HTTP_NO_CONTENT = "204";

    /**
     * Serializes the map with JSONObject and sends it with the same map reused as extra request
     * headers and a null user agent. A null or empty map throws before any connection is opened,
     * and a null callback means the response is dropped.
     */
    public static void postJson(String url, Map<String, Object> params, Map<String, Object> headers, SuccessCallback onSuccess) throws Throwable {
        if (params != null && params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.toString();
            String response = postJsonWithHeaders(url, null, content, headers);
            if (onSuccess != null) {
                onSuccess.onSuccess(response);
            }
        } else {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
    }

    /**
     * A null user agent makes doHttpPost send "Android". Unlike the map-based methods, the content
     * is not checked for emptiness.
     */
    public static String postRaw(String url, String content) throws Throwable {
        String userAgent = null;
        return postRawWithUserAgent(url, userAgent, content);
    }

    /**
     * This passes isCrypto false, so the response goes through parseUserToken (no decryption). No extra headers
     * are sent.
     */
    public static void postWithCrypto(String url, Map<String, Object> params, SuccessCallback onSuccess) throws Throwable {
        if (params != null && params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.toString();
            String userAgent = null;

            SdkLogger.logHttp(content, url);
            // Null params means only the fixed headers are sent and both timeouts fall back to 30
            // seconds.
            String response = doHttpPost(url, userAgent, content, null, false);

            SdkLogger.logHttp(response, url);
            if (onSuccess != null) {
                onSuccess.onSuccess(response);
            }
        } else {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
    }

    /**
     * Same name as the multipart overload below but a different parameter list; this one fixes
     * isCrypto to true.
     */
    private static String postWithParams(String url, String userAgent, String content, Map<String, Object> params) throws Throwable {
        return doHttpPost(url, userAgent, content, params, true);
    }

    /**
     * Like postJson but sends no extra headers, so the default 30-second timeouts apply.
     */
    public static void postJsonRaw(String url, Map<String, Object> params, SuccessCallback onSuccess) throws Throwable {
        if (params != null && params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.toString();
            String response = postRaw(url, content);
            if (onSuccess != null) {
                onSuccess.onSuccess(response);
            }
        } else {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
    }

    /**
     * 读取指定的输入流，把它转化成字符串。
     */
    private static String readStream(InputStream in) throws Throwable {
        // Bytes are gathered in 1024-byte chunks and decoded once at the end, so a multi-byte
        // UTF-8 character split across two reads still decodes correctly.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return new String(bos.toByteArray(), "UTF-8");
    }

    /**
     * 负责发送HTTP-POST请求，并接收服务器应答的核心代码
     *
     * @param url       URL地址
     * @param userAgent 用户代理
     * @param content   请求内容
     * @param params    附加请求头，可包含 timeout
     * @param isCrypto  是否解密响应
     * @return 服务端响应文本
     * @throws Throwable 异常
     */
    public static String doHttpPost(String url, String userAgent, String content, Map<String, Object> params, boolean isCrypto) throws Throwable {
        URL requestUrl = new URL(url);
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        String response;
        PrintWriter out = null;

        // openConnection does not connect yet; every setting below must come before connect(),
        // because HttpURLConnection rejects request properties once connected.
        urlConnection = (HttpURLConnection) requestUrl.openConnection();
        //Output to the connection. Default is false, set to true because post method must write something to the connection
        urlConnection.setDoOutput(true);
        //Read from the connection. Default is true.
        urlConnection.setDoInput(true);
        //Post method can't use caches
        urlConnection.setUseCaches(false);
        //http请求类型
        urlConnection.setRequestMethod("POST");

        /*设置Content-Type */
        urlConnection.setRequestProperty("Accept-Charset", "utf-8");
        urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        urlConnection.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);

        urlConnection.setRequestProperty("appId", HzParameter.getPlatformId());//平台
        urlConnection.setRequestProperty("cid", HzParameter.getChannelId());//渠道
        urlConnection.setRequestProperty("packageName", HzSdk.getContext().getPackageName());//包名
        urlConnection.setRequestProperty("deviceId", HzParameter.getDeviceId());//设备id
        urlConnection.setRequestProperty("brand", HzParameter.getBrand());//品牌
        urlConnection.setRequestProperty("model", HzParameter.getModel());//型号
        urlConnection.setRequestProperty("networkType", HzParameter.getNetworkTypeCode(HzSdk.getContext()) + "");//网络类型
        urlConnection.setRequestProperty("appVersionCode", AppLauncher.getVersionCode(HzSdk.getContext()) + "");//app版本编号

        urlConnection.setRequestProperty("appVersionName", AppLauncher.getVersionName(HzSdk.getContext()));//app版本名
        urlConnection.setRequestProperty("operator", HzParameter.getSimState(HzSdk.getContext()) + "");//运营商
        urlConnection.setRequestProperty("appSign", AppLauncher.getAppSign(HzSdk.getContext()));//app签名
        urlConnection.setRequestProperty("appMd5", AppLauncher.getAppMd5(HzSdk.getContext()));//apk-md5
        // URLEncoder percent-encodes the name as UTF-8 (a space becomes "+"), so the header value
        // holds only ASCII.
        urlConnection.setRequestProperty("appName", URLEncoder.encode(AppLauncher.getAppName(HzSdk.getContext()), "utf-8"));//app 名
        urlConnection.setRequestProperty("hzToken", HzParameter.getHzToken());
        // Caller entries are applied after the fixed headers, and setRequestProperty replaces an
        // existing value, so a key such as "hzToken" in params overrides the default. Every entry
        // is sent, "timeout" included, and values are turned into text by concatenation, so null
        // becomes "null".
        if (null != params && !params.isEmpty()) {
            for (String key : params.keySet()) {
                urlConnection.setRequestProperty(key, params.get(key) + "");
            }
        }
        // With redirects off, a 3xx reply reaches the status check below and fails there.
        urlConnection.setInstanceFollowRedirects(false);

        /*设置超时时间 */
        if (params != null && params.containsKey("timeout")) {
            // The value must be an Integer in milliseconds; unboxing another type throws
            // ClassCastException. For example, 5000 sets both limits to 5 s, versus 30 * 1000 =
            // 30000 ms by default.
            int timeout = (int) params.get("timeout");
            urlConnection.setReadTimeout(timeout);
            urlConnection.setConnectTimeout(timeout);
        } else {
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setConnectTimeout(30 * 1000);
        }
        urlConnection.connect();

        try {
            /* write data */
            out = new PrintWriter(urlConnection.getOutputStream());
            // PrintWriter without a charset uses the platform default, which on Android is UTF-8,
            // matching the Content-Type header.
            out.print(content);
            out.flush();

            /*
             * Get response data.
             */
            int responseCode = urlConnection.getResponseCode();
            // Returns before any body is read, so neither parser runs; the finally block still
            // closes the writer and logs the headers.
            if (responseCode == 204) {
                return HTTP_NO_CONTENT;
            }

            // Any other status, redirects included, becomes an IOException before the body is
            // read.
            if (responseCode != 200) {
                throw new IOException("Http Status Code Error: " + responseCode);
            }
            in = new BufferedInputStream(urlConnection.getInputStream());
            String responseData = readStream(in);
            if (isCrypto) {
                // postWithParams always passes true here, so everything sent through it is run
                // through parseResponse, which decrypts the answer with APP_ID.
                response = parseResponse(responseData, APP_ID, false);
            } else {
                response = parseUserToken(responseData);
            }
        } finally {
            // Runs on success and on failure: closes the writer and the input stream (still null
            // if never opened), then logs every response header.
            IoUtils.closeQuietly(out, in);
            Map<String, List<String>> header = urlConnection.getHeaderFields();
            SdkLogger.debugMessage("显示响应Header信息...\n");
            for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                SdkLogger.debugMessage("Key : " + entry.getKey() + " ,Value : " + entry.getValue());
            }
        }
        return response;
    }


    /**
     * Logs both the request and the response text; params become extra headers and may carry
     * "timeout".
     */
    public static String postJsonWithHeaders(String url, String userAgent, String content, Map<String, Object> params) throws Throwable {
        SdkLogger.logHttp(content, url);
        String response = postWithParams(url, userAgent, content, params);
        SdkLogger.logHttp(response, url);
        return response;
    }

    /**
     * 发送POST请求，响应经解密后返回，并记录请求与响应日志。
     *
     * @param url       URL地址
     * @param userAgent 用户代理
     * @param content   请求内容
     * @return 服务端响应文本
     * @throws Throwable 异常
     */
    public static String postRawWithUserAgent(String url, String userAgent, String content) throws Throwable {
        SdkLogger.logHttp(content, url);
        // Null params means only the fixed headers and the 30-second timeouts.
        String response = postWithParams(url, userAgent, content, null);
        SdkLogger.logHttp(response, url);
        return response;
    }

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
            // append(Object) uses String.valueOf, so a null value is written as "null".
            sb.append(params.get(k));
            sb.append("\r\n");
        }
        // The closing delimiter carries two trailing dashes. For {a=1} and boundary B, the whole
        // body is "--B\r\nContent-Disposition: form-data; name="a"\r\n\r\n1\r\n--B--\r\n".
        sb.append("--");
        sb.append(boundary);
        sb.append("--");
        sb.append("\r\n");
        // The body is encoded once with CHARSET and flushed before the caller asks for the
        // response code.
        output.write(sb.toString().getBytes(CHARSET));
        output.flush();
    }

    /**
     * Multipart variant: a null or empty map throws before connecting, and the callback receives
     * parseResponse of the body with the caller's postKey.
     */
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
            // A fresh random UUID for each request is the boundary. The same value must appear in
            // the Content-Type header and in every delimiter written by postWithParams.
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
            connection.setReadTimeout(TIMEOUT_MS);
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
            // readLine drops line terminators, so a multi-line reply is joined without newlines
            // before parsing.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            responseString = response.toString();
            if (callback != null) {
                callback.onSuccess(parseResponse(responseString, postKey, false));
            }
        } catch (Throwable e) {
            // Every failure is rewrapped with the message "Post request failed" and the original
            // as its cause. This includes the non-200 Throwable and anything thrown by
            // parseResponse or the callback.
            throw new Throwable("Post request failed", e);
        } finally {
            // The reader, writer and stream are closed quietly, and the connection is released
            // with disconnect whether or not the request succeeded.
            IoUtils.closeQuietly(reader, output, inputStream);
            if (connection != null) {
                connection.disconnect();
            }

        }
    }
}
