/*
 * Registers the user with a backend gateway and stores the task URLs and token it returns.
 * startInit checks the stored user id and the per-type done flags and makes sure a permission is
 * held or requested. Then scheduleTaskFetch marks the type as started and runs fetchTask on
 * BackgroundExecutor. fetchTask posts through CurlViewBase.networkExecutor, and its callback
 * writes the results into SdkPrefs or clears the flag on failure so a later call can retry.
 */
package com.alnenix.download;

import app.sdk.core.config.SdkFlags;
import app.json.bean.JsonBeanUtil;
import app.sdk.core.prefs.SdkPrefs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.telsaria.jtrw.bean.TaskInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer implements TaskCallback, TaskLoader {
    /**
     * Static flags shared by every instance: the primary one covers userType 1 and the secondary
     * one covers every other value. Each is set when a fetch is scheduled and cleared on failure.
     */
    public static boolean isPrimaryInitDone = false;
    public static boolean isSecondaryInitDone = false;
    public SdkInitListener listener;

    public SdkInitializer(SdkInitListener listener) {
        this.listener = listener;
    }

    public void startInit(final Context context, String authCode, final int userType) {
        if (context == null) {
            return;
        }
        final String userId = SdkPrefs.getInstance().getUserId(context.getApplicationContext());
        // isNeedReint is true when no user id is stored. With a stored id the listener hears
        // success at once and never hears the network outcome; without one it waits for the fetch
        // callback.
        final boolean isNeedReint = !DeviceHelper.isNotNullString(userId);
        if (!isNeedReint) {
            listener.onInitSuccess(authCode);
        }
        // An early return here stops repeated calls from sending duplicate requests, though the
        // early success callback above has already fired.
        if (1 == userType) {
            if (isPrimaryInitDone) {
                return;
            }
        } else if (isSecondaryInitDone) {
            return;
        }
        // On API 29 and above the held-permission test uses WRITE_EXTERNAL_STORAGE while the
        // request goes through PhoneStatePermissionHelper, and both granted and denied go on to
        // schedule the fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                scheduleTaskFetch(context.getApplicationContext(), authCode, userType, isNeedReint);
            } else {
                // The cast requires context to be an Activity whenever the permission is missing;
                // an application context would throw ClassCastException.
                PermissionManager.getInstance().requestPermission((Activity) context, new PhoneStatePermissionHelper(), new PermissionListener() {
                    @Override
                    public void onPermissionsDenied(List<String> deniedList) {
                        if (context == null) {
                            return;
                        }
                        scheduleTaskFetch(context.getApplicationContext(), authCode, userType, isNeedReint);
                    }

                    @Override
                    public void onPermissionsGranted(List<String> grantedList) {
                        if (context == null) {
                            return;
                        }
                        scheduleTaskFetch(context.getApplicationContext(), authCode, userType, isNeedReint);
                    }
                });
            }
        } else {
            PermissionManager.getInstance();
            // Below API 29 a denial only shows a toast and schedules nothing, so the flag stays
            // false and a later call tries again.
            if (DeviceHelper.hasPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE")) {
                scheduleTaskFetch(context.getApplicationContext(), authCode, userType, isNeedReint);
            } else {
                PermissionManager.getInstance().requestPermission((Activity) context, new PhoneStatePermissionHelper(), new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(List<String> grantedList) {
                        if (context == null) {
                            return;
                        }
                        scheduleTaskFetch(context.getApplicationContext(), authCode, userType, isNeedReint);
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedList) {
                        DeviceHelper.showShortToast(context, "请打开设备信息权限");
                    }
                });
            }
        }
    }

    /**
     * The flag is set before the request runs, so a second startInit during the request returns
     * early.
     */
    public final void scheduleTaskFetch(final Context context, final String authCode, final int userType, final boolean isNeedReint) {
        if (userType == 1) {
            isPrimaryInitDone = true;
        } else {
            isSecondaryInitDone = true;
        }
        // This pool only builds the request; the HTTP call itself goes to
        // CurlViewBase.networkExecutor.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchTask(context, userType, isNeedReint, authCode);
            }
        });
    }

    /**
     * Builds the POST body from stored app credentials and the third-party user id, plus params,
     * which holds Base64 of a JSON object of device info, nickname, avatar and OAID.
     */
    private void fetchTask(final Context context, final int userType, final boolean isNeedReint, final String authCode) {
        HashMap<String, Object> param = new HashMap<>();
        String apiMethod = "/api/gateway/user/save";
        String url = UrlUtil.getApiUrl(apiMethod);
        param.put("appId", SdkPrefs.getInstance().getAppId(context));
        param.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
        param.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
        // Sent value is inverted: userType 1 goes out as 0, any other value as 1.
        param.put("userType", userType == 1 ? 0 : 1);
        Map<String, Object> map1 = JsonBeanUtil.jsonToMap(DeviceInfo2.getDeviceInfo(context));
        // When jsonToMap returns null, the params key is left out of the request.
        if (map1 != null) {
            map1.put("nickName", SdkPrefs.getInstance().getNickName(context));
            map1.put("avatarUrl", SdkPrefs.getInstance().getHeadPortrait(context));
            map1.put("oaId", SdkPrefs.getInstance().getOaid(context));
            JSONObject jsonObject = new JSONObject();
            // A value that JSONObject rejects is logged and skipped while the remaining entries
            // are kept.
            for (String key : map1.keySet()) {
                Object value = map1.get(key);
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Base64.DEFAULT inserts line breaks and a trailing newline, and these are sent as
                // part of the value.
                String jsonString = Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.DEFAULT);
                param.put("params", jsonString);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                param.put("params", "{}");
            }
        }
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(int code, String response) {
                Log.d("askdoqnwfoqwf-", code + "-" + response);
                // With no listener the response is ignored: nothing is stored and the done flag
                // stays set.
                if (listener == null) {
                    return;
                }
                try {
                    // The result field is cached raw under mzq_task_info; its id becomes the
                    // stored user id and its token the login token.
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.optString("result");
                    PrefsHelper.putString(context, "mzq_task_info", data);
                    Map<String, Object> map = JsonBeanUtil.jsonToMap(data);

                    //保存任务标识
                    TaskInfo taskInfo = JsonBeanUtil.toBean(map, TaskInfo.class);
                    SdkPrefs.getInstance().setUserId(context, taskInfo.id);

                    // sdkEntryMap works as a nested object or a JSON string, but if it is missing,
                    // optString yields an empty string and new JSONObject throws, which lands in
                    // the catch block.
                    String sdkEntryMap = new JSONObject(data).optString("sdkEntryMap");
                    JSONObject jsonObject1 = new JSONObject(sdkEntryMap);
                    String taskUrl = jsonObject1.optString("orderUrl");
                    String doTaskUrl = jsonObject1.optString("missionUrl");
                    String myOrderUrl = jsonObject1.optString("myOrderUrl");
                    String myMissionUrl = jsonObject1.optString("myMissionUrl");
                    // Only missionUrl is rewritten; environment 4 also turns every "https"
                    // substring into "http", so an https URL on the web host becomes an http URL
                    // on the preview host.
                    int environment = SdkFlags.environment;
                    if (environment == 3) {
                        doTaskUrl = doTaskUrl.replace("sdk-web.sdkvendor.example", "sdk-preview-web.sdkvendor.example");
                    } else if (environment == 4) {
                        doTaskUrl = doTaskUrl.replace("sdk-web.sdkvendor.example", "sdk-preview-web.sdkvendor.example").replace("https", "http");
                    }

                    SdkPrefs.getInstance().setDoTaskUrl(context, doTaskUrl);
                    SdkPrefs.getInstance().setPublicTaskUrl(context, taskUrl);
                    SdkPrefs.getInstance().setMyOrderUrl(context, myOrderUrl);
                    SdkPrefs.getInstance().setMyMissionUrl(context, myMissionUrl);
                    SdkPrefs.getInstance().setLoginToken(context, taskInfo.token);
                    SdkPrefs.getInstance().setMiniProgramId(context, jsonObject1.optString("miniProgramId"));
                    if (isNeedReint) {
                        listener.onInitSuccess(authCode);
                    }
                    if (userType == 1) {
                        isPrimaryInitDone = true;
                    } else {
                        isSecondaryInitDone = true;
                    }
                } catch (Exception e) {
                    // Any parse or storage error counts as failure: a waiting listener gets
                    // onInitFail, the flag is cleared for a retry, and a report with code 10001
                    // carries the raw response.
                    e.printStackTrace();
                    if (isNeedReint) {
                        listener.onInitFail(e, "初始化失败200!");
                    }
                    if (userType == 1) {
                        isPrimaryInitDone = false;
                    } else {
                        isSecondaryInitDone = false;
                    }
                    DeviceHelper.reportCrash(context, "10001", e.getMessage() + "-" + response);
                }
            }

            @Override
            public void onError(int code, String response, String message, Exception exception) {
                // Same failure handling as a parse error, but reported with code 10002.
                if (isNeedReint) {
                    listener.onInitFail(exception, code + "-" + response);
                }
                if (userType == 1) {
                    isPrimaryInitDone = false;
                } else {
                    isSecondaryInitDone = false;
                }
                DeviceHelper.reportCrash(context, "10002", "code=" + code + "-" + response + "-" + message);
            }

            @Override
            public void onFinish(int code, String response, String message) {
                // onFinish is also treated as failure: it calls onInitError, clears the flag and
                // reports code 10001.
                if (isNeedReint) {
                    listener.onInitError(code, response, message);
                }
                if (userType == 1) {
                    isPrimaryInitDone = false;
                } else {
                    isSecondaryInitDone = false;
                }
                DeviceHelper.reportCrash(context, "10001", code + "-" + response + "-" + message);
            }

        };
        HttpPostTask httpPostTask = new HttpPostTask(url, param, callback);
        // If networkExecutor is null, the request is dropped and no callback fires, so the flag
        // stays set and a waiting listener is never told.
        if (CurlViewBase.networkExecutor != null) {
            CurlViewBase.networkExecutor.execute(httpPostTask);
        }
    }

}
