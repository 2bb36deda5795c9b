/*
 * Handles page-level browser events for the embedded web view: JavaScript alerts become a dialog
 * that cannot be dismissed without OK, load progress is logged, fullscreen content is swapped back
 * for the page view, and page file-upload requests are answered. An upload request goes to the
 * registered FileChooserListener when one is set. Otherwise the request callback is stored in
 * filePathCallback, and openFileChooser opens the system content picker, whose result completes
 * and then clears that callback. The Context is held weakly, so the dialog and the picker depend
 * on it still being alive when these events arrive.
 */
package com.hz.wzsdk.core.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public class CustomWebChromeClient extends WebChromeClient {

    View customView;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    View originalView;

    /**
     * Held weakly so this client does not by itself keep the activity alive; get() returns null
     * once the context has been collected.
     */
    WeakReference<Context> context;

    public CustomWebChromeClient(Context ctx) {
        context = new WeakReference<>(ctx);
    }

    /**
     * 加载选择文件资源
     */
    public void openFileChooser(Activity activity) {
        // Asks the system for any openable content with any MIME type. The picked file (none when
        // the picker is closed) goes back to the page's pending request.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // A one-element array lets the result lambda reach the launcher that is being assigned, so
        // the launcher can unregister itself when its first result arrives.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // This register overload is not tied to a lifecycle, so it must be unregistered by hand,
        // which the callback does first. The fixed key means only one picker registration should
        // be open at a time.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("file_chooser",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    // Example: the user backs out of the picker, so the code is RESULT_CANCELED,
                    // uri is null and the page receives null, meaning no file was chosen.
                    Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                            ? result.getData().getData() : null;
                    filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    // Cleared so that a later request cannot be answered twice through this
                    // callback.
                    filePathCallback = null;
                });
        launcher[0].launch(Intent.createChooser(i, "test"));
    }

    /** The page's file request that the picker answers. */
    ValueCallback<Uri[]> filePathCallback;

    /**
     * 可用于文件选择
     */
    public FileChooserListener fileChooserListener;

    /**
     * 添加文件选择的回调
     */
    public void setFileChooserListener(FileChooserListener listener) {
        fileChooserListener = listener;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Logs the load progress the engine reports, normally 0 to 100.
        SdkLogger.error2("zz",i+"");
    }

    @Override
    public void onHideCustomView() {

        // Tells the engine the custom view is gone before the views are swapped. Nulling the
        // callback keeps a repeated hide from notifying it twice.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // 退出全屏隐藏客户视图，显示原始视图
        if (customView != null) {
            // The original view is put back into the same parent that held the fullscreen view.
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);// 删除客户视图
            parent.addView(originalView);// 添加原始视图
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        SdkLogger.error2("zz","onJsAlert -->"+url);
        AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
        builder.setTitle(ResUtils.getString(R.string.hzwz_text_tips));

        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // confirm() resumes the script that is blocked in alert(). Because the
                        // dialog cannot be cancelled, OK is the only way to close it.
                        result.confirm();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();

        // True tells the engine the alert was handled here, so it shows no dialog of its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        // Leaves confirm() dialogs to the engine's default handling.
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    /**
     * The implementer must eventually call onReceiveValue on uploadMsg, with null when no file is
     * chosen, to complete the page's request.
     */
    public interface FileChooserListener {
        void onFileChooserRequest(ValueCallback<Uri[]> uploadMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        SdkLogger.info2("X5WebChromeClient", "openFileChooser 4:");
        // A listener completes valueCallback itself; otherwise the system picker answers it.
        if (null != fileChooserListener) {
            //如果提供了实现类则交由业务层处理
            fileChooserListener.onFileChooserRequest(valueCallback);
            // True reports that valueCallback will be answered, here by the listener.
            return true;
        }
        // The constructor context must be an AndroidX activity (ComponentActivity) for the picker.
        filePathCallback = valueCallback;
        openFileChooser((Activity) context.get());
        return true;
    }
}
