package com.telsaria.jtrw.mzqjtrw.gallery;

import app.json.bean.JsonBeanUtil;
import app.sdk.core.prefs.SdkPrefs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.telsaria.jtrw.bean.AliPayInfoH5;
import com.telsaria.jtrw.bean.AppMonitorRecodeBean;
import com.telsaria.jtrw.bean.DownloadStatusH5;
import com.telsaria.jtrw.bean.PreferenceBean;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnSaveImageListener;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.telsaria.jtrw.manager.CatalogData;
import com.telsaria.jtrw.manager.PayAuthHelper;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.bean.TaskStatusBean;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;
import com.telsaria.jtrw.sobot.SobotMainActivity;
import com.alnenix.download.AppConfig;
import com.alnenix.download.AppMonitor;
import com.alnenix.download.DeviceHelper;
import com.alnenix.download.DeviceHelper2;
import com.alnenix.download.DeviceInfo2;
import com.alnenix.download.DownloadListener2;
import com.alnenix.download.DownloadResultListener;
import com.alnenix.download.DownloadTask2;
import com.alnenix.download.DownloadTaskFactory;
import com.alnenix.download.FieldInfo;
import com.alnenix.download.DownloadScheduler;
import com.alnenix.download.BitmapTask;
import com.alnenix.download.OverlayPermissionChecker;
import com.alnenix.download.PermissionChecker2;
import com.alnenix.download.PermissionManager;
import com.alnenix.download.PermissionResultMarker;
import com.alnenix.download.PrefsHelper;
import com.alnenix.download.ProgressInfo;
import com.alnenix.download.TaskFloatWindow;
import com.alnenix.download.TaskPlaceholder;
import com.alnenix.download.TextBuffer;
import com.alnenix.download.UsagePermissionChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于识别不同webView提供方法调用
 */
public class WebJsBridge
{
    private Activity activity;
    private IWebView webView;
    private Handler mainHandler;
    private String pendingCallback;
    private String pendingPermission;
    public String currentAction;//当前操作
    private int creditResult;
    public String creditSymbol;//方法调用标记
    public String jsToken;//token
    public boolean backPressIntercept = false;
    public String backPressFuncName;//物理返回js回调方法
    public PermissionResultMarker downloadTask = null;
    private DownloadStatusH5 downloadStatus;
    private String downloadCallback;
    private String lastDownloadUrl;
    private long downloadTimestamp;

    private TaskPlaceholder taskPlaceholder;
    private AppMonitorService.LocalBinder monitorBinder;
    private boolean serviceBound;

