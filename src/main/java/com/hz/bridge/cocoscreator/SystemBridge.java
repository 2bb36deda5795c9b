/*
 * Static entry points that the script side of the app calls for device and app services:
 * vibration, clipboard, toasts, dialogs, system info, network type and package name. Most methods
 * fetch the current Activity from PlatformHelper and return early when it is null. UI work is
 * posted to that Activity's UI thread with runOnUiThread. Results that must go back to the script
 * side are sent through PlatformHelper.evaluateJs, which runs a JavaScript snippet such as
 * window.nativeDialogCallback or window.onBack. Failures inside the posted tasks are caught and
 * either ignored or logged.
 */
package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.bridge.cocoscreator.Log2;
import com.hz.bridge.cocoscreator.PlatformHelper;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.ScreenUtils2;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Locale;

public class SystemBridge {

    public static String getVersion() {
        return "";
    }


    public static void exitApp() {
        System.exit(0);
    }

    /**
     * A mode of 1 vibrates for 400 ms and any other value for 100 ms. The vibrator service is
     * looked up inside the UI-thread task, and any Throwable there is ignored.
     */
    public static void vibrate(final int mode) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(mode == 1 ? 400 : 100);
                } catch (Throwable ignore) {
                }

            }
        });
    }

    public static void hideSystemUi() {
        if (getActivity() == null) return;
        ScreenUtils2.hideSystemUi(getActivity());
    }

    /**
     * Builds the JSON by string concatenation: string fields are quoted, numeric fields are not,
     * and pixelRatio is always 1.0. Returns null if any lookup throws.
     */
    public static String getSystemInfo() {
        try {
            String json = "{\"brand\":" + "\"" + HzParameter.getBrand() +
                    "\",\"model\":" + "\"" + HzParameter.getModel() +
                    "\",\"screenWidth\":" + HzParameter.getLatestVersion(getActivity()) +
                    ",\"screenHeight\":" + HzParameter.getNetworkTypeInt(getActivity()) +
                    ",\"pixelRatio\":" + 1.0f +
                    ",\"language\":" + "\"" + Locale.getDefault().getLanguage() +
                    "\",\"osName\":" + "\"" + HzParameter.getOsName() +
                    "\",\"osVerCode\":" + HzParameter.getOsVersionCode() +
                    ",\"osVerName\":" + "\"" + HzParameter.getOsRelease() + "\"}";
            SdkLogger.debugMessage("--------------->" + json);
            return json;
        } catch (Throwable err) {
            Log2.error("common get system info fail", err);
        }
        return null;
    }

    public static String getChannelId() {
        return HzParameter.getChannelId();
    }

    /**
     * Does nothing when there is no Activity or the text is null or empty. Unlike the dialog and
     * toast methods, this runs on the calling thread, and any failure is ignored.
     */
    public static void copyToClipboard(final String text) {
        if (getActivity() == null || TextUtils.isEmpty(text)) return;
        try {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cod = ClipData.newPlainText("text", text);
            cmb.setPrimaryClip(cod);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 返回网络状态
     *
     * @return 网络状态
     */
    public static String getNetworkType() {
        // Maps each NetworkUtils constant to a lowercase label. Any constant not listed falls
        // through the default branch and yields "unknown".
        switch (NetworkUtils.getNetworkType(getActivity())) {
            case NETWORK_NO:
                return "none";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_5G:
                return "5g";
            case NETWORK_WIFI:
                return "wifi";
            default:
                break;
        }
        return "unknown";
    }

    /**
     * Inside the UI task, a null title, message, positive text or negative text is replaced with a
     * default. The positive button reports ("0","1") through dialogCallback. The negative button
     * is added only when showNegative is true and reports ("0","0"). If building or showing the
     * dialog throws, ("1", the exception message) is reported instead.
     */
    public static void showDialog(final String title, final String message, final boolean showNegative,
                                  final String negativeText, String placeholderText, final String positiveText, String buttons) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkLogger.debugMessage("android show dialog");
                String title1 = title;
                String message1 = message;
                String positive = positiveText;
                String negative = negativeText;
                if (title1 == null) {
                    title1 = "提示";
                }
                if (message1 == null) {
                    message1 = "";
                }
                if (positive == null) {
                    positive = "确定";
                }
                if (negative == null) {
                    negative = "取消";
                }
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title1).setMessage(message1)
                            .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogCallback("0", "1");
                                    dialog.dismiss();
                                }
                            });
                    if (showNegative) {
                        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogCallback("0", "0");
                                dialog.dismiss();
                            }
                        });
                    }
                    builder.create().show();
                } catch (Throwable err) {
                    dialogCallback("1", err.getMessage());
                    Log2.error("android dialog err", err);
                }
            }
        });
    }

    /**
     * The int is sent as a quoted string; for example, type 3 runs window.onNetworkChanged("3").
     * The && guard skips the call when the page defines no handler.
     */
    public static void notifyNetworkChanged(int type) {
        PlatformHelper.evaluateJs("window.onNetworkChanged && window.onNetworkChanged(\"" + type + "\");");
    }

    public static String getAndroidVersion() {
        return HzParameter.getDeviceId();
    }


    /**
     * A null text becomes an empty string, and a duration of zero or less is replaced by 2000
     * before being passed to Toast.makeText. Any failure is ignored.
     */
    public static void showToast(String text, int duration) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String message = text != null ? text : "";
                    int showDuration = duration > 0 ? duration : 2000;
                    Toast.makeText(getActivity(), message, showDuration).show();
                } catch (Throwable ignore) {
                }

            }
        });
    }

    /**
     * Returns null when no Activity is available.
     */
    public static String getPackageName() {
        return getActivity() != null ? getActivity().getPackageName() : null;
    }


    /**
     * Callers here pass "0" as err on a button click and "1" when the dialog fails. Both values
     * are wrapped in double quotes inside the generated script.
     */
    protected static void dialogCallback(String err, String response) {
        PlatformHelper.evaluateJs("window.nativeDialogCallback(\"" + err + "\", " + "\"" + response + "\");");
    }

    /**
     * Unlike onNetworkChanged, window.onBack is called with no existence check.
     */
    public static void triggerBack() {
        PlatformHelper.evaluateJs("window.onBack();");
    }

    /**
     * Read from PlatformHelper on every call rather than cached.
     */
    private static Activity getActivity() {
        return PlatformHelper.getActivity();
    }

}
