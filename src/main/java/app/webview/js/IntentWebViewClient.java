/*
 * Decides how links clicked in a WebView are handled. http and https pages load in the same view,
 * and android-app URIs are started as intents. Any other scheme is parsed as an intent URI and
 * limited to browsable handlers, then started or replaced by its browser fallback URL. A page
 * whose certificate fails validation is not loaded.
 */
package app.webview.js;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

public class IntentWebViewClient extends WebViewClient {
	@Override
	public void onReceivedSslError(WebView webview,
			SslErrorHandler sslerrorhandler, SslError ssl) {

		sslerrorhandler.cancel(); // 证书校验失败时取消加载
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		if(url.startsWith("http:") || url.startsWith("https:"))
		{//目标网址有可能是others://这样的, 所以如果以http:或者https:开头就在本webview里面打开这个url
			view.loadUrl(url);
		}
		else if(url.startsWith("android-app://"))
		{
			try{
				Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
				view.getContext().startActivity(intent);
			}catch(Exception e){e.printStackTrace();}
		}
		else
		{
			try{
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector means the target is chosen by intent
				// matching alone, not by a class named inside the link.
				intent.setComponent(null);
				intent.setSelector(null);
				Context context = ((SdkConfig2) ApiClient.instance).application;
				PackageManager packageManager = context.getPackageManager();
				ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
				if (resolveInfo == null) { // 没有可处理该intent的app
					String fallbackUrl = intent.getStringExtra("browser_fallback_url");
					// When no app matches and the link carries no fallback, the click does
					// nothing.
					if (!AppUtils2.isEmpty(fallbackUrl))
						view.loadUrl(fallbackUrl);
				} else {
					view.getContext().startActivity(intent);
				}
			}catch(Exception e){e.printStackTrace();}
		}
		// Returning true tells WebView the URL was handled here, even in the http branch, which
		// reloads through loadUrl, and even when parsing threw.
		return true;
	}
}
