/*
 * Downloads APK files into the app's external files Download folder on a background thread and
 * starts installation once a valid file is on disk. download() first rejects names that resolve
 * outside that folder. It then installs or shows a toast when the same package or URL is already
 * in progress or a valid file already exists; otherwise it marks the URL and package as busy and
 * streams the response to disk. Progress and failures go to an optional Handler set through
 * setHandler, as Messages, and to the SDK's progress listener, posted on the main thread. The busy
 * URL list, pending package name and package-to-connection map are shared with cancelAll, which
 * disconnects every stored connection and clears the busy state.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AppState;
import com.drabevia.sdk.mduisdk.BackgroundExecutor;
import com.drabevia.sdk.mduisdk.CpaMonitorInfo;
import com.drabevia.sdk.mduisdk.CpaProgressListener;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.SubmitDownloadTask;

import app.common.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkDownloadManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully constructed instance.
     */
    private static volatile ApkDownloadManager instance;
    /**
     * URLs whose transfer has started and not yet ended; synchronized because background tasks
     * remove entries while callers check them.
     */
    private List<String> downloadingUrls;//正在下载队列
    /**
     * Empty means no package is in progress; the background task resets it on success, on an
     * exception and on a reported non-200 response.
     */
    private volatile String pendingPackageName = "";//正在下载的包名
    private String currentUrl;
    /**
     * Optional receiver of progress Messages; when null, no Messages are sent and the non-200
     * branch below is skipped.
     */
    private Handler progressHandler;
    /**
     * Package name to its live connection, replaced after a redirect so cancelAll disconnects the
     * connection that is actually reading.
     */
    private Map<String, HttpURLConnection> connections;
    /**
     * Read again from SdkConfig2 on each download() call, so a listener registered after
     * construction is picked up.
     */
    private CpaProgressListener downloadListener;
    /**
     * Main-looper Handler that delivers listener callbacks on the UI thread.
     */
    private Handler mainHandler;
    protected Context appContext;
    public String extraInfo;


    /**
     * Keeps the context exactly as given; because of the singleton, only the first getInstance
     * caller's context is ever stored.
     */
    private ApkDownloadManager(Context context) {
        downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
        connections = Collections.synchronizedMap(new HashMap<String, HttpURLConnection>());
        appContext = context;
        downloadListener = SdkConfig2.getInstance(context).getProgressListener();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 跟随url重定向，返回新的连接；失败时返回已有的连接
     */
    private HttpURLConnection followRedirect(HttpURLConnection connection) {
        HttpURLConnection conn = connection;
        try {
            conn.disconnect();
            // Reads the target from the redirect's Location header; a missing header makes new URL
            // throw, and the catch then returns the original connection.
            String location = conn.getHeaderField("Location");
            Logger.info("DownLoadApkManager", "location2:" + location);
            URL url2 = new URL(location);
            URLConnection conn2 = url2.openConnection();
            conn = (HttpURLConnection) conn2;
            conn.setRequestProperty("User-agent", DeviceInfo2.getUserAgent(appContext));//设置用户代理
            conn.setRequestMethod("GET");    //HTTP请求方式 必须大写
            conn.setConnectTimeout(15 * 1000);//设置连接超时时间
            conn.setReadTimeout(15 * 1000);    //读取数据超时时间
            // getResponseCode sends the request, so the returned connection is already connected;
            // if this call throws, the new connection is still returned.
            Logger.info("DownLoadApkManager", "connection.getResponseCode()3:" + conn.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }


    /**
     * convertDownloadTask is the download URL, apkName the file's base name, and packageName the
     * key for duplicate checks, the connection map and listener matching; the method returns at
     * once and the transfer runs on BackgroundExecutor.
     */
    public void download(final String convertDownloadTask, String apkName, final String packageName) {
        Logger.error("DownLoadApkManager", "apkUrl:" + convertDownloadTask);
        downloadListener = SdkConfig2.getInstance(appContext).getProgressListener();

        //设置下载路径
        String apkParentFilePath = ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath() + File.separator + "Download";
        File apkSDcardFile = new File(apkParentFilePath);
        if (!apkSDcardFile.exists() || !apkSDcardFile.isDirectory()) {
            apkSDcardFile.mkdirs();
        }
        //Android/data/<包名>/files/Download/apkName.apk
        final String apkFilePath = ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath() + File.separator + "Download" + File.separator + apkName + ".apk";
        // Canonical-path check: an apkName such as "../x" resolves outside Download and is
        // rejected before any file is touched.
        if (!isInsideDirectory(apkSDcardFile, new File(apkFilePath))) {
            Logger.error("DownLoadApkManager", "invalid apkName:" + apkName);
            return;
        }
        // Checks run in order: same pending package, then same URL, then existing file; for the
        // same package, a finished valid file is installed again instead of being downloaded.
        if (!TextUtils.isEmpty(pendingPackageName) && pendingPackageName.equals(packageName)) {
            //同一个包正在下载
            Logger.info("DownLoadApkManager", "包名一致，不下载");
            if (new File(apkFilePath).exists() && AppUtils2.isApkValid(apkFilePath, appContext)) {
                //如果存在并且正常，则安装
                AppUtils2.installApk(appContext, apkFilePath);
            } else {
                ToastUtil.showNow(appContext, "正在下载中，请稍后");
            }
            return;
        } else if (downloadingUrls.contains(convertDownloadTask))
        //正在下载
        {
            Logger.info("DownLoadApkManager", "正在下载中");
            ToastUtil.showNow(appContext, "正在下载中，请稍后");
            return;
        } else if (new File(apkFilePath).exists())
        //存在并且正常,则安装，否则删除
        {
            // A valid existing file is installed without network access; one that fails validation
            // is deleted and downloaded again.
            if (AppUtils2.isApkValid(apkFilePath, appContext)) {
                AppUtils2.installApk(appContext, apkFilePath);
                return;
            } else {
                new File(apkFilePath).delete();
            }
        }
        // Marked busy before the task is queued, so a second call arriving meanwhile is caught by
        // the checks above.
        downloadingUrls.add(convertDownloadTask);
        pendingPackageName = packageName;
        System.currentTimeMillis();

        ToastUtil.showWhenReady(appContext, "开始下载" + apkName + "，请稍候");

        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    URL url = new URL(convertDownloadTask);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15 * 1000);//设置连接超时时间
                    connection.setReadTimeout(15 * 1000);    //HttpURLConnection的读取数据超时时间
                    connection.setRequestProperty("User-agent", DeviceInfo2.getUserAgent(appContext));//设置用户代理
                    connection.setRequestMethod("GET");    //HTTP请求方式 必须大写
                    connections.put(packageName, connection);  //将连接放入连接map,方便取消连接下载
                    // Redirects are handled manually below, up to two hops; this must be set
                    // before getResponseCode, which opens the connection.
                    connection.setInstanceFollowRedirects(false);//设置重定向为false
                    Logger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + convertDownloadTask);
                    int code = connection.getResponseCode();

                    // 301, 302 and 307 each count as redirects; a third redirect response is not
                    // followed and goes on to the 200 check as the final code.
                    if ((code == 302) || (code == 301)||(code == 307)) //跟随重定向
                    {
                        connection = followRedirect(connection);
                        code = connection.getResponseCode();
                        if ((code == 302) || (code == 301)||(code == 307)) {
                            connection = followRedirect(connection);
                        }
                        // Stores the final connection so cancelAll disconnects it rather than the
                        // first one.
                        connections.put(packageName, connection);
                    }

                    // Only when a Handler is set: a non-200 final code is sent as message.what
                    // with arg1 4 and no obj, and all busy state is cleared.
                    if (progressHandler != null && connection.getResponseCode() != 200) //返回码不是200
                    {
                        Message message = progressHandler.obtainMessage();
                        message.what = connection.getResponseCode();
                        message.arg1 = 4;
                        progressHandler.sendMessage(message);
                        currentUrl = "";
                        downloadingUrls.remove(convertDownloadTask);
                        pendingPackageName = "";
                        connections.remove(packageName);
                        return;
                    }

                    // getContentLength gives -1 when the server sends no length.
                    int totalSize = connection.getContentLength();
                    Logger.info("DownLoadApkManager", "apkFilePath:" + apkFilePath);

                    int current = 0;//当前下载的大小
                    int lastProgress = 0;
                    inputStream = connection.getInputStream();
                    outputStream = new FileOutputStream(apkFilePath);
                    byte[] data = new byte[1024];

                    int len;
                    while ((len = inputStream.read(data)) != -1) //开始下载输入流
                    {
                        outputStream.write(data, 0, len);
                        current = current + len;
                        // Example: 51200 of 102400 bytes gives 50; because lastProgress tracks the
                        // last value, Messages and listener calls fire only when the whole percent
                        // rises.
                        int downloadProgress = (int) ((current * 100.0) / (totalSize));
                        if (progressHandler != null && lastProgress < downloadProgress) {
                            Message message = progressHandler.obtainMessage();
                            message.what = downloadProgress;
                            message.obj = packageName;
                            message.arg1 = 4;
                            progressHandler.sendMessage(message);
                        }

                        // The listener is skipped for app type "H5" and, on the main thread, for
                        // any package other than the one AppState currently tracks.
                        if (downloadListener != null && lastProgress < downloadProgress && !"H5".equals(AppState.getInstance().getAppType())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (packageName.equals(AppState.getInstance().getPackageName()))
                                        downloadListener.onProgress(AppState.getInstance().getPackageName(), downloadProgress);
                                }
                            });
                        }
                        lastProgress = downloadProgress;
                        // Installation starts from inside the loop as soon as the count reaches
                        // 100 percent.
                        if (lastProgress == 100) {
                            AppUtils2.installApk(appContext, apkFilePath);
                        }
                    }
                    // Without a known length the 100 check above cannot be relied on, so
                    // installation is started once the stream ends.
                    if (totalSize <= 0) {
                        AppUtils2.installApk(appContext, apkFilePath);
                    }

                    //下载成功，与监听的安装包匹配时才上报
                    CpaMonitorInfo cpaAppInfo = AppState.getInstance();
                    // The success report carries AppState's version code, version name and package
                    // name together with ExtraKeys.userIdKey.
                    if (null != cpaAppInfo && cpaAppInfo.getPackageName().equals(packageName)) {
                        BackgroundExecutor.execute(new SubmitDownloadTask(appContext, AppState.getInstance().getVersionCode() + "", ExtraKeys.userIdKey, AppState.getInstance().getVersionName(), AppState.getInstance().getPackageName()));

                        Logger.info("DownLoadApkManager", "submit code 下载成功" + ExtraKeys.userIdKey);
                        if (!"H5".equals(AppState.getInstance().getAppType()) && downloadListener != null && packageName.equals(AppState.getInstance().getPackageName())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadListener.onDownloadComplete(AppState.getInstance().getVersionCode());
                                }
                            });
                        }
                    }
                    // Clears the busy state so the same URL or package can be downloaded again.
                    currentUrl = "";
                    downloadingUrls.remove(convertDownloadTask);
                    pendingPackageName = "";
                    connections.remove(packageName);
                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();

                } catch (Exception e) {
                    // Any exception in the transfer lands here: what -1 with the package as obj is
                    // sent, the busy state is cleared, and both streams and the connection are
                    // closed.
                    e.printStackTrace();
                    //下载失败
                    if (progressHandler != null) {
                        Message message = progressHandler.obtainMessage();
                        message.what = -1;
                        message.obj = packageName;
                        message.arg1 = 4;
                        progressHandler.sendMessage(message);
                    }
                    currentUrl = "";
                    downloadingUrls.remove(convertDownloadTask);
                    pendingPackageName = "";
                    connections.remove(packageName);
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(outputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    Log.e("hyw", "HttpURLConnection.Exception:" + e.getMessage());
                }
            }
        });
    }

    //取消下载
    public void cancelAll() {
        Logger.info("DownLoadApkManager", "清空下载队列");
        try {
            // Iterating a synchronizedMap's values requires holding the map's lock; otherwise a
            // concurrent put or remove from a download task can break the loop.
            synchronized (connections) {
                for (HttpURLConnection connection : connections.values()) {
                    connection.disconnect();  //断开连接即取消下载过程
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The connections map is not cleared here; each background task removes its own entry when
        // it finishes or fails.
        downloadingUrls.clear();       //清空list集合
        pendingPackageName = "";
    }

    /**
     * Running tasks read this field at every step, so a replacement Handler also receives Messages
     * from downloads already in progress.
     */
    public void setHandler(Handler handler) {
        this.progressHandler = handler;
    }

    /**
     * Appending the separator stops a sibling folder such as "Download2" from matching the prefix
     * "Download".
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
