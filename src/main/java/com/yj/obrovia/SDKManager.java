package com.yj.obrovia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.obrovia.base.PageDirection;
import app.obrovia.base.net.http.Http;
import app.obrovia.base.net.http.JsonBody;
import app.obrovia.base.net.http.callback.Response;
import app.obrovia.base.net.http.callback.ResponseCallback;

import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.NetVerifyUtils;
import com.yj.obrovia.module.zb.ZB_MainActivity;
import com.yj.obrovia.module.zb.ZB_TaskDetailsActivity;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * The help-earn SDK ("帮帮赚"): installed once with the host's app id and key (builder ... install()),
 * it logs the host's user in (startSDk: the request is signed with md5(appId + userId + deviceId +
 * timestamp + appKey)) and opens the task hall; task pages open with startZBaonTaskDetailsWithUI.
 */
public class SDKManager {
    private static SDKManager instance;

    private final Application application;

    private SDKManager(Application application) {
        this.application = application;
    }

    @Keep
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /** The installed SDK; before install() it throws. */
    @Keep
    public static SDKManager get() {
        if (instance == null) {
            throw new IllegalStateException("SDKManager.builder(...).install() first");
        }
        return instance;
    }

    /** Settings of the SDK before it is installed. */
    public static class Builder {
        private final Application application;
        private String appId = "";
        private String appKey = "";
        private String appTitle = "帮帮赚";
        private boolean floatingWindow;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setAppId(String appId) {
            this.appId = appId == null ? "" : appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey == null ? "" : appKey;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder floatingWindow(boolean show) {
            this.floatingWindow = show;
            return this;
        }

        public SDKManager install() {
            ConfigManager config = ConfigManager.getInstance();
            config.appId = appId;
            config.appKey = appKey;
            config.appTitle = appTitle;
            config.floatingWindow = floatingWindow;
            ActivityStackManager.init(application);
            instance = new SDKManager(application);
            return instance;
        }
    }

    /**
     * Logs the user in and opens the task hall. A refused login (unknown app, bad signature) shows the
     * server's message and opens nothing.
     */
    @Keep
    public void startSDk(final String userId, final String deviceId) {
        final ConfigManager config = ConfigManager.getInstance();
        config.userId = userId == null ? "" : userId;
        config.deviceId = deviceId == null ? "" : deviceId;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject body = new JSONObject();
        try {
            body.put("appId", config.appId);
            body.put("userId", config.userId);
            body.put("deviceId", config.deviceId);
            body.put("timestamp", timestamp);
            body.put("sign", sign(config.appId + config.userId + config.deviceId + timestamp + config.appKey));
        } catch (Exception ignored) {
        }
        Http.post(PageDirection.loginUrl()).body(new JsonBody(body.toString())).execute(new ResponseCallback<String>() {
            @Override
            public void onResponse(Response<String, String> response) {
                if (!NetVerifyUtils.isSuccess(response)) {
                    return;
                }
                JSONObject data = NetVerifyUtils.data(response);
                config.token = data == null ? "" : data.optString("token");
                config.save(application);
                open(ZB_MainActivity.class, null, null);
            }

            @Override
            public void onError() {
                Toast.makeText(application, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Opens a task's page (order tells where it was reached from). */
    @Keep
    public void startZBaonTaskDetailsWithUI(String taskId, String order) {
        open(ZB_TaskDetailsActivity.class, taskId, order);
    }

    private void open(Class<? extends Activity> page, String taskId, String order) {
        Activity top = ActivityStackManager.top();
        Context from = top != null ? top : application;
        Intent intent = new Intent(from, page);
        if (taskId != null) {
            intent.putExtra(ZB_TaskDetailsActivity.EXTRA_TASK_ID, taskId);
            intent.putExtra(ZB_TaskDetailsActivity.EXTRA_ORDER, order);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** md5, 32 lower-case hex digits. */
    public static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
