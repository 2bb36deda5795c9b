/*
 * Exposes the current user ID to page script through one JavaScript-callable method that returns
 * UserInfo.getUserId().
 */
package app.webview.js;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.user.UserInfo;

/**
 * webview与js交互接口
 */

public class UserIdJsInterface {
	/**
	 * 获取userId
	 * @return userId
	 */
	@JavascriptInterface
	public String onAndroidClick() {
		return UserInfo.getUserId();
	}
}
