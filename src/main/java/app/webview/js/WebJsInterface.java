/*
 * Gives page script app actions: it opens app screens by class name, launches other apps, and
 * shares links and images through helper classes found by reflection. It can also save a remote
 * image into DCIM, copy text, finish the page and flag a reload on resume. Activity calls use the
 * constructor's activity, while the clipboard and media broadcast use the application from
 * ApiClient.instance cast to SdkConfig2. Helpers are looked up by name at run time, so a missing
 * class or method becomes an exception, which most share calls swallow.
 */
package app.webview.js;

import app.task.DisplayInfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

/**
 * js通用接口
 */
public class WebJsInterface {
	
	public Activity activity;
	
	public WebJsInterface(Activity activity){
		this.activity=activity;
	}

	/**
	 * Screens are named by fully qualified class name, so renaming a target activity breaks these
	 * calls only at run time.
	 */
	@JavascriptInterface
	public void startMaintabActivity(){
		ApiClient.startActivityByName(activity, "com.obrevel.activity.MainTabActivity");
	}
	
	@JavascriptInterface
	public void openTransferOutToWXActivityJSInterface(){
		ApiClient.startActivityByName(activity, "com.obrevel.activity.TransferOutToWXActivity");
	}
	
	/**
	 * @param packageName 包名
	 */
	@JavascriptInterface
	public void openAPPInterface(String packageName){
		AppUtils2.openApp(activity, packageName);
	}
	 
