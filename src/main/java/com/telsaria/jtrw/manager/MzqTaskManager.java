/*
 * Exposes a chainable configuration entry point that stores app and user identity in shared SDK
 * preferences, loads task and order data from a remote API, and opens a web activity for task
 * pages. Each load call first asks an SdkInitializer to start initialisation with an action key,
 * and onInitSuccess maps that key back to one of four schedule methods, which move the request
 * onto BackgroundExecutor. Every request reads identity from SdkPrefs rather than from fields,
 * posts through DeviceHelper, and hands the outcome to the client TaskCallback, either posted to
 * the main looper or called directly depending on runInUiThread. Paging, filter and sort fields
 * are read when a request body is built, so they should be set before the matching load call.
 * release() clears the initializer's listener and the client callback.
 */
package com.telsaria.jtrw.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.sdk.core.prefs.SdkPrefs;
import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.impl.MzqPrivacyConfig;
import com.telsaria.jtrw.mzqjtrw.callback.TaskCallback;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.alnenix.download.DeviceInfo2;
import com.alnenix.download.BackgroundExecutor;
import com.alnenix.download.DownloadCallback;
import com.alnenix.download.SdkInitListener;
import com.alnenix.download.DeviceHelper;
import com.alnenix.download.DeviceHelper2;
import com.alnenix.download.PrefsHelper;
import com.alnenix.download.SdkInitializer;
import com.alnenix.download.TaskLoader;
import com.alnenix.download.UrlUtil;

import java.util.HashMap;

/**
 * Acts both as the client-facing IMzqEntrance and as the SdkInitListener handed to its own
 * SdkInitializer, so init outcomes come back into this same instance.
 */
public class MzqTaskManager implements IMzqEntrance,SdkInitListener{

    /**
     * Passed as the mode argument to the startInit call in each of the four load methods.
     */
    private static final int PRIVACY_MODE_NOT_COLLECT_USERID_AND_GAID = 1;
    /**
     * Shared by loadTaskList and the onInitSuccess switch; the other action keys are repeated as
     * literals in both places and must stay identical, or the init result falls to the default
     * branch and nothing is requested.
     */
    private static final String TASK_KEY_RENDER_LIST = "loadTaskList";

    /**
     * 金推任务
     */
    public static final int taskTypeTask = 1;
    /**
     * 金推发布
     */
    public static final int taskTypeRelease = 2;

    /**
     * Created lazily by ensureLoader as an SdkInitializer with this manager as listener and reused
     * by later load calls; each use casts it back to SdkInitializer.
     */
    private TaskLoader taskLoader;
    /**
     * Client callback; while it is null the schedule methods do nothing and the request callbacks
     * return early. release() sets it to null.
     */
    private TaskCallback callback;
    /**
     * Stays null when the constructor receives null; the setters that persist to SdkPrefs call
     * getApplicationContext on it, so they need a non-null context.
     */
    private Context context;

    /**
     * These identity fields are what checkConfigured validates; the network requests instead read
     * the copies persisted in SdkPrefs.
     */
    private String appId;
    private String appSecret;
    private String userId;
    /**
     * Sent both as the current and size query parameters and in the body of the paged requests;
     * setPage keeps page at 1 or more, while pageSize is stored as given.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Filter values for the order list and task record requests; the ints stay 0 and taskOrderType
     * stays null until their setters run.
     */
    private int taskOldFlag;
    private int taskPlatformId;
    private int taskCollectionId;
    private int taskSubmitStatus;
    private String taskOrderType;

    /**
     * When true each result is posted to the main looper; when false the client callback runs on
     * whichever thread the DownloadCallback method is invoked on.
     */
    private boolean runInUiThread = true;

    public MzqTaskManager(Context context) {
        if (context != null){
            this.context = context;
        }
    }

