/*
 * Android helpers for launching activities and browsers, measuring the status bar, hashing strings
 * to hex MD5 and copying JSON fields into URI query parameters. openInBrowser falls back on
 * startActivitySafely, md5 formats each byte with byteToHex, and the status bar height is kept in
 * a static field once a positive value is found.
 */
package app.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.talbenia.kankanzhuan.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import org.json.JSONObject;

public class IntentUtils {
    /**
     * Returns false instead of throwing when no activity matches or the launch is denied; any
     * other runtime exception still reaches the caller.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static int statusBarHeight;

    public static int getStatusBarHeight(Context context) {
        // Only a positive height counts as cached, so a zero result is looked up again on the next
        // call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        // Starts from the app's own dimension and replaces it with the system status_bar_height
        // whenever that resource exists.
        statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.dip_20);
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void openInBrowser(Context context, String url) {
        final Uri uri = Uri.parse(url);

        try {
            final Intent intentWithBrowserPackage = new Intent(Intent.ACTION_VIEW, uri);
            // Needed so the launch also works when context is not an Activity.
            intentWithBrowserPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pins the intent to one browser package; if that package is missing, the launch
            // throws and the catch retries with an unpinned intent.
            intentWithBrowserPackage.setPackage("com.android.browser");

            context.startActivity(intentWithBrowserPackage);
        } catch (Exception e) {
            final Intent intentWithDefaultBrowser = new Intent(Intent.ACTION_VIEW, uri);
            intentWithDefaultBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivitySafely(context, intentWithDefaultBrowser);
        }
    }

    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuffer hexString = new StringBuffer();
        // Encodes with the platform default charset, so the digest of non-ASCII text depends on
        // it.
        byte[] bytes = s.getBytes();
        int numBytes = bytes.length;
        algorithm.update(bytes, 0, numBytes);
        byte[] digest = algorithm.digest();
        for (int i = 0; i < digest.length; i++) {
            byte b = digest[i];
            hexString.append(byteToHex(b));
        }
        return hexString.toString();

    }

    public static String byteToHex(byte b) {

        // unsigned value of the byte
        int c = (b & 0x7f) + (b < 0 ? 128 : 0);
        // The sum equals b & 0xff: b = -1 gives 127 + 128 = 255, written "ff", and b = 10 gives
        // "0a" because of the zero pad, so each byte yields two characters and md5 returns 32.
        return (c < 16 ? "0" : "") + Integer.toHexString(c).toLowerCase();
    }

    public static void appendJsonParams(Uri.Builder builder, String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns each value into text, so a nested object or array becomes its
                // JSON string; a parse failure is caught and printed before any parameter is
                // appended.
                builder.appendQueryParameter(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
