/*
 * Hosts a customer service web page in a WebView and lets that page upload images through its file
 * inputs. When the page asks for a file, onFileChooser keeps the WebView's callback and
 * showImageSourceDialog offers gallery or camera. The picked result comes back in
 * onActivityResult, which resolves it to a local file and hands its Uri to the callback. The
 * pending callbacks and chooserIntent are state shared across these steps, and paths that end
 * without a file call clearFileCallbacks so the page gets a null answer. Missing permissions are
 * requested with code 101, and the reply to that request only shows a toast, so the user must pick
 * again after granting.
 */
package com.obrevel.sdk.customer_service;

import app.webview.js.WebJsInterface;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obrevel.sdk.R;

import app.sdk.core.module.BaseActivity2;
import app.sdk.config.ApiClient;
import app.task.AppUtils2;
import app.web.FileChooserClient;
import app.web.PermissionUtils2;
import belsalio.text.util.TextBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceWebview extends BaseActivity2 implements FileChooserClient.FileChooserCallback {

    /**
     * The page's WebView, set up in onCreate.
     */
    public WebView webView;
    /**
     * Single-Uri callback, read in onActivityResult only on releases below 5.0 and in the clearing
     * paths.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Array callback set by onFileChooser; answered with one Uri, or with null when no file is
     * delivered.
     */
    public ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Last intent launched for a result, kept so ApiClient.resolveFilePath can read it together
     * with the returned data.
     */
    public Intent chooserIntent;

    /**
     * Opens this screen from the given Context with a plain explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceWebview.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_customer_service_webview);
        AppUtils2.setStatusBarColor(this,R.color.customer_service_blue);


        // Creates the ApiClient cache directory if it is missing, so the path exists before
        // anything later uses it.
        String path = ApiClient.getCacheDirPath();
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on for the page to run and to reach the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);

        // Mixed-content mode exists only from 5.0; compatibility mode lets the secure page load
        // some insecure subresources, as WebView judges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes a WebJsInterface to page scripts under the global name "Android".
        webView.addJavascriptInterface(new WebJsInterface(this), "Android");
        // FileChooserClient routes the page's file chooser requests back to this activity's
        // onFileChooser.
        webView.setWebChromeClient(new FileChooserClient(this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1?device=android");
    }

    /**
     * On 6.0 and above, requests under code 101 whichever of storage read, storage write and
     * camera are not yet granted; the answer arrives in onRequestPermissionsResult.
     */
    public final void checkAndRequestPermissions() {

            // 6.0以上才需要动态申请权限
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.M) {

                List<String> permissions = new ArrayList<String>();

                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                permissions.add(Manifest.permission.CAMERA);

                if (permissions.size() != 0 && PermissionUtils2.isAtLeastMarshmallow()) {
                    List<String> needRequestPermissionList;
                    if (permissions.size() == 0) {
                        needRequestPermissionList = null;
                    } else {
                        needRequestPermissionList = new ArrayList<String>();
                        for (String perm : permissions) {
                            try {
                                // A check that throws is logged, and that permission is left out
                                // of the request rather than aborting the loop.
                                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                                    needRequestPermissionList.add(perm);

                                }
                            }
                            catch (Exception exp)
                            {
                                exp.printStackTrace();
                            }
                        }
                    }

                    // Nothing is requested when all three are already granted.
                    if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {

                        requestPermissions(needRequestPermissionList.toArray(
                                new String[needRequestPermissionList.size()]),101);
                    }
                }
            }
    }

    /**
     * Each branch checks its permissions first. If one is missing, it shows a toast, answers the
     * page with null through clearFileCallbacks and asks for permissions, so the current pick is
     * dropped and must be retried. A launch failure also ends in a null answer.
     */
    public void showImageSourceDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissing the dialog without a choice must still release the pending callback, or the
        // page's file input stays waiting.
        builder.setOnCancelListener(new DialogCancelListener());
        builder.setTitle("请选择操作");

        String[] items = new String[2];
        items[0] = "相册";
        items[1] = "拍照";

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Index 0 is the gallery, which needs read access to external storage.
                if (which == 0) {
                    if(PermissionUtils2.isAtLeastMarshmallow()){

                        // 以相册为例，选图相册需要 外部存储的读权限
                        if (!(PermissionUtils2.hasPermission(CustomerServiceWebview.this,Manifest.permission.READ_EXTERNAL_STORAGE)))
                        {
                            // 判定是否有 对媒体文件的读权限 android.permission.READ_EXTERNAL_STORAGE
                            Toast.makeText(CustomerServiceWebview.this,"请去\"设置\"中开启本应用的图片媒体访问权限",Toast.LENGTH_SHORT).show();
                            clearFileCallbacks();
                            checkAndRequestPermissions();
                            return;
                        }
                    }
                    try {
                        // choose gallery
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Request code 0 marks a gallery pick in onActivityResult.
                        chooserIntent = Intent.createChooser(intent, null);
                        startActivityForResult(chooserIntent, 0);
                    } catch (Exception exp){
                        exp.printStackTrace();
                        Toast.makeText(CustomerServiceWebview.this,"请去\"设置\"中开启本应用的图片媒体访问权限",Toast.LENGTH_SHORT).show();
                        clearFileCallbacks();
                    }

                } else {

                    // The camera path checks storage write first and then camera, stopping at the
                    // first one that is missing.
                    if (PermissionUtils2.isAtLeastMarshmallow()){
                        // 判定是否有 对媒体文件的写权限 android.permission.WRITE_EXTERNAL_STORAGE
                        if (!(PermissionUtils2.hasPermission(CustomerServiceWebview.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                        {
                            Toast.makeText(CustomerServiceWebview.this,"请去\"设置\"中开启本应用的图片媒体访问权限",Toast.LENGTH_SHORT).show();
                            clearFileCallbacks();
                            checkAndRequestPermissions();
                            return;
                        }

                        // 判定是否有 摄像头的权限 android.permission.CAMERA
                        if (!PermissionUtils2.hasPermission(CustomerServiceWebview.this,Manifest.permission.CAMERA)) {
                            Toast.makeText(CustomerServiceWebview.this,"请去\"设置\"中开启本应用的相机权限",Toast.LENGTH_SHORT).show();
                            clearFileCallbacks();
                            checkAndRequestPermissions();
                            return;
                        }
                    }

                    try {
                        // Request code 1 marks a camera capture; ApiClient builds the intent, and
                        // the same kept intent is later passed to resolveFilePath.
                        chooserIntent = ApiClient.createCameraIntent();
                        startActivityForResult(chooserIntent, 1);
                    } catch (Exception exp){
                        exp.printStackTrace();
                        Toast.makeText(CustomerServiceWebview.this,"请去\"设置\"中开启本应用的相机和图片媒体访问权限",Toast.LENGTH_SHORT).show();
                        clearFileCallbacks();
                    }
                }
            }
        }).show();
    }

    /**
     * Turns a cancelled source dialog into a null answer for the page.
     */
    private class DialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            clearFileCallbacks();
        }
    }

    /**
     * Entries are matched by index between permissions and grantResults. Each denied permission
     * adds a comma and its display name. With only CAMERA denied, the builder holds a comma
     * followed by the camera name, and the leading comma is cut off afterwards. If nothing was
     * denied, no toast is shown.
     */
    public void showPermissionDeniedToast(String[] permissions, int[] grantResults){
        ArrayList<String> permissionList = new ArrayList<String>();
        for (int i=0;i<grantResults.length;i++){
            if (grantResults[i]!=PackageManager.PERMISSION_GRANTED
                    && PermissionUtils2.isAtLeastMarshmallow()){
                permissionList.add(permissions[i]);
            }
        }

        if (permissionList.size() > 0){
            StringBuilder permissionNames = new StringBuilder();
            for (int i=0; i<permissionList.size(); i++){
                String permissionName = permissionList.get(i);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName)){
                    permissionNames.append
                            (TextBuilder.create(",").append(getString(R.string.permission_storage)).toString());
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName)){
                    permissionNames.append
                            (TextBuilder.create(",").append(getString(R.string.permission_storage)).toString());
                } else if (Manifest.permission.CAMERA.equals(permissionName)){
                    permissionNames.append
                            (TextBuilder.create(",").append(getString(R.string.permission_camera)).toString());
                }
            }

            // "-".length() is 1, so the substring drops exactly the leading comma.
            Toast.makeText(this
                    ,TextBuilder.create("请允许使用\"")
                            .append(permissionNames.substring("-".length())).append("\"权限, 以正常使用APP的所有功能.").toString()
                    ,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers whichever callback is pending with null and forgets it; the single-Uri one is
     * checked first, so one call clears only one of them.
     */
    public final void clearFileCallbacks(){
        if (filePathCallback!=null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathCallbacks!=null){
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After any answer to the permission request, the pending file request is cancelled, since
        // the dialog already returned without a file.
        if(requestCode==101){
            showPermissionDeniedToast(permissions, grantResults);
            clearFileCallbacks();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        filePathCallbacks = filePathCallback;
        showImageSourceDialog();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick sends null to whichever callbacks are set.
        if(resultCode!=RESULT_OK){
            if (filePathCallback!=null){
                filePathCallback.onReceiveValue(null);
            }
            if (filePathCallbacks!=null){
                filePathCallbacks.onReceiveValue(null);
            }
            return;
        }

        // Only the gallery (0) and camera (1) codes carry a file result.
        if (requestCode == 0 || requestCode == 1){
            try {
                String filePath;
                //适配Android 4.4 or less
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (filePathCallback == null) {
                        return;
                    }
                    filePath = ApiClient.resolveFilePath(this, this.chooserIntent, data);
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()){
                        Uri result = Uri.fromFile(new File(filePath));
                        filePathCallback.onReceiveValue(result);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //android 5.0以上
                    if (filePathCallbacks == null) {
                        return;
                    }
                    // A result counts only when resolveFilePath gives a non-empty path to a file
                    // that exists; that file is then wrapped as a file Uri.
                    filePath = ApiClient.resolveFilePath(this, chooserIntent, data);
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()){
                        Uri result = Uri.fromFile(new File(filePath));
                        filePathCallbacks.onReceiveValue(new Uri[]{result});
                    } else {
                        // No usable file was found, so the page gets null instead of waiting.
                        clearFileCallbacks();
                    }
                }
            } catch (Exception exp) {
                // Any failure while resolving the path also ends in a null answer.
                exp.printStackTrace();
                clearFileCallbacks();
            }
        }
    }
}
