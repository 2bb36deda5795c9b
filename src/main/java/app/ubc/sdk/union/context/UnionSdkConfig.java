/*
 * Supplies host-side configuration for the union SDK: fixed identity strings, a cookie writer that
 * skips cookies containing "bduss=", and buildParams, which tags a URL with host, SDK, version,
 * switch and theme parameters. buildParams caches the host version name in AppInitializer.channel
 * after its first successful lookup. It also merges switches from NovelMediaHelper.switchProvider
 * into the shared SettingsStore.values map before serializing that map as JSON. The remaining
 * getters return empty, fixed or null values.
 */
package app.ubc.sdk.union.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import ad.video.player.ExternalAppIdStore;
import app.tips.hint.booklist.NovelMediaHelper;
import app.novel.bridge.NovelBootstrap;
import app.novel.init.AppInitializer;
import common.net.url.util.UrlParamUtils;
import unionsdk.host.core.bridge.UnionHostContext;
import app.settings.SettingsStore;

public class UnionSdkConfig implements UnionHostContext {
	static {
		boolean testMode = AppInitializer.testMode;
	}

	public void setCookie(String url, String cookie, boolean sync) {
		// Cookies containing "bduss=" are never written.
		boolean hasBduss = !TextUtils.isEmpty(cookie) && cookie.toLowerCase().indexOf("bduss=") >= 0;

		// Matching is case-insensitive, so "BDUSS=" is skipped too; a null or empty cookie passes
		// the check and is written.
		if (!hasBduss) {
			// Any exception from the cookie managers is printed and swallowed, so callers get no
			// signal that the write failed.
			try {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setCookie(url, cookie);
				if (sync) {
					CookieSyncManager syncManager = CookieSyncManager.getInstance();
					syncManager.sync();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String buildParams(String url, boolean flag) {
		url = UrlParamUtils.appendParam(url, "hpkg", "unionsdk");
		url = UrlParamUtils.appendParam(url, "hver", AppInitializer.appKey);
		url = UrlParamUtils.appendParam(url, "sdkver", "6.0.1.8");
		String hostVersion = AppInitializer.channel;
		if (hostVersion == null || TextUtils.isEmpty(hostVersion)) {
			// Resolve the host app's version once and cache it.
			try {
				if (AppInitializer.getApplicationContext() != null) {
					PackageManager packageManager = AppInitializer.getApplicationContext().getPackageManager();
					if (packageManager != null) {
						// The process name is used as the package to look up; if any step fails,
						// hostVersion keeps its null or empty value, and apphver is appended with
						// it.
						hostVersion = packageManager.getPackageInfo(AppInitializer.getProcessName(), 0).versionName;
						AppInitializer.channel = hostVersion;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		url = UrlParamUtils.appendParam(url, "apphver", hostVersion);
		url = UrlParamUtils.appendParam(url, "apphpkg", AppInitializer.getProcessName());
		// Creates the shared map on first use so the merge below can write into it; entries
		// persist across calls and across callers.
		if (SettingsStore.values == null) {
			SettingsStore.values = new HashMap<>();
		}

		com.baidu.searchbox.Uc50Ryu101Uc50Ryu431u101.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102_2 switchSource = NovelMediaHelper.switchProvider;
		if (switchSource != null) {
			Map switches = switchSource.NCJhUlĀNCJhUlܹĀ();
			if (switches != null && !switches.isEmpty()) {
				// Provider values overwrite same-named entries already in the map; the raw casts
				// assume every key is a String.
				for (String key : (Set<String>) switches.keySet()) {
					((HashMap) SettingsStore.values).put(key, switches.get(key));
				}
			}
		}

		String switchJson;
		HashMap<String, String> switchMap = SettingsStore.values;
		// An empty or missing map yields "{}", so sdk_switch is always appended.
		if (switchMap != null && !switchMap.isEmpty()) {
			switchJson = new JSONObject(SettingsStore.values).toString();
		} else {
			switchJson = "{}";
		}

		url = UrlParamUtils.appendParam(url, "sdk_switch", switchJson);
		url = UrlParamUtils.appendParam(url, "isUnisdkDark", SettingsStore.getFlag());
		Context appContext = NovelBootstrap.getApplicationContext();
		String unionAppId = ExternalAppIdStore.readAppIdFromPrefs(appContext);
		return UrlParamUtils.appendParam(url, "union_appsid", unionAppId);
	}

	public String getExtraParam(Context context) {
		return "";
	}

	public String getSdkKey() {
		return "";
	}

	public String getSdkPackage() {
		return AppInitializer.getProcessName();
	}

	public String getSdkType(Context context) {
		return "tn";
	}

	public String getSdkVersionTag() {
		return "sdk_a0";
	}

	public String getUid(Context context) {
		return "";
	}

	public String getUnionAppId() {
		return null;
	}

	public String getDeviceInfo(Context context) {
		return "";
	}
}
