package com.alnenix.download;

import app.common.io.IoUtils;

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
public class HttpPostTask implements Runnable {

    public final String url;                     /** http请求地址 */
    public final Map params;                      /** 请求参数 */
    public final DownloadCallback callback;              /** 回调 */

    /**
     * 构造函数
     * @param url 请求地址
     * @param params 请求参数
     * @param callback 回调
     */
    public HttpPostTask(String url, Map params , DownloadCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Sends params as a JSON body; 200 and 201 go to onSuccess, other codes to onFinish with the
     * body's "message", and any thrown exception to onError with code 0.
     */
    public void run() {
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.addRequestProperty("accept", "application/json");
            urlConnection.addRequestProperty("request-platform","android");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);    //这里要先设setDoOutput(true)，否则报错
            // Ten-second limits for connect and read; a timeout ends in the outer catch as onError
            // with code 0.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            //设置post参数
            outputStream = urlConnection.getOutputStream();
            JSONObject jsonObject = new JSONObject();
            // A null map still sends a body, namely "{}".
            if (params != null) {
                Set set = params.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    // Keys must be Strings, or the cast throws and the request ends as onError
                    // with code 0.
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
                // getErrorStream() returns null when the server sent no body; the reader then
                // throws and the outer catch reports code 0.
                inputStream = urlConnection.getErrorStream();
            }

            //读取返回结果
            BufferedReader inputStreamReader=new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine() drops line breaks, so a multi-line body arrives joined into one line.
            while ((line = inputStreamReader.readLine()) != null) {
                builder.append(line);
            }
            String result = "" + builder.toString();
            String errorMsg = result + "";

            inputStream.close();
            outputStream.close();
            urlConnection.disconnect();

            if(rsp != 200 && rsp != 201) {
                if(null != callback){
                    try {
                        // A non-JSON error body goes to onError with the real status code, the
                        // parse message and the raw body.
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
