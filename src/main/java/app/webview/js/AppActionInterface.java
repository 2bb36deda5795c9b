/*
 * Lets page script trigger app actions through the activity given to the constructor. It can open
 * a download link with an ACTION_VIEW intent, report whether a package is installed as 1 or 0, and
 * launch an app by package name.
 */
package app.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import app.sdk.config.ApiClient;
import app.task.AppUtils2;

/**
 * 供网页调用的js接口
 */
public class AppActionInterface {

	public Activity activity;

	public AppActionInterface(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 下载
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void TMdownload(String url) {

		// Uri.parse sits outside the try, so the toast appears only when starting the activity
		// fails, for example when no app can handle the link.
		Uri uri = Uri.parse(url);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			ApiClient.showToast("无法下载，请确认下载链接正确");
		}
	}

	/**
	 * 是否安装指定程序
	 * 
	 * @param packageName
	 *            包名
	 * @return 1，表示已安装，0，表示没有安装
	 */
	@JavascriptInterface
	public int TMisInstallApp(String packageName) {
		return AppUtils2.isPackageInstalled(packageName) ? 1 : 0;
	}

	/**
	 * 唤醒指定程序
	 * 
	 * @param packageName
	 *            包名
	 * 
	 */
	@JavascriptInterface
	public void TMwakeApp(String packageName) {
		AppUtils2.openApp(activity, packageName);
	}

}
