package app.channel.task;

import com.obrevel.sdk.http.OnResult;

/**
 * Reports an init failure to the callback, on whatever thread runs this task.
 */
public class InitFailNotifier implements Runnable {
    public final OnResult callback;

    public InitFailNotifier(DeviceIdHelper DeviceIdHelper, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail("初始化异常 请确认是否调用init方法");
    }
}