    /**
     * 通知js页面返回结果
     */
    private void notifyActivityResult(int requestCode, int resultCode){
        String func = "onActivityResult";
        JSONObject object = new JSONObject();
        try
        {
            object.put("requestCode", requestCode);
            object.put("resultCode", resultCode);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        callJsFunction(func, object.toString());
    }

    private void notifyPermissionResult(String method, boolean success)
    {
        String func = method;
        JSONObject object = new JSONObject();
        try
        {
            object.put("funcName", method);
            object.put("permissionStatus", success ? "1" : "0");
            callJsFunction(func, object.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onPageDestroy()
    {
        callJsEvent("onPageDestroy");
        if (serviceConnection != null && serviceBound)
        {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
        clearDownloadListener();
        cancelDownloadTask();
        PermissionManager.getInstance().resultListener = null;
        activity = null;
        if (operateRecorder != null)
        {
            if (operateRecorder.buffer != null)
            {
                operateRecorder.buffer.setLength(0);
            }
        }
    }

    public void onPageResume()
    {
        updateTaskPlaceholderCheck();//这里只有授权回传的时候会用到
        callJsEvent("onPageResume");

        String msg = "onResume";
        logOperate(msg);
    }

    /**
     * 转义后放入js单引号字符串
     */
    private static String escapeJsString(String value)
    {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 主动回调js方法
     *
     * @param result 回调数据 bridge参数
     */
    public synchronized void sendCallbackResult(final String result)
    {
        if (webView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(result))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        final String str = "" + result;
        final String jsResult = escapeJsString(result);
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {//判断当前系统是否为4.4及以上
                    webView.evaluateJavascript("(function(){callBackJava('" + jsResult + "')})()");
                }
                else
                {
                    webView.loadUrl("javascript:(function(){callBackJava('" + jsResult + "')})()");
                }
            }
        });
    }

    /**
     * 主动回调js方法
     *
     * @param jsFunName js方法
     * @param funcParam bridge参数
     */
    public synchronized void callJsFunction(final String jsFunName, final String funcParam)
    {
        if (activity == null)
        {
            return;
        }
        if (webView == null || TextUtils.isEmpty(funcParam) || TextUtils.isEmpty(jsFunName))
        {
            return;
        }
        if (TextUtils.isEmpty(jsFunName))
        {
            return;
        }
        String newParam = jsFunName + "-" + funcParam;
        final String jsParam = escapeJsString(funcParam);

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (activity.isFinishing())
                {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {//判断当前系统是否为4.4及以上
                    if (webView != null)
                    {
                        webView.evaluateJavascript("(function(){" + jsFunName + "('" + jsParam + "')})()");
                    }
                }
                else
                {
                    if (webView != null)
                    {
                        webView.loadUrl("javascript:(function(){" + jsFunName + "('" + jsParam + "')})()");
                    }
                }
            }
        });
    }

    public synchronized void callJsEvent(final String jsFunName)
    {
        if (activity == null)
        {
            return;
        }
        if (webView == null || TextUtils.isEmpty(jsFunName))
        {
            return;
        }
        if (TextUtils.isEmpty(jsFunName))
        {
            return;
        }

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {//判断当前系统是否为4.4及以上
                    webView.evaluateJavascript("(function(){" + jsFunName + "()})()");
                }
                else
                {
                    webView.loadUrl("javascript:(function(){" + jsFunName + "()})()");
                }
            }
        });
    }

    /**
     * @return true拦截 false正常执行
     */
    public boolean onBackPressed()
    {
        String str = "onBackPressed=" + webView + "-" + webView.canGoBack();
        if (backPressIntercept)
        {
            callJsEvent("onBackPressed");
            return true;
        }
        else
        {//返回键由本地处理
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    public WebJsBridge(Context mActivity, IWebView webView)
    {
        this.activity = (Activity) mActivity;
        this.webView = webView;
        operateRecorder = new TextBuffer();
    }


    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            monitorBinder = (AppMonitorService.LocalBinder) service;
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {

        }
    };
    private TextBuffer operateRecorder;

    public void onPageStarted(String url)
    {
        String msg = "onPageStarted-" + url;
        logOperate(msg);
    }

    public void onPageFinished(String url)
    {
        String msg = "onPageFinished-" + url;
        logOperate(msg);
    }

    public void onShouldOverrideUrlLoading(String url)
    {
        String msg = "shouldOverrideUrlLoading-" + url;
        logOperate(msg);
    }

    public void onPageStop()
    {
        callJsEvent("onPageOnStop");
        String msg = "onStop";
        logOperate(msg);
    }

    public void onPagePause()
    {
        callJsEvent("onPageOnPause");
        String msg = "onPause";
        logOperate(msg);
    }

    public void onCreate(String url)
    {
        String msg = "onCreate-" + url;
        logOperate(msg);
    }

    @JavascriptInterface
    public void addOperateStep(String step)
    {
        addOperateRecord(step);
    }

    @JavascriptInterface
    public void addOperateStepTime(String step)
    {
        logOperate(step);
    }

    private void addOperateRecord(String step)
    {
        if (operateRecorder == null)
        {
            return;
        }
        String logMsg = step;
        if (operateRecorder.buffer != null)
        {
            operateRecorder.buffer.append("\n");
            operateRecorder.buffer.append(logMsg);
        }
    }

    private void logOperate(String msg)
    {
        if (operateRecorder == null)
        {
            return;
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        if (operateRecorder.buffer != null)
        {
            operateRecorder.buffer.append("\n");
            operateRecorder.buffer.append(time + " " + msg);
        }
    }

    @JavascriptInterface
    public String getOperateStep()
    {
        if (operateRecorder == null)
        {
            return "";
        }
        if (operateRecorder.buffer != null)
        {
            return operateRecorder.buffer.toString();
        }
        else
        {
            return "";
        }
    }

    @JavascriptInterface
    public String getUserInfo()
    {
        if (activity == null)
        {
            return "";
        }
        SharedPreferences mSharedPreferences =
            activity.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("mzq_task_info", null);
    }

    @JavascriptInterface
    public String getAppTryReocde()
    {
        String result = "";
        if (monitorBinder != null)
        {
            AppMonitor mAppMonitor = (AppMonitor) monitorBinder.service.taskController;
            if (mAppMonitor != null)
            {
                JSONArray jsonArray = new JSONArray();
                for (AppMonitorRecodeBean item : mAppMonitor.records)
                {
                    try
                    {
                        JSONObject json = new JSONObject();
                        json.put("openAppTime", item.openAppTime);
                        json.put("runTime", item.runTime);
                        json.put("packageName", item.packageName);
                        jsonArray.put(json);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return jsonArray.toString();
            }
        }
        return result;
    }

    @JavascriptInterface
    public int getInt(String key)
    {
        if (activity == null)
        {
            return 0;
        }
        SharedPreferences mSharedPreferences = activity.getApplicationContext()
            .getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
        return mSharedPreferences.getInt(key, 0);
    }

    @JavascriptInterface
    public boolean getBoolean(String key)
    {
        if (activity == null)
        {
            return false;
        }
        SharedPreferences mSharedPreferences = activity.getApplicationContext()
            .getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(key, false);
    }

    @JavascriptInterface
    public void putInt(String key, int val)
    {
        if (activity == null)
        {
            return;
        }
        SharedPreferences mSharedPreferences = activity.getApplicationContext()
            .getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    @JavascriptInterface
    public void putBoolean(String key, boolean val)
    {
        if (activity == null)
        {
            return;
        }
        SharedPreferences mSharedPreferences = activity.getApplicationContext()
            .getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * 检测是否集成了支付宝sdk,结果会缓存
     */
    @JavascriptInterface
    public String checkAliPaySdk()
    {
        Activity xActivity = activity;
        String cached = DeviceInfo2.aliPaySdkCheckResult;
        if (cached == null)
        {
            JSONObject json = new JSONObject();
            int status;
            String msg;
            try
            {
                Class.forName("com.alipay.sdk.app.PayTask").getConstructor(Activity.class).newInstance(xActivity);
                status = 1;
                msg = "success";
            }
            catch (IllegalAccessException e)
            {
                status = 2;
                msg = e.getMessage() + "";
            }
            catch (InstantiationException e)
            {
                status = 3;
                msg = e.getMessage() + "";
            }
            catch (InvocationTargetException e)
            {
                status = 4;
                msg = e.getMessage() + "";
            }
            catch (NoSuchMethodException e)
            {
                status = 5;
                msg = "" + e.getMessage();
            }
            catch (ClassNotFoundException e)
            {
                status = 6;
                msg = "" + e.getMessage();
            }
            catch (NullPointerException e)
            {
                status = 7;
                msg = "" + e.getMessage();
            }
            try
            {
                json.put("status", status);
            }
            catch (Exception e)
            {
            }
            try
            {
                json.put("msg", msg);
            }
            catch (Exception e)
            {
            }
            cached = json.toString();
            DeviceInfo2.aliPaySdkCheckResult = cached;
        }
        return cached;
    }

    @JavascriptInterface
    public String checkApkListExist(String bundles)
    {
        if (activity == null)
        {
            return "";
        }
        if (activity.isFinishing())
        {
            return "";
        }

        List<String> bundleList = null;
        try
        {
            JSONArray array = new JSONArray(bundles);
            bundleList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++)
            {
                bundleList.add(array.optString(i));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }

        Activity yActivity = activity;

        JSONArray list = null;
        if (bundleList.size() > 0)
        {
            list = new JSONArray();
            for (int i = 0; i < bundleList.size(); i++)
            {
                if (DeviceHelper2.isAppInstalled(yActivity, bundleList.get(i)))
                {
                    list.put(bundleList.get(i));
                }
            }
        }
        return list == null ? null : list.toString();
    }

    @JavascriptInterface
    public boolean checkAppPermission(String permissionId)
    {
        if (activity == null)
        {
            return true;
        }
        PermissionManager manager = PermissionManager.getInstance();
        Context context = activity.getApplicationContext();
        PermissionChecker2 checker = manager.findChecker(permissionId);
        return checker != null ? manager.checkPermission(context, checker) : false;
    }

    @JavascriptInterface
    public String checkTaskStatus(String taskId)
    {
        AppMonitorService.LocalBinder binder = monitorBinder;
        if (binder != null)
        {
            TaskStatusBean mTaskStatusBean = new TaskStatusBean();
            AppMonitorService service = binder.service;
            if (service.taskController == null)
            {
                mTaskStatusBean.serviceStatus = 2;
                mTaskStatusBean.msg = "mIAppMonitorPresent=null";
            }
            else if (DeviceHelper.isNotNullString(taskId))
            {
                if (!taskId.equals(service.taskId))
                {
                    mTaskStatusBean.serviceStatus = 2;
                    mTaskStatusBean.msg = "任务id与当前监控id不一致:当前任务id=" + taskId + "--监控的任务id=" + service.taskId;
                }
                else
                {
                    TaskFloatWindow floatWindow = service.floatWindow;
                    boolean isClick = floatWindow != null ? floatWindow.launched : false;
                    AppMonitor mAppMonitor = (AppMonitor) service.taskController;
                    mTaskStatusBean.taskTime = mAppMonitor.taskTime;
                    mTaskStatusBean.offlineTime = mAppMonitor.offlineTime;
                    mTaskStatusBean.isClick = isClick;
                    mTaskStatusBean.serviceStatus = 1;
                    mTaskStatusBean.totalTime = mAppMonitor.totalTime;
                    mTaskStatusBean.msg = "监控服务正常";
                }
            }
            else
            {
                mTaskStatusBean.serviceStatus = 2;
                mTaskStatusBean.msg = "taskId=null";
            }
            return JsonBeanUtil.toJson(mTaskStatusBean);
        }
        TaskStatusBean mTaskStatusBean = new TaskStatusBean();
        mTaskStatusBean.serviceStatus = 3;
        mTaskStatusBean.msg = "监控服务未绑定";
        return JsonBeanUtil.toJson(mTaskStatusBean);
    }

    @JavascriptInterface
    public void allowScreen()
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }

        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                Activity yActivity = activity;
                if (yActivity == null)
                {
                    return;
                }

                try
                {
                    yActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE); //允许截屏
                }
                catch (Exception e)
                {
                }
            }
        };
        getMainHandler().post(run);
    }

    @JavascriptInterface
    public void notScreen()
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }

        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                Activity yActivity = activity;
                if (yActivity == null)
                {
                    return;
                }

                try
                {
                    yActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE); //禁止截屏
                }
                catch (Exception e)
                {
                }
            }
        };
        getMainHandler().post(run);
    }

    @JavascriptInterface
    public void startPage(String url)
    {
        if (activity == null)
        {
            return;
        }
        int mrequestCode = 0;
        Intent intent = new Intent(activity, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        activity.startActivityForResult(intent, mrequestCode);
        String msg = "startPage-" + url;
        logOperate(msg);
    }

    @JavascriptInterface
    public void startPage(String url, int requestCode)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Intent intent = new Intent(activity, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        activity.startActivityForResult(intent, requestCode);
    }

    @JavascriptInterface
    public int checkApkExist(String bundle)
    {
        if (activity == null)
        {
            return 2;
        }
        if (TextUtils.isEmpty(bundle) || "null".equals(bundle))
        {
            return 2;
        }
        int result = 0;
        if (DeviceHelper2.isAppInstalled(activity.getApplicationContext(), bundle))
        {
            result = 1;
        }
        return result;
    }

    @JavascriptInterface
    public void getAppInfo(String json)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        try
        {
            JSONObject mJSONObject = new JSONObject(json);
            String paramName = mJSONObject.optString("paramName");
            String jsToken = mJSONObject.optString("jsToken");
            if (TextUtils.isEmpty(paramName))
            {
                return;
            }
            switch (paramName)
            {
                case "appInfo":
                    DeviceInfo2.getDeviceInfo(activity);
                    break;
                case "userInfo":
                    JSONObject retBridgeParamH5 = new JSONObject();
                    retBridgeParamH5.put("jsToken", TextUtils.isEmpty(jsToken) ? "" : jsToken);
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("userId", SdkPrefs.getInstance().getThirdUserId(activity.getApplicationContext()));
                    resultJson.put("appId", SdkPrefs.getInstance().getAppId(activity.getApplicationContext()));
                    resultJson.put("userId", SdkPrefs.getInstance().getThirdUserId(activity.getApplicationContext()));

                    retBridgeParamH5.put("result",resultJson);
                    sendCallbackResult(retBridgeParamH5.toString());
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean goAppSettingDetials(String appPackageName)
    {
        //本地处理后无需js回调
        try
        {
            Activity xActivity = activity;
            Context context = xActivity.getApplicationContext();
            if (DeviceHelper.isNotNullString(appPackageName))
            {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", appPackageName, null);
                intent.setData(uri);
                context.startActivity(intent);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public boolean deleteApkFile(String apkId)
    {
        if (activity == null)
        {
            return false;
        }
        Context mContext2 = activity.getApplicationContext();
        PermissionResultMarker mDownloadTask = null;
        Map<String, DownloadTask2> taskMap = DownloadTask2.taskMap;
        if (taskMap != null)
        {
            DownloadTask2 task = taskMap.get(apkId);
            if (task != null)
            {
                mDownloadTask = task;
            }
            else
            {
                mDownloadTask = DownloadTaskFactory.createTask(mContext2, apkId, 1000);
            }
        }
        else
        {
            mDownloadTask = DownloadTaskFactory.createTask(mContext2, apkId, 1000);
        }

        boolean delRet = false;
        try
        {
            DownloadTask2 downloadTask2 = (DownloadTask2) mDownloadTask;
            if (downloadTask2.apkFile != null)
            {
                downloadTask2.apkFile.delete();
                delRet = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return delRet;
    }

    @JavascriptInterface
    public void deleteApp(String packageName)
    {
        if (activity == null)
        {
            return;
        }
        Context context = activity.getApplicationContext();
        try
        {
            Uri uri = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

    @JavascriptInterface
    public String getClipContent()
    {
        if (activity == null)
        {
            return "";
        }
        String diffStr = "";
        Activity yContext = activity;
        ClipboardManager mClipboardManager = (ClipboardManager) yContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboardManager != null && mClipboardManager.hasPrimaryClip())
        {
            if (mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
            {//这个是判断是否是文本，不是就不管
                ClipData.Item item = mClipboardManager.getPrimaryClip().getItemAt(0);
                if (item.getText() != null)
                {
                    diffStr = item.getText().toString();//获取剪切板内容

                }
            }
        }
        return diffStr;
    }

    @JavascriptInterface
    public void shareSystemText(String text)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        getMainHandler().post(() -> shareText(text));
    }

    private void shareText(String text)
    {
        Context context = activity;
        if (context != null && text != null)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, "Choose a channel to share your text..."));
        }
    }

    @JavascriptInterface
    public void goBack()
    {
        if (activity == null)
        {
            return;
        }
        Runnable runnable = () -> handleGoBack();
        Handler p = getMainHandler();
        p.post(runnable);
    }

    public Handler getMainHandler()
    {
        if (mainHandler == null)
        {
            Looper mainLooper = Looper.getMainLooper();
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    /**
     * 本地返回键
     */
    private void handleGoBack()
    {
        String str = "" + webView.canGoBack();
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            finishPage();
        }
    }

    @JavascriptInterface
    public String getAppUseStatus(long startTime)
    {
        List<ProgressInfo> usestats = DeviceHelper2.queryUsageStatsList(activity.getApplicationContext(), startTime);
        if (usestats.size() > 0)
        {
            try
            {
                JSONArray jsonArray = new JSONArray();
                for (ProgressInfo item : usestats)
                {
                    if (item.downloadedBytes <= 0 && item.totalBytes <= 0)
                    {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    json.put("packageName", item.packageName);
                    json.put("lastRuningTime", item.downloadedBytes);
                    json.put("totalTime", item.totalBytes);
                    jsonArray.put(json);
                }
                return jsonArray.toString();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @JavascriptInterface
    public String getAppRuningTime(String packageName, long startTime)
    {
        return findRunningTime(packageName, startTime);
    }

    /**
     * 获取app使用时长
     */
    private String findRunningTime(String packageName, long startTime)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return null;
        }
        try
        {
            List<ProgressInfo> usestats = DeviceHelper2.queryUsageStatsList(activity.getApplicationContext(), startTime);
            for (int i = 0; i < usestats.size(); i++)
            {
                if (packageName.equals(usestats.get(i).packageName))
                {
                    return JsonBeanUtil.toJson(usestats.get(i));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void installApk(String apkPath)
    {
        if (TextUtils.isEmpty(apkPath))
        {
            return;
        }
        String apkPathRes = null;
        if (downloadTask != null)
        {
            DownloadTask2 task = ((DownloadTask2) downloadTask);
            String path = task.savePath + task.fileName;
            if (!TextUtils.isEmpty(path))
            {
                apkPathRes = path;
            }
        }
        if (!TextUtils.isEmpty(apkPathRes))
        {
            Context context = activity.getApplicationContext();
            File apkFile = new File(apkPathRes);
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = null;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    //参数2:清单文件中provider节点里面的authorities 参数3:共享的文件,即apk文件
                    String authority = context.getPackageName() + ".mzqTask.fileProvider";
                    uri = FileProvider.getUriForFile(context, authority, apkFile);
                    //对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else
                {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            catch (Exception e)
            {
            }
        }
    }

    @JavascriptInterface
    public void downloadApk(String url, String callback)
    {
        toggleDownload(callback, url);
    }

    @JavascriptInterface
    public void downloadStop()
    {
        pauseDownload();
    }

    @JavascriptInterface
    public void copyToClipboard(String text)
    {
        if (activity == null)
        {
            return;
        }
        Context context = activity.getApplicationContext();
        DeviceInfo2.copyToClipboard(context, text);
    }

    @JavascriptInterface
    public String getAllSystemAppList()
    {
        if (activity == null)
        {
            return "";
        }
        ArrayList<FieldInfo> mInfoList = null;
        mInfoList = new ArrayList<>();
        try
        {
            Context mContext = activity.getApplicationContext();
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++)
            {
                PackageInfo packageInfo = appList.get(i);
                FieldInfo bean = new FieldInfo();
                bean.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                bean.value = packageInfo.packageName;
                bean.hint = packageInfo.versionName;
                bean.inputType = packageInfo.versionCode;
                boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp)
                {
                    mInfoList.add(bean);
                }
            }
        }
        catch (Exception e)
        {

        }
        return buildAppListJson(mInfoList);
    }

    @JavascriptInterface
    public String getAllOtherAppList()
    {
        if (activity == null)
        {
            return "";
        }
        ArrayList<FieldInfo> mInfoList = null;
        Activity xActivity = activity;
        mInfoList = new ArrayList<>();
        try
        {
            Context mContext = xActivity.getApplicationContext();
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++)
            {
                PackageInfo packageInfo = appList.get(i);
                FieldInfo bean = new FieldInfo();
                bean.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                bean.value = packageInfo.packageName;
                bean.hint = packageInfo.versionName;
                bean.inputType = packageInfo.versionCode;
                boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (!isSystemApp)
                {
                    mInfoList.add(bean);
                }
            }
        }
        catch (Exception e)
        {

        }
        return buildAppListJson(mInfoList);
    }

    @JavascriptInterface
    public String getAllAppList()
    {
        if (activity == null)
        {
            return "";
        }
        ArrayList<FieldInfo> mInfoList = null;
        mInfoList = new ArrayList<>();
        try
        {
            Context mContext = activity.getApplicationContext();
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++)
            {
                PackageInfo packageInfo = appList.get(i);
                FieldInfo bean = new FieldInfo();
                bean.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                bean.value = packageInfo.packageName;
                bean.hint = packageInfo.versionName;
                bean.inputType = packageInfo.versionCode;
                mInfoList.add(bean);
            }
        }
        catch (Exception e)
        {

        }

        return buildAppListJson(mInfoList);
    }

    private String buildAppListJson(List<FieldInfo> infoList)
    {
        if (infoList == null)
        {
            return "";
        }
        try
        {
            JSONArray jsonArray = new JSONArray();
            for (FieldInfo bean : infoList)
            {
                JSONObject json = new JSONObject();
                json.put("appName", bean.label);
                json.put("packageName", bean.value);
                json.put("versionName", bean.hint);
                json.put("versionCode", bean.inputType);
                jsonArray.put(json);
            }
            return jsonArray.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getMarketPackageNameForList(String packageNames)
    {
        if (activity == null)
        {
            return "";
        }
        try
        {
            JSONArray array = new JSONArray(packageNames);
            List<String> nameList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++)
            {
                nameList.add(array.optString(i));
            }
            Context context = activity.getApplicationContext();
            if (nameList.size() > 0)
            {
                for (int i = 0; i < nameList.size(); i++)
                {
                    if (DeviceHelper2.isAppInstalled(context, nameList.get(i)))
                    {
                        return nameList.get(i);
                    }
                }
            }
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public void refresh()
    {
        if (webView != null)
        {
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        webView.reload();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void browser(String url)
    {
        try
        {
            if (activity != null)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void clearWebCache()
    {
        if (activity == null)
        {
            return;
        }
        if (webView == null)
        {
            return;
        }
        webView.clearWebCache();
    }

    @JavascriptInterface
    public void finishMe()
    {
        if (activity != null)
        {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void finishMeRecode(int recode)
    {
        if (activity != null)
        {
            activity.setResult(recode);
            activity.finish();
        }
    }

    @JavascriptInterface
    public void finishPage()
    {
        if (activity != null)
        {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void setBackPressIntercept(boolean intercept)
    {
        backPressIntercept = intercept;//是否拦截物理返回
    }

    @JavascriptInterface
    public void setCurrentWebUrl(String url)
    {
        AppConfig.currentWebUrl = url;
    }

    @JavascriptInterface
    public void openLink(String url)
    {
        openUrl(url);
        String msg = "openLink-" + url;
        logOperate(msg);
    }

    private void openUrl(String url)
    {
        if (activity == null)
        {
            return;
        }
        if (!DeviceHelper.isNotNullString(url))
        {
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp"))
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!activity.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty())
                {
                    activity.startActivity(intent);
                }
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            try
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void openAppMarketDetails(String packageName, String marketPackageName)
    {
        if (activity == null)
        {
            return;
        }
        if (!DeviceHelper.isNotNullString(packageName))
        {
            return;
        }
        if (DeviceHelper.isNotNullString(marketPackageName))
        {
            Context context = activity;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("" + marketPackageName);
            if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
            {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
                {
                    return;
                }
            }
            context.startActivity(intent);
        }
        else
        {
            Context context = activity;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
            {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
                {
                    return;
                }
            }
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openMarketSearch(String keyword)
    {
        if (activity == null)
        {
            return;
        }
        if (!DeviceHelper.isNotNullString(keyword))
        {
            return;
        }
        Context context = activity;
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=" + keyword));
            if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
            {
                intent.setData(Uri.parse("https://play.google.com/store/apps/search?q=" + keyword));
                if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null)
                {
                    return;
                }
            }
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openMarketSearch(String marketPackageName, String keyword)
    {
        Context context = activity;
        if (context != null)
        {
            try
            {
                if (TextUtils.isEmpty(keyword))
                {
                    DeviceHelper2.launchApp(context, marketPackageName);
                }
                else
                {
                    Uri uri = Uri.parse("market://search?q=" + keyword);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("" + marketPackageName);
                    context.startActivity(intent);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try
                {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(marketPackageName));
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
        }
    }

    @JavascriptInterface
    public void openQQGroup(String key)
    {
        getMainHandler().post(() -> joinQQGroup(key));
    }

    private void joinQQGroup(String key)
    {
        Context context = activity;
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
            + key));
        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            DeviceHelper.showShortToast(context, "未安装手Q或安装的版本不支持自动加群");
        }
    }

    @JavascriptInterface
    public void openQQLinkMan(String qq)
    {
        getMainHandler().post(() -> chatWithQQ(qq));
    }

    private void chatWithQQ(String qq)
    {
        Context context = activity;
        String msg;
        if (!TextUtils.isEmpty(qq))
        {
            try
            {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msg = "没有安装qq";
            }
        }
        else
        {
            msg = "QQ号不存在，请联系客服!";
        }
        DeviceHelper.showShortToast(context, msg);
    }

    @JavascriptInterface
    public String getDeviceInfoSimple()
    {
        return DeviceInfo2.getDeviceInfoLite(activity);
    }

    @JavascriptInterface
    public String getDeviceInfo()
    {
        return DeviceInfo2.getDeviceInfo(activity);
    }

    @JavascriptInterface
    public String getHostAppInfi()
    {
        if (activity == null)
        {
            return "{}";
        }
        JSONObject json = new JSONObject();
        try
        {
            Activity xActivity = activity;
            Context context = xActivity;
            json.put("mzqSdkversionCode", DeviceHelper.getVersionCode(context));
            json.put("mzqSdkversionName", DeviceHelper.getVersionName(context));
            json.put("hostVersionCode", DeviceHelper2.getVersionCode(context));
            json.put("hostVersionName", DeviceHelper2.getVersionName(context));
            json.put("sysApiVersion", "" + Build.VERSION.SDK_INT);
            json.put("hostAppName", DeviceHelper2.getAppName(context));
            String appPackageName = context.getPackageName();
            json.put("appPackageName", "" + appPackageName);
            json.put("appMd5Sign", DeviceHelper2.getSignatureMd5(context, appPackageName));
        }
        catch (Exception e)
        {
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getThirdConfigInfo()
    {
        return SdkPrefs.getAppKeyValue();
    }

    @JavascriptInterface
    public int getNetType()
    {
        if (activity == null)
        {
            return 0;
        }
        if (activity.isFinishing())
        {
            return 0;
        }
        Activity xActivity = activity;
        return DeviceHelper.getNetType(xActivity.getApplicationContext());
    }

    @JavascriptInterface
    public void qrScan(String type)
    {

    }

    @JavascriptInterface
    public void payByAli(String orderInfo, final String callbackId)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        PayResultCallback callBack = new PayResultCallback()
        {
            @Override
            public void postPayStart()
            {
            }

            @Override
            public void postPayError(String errorCode)
            {
                AliPayInfoH5 item = new AliPayInfoH5();
                item.setMsg("支付失败");
                item.setPayStatus("0");
                item.errorCode = errorCode;
                String aliPayInfo = JsonBeanUtil.toJson(item);
                callJsFunction(callbackId, aliPayInfo);
            }

            @Override
            public void postPayFinish()
            {
                AliPayInfoH5 item = new AliPayInfoH5();
                item.setMsg("支付成功");
                item.setPayStatus("1");
                String aliPayInfo = JsonBeanUtil.toJson(item);
                callJsFunction(callbackId, aliPayInfo);
            }
        };
        PayAuthHelper.pay(activity, orderInfo, callBack);
    }

    @JavascriptInterface
    public void authByAli(String orderInfo, final String callbackId)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        PayAuthHelper.authAsync(activity, orderInfo, new DownloadListener2()
        {
        });
    }

    @JavascriptInterface
    public void clearPreferencesCache()
    {
        if (activity == null)
        {
            return;
        }
        Context mContext = activity.getApplicationContext();
        PrefsHelper.clear(mContext);
    }

    @JavascriptInterface
    public void setStatusBarTextColor(final int type)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Runnable xRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (type == 0)
                {
                    Activity mActivity = activity;
                    if (mActivity != null)
                    {
                        DeviceHelper2.setLightStatusBarIcons(new WeakReference<Activity>(mActivity).get().getWindow(), true);
                    }
                }
                else
                {
                    Activity mActivity = activity;
                    if (mActivity != null)
                    {
                        DeviceHelper2.setLightStatusBarIcons(new WeakReference<Activity>(mActivity).get().getWindow(), false);
                    }
                }
            }
        };
        getMainHandler().post(xRunnable);
    }

    @JavascriptInterface
    public void setStatusBarColor(final String color)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Runnable xRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceHelper2.setStatusBarColor(activity, Color.parseColor(color));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        getMainHandler().post(xRunnable);
    }

    @JavascriptInterface
    public void setActivityResult(final int resultCode)
    {
        getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (activity == null)
                {
                    return;
                }
                if (activity.isFinishing())
                {
                    return;
                }
                activity.setResult(resultCode);
            }
        });
    }

    @JavascriptInterface
    public String getWebUrl()
    {
        return AppConfig.currentWebUrl;
    }

    @JavascriptInterface
    public void reportError(String msg, String param)
    {
        if (activity == null)
        {
            return;
        }
        String xCrashReporter = msg;
        String xCrashReporterDescription = param;
        DeviceHelper.reportCrash(activity.getApplicationContext(), xCrashReporter, xCrashReporterDescription);
    }

    @JavascriptInterface
    public String getDeviceInfo(String paramName)
    {
        String value = "";
        try
        {
            if (activity == null)
            {
                return value;
            }
            Context mContext = activity.getApplicationContext();
            switch (paramName)
            {
                case "oaId":
                    value = SdkPrefs.getInstance().getOaid(mContext);
                    return value;
                case "versionCode":
                    value = DeviceHelper.getVersionCode(mContext) + "";
                    return value;
                case "hostVersionCode":
                    value = DeviceHelper2.getVersionCode(mContext) + "";
                    return value;
                case "cacheOaid":
                    value = SdkPrefs.getInstance().getPublicTaskUrl(mContext);
                    return value;
                case "imei1":
                    value = DeviceInfo2.getImei1(mContext);
                    return value;
                case "imei2":
                    value = DeviceInfo2.getImei2(mContext);
                    return value;
                case "imei":
                    value = DeviceInfo2.getImei(mContext);
                    return value;
                case "androidId":
                    value = DeviceInfo2.getAndroidId(mContext);
                    return value;
                case "sysApiVersion":
                    value = Build.VERSION.SDK_INT + "";
                    return value;
                case "deviceBrand":
                    value = Build.BRAND;
                    return value;
                case "deviceModel":
                    value = Build.MODEL;
                    return value;
                case "netType":
                    value = DeviceHelper.getNetType(mContext) + "";
                    return value;
                case "developModeFlag":
                    value = DeviceInfo2.isAdbEnabled(mContext) + "";
                    return value;
                case "simOperatorName":
                    TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    value = DeviceInfo2.getSimOperatorName2(mContext, manager);
                    return value;
                case "simState":
                    value = DeviceHelper.getSimState(mContext, (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
                    return value;
                case "width":
                    value = DeviceHelper.getScreenSize(mContext)[0] + "";
                    return value;
                case "height":
                    value = DeviceHelper.getScreenSize(mContext)[1] + "";
                    return value;
                case "rootFlag":
                    value = DeviceInfo2.isRooted() + "";
                    return value;
                case "drmId":
                    value = DeviceInfo2.getDrmId() + "";
                    return value;
                case "simulatorFlag":
                    value = (!DeviceInfo2.isSimulator()) + "";
                    return value;
                case "mzqId":
                    value = DeviceHelper2.getDeviceId(activity);
                    return value;
                case "appPackageName":
                    value = mContext.getPackageName();
                    return value;
                default:
                    return value;
            }
        }
        catch (Exception e)
        {
        }
        return "";
    }

    @JavascriptInterface
    public void preferenceAction(final String json)
    {
        if (activity == null)
        {
            return;
        }
        if (TextUtils.isEmpty(json))
        {
            return;
        }
        Runnable mRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Map jsonMap = JsonBeanUtil.jsonToMap(json);
                    final PreferenceBean preferenceBean = (PreferenceBean) JsonBeanUtil.toBean(jsonMap,
                        PreferenceBean.class);
                    if (preferenceBean == null)
                    {
                        return;
                    }
                    String action = preferenceBean.getAction();
                    String key = preferenceBean.getKey();
                    String jsToken = preferenceBean.getJsToken();
                    switch (action)
                    {
                        case "0"://保存
                            String value = preferenceBean.getValue();
                            SharedPreferences mSharedPreferences = activity.getApplicationContext()
                                .getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(key, value);
                            editor.commit();
                            JSONObject retBridgeParamH5 = new JSONObject();
                            retBridgeParamH5.put("jsToken", TextUtils.isEmpty(jsToken) ? "" : jsToken);
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("key", key);
                            resultJson.put("value", value);
                            resultJson.put("action", action);
                            retBridgeParamH5.put("result", resultJson);
                            sendCallbackResult(retBridgeParamH5.toString());
                            break;
                        case "1"://查询
                            Context mContext = activity.getApplicationContext();
                            String valueRet = PrefsHelper.getString(mContext, key, "");
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("jsToken", TextUtils.isEmpty(jsToken) ? "" : jsToken);
                            JSONObject json1 = new JSONObject();
                            json1.put("key", key);
                            json1.put("value", valueRet);
                            json1.put("action", action);
                            jsonObj.put("result", json1);
                            sendCallbackResult(jsonObj.toString());
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        activity.runOnUiThread(mRunnable);
    }

    @JavascriptInterface
    public String getString(String key)
    {
        if (activity == null)
        {
            return "";
        }
        Context mContext = activity.getApplicationContext();
        return PrefsHelper.getString(mContext, key, "");
    }

    @JavascriptInterface
    public void putString(String key, String value)
    {
        if (activity == null)
        {
            return;
        }
        Context mContext = activity.getApplicationContext();
        PrefsHelper.putString(mContext, key, value);
    }

    @JavascriptInterface
    public void openAPP(final String packageName)
    {
        if (activity == null)
        {
            return;
        }
        if (TextUtils.isEmpty(packageName))
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DeviceHelper2.launchApp(activity, packageName);
            }
        });
    }

    @JavascriptInterface
    public void openWxScan()
    {
        startWeChatScan();
    }

    @JavascriptInterface
    public String checkDrainageTaskStatus(String taskId)
    {
        return checkTaskStatus(taskId);
    }

    @JavascriptInterface
    public void saveImageOpenWxScan(String base64Data, boolean isOpenWeChatScan)
    {

    }

    @JavascriptInterface
    public void saveImageForBase64WxQrCode(String base64Data)
    {
        saveImageForBase64WxQrCode(base64Data, "");
    }

    @JavascriptInterface
    public void saveImageForBase64WxQrCode(final String base64Data, final String callBack)
    {
        if (activity == null)
        {
            return;
        }
        try
        {
            Bitmap bitmap = DeviceHelper.decodeBase64ToBitmap(base64Data);
            if (bitmap == null)
            {
                return;
            }
            DeviceHelper.saveImageAsync(activity, bitmap, new OnSaveImageListener()
            {
                @Override
                public void onSaveSuccess(String filePath)
                {
                    startWeChatScan();
                    callJsFunction(callBack, "1");
                }

                @Override
                public void onSaveFailure(String error)
                {
                    callJsFunction(callBack, "" + error);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void saveImageForBase64(String base64Data)
    {
        saveImageForBase64(base64Data, "");
    }

    @JavascriptInterface
    public void saveImageForBase64(String base64Data, final String callBack)
    {
        try
        {
            if (activity == null)
            {
                return;
            }
            Bitmap bitmap = DeviceHelper.decodeBase64ToBitmap(base64Data);
            if (bitmap == null)
            {
                return;
            }
            DeviceHelper.saveImageAsync(activity, bitmap, new OnSaveImageListener()
            {
                @Override
                public void onSaveSuccess(String filePath)
                {
                    if (activity == null)
                    {
                        return;
                    }
                    if (activity.isFinishing())
                    {
                        return;
                    }
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DeviceHelper.showShortToast(activity.getApplicationContext(), "图片已保存成功");
                        }
                    });
                    callJsFunction(callBack, "1");
                }

                @Override
                public void onSaveFailure(String error)
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DeviceHelper.showShortToast(activity.getApplicationContext(), "图片保存失败");
                        }
                    });
                    callJsFunction(callBack, "" + error);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void saveImageWxQrCode(String url)
    {
        saveImageWxQrCode(url, "");
    }

    @JavascriptInterface
    public void saveImageWxQrCode(String url, final String callBack)
    {
        if (activity == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }

        DownloadScheduler.getInstance()
            .execute(activity.getApplicationContext(), url, new SaveBitmapCallback(this, callBack));
    }

    @JavascriptInterface
    public void shareImageToCircle(String url, final String callBack)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Context mContext2 = activity.getApplicationContext();
        DownloadScheduler.getInstance().execute(mContext2, url, new BitmapTask.BitmapCallback()
        {
            @Override
            public void onBitmap(Bitmap bitmap)
            {
                if (activity == null)
                {
                    return;
                }
                if (activity.isFinishing())
                {
                    return;
                }
                DeviceHelper.shareImageToTimeline(activity, bitmap, callBack);
            }
        });
    }

    @JavascriptInterface
    public void shareImageToCircleByBase64(String base64Data, String callBack)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Bitmap bitmap = DeviceHelper.decodeBase64ToBitmap(base64Data);
        if (bitmap == null)
        {
            return;
        }
        DeviceHelper.shareImageToTimeline(activity, bitmap, callBack);
    }

    @JavascriptInterface
    public void shareImageToWx(String url)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        DownloadScheduler.getInstance()
            .execute(activity.getApplicationContext(), url, new BitmapTask.BitmapCallback()
            {
                @Override
                public void onBitmap(Bitmap bitmap)
                {
                    if (activity == null)
                    {
                        return;
                    }
                    if (activity.isFinishing())
                    {
                        return;
                    }
                    DeviceHelper.shareImage(activity, bitmap);
                }
            });
    }

    @JavascriptInterface
    public void shareSystemImageToWxByBase64(String base64Data)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Bitmap bitmap = DeviceHelper.decodeBase64ToBitmap(base64Data);
        if (bitmap == null)
        {
            return;
        }
        DeviceHelper.saveImageAsync(activity, bitmap, new OnSaveImageListener()
        {
            @Override
            public void onSaveSuccess(String filePath)
            {
                String str = "saveImageForUrl-" + filePath;
                if (activity == null)
                {
                    return;
                }
                if (activity.isFinishing())
                {
                    return;
                }

                Runnable mRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DeviceHelper.shareFile(activity, new File(filePath));
                    }
                };
                getMainHandler().post(mRunnable);
            }

            @Override
            public void onSaveFailure(String error)
            {
                Runnable mRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DeviceHelper.showShortToast(activity, "分享失败,图片加载失败");
                    }
                };
                getMainHandler().post(mRunnable);
            }
        });
    }

    @JavascriptInterface
    public void shareImageToWxByBase64(String base64Data)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Bitmap bitmap = DeviceHelper.decodeBase64ToBitmap(base64Data);
        if (bitmap == null)
        {
            return;
        }
        DeviceHelper.shareImage(activity, bitmap);
    }

    @JavascriptInterface
    public void shareSystemImageByUrl(String url)
    {
        if (activity == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        DownloadScheduler.getInstance()
            .execute(activity.getApplicationContext(), url, new BitmapTask.BitmapCallback()
            {
                @Override
                public void onBitmap(Bitmap bitmap)
                {
                    if (activity == null)
                    {
                        return;
                    }
                    if (activity.isFinishing())
                    {
                        return;
                    }
                    Context mContext = activity.getApplicationContext();
                    String str = "saveImageForUrl-" + bitmap;
                    DeviceHelper.saveImageAsync(mContext, bitmap, new OnSaveImageListener()
                    {
                        @Override
                        public void onSaveSuccess(final String filePath)
                        {
                            String str = "saveImageForUrl-" + filePath;
                            if (activity == null)
                            {
                                return;
                            }
                            if (activity.isFinishing())
                            {
                                return;
                            }
                            Runnable mRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    DeviceHelper.shareFile(activity, new File(filePath));
                                }
                            };
                            getMainHandler().post(mRunnable);
                        }

                        @Override
                        public void onSaveFailure(String error)
                        {
                            Runnable mRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    DeviceHelper.showShortToast(mContext, "分享失败,图片加载失败");
                                }
                            };
                            getMainHandler().post(mRunnable);
                        }
                    });
                }
            });
    }

    @JavascriptInterface
    public void saveImageOpenApp(String url, String packageName)
    {

    }

    @JavascriptInterface
    public void saveImageForUrl(String url)
    {
        saveImageForUrl(url, "");
    }

    @JavascriptInterface
    public void saveImageForUrl(String url, final String callBack)
    {
        if (activity == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        DownloadScheduler.getInstance()
            .execute(activity.getApplicationContext(), url, new ToastingBitmapSaveCallback(this, callBack));
    }

    @JavascriptInterface
    public void showToast(String msg)
    {
        showToastOnUi(msg);
    }

    private void showToastOnUi(final String msg)
    {
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DeviceHelper.showShortToast(activity.getApplicationContext(), msg);
            }
        });
    }

    @JavascriptInterface
    public void closeTaskHelper()
    {
        if (activity == null)
        {
            return;
        }
        Intent intent = new Intent(activity, ScreenShotHelperService.class);
        activity.stopService(intent);
    }

    @JavascriptInterface
    public boolean deleteCacheApkFile()
    {
        if (activity == null)
        {
            return false;
        }
        try
        {
            DeviceHelper.deleteFiles(activity.getApplicationContext(), "mzq_app_tmp");
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public void deleteFile(String path)
    {
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                DeviceHelper.deleteFiles(activity, path);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String getDownloadStatus(String downloadUrl)
    {
        return updateDownloadStatus(null, downloadUrl);
    }

    @JavascriptInterface
    public int getSystemBarHeight()
    {
        if (activity == null)
        {
            return 0;
        }
        if (activity.isFinishing())
        {
            return 0;
        }
        Activity activity2 = activity;
        Context context = activity2.getApplicationContext();

        Activity activity3 = activity;
        Context context2 = activity3.getApplicationContext();
        int resourceId = context2.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen",
            "android");
        int height = resourceId > 0 ? context2.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
        return (int) (height / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @JavascriptInterface
    public void goCreditFunc(final String json)
    {
        if (activity == null)
        {
            return;
        }
        currentAction = "goCreditFunc";
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Map jsonMap = JsonBeanUtil.jsonToMap(json);
                    if (jsonMap == null)
                    {
                        return;
                    }
                    creditSymbol = "" + jsonMap.get("symbol");
                    jsToken = "" + jsonMap.get("jsToken");
                    try
                    {
                        creditResult = Integer.parseInt("" + jsonMap.get("result"));
                    }
                    catch (Exception e)
                    {
                    }
                    if (TextUtils.equals(creditSymbol, "backPressIntercept"))
                    {
                        backPressFuncName = "" + jsonMap.get("funcName");
                    }
                    else
                    {
                        Intent intent = new Intent(activity, MzqJtrwWebActivity.class);
                        intent.putExtra("url", "" + jsonMap.get("url"));
                        activity.startActivityForResult(intent, creditResult);
                    }
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    @JavascriptInterface
    public void goSetFloatPermission(String taskId)
    {
        if (activity == null)
        {
            return;
        }
        currentAction = "goSetFloatPermission";
        backPressFuncName = taskId;
        PermissionManager.getInstance().requestPermission(activity, new OverlayPermissionChecker(), null);
    }

    @JavascriptInterface
    public void goSystemSetting(String paramName)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        if (DeviceHelper.isNotNullString(paramName))
        {
            Activity activity1 = activity;
            PermissionChecker2 channel = PermissionManager.getInstance().findChecker(paramName);
            if (channel != null)
            {
                channel.prepareContext(activity1);
            }
        }
        else
        {
            Activity activity = this.activity;
            DeviceHelper.openAppSettings(activity);
        }
    }

    @JavascriptInterface
    public void goSystemSetingForAction(final String action)
    {
        if (TextUtils.isEmpty(action))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        Runnable mRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                Context mContext = activity;
                String str = action;

                try
                {
                    Intent intent = new Intent(str);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    try
                    {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
            }
        };
        getMainHandler().post(mRunnable);
    }

    @JavascriptInterface
    public boolean checkFloatPermission()
    {
        if (activity == null)
        {
            return true;
        }
        return PermissionManager.getInstance().checkPermission(activity.getApplicationContext(), new OverlayPermissionChecker());
    }

    @JavascriptInterface
    public void requestAppPermission(String permissionId)
    {
        requestPermission(permissionId, null);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second)
    {
        return startMonitorService(taskId, appId, second, null);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second, String title)
    {
        return startMonitorService(taskId, appId, second, title, 0);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second, String title, long timeOut)
    {
        return startMonitorService(taskId, appId, second, title, timeOut, true, null);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second, String title, long timeOut, String finishTitle)
    {
        return startMonitorService(taskId, appId, second, title, timeOut, true, finishTitle);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second, String title, long timeOut, boolean showFloat, String finishTitle)
    {
        return startMonitorService(taskId, appId, second, title, timeOut, showFloat, finishTitle, true);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String appId, int second, String title, final long timeOut, boolean showFloat, String finishTitle, final boolean tryReocde)
    {
        String str = "startMonitorService-" + taskId + "-" + appId + "-" + second + "-" + title + "-" + timeOut + "-" + showFloat + "-" + finishTitle;
        logOperate(str);
        if (activity == null)
        {
            return 7;
        }
        if (!DeviceHelper.isNotNullString(taskId))
        {
            //taskId不能为空
            return 3;
        }
        if (!DeviceHelper.isNotNullString(appId))
        {
            //appId不能为空
            return 4;
        }
        if (second <= 0)
        {
            //任务时长不能为空
            return 5;
        }

        UsagePermissionChecker checker = new UsagePermissionChecker();
        boolean isShouQuan = PermissionManager.getInstance().checkPermission(activity, checker);
        if (!isShouQuan)
        {//未授权
            return 2;
        }

        try
        {
            Intent intent = new Intent(activity, AppMonitorService.class);
            intent.putExtra("taskid", taskId);
            intent.putExtra("packagename", appId);
            intent.putExtra("time", second);
            intent.putExtra("title", title);
            intent.putExtra("finishTitle", finishTitle);
            intent.putExtra("timeOut", timeOut);
            intent.putExtra("showFloat", showFloat);
            intent.putExtra("tryReocde", tryReocde);
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            logOperate("startMonitorService-ok");
        }
        catch (Exception e)
        {
            logOperate("startMonitorService-" + e.getMessage());
            e.printStackTrace();

            //启动错误
            return 6;
        }
        return 0;
    }

    /**
     * 启动本地只监控任务的服务
     *
     * @param taskId  任务id
     * @param second  任务时长
     * @param title   任务标题
     * @return
     */
    @JavascriptInterface
    public int startCountDownService(String taskId, int second, String title)
    {
        return startCountDownService(taskId, second, title, 0);
    }

    /**
     * 启动本地只监控任务的服务
     *
     * @param taskId  任务id
     * @param second  任务时长
     * @param title   任务标题
     * @param timeOut 超时时长
     * @return
     */
    @JavascriptInterface
    public int startCountDownService(String taskId, int second, String title, long timeOut)
    {
        return startCountDownService(taskId, second, title, timeOut, true);
    }

    /**
     * 启动本地只监控任务的服务
     *
     * @param taskId    任务id
     * @param second    任务时长
     * @param title     任务标题
     * @param timeOut   超时时长
     * @param showFloat 是否显示悬浮窗
     * @return
     */
    @JavascriptInterface
    public int startCountDownService(String taskId, int second, String title, long timeOut, boolean showFloat)
    {
        String str = "" + taskId + "-" + second + "-" + title;
        str = "startCountDownService-" + taskId + "-" + second + "-" + title + "-" + timeOut + "-" + showFloat;
        logOperate(str);
        if (activity == null)
        {
            return 7;
        }
        if (!DeviceHelper.isNotNullString(taskId))
        {
            //taskId不能为空
            return 3;
        }
        if (second <= 0)
        {
            //任务时长不能为空
            return 5;
        }

        try
        {
            Intent intent = new Intent(activity, AppMonitorService.class);
            intent.putExtra("taskid", taskId);
            intent.putExtra("time", second);
            intent.putExtra("title", title);
            intent.putExtra("timeOut", timeOut);
            intent.putExtra("showFloat", showFloat);
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            //启动错误
            return 6;
        }
        return 0;
    }

    @JavascriptInterface
    public void stopMonitorService()
    {
        if (activity == null)
        {
            return;
        }
        if (serviceConnection == null)
        {
            return;
        }
        if (!serviceBound)
        {
            return;
        }
        activity.unbindService(serviceConnection);
        serviceBound = false;
    }

    /**
     * 取消服务绑定
     */
    public void unbindMonitorService()
    {
        if (serviceConnection != null && serviceBound)
        {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @JavascriptInterface
    public int openTaskHelper(String title)
    {
        if (activity == null)
        {
            //当前页面被释放
            return 2;
        }
        if (activity.isFinishing())
        {
            //当前页面被销毁
            return 3;
        }
        Context mContext = activity.getApplicationContext();
        OverlayPermissionChecker checker = new OverlayPermissionChecker();
        boolean hasPermiss = PermissionManager.getInstance().checkPermission(mContext, checker);
        if (!hasPermiss)
        {
            //未授权悬浮窗权限
            return 1;
        }
        Intent intent = new Intent(activity, ScreenShotHelperService.class);
        intent.putExtra("title", title);
        activity.startService(intent);
        return 0;
    }

    private void startWeChatScan()
    {
        Activity xActivity = activity;
        if (xActivity == null)
        {
            return;
        }
        xActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Context mContext2 = activity.getApplicationContext();
                if (mContext2 != null)
                {
                    Context mContext = mContext2.getApplicationContext();
                    try
                    {
                        String packageName = "com.tencent.mm";
                        Intent xIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);//启动微信
                        xIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        mContext.startActivity(xIntent);
                    }
                    catch (Exception e)
                    {
                        String appPackageName = "com.tencent.mm";
                        DeviceHelper2.launchApp(mContext, appPackageName);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void openSobot(String url)
    {
        if (activity == null)
        {
            return;
        }
        Context context = activity;
        Intent intent = new Intent(context, SobotMainActivity.class);
        intent.putExtra("url", "" + url);
        int mrequestCode = 0;
        activity.startActivityForResult(intent, mrequestCode);
    }

    ////////////////////////////////////////////////////////////////

    private void toggleDownload(final String callback, final String downloadUrl)
    {
        if (TextUtils.isEmpty(downloadUrl))
        {
            return;
        }
        startDownload(callback, downloadUrl);
        if (downloadTask != null)
        {
            if (TextUtils.equals(((DownloadTask2) downloadTask).getStatus(), "RUNNING"))
            {
                ((DownloadTask2) downloadTask).pause();
            }
            else
            {
                ((DownloadTask2) downloadTask).resume();
            }
        }
        else
        {
            ((DownloadTask2) downloadTask).resume();
        }
    }

    private void startDownload(final String callback, final String downloadUrl)
    {
        if (activity == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(callback))
        {
            downloadCallback = callback;
        }
        if (TextUtils.isEmpty(downloadUrl))
        {
            return;
        }
        if (TextUtils.equals(downloadUrl, lastDownloadUrl))
        {
            if (downloadTask != null)
            {
                return;
            }
        }
        downloadStatus = new DownloadStatusH5();
        lastDownloadUrl = downloadUrl;
        Context context = activity.getApplicationContext();
        PermissionResultMarker mDownloadTask = null;
        Map<String, DownloadTask2> taskMap = DownloadTask2.taskMap;
        if (taskMap != null)
        {
            DownloadTask2 task = taskMap.get(downloadUrl);
            if (task != null)
            {
                mDownloadTask = task;
            }
            else
            {
                mDownloadTask = DownloadTaskFactory.createTask(context, downloadUrl, 1000);
            }
        }
        else
        {
            mDownloadTask = DownloadTaskFactory.createTask(context, downloadUrl, 1000);
        }

        DownloadResultListener downloadResultListener = new DownloadResultListener()
        {
            @Override
            public void onSuccess(String filename, File targetFile)
            {
                try
                {
                    if (activity == null)
                    {
                        return;
                    }
                    if (activity.isFinishing())
                    {
                        return;
                    }
                    if (downloadStatus != null)
                    {
                        downloadStatus.setStatus("2");
                    }

                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("currentProgress", downloadStatus.getCurrentProgress());
                        json.put("totalProgress", downloadStatus.getTotalProgress());
                        json.put("status", "2");
                        json.put("errorMsg", "");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    callJsFunction(downloadCallback, json.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage)
            {
                if (activity == null)
                {
                    return;
                }
                if (activity.isFinishing())
                {
                    return;
                }
                if (downloadStatus != null)
                {
                    downloadStatus.setStatus("3");
                    downloadStatus.setErrorMsg(errorMessage);

                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("currentProgress", downloadStatus.getCurrentProgress());
                        json.put("totalProgress", downloadStatus.getTotalProgress());
                        json.put("status", "3");
                        json.put("errorMsg", errorMessage);
                        callJsFunction(downloadCallback, json.toString());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        DownloadTask2 yDownloadTask = (DownloadTask2) mDownloadTask;
        if (yDownloadTask.progressStatus == null)
        {
            yDownloadTask.progressStatus = yDownloadTask.new ProgressStatus();
        }
        yDownloadTask.listener = downloadResultListener;
        downloadTask = yDownloadTask;
    }

    private String updateDownloadStatus(String callback, String downloadUrl)
    {
        if (TextUtils.isEmpty(downloadUrl))
        {
            return "0";
        }
        startDownload(callback, downloadUrl);
        if (downloadTask != null && downloadStatus != null)
        {
            if (TextUtils.equals(((DownloadTask2) downloadTask).getStatus(), "RUNNING"))
            {
                downloadStatus.setStatus("1");
            }
            else if (TextUtils.equals(((DownloadTask2) downloadTask).getStatus(), "IDLE"))
            {
                downloadStatus.setStatus("3");
            }
            else if (TextUtils.equals(((DownloadTask2) downloadTask).getStatus(), "COMPLETED"))
            {
                downloadStatus.setStatus("2");
            }
            else
            {
                //未知状态
                "UNKNOWN".equals(((DownloadTask2) downloadTask).getStatus());
                downloadStatus.setStatus("0");
            }
            return downloadStatus.getStatus();
        }
        else
        {
            return "0";
        }
    }

    private void pauseDownload()
    {
        if (downloadTask != null)
        {
            ((DownloadTask2) downloadTask).pause();
        }
    }

    private void clearDownloadListener()
    {
        if (downloadTask != null)
        {
            ((DownloadTask2) downloadTask).listener = null;
        }
    }

    private void cancelDownloadTask()
    {
        if (downloadTask != null)
        {
            ((DownloadTask2) downloadTask).pause();
            ((DownloadTask2) downloadTask).listener = null;
        }
    }

    ////////////////////////////////////////////////////////////////授权

    @JavascriptInterface
    public void requestAppPermission(String permissionId, String callback)
    {
        requestPermission(permissionId, callback);
    }

    private void updateTaskPlaceholderCheck()
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        if (!TextUtils.isEmpty(pendingCallback) && !TextUtils.isEmpty(pendingPermission))
        {
            PermissionManager manager = PermissionManager.getInstance();
            Context context = activity;
            PermissionChecker2 channel = manager.findChecker(pendingPermission);
            boolean isOk = channel != null ? manager.checkPermission(context, channel) : false;
            notifyPermissionResult(pendingCallback, isOk);
            pendingCallback = null;
            pendingPermission = null;
        }
    }


    private void requestPermission(String permissionId, String callback)
    {
        pendingCallback = callback;
        pendingPermission = permissionId;
        if (activity == null)
        {
            return;
        }
        PermissionRequestTask task = new PermissionRequestTask(this, permissionId, callback);
        getMainHandler().post(task);
    }

    ////////////////////////////////////////////////////////////////小程序

    private void launchMiniProgram(String appId, String userName, String path)
    {
        CatalogData.getInstance().launchMiniProgram(appId, userName, path, activity);
    }

    @JavascriptInterface
    public void toMiniProgram(String appId, final String userName, final String path)
    {
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }

        if (!DeviceHelper.isNotNullString(appId))
        {
            String miniProgramId = SdkPrefs.getInstance().getMiniProgramId(activity);
            appId = miniProgramId;
        }
        final String finalMiniProgramId = appId;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                launchMiniProgram(finalMiniProgramId, userName, path);
            }
        };
        Handler mainHandler = getMainHandler();
        mainHandler.post(r);
    }

    ////////////////////////////////////////////////////////////////

    /**
     * 页面返回结果,转交调用方并通知js
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (activity != null && !activity.isFinishing())
        {
            if (requestCode != 100)
            {
                activity.setResult(resultCode, data);
            }
        }
        notifyActivityResult(requestCode, resultCode);
    }

    ////////////////////////////////////////////////////////////////给辅助类的访问

    /** A download listener of the bridge that reports the download's progress to the page. */
    public abstract static class ProgressCallback extends DownloadResultListener
    {
        public final WebJsBridge bridge;

        public ProgressCallback(WebJsBridge bridge)
        {
            this.bridge = bridge;
        }
    }

    /** The page's activity (null once the page is gone). */
    public static Activity getActivity(WebJsBridge bridge)
    {
        return bridge.activity;
    }

    /** Opens the WeChat scanner for the bridge's page. */
    public static void startWeChatScan(WebJsBridge bridge)
    {
        bridge.startWeChatScan();
    }

    /** Tells the page function callbackId whether the permission was granted. */
    public static void notifyPermissionStatus(WebJsBridge bridge, String callbackId, boolean granted)
    {
        bridge.notifyPermissionResult(callbackId, granted);
    }

    public static void setPendingCallback(WebJsBridge bridge, String callback)
    {
        bridge.pendingCallback = callback;
    }

    public static void setPendingPermission(WebJsBridge bridge, String permission)
    {
        bridge.pendingPermission = permission;
    }

    /** The download the page watches (its status for the page). */
    public static DownloadStatusH5 currentTask(WebJsBridge bridge)
    {
        return bridge.downloadStatus;
    }

    /** The page function that hears about the download. */
    public static String jsCallbackName(WebJsBridge bridge)
    {
        return bridge.downloadCallback;
    }
}
