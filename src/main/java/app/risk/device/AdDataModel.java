/*
 * Keeps a map from Android API level strings to OS version name patterns. The constructor seeds it
 * with built-in defaults, and a map fetched from the server adds to it. getVersionNames returns
 * the fetched map once that map has any entry. Until then, each call starts a background fetch and
 * returns the defaults. Empty answers, parse errors and thrown request errors go through
 * scheduleRetry, which posts the load again on the main looper after 5 seconds.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.PackageVersionRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataModel {
    private static final String logTag = "<" + AdDataModel.class.getSimpleName() + ">, ";
    private static AdDataModel instance;
    /**
     * Defaults are keyed by API level, and each value is a comma-separated list of version names
     * and wildcard patterns; for example, "27" maps to "8.1,8.1.*".
     */
    private HashMap<String, String> osVersionPatterns = new HashMap<>();

    /**
     * Entries are only added or overwritten, never removed, so codes from an earlier response stay
     * when a later response omits them.
     */
    private HashMap<String, String> versionNames = new HashMap<>();

    private boolean requesting = false;
    private int retryCount = 0;

    public static AdDataModel getInstance() {
        synchronized (AdDataModel.class) {
            if (instance == null) {
                synchronized (AdDataModel.class) {
                    instance = new AdDataModel();
                }
            }
            return instance;
        }
    }

    private AdDataModel() {
        osVersionPatterns.put("34", "14,14.0.*,14.*");
        osVersionPatterns.put("33", "13,13.0.*,13.*");
        osVersionPatterns.put("32", "12,12.0.*,12.*");
        osVersionPatterns.put("31", "12,12.0.*,12.*");
        osVersionPatterns.put("30", "11,11.0.*,11.*");
        osVersionPatterns.put("29", "10,10.0.*,10.*");
        osVersionPatterns.put("28", "9,9.0.*,9.*");
        osVersionPatterns.put("27", "8.1,8.1.*");
        osVersionPatterns.put("26", "8,8.0.*,8.0");
        osVersionPatterns.put("25", "7.1,7.1.*");
        osVersionPatterns.put("24", "7,7.0.*,7.0");
        osVersionPatterns.put("23", "6,6.0.*,6.*");
        osVersionPatterns.put("22", "5.1,5.1.*");
        osVersionPatterns.put("21", "5,5.0.*,5.0");
    }

    /**
     * When nothing has been fetched yet, this returns the defaults field itself and starts one
     * more load on each such call.
     */
    public HashMap<String, String> getVersionNames() {
        if (versionNames.isEmpty()) {
            loadMapping();
            return osVersionPatterns;
        } else {
            return versionNames;
        }
    }

    public void loadMapping() {
        TaskExecutor.getInstance().execute(this::requestMapping);
    }

    private void requestMapping() {
        try {
            SdkLogger.info2("risk_sdk", "isAppForeground：" + AppLauncher.isForeground(XUtil.getContext()));
            // The flag is cleared in finally as soon as this body returns, so it only rejects a
            // call that starts while another call is still inside this try.
            if (requesting) return;
            requesting = true;

            PackageVersionRequest request = new PackageVersionRequest();
            request.postWithSkType("YOUR_APP_ID", response -> {
                onMappingResponse(response);
            });
        } catch (Throwable e) {
            SdkLogger.errorThrowable(logTag + "<VersionMappingRequest> request fail", e);
            scheduleRetry();
        } finally {
            requesting = false;
        }
    }

    private void scheduleRetry() {
        // Trace: the first failure sets 1 and the second sets 2, and each posts a reload; the
        // third sets 3, posts nothing and resets to 0, so at most two retries follow a failing
        // load.
        retryCount ++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::retryLoad, 5000);
            return;
        }
        retryCount = 0;
    }

    private void retryLoad() {
        loadMapping();
    }

    private void onMappingResponse(String response) throws Throwable {
        try {
            SdkLogger.info2("risk_sdk", "VersionMappingRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }
            // The count is reset before parsing, so a malformed array in a non-empty answer starts
            // a fresh run of retries.
            retryCount = 0;
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String osVersionCode = jsonObject.getString("osVersionCode");
                String osVersionName = jsonObject.getString("osVersionName");
                // getString throws when a key is missing, and control goes to the catch below;
                // pairs stored before the bad element stay in the map.
                versionNames.put(osVersionCode, osVersionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }
}
