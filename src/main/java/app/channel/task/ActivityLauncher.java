package app.channel.task;

import com.obrevel.sdk.http.OnResult;

public class ActivityLauncher implements Runnable {
    public final OnResult callback;

    public ActivityLauncher(DeviceIdHelper context2, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Always fails with a fixed message and makes no request.
        callback.onFail("初始化异常 请确认是否调用init方法");
    }
}
