/*
 * Obtains a device ID and a server token for the app user. init reads a cached device ID,
 * optionally syncs one through DeviceIdUtils, then starts a one-second polling task that waits for
 * the SDK and OAID to be ready, or gives up waiting after about five seconds. It then runs a
 * device check that stores the returned ID, and calls registerUser, which saves the returned
 * hzToken and reports through the weak UserCallback. register is a separate one-shot token request
 * guarded by the registering flag.
 */
package app.stat.event;

import android.text.TextUtils;

import api.DeviceCheckRequest;
import api.UserActivityRequest;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.DeviceInfo;
import com.hz.stat.bean.UserRegisterInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 顺序：优先去我们自己文件里取，取不到再去其他产品的，如果仍然没有【并且没有超时】，则取OAID，最后兜底
 */
public class UserRegistrar {

    /**
     * Built from the simple class name, so it reads "<UserRegistrar>, ".
     */
    private static final String logTag = "<" + UserRegistrar.class.getSimpleName() + ">, ";

    /**
     * This initial pool is shut down and replaced on the first scheduleRegisterRetry call.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private boolean registering;
    private static UserRegistrar instance;
    private WeakReference<UserCallback> callbackRef;

    /**
     * True while no cached device ID was found in init. Registration then waits for the device
     * check to succeed.
     */
    private boolean needsDeviceId = true;
    /**
     * Counts polling ticks, including the immediate first one, since the last
     * scheduleRegisterRetry.
     */
    private int retryCount;
    private boolean requesting;

    private UserRegistrar() {
    }

    /**
     * Lazily creates the single shared instance. Synchronization keeps concurrent first calls from
     * creating two instances.
     */
    public synchronized static UserRegistrar getInstance() {
        if (instance == null) {
            instance = new UserRegistrar();
        }
        return instance;
    }