	/**
	 * 分享到微信
	 * @param url 网址
	 */
	@JavascriptInterface
	public void shareToWXJSInterface(String url){
		// Invoking with a null receiver requires shareUrlType to be static. Any lookup or invoke
		// failure is swallowed, so the page sees no error.
		try {
			Class c=Class.forName("com.obrevel.wxapi.WXUtil");
			java.lang.reflect.Method method=c.getMethod("shareUrlType", Activity.class,int.class,String.class,String.class,String.class,
					String.class,String.class);
			method.invoke(null, activity,1,url,null,"WebViewUtil",null,null);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 分享到微信
	 * @param scene   WXSceneSession WXSceneTimeline 
	 * @param url
	 * @param title  分享标题 
	 * @param bitmap 缩略图
	 */
	@JavascriptInterface
	public void shareToWXJSInterface(int scene,String url,String title,String bitmap){
		// Selects the eight-parameter shareUrlType, whose last parameter is Object, so the
		// thumbnail string is passed through untyped.
		try {
			Class c=Class.forName("com.obrevel.wxapi.WXUtil");
			java.lang.reflect.Method method=c.getMethod("shareUrlType", Activity.class,int.class,String.class,String.class,String.class,
					String.class,String.class,Object.class);
			method.invoke(null, activity,scene,url,title,"WebViewUtil",null,null,bitmap);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 分享到微信
	 * @param url 
	 * @param scene WXSceneSession WXSceneTimeline 
	 * @param title 分享标题 
	 * @param describe 描述信息
	 * @param bitmap 缩略图
	 */
	@JavascriptInterface
	public void shareToWXJSInterface(String url,int scene,String title,String describe,String bitmap){
		// Uses the same helper as the four-argument version with arguments rearranged: title and
		// description fill the third and fourth slots, and the URL moves to the sixth.
		try {
			Class c=Class.forName("com.obrevel.wxapi.WXUtil");
			java.lang.reflect.Method method=c.getMethod("shareUrlType", Activity.class,int.class,String.class,String.class,String.class,
					String.class,String.class,Object.class);
			method.invoke(null, activity,scene,title,describe,"WebViewUtil",url,null,bitmap);
		} catch (Exception e) {
		}
	}
	
	/**
	 * @param url  分享的url
	 * @param title 分享标题
	 * @param text 描述
	 * @param imgUrl 图片，可传null
	 */
	@JavascriptInterface
	public void shareUrlToQQ(String url,String title,String text,String imgUrl){
		try {
			// The listener interface is loaded by name too, so the nine-parameter signature can be
			// matched. Unlike the other share calls, failures here are logged and shown as a
			// toast.
			Class c=Class.forName("com.obrevel.social_lib.wxutils.TencentUtil");
			Class c2=Class.forName("com.tencent.tauth.IUiListener");
			java.lang.reflect.Method method=c.getMethod("shareUrlType", Activity.class,int.class,String.class,String.class,
					String.class,String.class,String.class,String.class,c2);
			method.invoke(null, activity,4,url,title,text,imgUrl,null,null,null);
		} catch (Exception e) {
			ApiClient.logError(e);
			ApiClient.showToast("分享出错了");
		}
	}

	@JavascriptInterface
	public void onAndroidClick(String imgUrl) {
	}
	
	/**
	 * 保存图片
	 * @param imgUrl 图片URL
	 * @param imgName 图片名称
	 */
	@JavascriptInterface
	public void saveImgInterface(final String imgUrl,final String imgName) {
		((SdkConfig2)ApiClient.instance).getExecutor().execute(new Runnable(){
			@Override
			public void run() {
				// Runs on the executor from ApiClient.instance, so the image load and file write
				// happen off the bridge's calling thread.
				Object result = null;
				try {
					ApiClient.showToast("下载图片中");
					//调图片加载接口加载，首先会去缓存中找，没有的话从网络加载
					Class c = Class.forName("com.ff.imgloader.ImageLoader");
					java.lang.reflect.Method method = c.getMethod("getInstance");
					java.lang.reflect.Method loadImageMethod = c.getDeclaredMethod("loadImageFromDiskThenInternet", new Class[]{String.class,int.class,int.class,boolean.class});
					Object imageLoader=method.invoke(null);
					// Both size arguments are the screen width from DisplayInfo, for example 1080
					// and 1080 on a 1080-pixel-wide display.
					result=loadImageMethod.invoke(imageLoader, imgUrl,DisplayInfo.getInstance().getWidth(),DisplayInfo.getInstance().getWidth(),false);
				} catch (Exception e) {
					result = null;
				}
				// Anything other than a Bitmap, including the null left by a failed lookup, ends
				// in the failure toast.
				if (result instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) result;
					//下面是保存图片到磁盘
					FileOutputStream out = null;
					try {
		                File myCaptureFile = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM), imgName);  
		                File dirFile = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM);  
		                // Canonical paths resolve ".." and links, so a name like "../x.jpg" falls
		                // outside DCIM and lands in the catch with the path-error toast. The
		                // trailing separator stops a sibling folder such as DCIM2 from matching.
		                if (!myCaptureFile.getCanonicalPath().startsWith(dirFile.getCanonicalPath() + File.separator)) {
		                    throw new IllegalArgumentException(imgName);
		                }
		                if (!dirFile.exists()){//判断文件目录是否存在  
		                    dirFile.mkdirs();  
		                }  
		                // Deleting an existing file of the same name means a repeat save replaces
		                // the earlier image.
		                if(myCaptureFile.exists())myCaptureFile.delete();  
		                out = new FileOutputStream(myCaptureFile);  
		                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);  
		                // The toast and the media-scanner broadcast on the next line run only
		                // after compress returns, and the broadcast lets gallery apps index the
		                // new file.
		                ApiClient.showToast("图片已保存在:"+ myCaptureFile.getPath() );  
		                ((SdkConfig2)ApiClient.instance).application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));  
					} catch (Exception e) {
						ApiClient.showToast("路径有误，无法保存");
					}finally{
						// The stream is closed whether or not writing succeeded, and a failure to
						// close is ignored.
						if(out!=null){
							try {
								out.close();
							} catch (Exception e2) {
							}
						}
					}
				} else {
					ApiClient.showToast("保存图片失败");
				}
			}
		});
	}

	/**
	 * 复制
	 * @param content
	 */
	@JavascriptInterface
	public void copyInterface(String content) {
		ClipboardManager manager = (ClipboardManager) ((SdkConfig2)ApiClient.instance).application
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the current primary clip with content as plain text, then confirms with a
		// toast.
		manager.setPrimaryClip(ClipData.newPlainText("s", content));
		ApiClient.showToast("复制成功");
	}
	
	/**
	 * 结束当前页面
	 */
	@JavascriptInterface
	public void finish(){
		activity.finish();
	}
	
	@JavascriptInterface
	public void openLockscreenActivityJSInterface(){
		// Unlike startActivityByName, createIntent returns the intent, so extras can be added
		// before starting it.
		Intent inten = ApiClient.createIntent(activity, "com.obrevel.activity.LockScreenActivity");
		inten.putExtra("useCache", false);
		activity.startActivity(inten);
	}

	@JavascriptInterface
	public void openInviteActivityJSInterface(){
		Intent inten = ApiClient.createIntent(activity, "com.obrevel.activity.InviteActivity");
		inten.putExtra("from", "notmaintabactivity");
		activity.startActivity(inten);
	}
	
	@JavascriptInterface
	public void shareImageToWx(String title,String describe,String imageUrl){
		
		try {
			Class c = Class.forName("com.obrevel.wxapi.WXUtil");
			// The four-parameter shareImageType takes the activity plus title, description and
			// image URL, and failures are ignored silently.
			java.lang.reflect.Method method = c.getMethod("shareImageType", new Class[]{Activity.class,String.class,String.class,String.class});
			method.invoke(null,activity,title,describe,imageUrl);
		} catch (Exception e) {
		}
		
		
	}
	
	@JavascriptInterface
	public void openScreenshotTaskListActivityJSInterface(){
		ApiClient.startActivityByName(activity, "com.obrevel.activity.ScreenshotTaskActivity");
	}
	
	@JavascriptInterface
	public void startTaskManageActivityJSInterface(){
		ApiClient.startActivityByName(activity, "com.obrevel.activity.TaskManageActivity");
	}
	
	/**
	 * 设置当重新resume时让webview重新刷新
	 */
	@JavascriptInterface
	public boolean setReloadOnResumeJSInterface(){
		try {
			// getField finds only a public field, inherited or declared, on the activity's runtime
			// class. If it is absent or cannot take a Boolean, the error is logged and false is
			// returned, so script can tell whether the flag was set.
			Field field = activity.getClass().getField("WEBVIEWREFRESH");
			field.set(activity,Boolean.TRUE);
			return true;
		} catch (Exception e) {
			ApiClient.logError(e);
		}
		return false;
	}
}
