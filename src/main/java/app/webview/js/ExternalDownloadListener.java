/*
 * Hands WebView download requests to the system by turning the URL into an ACTION_VIEW intent
 * started from the stored context. Only the URL is used; the user agent, content disposition, MIME
 * type and length are ignored.
 */
package app.webview.js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.sdk.config.ApiClient;

public class ExternalDownloadListener implements DownloadListener {
	public Context context;
	
	public ExternalDownloadListener(Context context){
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}catch(Exception e){
			ApiClient.showToast("无法下载，请确认下载链接正确");
		}
	}
}
