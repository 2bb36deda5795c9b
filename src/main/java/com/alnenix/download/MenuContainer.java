package com.alnenix.download;

import app.common.io.IoUtils;

import app.sdk.core.prefs.SdkPrefs;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * httppost任务
 */
public class MenuContainer implements Runnable {

    public final String url;                     /** http请求地址 */
    public final Context context;
    public final Map params;                      /** 请求参数 */
    public final DownloadCallback callback;              /** 回调 */

    /**
     * 构造函数
     * @param url 请求地址
     * @param context 上下文
     * @param params 请求参数
     * @param callback 回调
     */
    public MenuContainer(String url,Context context, Map params , DownloadCallback callback) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Same request flow as a plain JSON POST, plus the stored login token sent as a header on
     * every run.
     */
    public void run() {
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.addRequestProperty("accept", "application/json");
            // context must be non-null. The token is read from the application context on each
            // run, so a changed login applies to the next request.
            String token = SdkPrefs.getInstance().getLoginToken(context.getApplicationContext());
            urlConnection.addRequestProperty("x-login-token",token);
            urlConnection.addRequestProperty("request-platform","android");
            urlConnection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream(), since the body is written after
            // this.
            urlConnection.setDoOutput(true);    //这里要先设setDoOutput(true)，否则报错
            // Ten-second limits for connect and read; a timeout reaches the outer catch and
            // becomes onError with code 0.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            //设置post参数
            outputStream = urlConnection.getOutputStream();
            JSONObject jsonObject = new JSONObject();
            // With a null map the body is still sent, as "{}".
            if (params != null) {
                Set set = params.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    // Every key must be a String; any other type makes the cast throw, and the
                    // request is then reported as onError with code 0.
                    String key = (String)iterator.next();
                    jsonObject.put(key, params.get(key));
                }
            }
            outputStream.write(jsonObject.toString().getBytes());

            //获取返回结果
            int rsp = urlConnection.getResponseCode();

            if (rsp == 200 || rsp == 201) {
                inputStream = urlConnection.getInputStream();
            }
            else {
                // getErrorStream() returns null when the server sent no body; wrapping it then
                // throws, and the outer catch reports code 0.
                inputStream = urlConnection.getErrorStream();
            }

            //读取返回结果
            BufferedReader inputStreamReader=new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine() strips line breaks, so a multi-line response ends up as one line.
            while ((line = inputStreamReader.readLine()) != null) {
                builder.append(line);
            }
            String result = "" + builder.toString();
            String errorMsg = result + "";

            inputStream.close();
            outputStream.close();
            urlConnection.disconnect();

            // Only 200 and 201 count as success; for example, 204 or 302 go to onFinish.
            if(rsp != 200 && rsp != 201) {
                if(null != callback){
                    try {
                        // An error body that is not JSON is reported through onError, keeping the
                        // real status code together with the parse message and raw body.
                        JSONObject jsonObject2 = new JSONObject(result);
                        String message = jsonObject2.optString("message");
                        callback.onFinish(rsp,message,result);
                    } catch(Exception e) {
                        e.printStackTrace();
                        callback.onError(rsp,"初始化失败!",e.getMessage() + "-" + result,e);
                    }
                }
            } else {
                if(null != callback) {
                    callback.onSuccess(rsp,result);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(null != callback){
                callback.onError(0,e.getMessage(),e.getMessage(),e);
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            if (urlConnection != null) urlConnection.disconnect();
        }
    }
}
