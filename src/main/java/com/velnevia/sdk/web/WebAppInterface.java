/*
 * Exposes native Android actions to JavaScript in a WebView through @JavascriptInterface methods,
 * all working on the single Context given to the constructor. The methods query installed
 * packages, start activities, copy to the clipboard, build a signature, return SDK settings as
 * JSON and start an image download. Many of them catch exceptions and only print them, so a failed
 * call returns a default value or does nothing visible to the page.
 */
package com.velnevia.sdk.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevia.sdk.MiniAppSdk;
import com.velnevia.sdk.util.ImageDownloader;
import com.velnevia.sdk.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
    /**
     * goBack and the permission request in toWeChatScanDirect cast this to Activity.
     */
    Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public boolean isInstallApk(String pkgName){
        if(TextUtils.isEmpty(pkgName))
            return false;

        boolean result = false;
        PackageInfo pkg = null;
        try {
            // getPackageInfo throws for an unknown package; the exception is caught, pkg stays
            // null and the method returns false.
            pkg = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkg != null){
            result = true;
        }
        return result;
    }

    @JavascriptInterface
    public boolean isRunningApplication(String pkgName) {
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        if (pm == null || pkgName == null || pkgName.length() == 0) return false;

        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException persistent) {
            persistent.printStackTrace();
            return false;
        }
        // Despite the helper's name, true means the package is installed and its FLAG_STOPPED bit
        // is clear, so an installed but stopped app returns false.
        return info != null && !isSystemApp(info);
    }

    // 应用是否处于停止状态
    private static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    @JavascriptInterface
    public void jumpToGame(String params){
        try {
            Intent intent = new Intent();
            System.out.println(context.getApplicationContext().getPackageName()+".main_action");
            // The action is "<own package>.main_action" and the intent is limited to this app, so
            // only this app's activity declaring that action receives the path extra.
            intent.setAction(context.getApplicationContext().getPackageName() + ".main_action");
            intent.setPackage(context.getApplicationContext().getPackageName());
            intent.putExtra("path",params);
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context,"跳转出错",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //由Web调用安卓原生处理退出，返回映时调用的
    @JavascriptInterface
    public void goBack(){
        // A Context that is not an Activity makes the cast throw, and that exception is caught, so
        // nothing is closed.
        try {
            ((Activity)context).finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //通过web调用安卓原生复制
    @JavascriptInterface
    public void copyWebText(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //JS调用签名
    @JavascriptInterface
    public String getSign(String wzUserId,String wzUserName){
        //签名key
        String keyStr = com.hz.wzsdk.labor.LaborSettings.get("velnevia", "signKey");
        // The signed text is plain concatenation in this order: for "12" and "ann" it is "12ann"
        // followed by the key, and a null argument becomes the text "null".
        return SignUtil.sign(wzUserId+wzUserName+keyStr);
    }

    //给Web提供参数
    @JavascriptInterface
    public String getWzConfig(){
        // Keys differ from the MiniAppSdk field names, for instance wzUserId carries appId and
        // wzAppId carries sdkVersion, so the page relies on this exact mapping. A JSONException
        // stops the remaining puts, and the partial object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wzUserId", MiniAppSdk.appId);
            jsonObject.put("wzMemberId",MiniAppSdk.appKey);
            jsonObject.put("wzUserName",MiniAppSdk.appSecret);
            jsonObject.put("wzProduct",MiniAppSdk.token);
            jsonObject.put("wzChannel",MiniAppSdk.serverUrl);
            jsonObject.put("wzAppId",MiniAppSdk.sdkVersion);
            jsonObject.put("userExt", MiniAppSdk.screenScale);
            jsonObject.put("extra", MiniAppSdk.channel);
            jsonObject.put("reserve", MiniAppSdk.language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //启动目标App
    @JavascriptInterface
    public void launchTargetApp(String packageId) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageId);
            if (null != intent) {
                // NEW_TASK is needed because the context may not be an Activity; a null launch
                // intent, meaning no launchable activity, shows the not-installed toast instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //进行跳转
    @JavascriptInterface
    public void Browser(String url) {
        try {
            System.out.println("--------Browser-----------"+url);
            // Both empty text and the literal string "undefined" are ignored before any intent is
            // built.
            if (TextUtils.isEmpty(url) || "undefined".equals(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Toast提示
    @JavascriptInterface
    public void showToast(String mag){
        Toast.makeText(context, mag, Toast.LENGTH_SHORT).show();
    }

    //微信扫码
    @JavascriptInterface
    public void toWeChatScanDirect(String data) {
        try {
            // From Android 6.0 the storage permission is checked at run time. When it is missing,
            // it is requested with code 200 and this call downloads nothing, so the page must call
            // again after the grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                } else {
                    new ImageDownloader(context).execute(data);
                }
            } else {
                new ImageDownloader(context).execute(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取Web版本号
    @JavascriptInterface
    public String getVersion(){
        return "1.0.0";
    }
}