    /**
     * 获取token
     */
    public synchronized void register(final RegisterCallback callback) {
        // A call made while a request is still outstanding returns at once, and its callback is
        // never invoked.
        if (registering) return;
        registering = true;
        try {
            new UserActivityRequest().postWithSkType("YOUR_APP_KEY", new SuccessCallback() {
                @Override
                public void onSuccess(String msg) throws Throwable {
                    SdkLogger.log("[user] user response, success: " + msg);
                    if (TextUtils.isEmpty(msg)) {
                        if (callback != null) callback.onFail("response is null");
                        registering = false;
                        return;
                    }
                    UserRegisterInfo userInfo = JsonUtils2.parseObject(msg, UserRegisterInfo.class);
                    // A non-empty token is saved via saveToken regardless of enableNativeInit,
                    // unlike registerUser.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.hzToken)) {
                        HzParameter.saveToken(userInfo.hzToken);

                        if (callback != null) callback.onSuccess();
                        registering = false;
                    } else if (userInfo != null && TextUtils.isEmpty(userInfo.hzToken)) {
                        if (callback != null) callback.onFail("response success but hzToken is null!");
                        registering = false;
                    } else {
                        if (callback != null) callback.onFail("unknow exception");
                        registering = false;
                    }
                }
            });
        } catch (Throwable e) {
            SdkLogger.logError("[user] request user info fail", e);
            e.printStackTrace();
            if (callback != null) callback.onFail(e.getMessage());
            // Clears the guard so a later register call can retry after a synchronous failure.
            registering = false;
        }
    }


    /**
     * 初始化
     */
    public void init(boolean syncProvider, boolean initDeviceId, UserCallback callback) {
        // Held weakly, so if the caller drops its callback, registerUser's results are silently
        // skipped. The strong callback is still passed on for device-check failures.
        callbackRef = new WeakReference<>(callback);

        needsDeviceId = true;
        DeviceIdUtils.deviceIdInitEnabled = initDeviceId;

        String deviceId = DeviceIdUtils.getCachedDeviceId();
        SdkLogger.logWithTag(logTag, "init---从缓存或文件中获取deviceId ===> : " + deviceId);
        // A null or empty cache leaves needsDeviceId true, so registration waits for the device
        // check.
        if (!TextUtils.isEmpty(deviceId)) {
            needsDeviceId = false;
        } else {
            // Without provider sync, an empty deviceId is passed unchanged to the device check.
            if (syncProvider) {
                deviceId = DeviceIdUtils.initDeviceId(HzSdk.getContext());
                SdkLogger.logWithTag(logTag, "init---同步其他产品ContentProvider中的deviceId ===> : " + deviceId);
            }
        }
        scheduleRegisterRetry(deviceId, callback);
    }

    /**
     * 用户激活，成功后保存 hzToken
     */
    private synchronized void registerUser() {
        requesting = true;
        try {
            SdkLogger.logWithTag(logTag,"用户激活开始---");
            // Passes 10000 as the timeout for the activation request.
            new UserActivityRequest().postWithTimeout("YOUR_APP_KEY", 10000, new SuccessCallback() {
                @Override
                public void onSuccess(String msg) throws Throwable {
                    SdkLogger.log("[user] user response, success: " + msg);
                    if (TextUtils.isEmpty(msg)) {

                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onFail("user activity response is null");
                        }
                        requesting = false;
                        return;
                    }
                    UserRegisterInfo info = JsonUtils2.parseObject(msg, UserRegisterInfo.class);
                    if (info != null && !TextUtils.isEmpty(info.hzToken)) {
                        // The token store depends on the SDK's native-init setting.
                        if (HzSdk.enableNativeInit) {
                            HzParameter.saveToken(info.hzToken);
                        } else {
                            HzParameter.saveTokenToPrefs(info.hzToken);
                        }
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onSuccess();
                        }
                    } else {
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onFail("user activity response success but hzToken is null!");
                        }
                        requesting = false;
                    }

                }
            });
        } catch (Throwable e) {
            SdkLogger.logError("[user] request user info fail", e);
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onFail(e.getMessage());
            }
            requesting = false;
        }
    }

    /**
     * Lets the anonymous callbacks in fetchDeviceId log with this class's tag.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * 定时任务处理设备ID获取和分发
     *
     * @param deviceId 设备ID
     * @param callback 结果回调
     */
    private void scheduleRegisterRetry(final String deviceId, final UserCallback callback) {
        // Resetting the count gives each init a fresh polling window.
        retryCount = 0;
        // Shutting down the previous executor cancels its periodic task, so a repeated init leaves
        // only one poller running.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // Runs immediately and then every 1000 ms on the single scheduler thread.
        scheduler.scheduleAtFixedRate(new TaskCallback() {
            @Override
            public void work(Object... args) {
                retryCount++;
                // Ticks run at 0, 1000, 2000, 3000 and 4000 ms with counts 1 to 5. The tick at
                // 5000 ms has count 6 and proceeds even if the SDK is not ready.
                if (retryCount > 5) {// 达到超时时间，兜底
                    fetchDeviceIdAndRegister(deviceId, callback);
                    if (scheduler != null) {
                        // Shutting down here stops further ticks, so registration starts at most
                        // once per scheduled task.
                        scheduler.shutdown();
                        scheduler = null;
                    }
                    return;
                }
                // Both SDK readiness checks must pass for registration to start before the
                // timeout.
                if (HzSdk.getInstance().isOaidReady() && HzSdk.getInstance().isReady()) {
                    fetchDeviceIdAndRegister(deviceId, callback);
                    if (scheduler != null) {
                        scheduler.shutdown();
                        scheduler = null;
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 核心方法：获取设备ID并分发注册请求
     *
     * @param deviceId 设备ID
     * @param callback 注册回调
     */
    private void fetchDeviceIdAndRegister(String deviceId, final UserCallback callback) {
        // Asynchronous: the callbacks run later on another thread, after the check below.
        fetchDeviceId(deviceId, new InitCallback() {
            @Override
            public void onSuccess() {
                // Without a cached ID, activation runs only after the server returns and persists
                // a device ID.
                if (needsDeviceId) {
                    registerUser();
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures are reported only when no cached ID exists; otherwise registration
                // already started independently.
                if (needsDeviceId) {
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }
            }
        });
        // With a cached ID, activation starts at once without waiting for the device check, whose
        // result is still persisted when it arrives.
        if (!needsDeviceId) {
            registerUser();
        }
    }

    private void fetchDeviceId(String deviceId, InitCallback callback) {
        // Runs the network check on TaskExecutor instead of the scheduler thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new DeviceCheckRequest(deviceId).postRequest(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.logWithTag(getLogTag(), "init---请求设备id返回 ===> : " + response);
                            DeviceInfo info = JsonUtils2.parseObject(response, DeviceInfo.class);
                            // A null parse result or an empty deviceId both count as failure and
                            // nothing is persisted.
                            if (info != null && !TextUtils.isEmpty(info.deviceId)) {
                                DeviceIdUtils.persistDeviceId(info.deviceId);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail("获取设备信息失败，请重试");
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Exceptions thrown while starting the request are turned into onFail with the
                    // exception message.
                    SdkLogger.logErrorWithTag(getLogTag(), "获取设备信息失败---", e);
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Results of the init flow, delivered from background threads.
     */
    public interface UserCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Results of the standalone register call.
     */
    public interface RegisterCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Internal hand-off from fetchDeviceId to fetchDeviceIdAndRegister.
     */
    public interface InitCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