    /**
     * Returns this so configuration calls can be chained, like the other setters.
     */
    @Override
    public IMzqEntrance setApiDataCallBackListener(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Defaults to true, so checkConfigured passes the privacy step unless
     * agreePrivacyStrategy(false) has been called.
     */
    private boolean privacyAgreed = true;

    /**
     * Updates the field checked by checkConfigured and persists the same value in SdkPrefs.
     */
    @Override
    public IMzqEntrance agreePrivacyStrategy(boolean agreePrivacyStrategy) {
        this.privacyAgreed = agreePrivacyStrategy;
        SdkPrefs.getInstance().setPrivacyAgreed(context.getApplicationContext(), privacyAgreed);
        return this;
    }

    /**
     * Reads the previously persisted appId before overwriting it. When both old and new values
     * pass isNotNullString and differ, for example cached "a1" and new "a2", PrefsHelper.clear
     * wipes stored data and both SdkInitializer completion flags are reset, so the next load call
     * initialises again. A first value with nothing cached, or a new value that isNotNullString
     * rejects, skips the reset. The new value is persisted in every case.
     */
    @Override
    public IMzqEntrance setAppId(String appId) {
        String oldIdCache = SdkPrefs.getInstance().getAppId(context.getApplicationContext());
        this.appId = appId;
        if (DeviceHelper.isNotNullString(this.appId)
                && DeviceHelper.isNotNullString(oldIdCache)
                && !this.appId.equals(oldIdCache)) {
            PrefsHelper.clear(context);
            SdkInitializer.isPrimaryInitDone = false;
            SdkInitializer.isSecondaryInitDone = false;
        }
        SdkPrefs.getInstance().setAppId(context.getApplicationContext(), this.appId);
        return this;
    }

    /**
     * Same reset rule as setAppId, compared against the cached app key instead.
     */
    @Override
    public IMzqEntrance setAppSecret(String appSecret) {
        String oldSecretCache = SdkPrefs.getInstance().getAppKey(context.getApplicationContext());
        this.appSecret = appSecret;
        if (DeviceHelper.isNotNullString(this.appSecret)
                && DeviceHelper.isNotNullString(oldSecretCache)
                && !this.appSecret.equals(oldSecretCache)) {
            PrefsHelper.clear(context);
            SdkInitializer.isPrimaryInitDone = false;
            SdkInitializer.isSecondaryInitDone = false;
        }
        SdkPrefs.getInstance().setAppKey(context.getApplicationContext(), this.appSecret);
        return this;
    }

    /**
     * Same reset rule keyed on the cached third-party user id, so switching users clears stored
     * data and forces a fresh initialisation.
     */
    @Override
    public IMzqEntrance setUserId(String userId) {
        String oldUidCache = SdkPrefs.getInstance().getThirdUserId(context.getApplicationContext());
        this.userId = userId;
        if (DeviceHelper.isNotNullString(this.userId)
                && DeviceHelper.isNotNullString(oldUidCache)
                && !this.userId.equals(oldUidCache)) {
            PrefsHelper.clear(context);
            SdkInitializer.isPrimaryInitDone = false;
            SdkInitializer.isSecondaryInitDone = false;
        }
        SdkPrefs.getInstance().setThirdUserId(context.getApplicationContext(), this.userId);
        return this;
    }

    /**
     * Stores the value in the field and in SdkPrefs with no reset check, unlike the identity
     * setters.
     */
    @Override
    public IMzqEntrance setGaid(String gaid) {
        this.gaid = gaid;
        SdkPrefs.getInstance().setGaid(context.getApplicationContext(), this.gaid);
        return this;
    }

    /**
     * The flag is read when a DownloadCallback method runs, not when the request starts, so
     * changing it while a request is in flight changes how that request's result is delivered.
     */
    @Override
    public IMzqEntrance setRunInUiThread(boolean runInUiThread) {
        this.runInUiThread = runInUiThread;
        return this;
    }

    /**
     * Reached from onInitSuccess for the loadApplyingTask key; returns without requesting when
     * there is no callback or no context, since the result would have nowhere to go.
     */
    public void scheduleApplyingTask() {
        if (callback == null){
            return;
        }
        if (context == null){
            return;
        }
        BackgroundExecutor.execute(()->requestApplyingTasks());
    }

    /**
     * Posts the four identity values from SdkPrefs to the applying-missions endpoint; unlike the
     * paged requests it sends no page parameters.
     */
    private void requestApplyingTasks() {

        String url = "";
        HashMap<String, Object> bodyParams = new HashMap<>();
        url = UrlUtil.getApiUrl("/order/api/mission/mission-record/getMyApplyMission");
        bodyParams.put("appId", SdkPrefs.getInstance().getAppId(context));
        bodyParams.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
        bodyParams.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
        bodyParams.put("userId", SdkPrefs.getInstance().getUserId(context));

        // Each outcome is forwarded to the client; in addition an empty success or finish body, or
        // any error, is passed to reportCrash with this request's code 10006.
        DeviceHelper.postRequest(context, bodyParams, url, new DownloadCallback() {
            @Override
            public void onSuccess(int responseCode, String outerResponse) {
                if (callback == null) {
                    return;
                }
                // Posting to the main looper lets a client callback touch views directly.
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchSuccess(responseCode, outerResponse));
                    //待优化 多次判断?

                } else {
                    callback.onResult(responseCode, outerResponse);
                    //待优化 多次判断?

                }
                // The report runs after delivery and only when a callback was present, because the
                // early return above skips it.
                if (!DeviceHelper.isNotNullString(outerResponse)) {
                    DeviceHelper.reportCrash(context, "10006",
                            "" + responseCode);
                }
            }

            // Re-reads the callback field when the posted runnable runs, so a release() between
            // post and execution drops the result instead of calling a cleared listener.
            private void dispatchSuccess(int code, String data) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(code, data);
                }
            }

