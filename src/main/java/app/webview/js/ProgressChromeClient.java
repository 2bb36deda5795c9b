/*
 * Drives a progress bar from WebView load progress and answers the page's file-chooser requests by
 * opening an image picker. The picker callback is stored in AppUtils2.fileChooserCallback so the
 * picked result can be handed back to the page later. The context passed in must be an Activity
 * for the picker to start.
 */
package app.webview.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.task.AppUtils2;

/**
 * WebChrome Client
 */
public class ProgressChromeClient extends WebChromeClient {
	public final Context context;
	public final ProgressBar progressBar;

	public ProgressChromeClient(Context context, ProgressBar progressBar) {
		this.context = context;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (progressBar != null) {
			progressBar.setProgress(newProgress);
			// For example, progress 40 keeps the bar visible, and 100 sets it to GONE so it leaves
			// the layout.
			if (newProgress < 100) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
		AppUtils2.fileChooserCallback = uploadMsg;  
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity)context).startActivityForResult(intent, 180929);
		return true;
	}

}