            // The client receives the exception with an empty message; the location and error code
            // only go into the crash report.
            @Override
            public void onError(int responseCode, String sensorLocation, String errorCode, final Exception exception) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(exception));
                } else {
                    callback.onFailure(exception, "");

                }
                DeviceHelper.reportCrash(context, "10006",
                        "" + responseCode + "-" + sensorLocation + "-" + errorCode);
            }

            private void dispatchFailure(Exception exception) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onFailure(exception, "");
                }
            }

            // Delivered through onResult exactly as onSuccess is, so the client sees both through
            // the same method and cannot tell them apart by method.
            @Override
            public void onFinish(int responseCode, String sensorLocation, String sensorData) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFinish(responseCode, sensorData));//待优化 多次判断?

                } else {
                    callback.onResult(responseCode, sensorData);

                                        //待优化 多次判断?
                }

                if (!DeviceHelper.isNotNullString(sensorData)) {
                    DeviceHelper.reportCrash(context,
                            "10006", "" + responseCode);
                }
            }

            private void dispatchFinish(int responseCode, String sensorData) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(responseCode, sensorData);
                }
            }

        });
    }


    /**
     * Same guards as scheduleApplyingTask, reached for the loadCollectionList key.
     */
    private void scheduleCollectionList() {
        if (callback == null){
            return;
        }
        if (context == null){
            return;
        }
        BackgroundExecutor.execute(()->requestCollectionList());
    }

    /**
     * Same guards, reached for the loadTaskList key and running the order list request.
     */
    private void scheduleTaskList() {
        if (callback == null){
            return;
        }
        if (context == null){
            return;
        }
        BackgroundExecutor.execute(()->requestOrderList());
    }

    /**
     * Same guards, reached for the loadMyTaskRecode key.
     */
    private void scheduleMyTaskRecords() {
        if (callback == null){
            return;
        }
        if (context == null){
            return;
        }
        BackgroundExecutor.execute(()->requestMyTaskRecords());
    }

    /**
     * Builds the paged URL first: with page 2 and pageSize 10, appendParams adds current 2 and
     * size 10 to the query, and the body repeats those numbers with cursor fixed at 0.
     * taskSubmitStatus goes into the body as submitStatus.
     */
    private void requestMyTaskRecords() {
        String url = "";
        HashMap<String, Object> urlParams = new HashMap<>();
        HashMap<String, Object> bodyParams = new HashMap<>();
        url = UrlUtil.getApiUrl("/order/api/mission/mission-record/missionRecordQueryByUser");
        urlParams.put("current", page);
        urlParams.put("size", pageSize);
        url = DeviceHelper.appendParams(url, urlParams);

        bodyParams.put("appId", SdkPrefs.getInstance().getAppId(context));
        bodyParams.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
        bodyParams.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
        bodyParams.put("userId", SdkPrefs.getInstance().getUserId(context));
        bodyParams.put("submitStatus", taskSubmitStatus);
        bodyParams.put("current", page);
        bodyParams.put("size", pageSize);
        bodyParams.put("cursor", 0);

        // Same delivery and reporting pattern as the applying-task request, with report code
        // 10007.
        DeviceHelper.postRequest(context, bodyParams, url, new DownloadCallback() {
            @Override
            public void onSuccess(int responseCode, String outerResponse) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchSuccess(responseCode, outerResponse));//待优化 多次判断?
                } else {
                    callback.onResult(responseCode, outerResponse);

                    //待优化 多次判断?
                }
                if (!DeviceHelper.isNotNullString(outerResponse)) {
                    DeviceHelper.reportCrash(context, "10007",
                            "" + responseCode);
                }
            }

            private void dispatchSuccess(int code, String data) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(code, data);
                }
            }

            @Override
            public void onError(int responseCode, String sensorLocation, String errorCode, final Exception exception) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(exception));//待优化 多次判断?
                } else {
                    callback.onFailure(exception, "");
                }
                DeviceHelper.reportCrash(context, "10007",
                        "" + responseCode + "-" + sensorLocation + "-" + errorCode);
            }

            private void dispatchFailure(Exception exception) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onFailure(exception, "");
                }
            }

            @Override
            public void onFinish(int responseCode, String sensorLocation, String sensorData) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper())
                            .post(() -> dispatchFinish(responseCode, sensorData));//待优化 多次判断?
                } else {
                    callback.onResult(responseCode, sensorData);

                    //待优化 多次判断?
                }

                if (!DeviceHelper.isNotNullString(sensorData)) {
                    DeviceHelper.reportCrash(context, "10007",
                            "" + responseCode);
                }
            }

            private void dispatchFinish(int responseCode, String sensorData) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(responseCode, sensorData);
                }
            }

        });
    }

    /**
     * Last value passed to setGaid; the requests never read this field.
     */
    private String gaid;

    /**
     * Sends the order-list filters held in fields. taskOrderType is concatenated with an empty
     * string, so an unset type is sent as the text "null" and a set value as itself.
     */
    private void requestOrderList() {
        String url = "";
        HashMap<String, Object> urlParams = new HashMap<>();
        HashMap<String, Object> bodyParams = new HashMap<>();
        url = UrlUtil.getApiUrl("/order/api/order/general-order/getOrderList");
        urlParams.put("current", page);
        urlParams.put("size", pageSize);
        url = DeviceHelper.appendParams(url, urlParams);

        bodyParams.put("appId", SdkPrefs.getInstance().getAppId(context));
        bodyParams.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
        bodyParams.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
        bodyParams.put("userId", SdkPrefs.getInstance().getUserId(context));
        bodyParams.put("collectionId", taskCollectionId);
        bodyParams.put("oldFlag", taskOldFlag);
        bodyParams.put("orderType", taskOrderType + "");
        bodyParams.put("platformId", taskPlatformId);
        bodyParams.put("sortStyle", taskSortStyle);
        bodyParams.put("current", page);
        bodyParams.put("size", pageSize);
        bodyParams.put("cursor", 0);

        // Same delivery pattern, with report code 10005.
        DeviceHelper.postRequest(context, bodyParams, url, new DownloadCallback() {
            @Override
            public void onSuccess(int responseCode, String outerResponse) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchSuccess(responseCode, outerResponse));//待优化 多次判断?
                } else {
                    callback.onResult(responseCode, outerResponse);
                    //待优化 多次判断?
                }
                if (!DeviceHelper.isNotNullString(outerResponse)) {
                    DeviceHelper.reportCrash(context, "10005",
                            "" + responseCode);
                }
            }

            private void dispatchSuccess(int responseCode, String outerResponse) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(responseCode, outerResponse);
                }
            }

            @Override
            public void onError(int responseCode, String sensorLocation, String errorCode, final Exception exception) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(exception));//待优化 多次判断?

                } else {
                    callback.onFailure(exception, "");

                    //待优化 多次判断?
                }
                DeviceHelper.reportCrash(context, "10005",
                        "" + responseCode + "-" + sensorLocation + "-" + errorCode);
            }

            private void dispatchFailure(Exception exception) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onFailure(exception, "");
                }
            }

            @Override
            public void onFinish(int responseCode, String sensorLocation, String sensorData) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFinish(responseCode, sensorData));//待优化 多次判断?

                } else {
                    callback.onResult(responseCode, sensorData);

                    //待优化 多次判断?
                }

                if (!DeviceHelper.isNotNullString(sensorData)) {
                    DeviceHelper.reportCrash(context, "10005",
                            "" + responseCode);
                }
            }

            private void dispatchFinish(int responseCode, String sensorData) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(responseCode, sensorData);
                }
            }

        });
    }

    /**
     * Unpaged request carrying only the four identity values from SdkPrefs; report code 10004.
     */
    private void requestCollectionList() {
        String url = "";
        HashMap<String, Object> bodyParams = new HashMap<>();
        url = UrlUtil.getApiUrl("/order/api/order/order-type-collection/getCollection");
        bodyParams.put("appId", SdkPrefs.getInstance().getAppId(context));
        bodyParams.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
        bodyParams.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
        bodyParams.put("userId", SdkPrefs.getInstance().getUserId(context));

        // Same delivery and reporting pattern as the other three requests.
        DeviceHelper.postRequest(context, bodyParams, url, new DownloadCallback() {
            @Override
            public void onSuccess(int responseCode, String outerResponse) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchSuccess(responseCode, outerResponse));
                    //待优化 多次判断?

                } else {
                    callback.onResult(responseCode, outerResponse);
                    //待优化 多次判断?
                }
                if (!DeviceHelper.isNotNullString(outerResponse)) {
                    DeviceHelper.reportCrash(context, "10004",
                            "" + responseCode);
                }
            }

            private void dispatchSuccess(int code, String data) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(code, data);
                }
            }

            @Override
            public void onError(int responseCode, String sensorLocation, String errorCode, final Exception exception) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(exception));//待优化 多次判断?
                } else {
                    callback.onFailure(exception, "");
                    //待优化 多次判断?
                }
                DeviceHelper.reportCrash(context, "10004",
                        "" + responseCode + "-" + sensorLocation + "-" + errorCode);
            }

            private void dispatchFailure(Exception exception) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onFailure(exception, "");
                }
            }

            @Override
            public void onFinish(int responseCode, String sensorLocation, String sensorData) {
                if (callback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatchFinish(responseCode, sensorData));//待优化 多次判断?
                } else {
                    callback.onResult(responseCode, sensorData);
                    //待优化 多次判断?
                }

                if (!DeviceHelper.isNotNullString(sensorData)) {
                    DeviceHelper.reportCrash(context, "10004",
                            "" + responseCode);
                }
            }

            private void dispatchFinish(int responseCode, String sensorData) {
                TaskCallback cb = callback;
                if (cb != null) {
                    cb.onResult(responseCode, sensorData);
                }
            }

        });
    }


    /**
     * Runs its checks in a fixed order and stops at the first failure, which is shown as a short
     * toast: privacy agreement, then appId, appSecret and userId from this instance's fields.
     * Values persisted by an earlier run do not count, so the setters must be called on this
     * manager. A null context returns false without any toast.
     */
    private boolean checkConfigured() {
        if (context == null){
            return false;
        }
        String errorTip;
        if (!privacyAgreed) {
            errorTip = "请先阅读并同意app隐私政策内容!";
        }else if (!DeviceHelper.isNotNullString(appId)) {
            errorTip = "未配置appId";
        } else if (!DeviceHelper.isNotNullString(appSecret)) {
            errorTip = "未配置appSecret";
        } else if (!DeviceHelper.isNotNullString(userId)) {
            errorTip = "未配置userId";
        } else {
            return true;
        }
        DeviceHelper.showShortToast(context, errorTip);
        return false;
    }


    //设置订单列表筛选时间排序方式
    private int taskSortStyle;


    /**
     * Only persisted to SdkPrefs; no field keeps the value.
     */
    @Override
    public IMzqEntrance setHeadPortrait(String s) {
        SdkPrefs.getInstance().setHeadPortrait(context.getApplicationContext(), s);
        return this;
    }

    /**
     * Only persisted to SdkPrefs, like the head portrait.
     */
    @Override
    public IMzqEntrance setNickName(String s) {
        SdkPrefs.getInstance().setNickName(context.getApplicationContext(), s);
        return this;
    }

    /**
     * Kept in a field and persisted to SdkPrefs; the requests here do not send it.
     */
    @Override
    public IMzqEntrance setOaId(String oaId) {
        this.oaId = oaId;
        SdkPrefs.getInstance().setOaid(context.getApplicationContext(), this.oaId);
        return this;
    }

    /**
     * Stored in a static field of DeviceInfo2, so it applies to every manager instance, not only
     * this one.
     */
    @Override
    public IMzqEntrance setPrivacyConfig(MzqPrivacyConfig privacyConfig) {
        DeviceInfo2.privacyConfig = privacyConfig;
        return this;
    }

    private String oaId;

    /**
     * Reports an init error through onResult with the error id as code and the message as data,
     * called directly regardless of runInUiThread.
     */
    @Override
    public void onInitError(int errId, String errUrl, String errMsg) {
        if (callback == null){
            return;
        }
        callback.onResult(errId, errMsg);
    }

    /**
     * Forwards the exception with an empty message, also called directly on the calling thread;
     * errMsg is not passed to the client.
     */
    @Override
    public void onInitFail(Exception exception, String errMsg) {
        if (callback == null){
            return;
        }
        callback.onFailure(exception, "");
    }

    // Runs the request that was waiting for the SDK to finish initialising.
    @Override
    public void onInitSuccess(String actionKey) {
        // A key that isNotNullString rejects is ignored and no request starts.
        if (!DeviceHelper.isNotNullString(actionKey)){
            return;
        }

        // Keys come from the startInit calls in the load methods; any other key falls to default
        // and nothing is requested.
        switch (actionKey){
            case "loadApplyingTask":
                scheduleApplyingTask();
                break;
            case TASK_KEY_RENDER_LIST:
                scheduleTaskList();
                break;
            case "loadMyTaskRecode":
                scheduleMyTaskRecords();
                break;
            case "loadCollectionList":
                scheduleCollectionList();
                break;
            default:
                break;
        }
    }


    @Override
    public void loadTaskList() {
        // Initialisation comes first; the list request itself only starts when onInitSuccess
        // receives TASK_KEY_RENDER_LIST.
        ensureLoader();
        ((SdkInitializer) taskLoader).startInit(context, TASK_KEY_RENDER_LIST,
                PRIVACY_MODE_NOT_COLLECT_USERID_AND_GAID);
    }

    /**
     * Opens the web activity with the given address under the url extra and, unlike the other open
     * methods, without checkConfigured; a null argument becomes the text "null" through the
     * concatenation.
     */
    @Override
    public void openTaskDetails(String page) {
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + page);
        // From an Activity the page is started for a result with request code 0; any other context
        // needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity outside
        // an activity context.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void openTask() {
        // Opens the task page marked with taskTypeTask, only after configuration passes.
        if (!checkConfigured()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", taskTypeTask);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Sent as platformId by the order list request only.
     */
    @Override
    public IMzqEntrance setTaskPlatformId(int taskPlatformId) {
        this.taskPlatformId = taskPlatformId;
        return this;
    }

    /**
     * Sent as collectionId by the order list request only.
     */
    @Override
    public IMzqEntrance setTaskCollectionId(int taskCollectionId) {
        this.taskCollectionId = taskCollectionId;
        return this;
    }

    @Override
    public IMzqEntrance setPage(int currPage) {
        // Clamps to a minimum of 1: 0 or -3 both become 1, while 5 stays 5.
        if (currPage < 1) {
            currPage = 1;
        }
        this.page = currPage;
        return this;
    }

    /**
     * Not range-checked; the value goes straight into the query and body of the paged requests.
     */
    @Override
    public IMzqEntrance setPageSize(int sizeNum) {
        this.pageSize = sizeNum;
        return this;
    }

    /**
     * Read only by the task record request.
     */
    @Override
    public IMzqEntrance setTaskSubmitStatus(int submitStatus) {
        this.taskSubmitStatus = submitStatus;
        return this;
    }

    /**
     * Sent as sortStyle by the order list request only.
     */
    @Override
    public IMzqEntrance setTaskSortStyle(int sortStyle) {
        this.taskSortStyle = sortStyle;
        return this;
    }

    /**
     * Sent as oldFlag by the order list request only.
     */
    @Override
    public IMzqEntrance setTaskOldFlag(int oldFlag) {
        this.taskOldFlag = oldFlag;
        return this;
    }

    /**
     * Sent as orderType by the order list request only, after string concatenation.
     */
    @Override
    public IMzqEntrance setTaskOrderType(String oderType) {
        this.taskOrderType = oderType;
        return this;
    }

    /**
     * Only persisted to SdkPrefs.
     */
    @Override
    public IMzqEntrance setWxAppId(String wxAppId) {
        SdkPrefs.getInstance().setWxAppId(context.getApplicationContext(), wxAppId);
        return this;
    }

    /**
     * Creates the initializer once; later load calls reuse it, so its listener stays this manager
     * until release().
     */
    private void ensureLoader(){
        if (taskLoader == null) {
            taskLoader = new SdkInitializer(this);
        }
    }


    @Override
    public void loadMyTaskRecode() {
        // Starts initialisation keyed "loadMyTaskRecode"; the paged record request runs from
        // onInitSuccess.
        ensureLoader();
        ((SdkInitializer) taskLoader).startInit(context, "loadMyTaskRecode",
                PRIVACY_MODE_NOT_COLLECT_USERID_AND_GAID);
    }

    @Override
    public void loadCollectionList() {
        // Starts initialisation keyed "loadCollectionList"; the collection request runs from
        // onInitSuccess.
        ensureLoader();
        ((SdkInitializer) taskLoader).startInit(context, "loadCollectionList",
                PRIVACY_MODE_NOT_COLLECT_USERID_AND_GAID);
    }


    @Override
    public void loadApplyingTask() {
        // Starts initialisation keyed "loadApplyingTask"; the applying-task request runs from
        // onInitSuccess.
        ensureLoader();
        ((SdkInitializer) taskLoader).startInit(context, "loadApplyingTask",
                PRIVACY_MODE_NOT_COLLECT_USERID_AND_GAID);
    }

    @Override
    public void openMyTask() {
        // Adds isMyTask true next to taskTypeTask and uses startActivity, so no result comes back
        // even when the context is an Activity.
        if (!checkConfigured()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", taskTypeTask);
        intent.putExtra("isMyTask", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void releaseTask() {
        // Opens the release page with taskTypeRelease once a context exists and configuration
        // passes.
        if (context == null){
            return;
        }
        if (!checkConfigured()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", taskTypeRelease);
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public IMzqEntrance setForegroundService(boolean isShow) {
        // Persists the flag through SdkPrefs without a context argument.
        SdkPrefs.getInstance().setEnabled(isShow);
        return this;
    }

    @Override
    public void openMyReleaseTask() {
        // Like releaseTask, but adds isMyTask true to open the caller's own released tasks.
        if (context == null){
            return;
        }
        if (!checkConfigured()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", taskTypeRelease);
        intent.putExtra("isMyTask", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }



    @Override
    public String getMzqId() {
        // Returns an empty string when there is no context, otherwise the device id DeviceHelper2
        // derives from the application context.
        if (context == null){
            return "";
        }
        return DeviceHelper2.getDeviceId(context.getApplicationContext());
    }


    @Override
    public IMzqEntrance enabledX5Core(boolean enabled) {
        // Sets a static flag on WebViewFactory, shared by all instances.
        WebViewFactory.x5Enabled = enabled;
        return this;
    }

    @Override
    public void release(){
        // Clears the initializer's listener field and the client callback; request callbacks and
        // posted dispatches that run afterwards find callback null and return, skipping their
        // crash reports as well.
        if (taskLoader!=null){
            ((SdkInitializer)taskLoader).listener=null;
        }
        callback= null;
    }
}
