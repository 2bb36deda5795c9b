/*
 * Drives SophixManager hot-patch queries at most once per hour, using a timestamp stored with
 * SPUtils so the interval holds across restarts. The constructor takes the shared timer from
 * RxTimerUtils.get() and sets the patch tags. queryPatch cancels any pending timer, queries at
 * once if the stored time is at least an hour old, then arms a one-hour timer that queries again
 * and stores the new time.
 */
package com.hz.wzsdk.core.bll;

import android.os.Build;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

public class PatchUpdater {
    private RxTimerUtils timer;
    /**
     * 60 * 60 * 1000 = 3600000 ms.
     */
    private static final long ONE_HOUR_MILLIS = 60 * 60 * 1000; // 一小时的毫秒数

    public static PatchUpdater getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void queryPatch() {
        if (timer != null) {
            timer.cancel();
        }
        // The default of 0 makes the first call on a fresh install always query.
        long patchTime = SPUtils.getLong("lastQueryPatchTime", 0l);
        if (System.currentTimeMillis() - patchTime >= ONE_HOUR_MILLIS) {
            SophixManager.getInstance().queryAndLoadNewPatch();
            SPUtils.putLong("lastQueryPatchTime", System.currentTimeMillis());
        }
        timer.timer(ONE_HOUR_MILLIS, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                SophixManager.getInstance().queryAndLoadNewPatch();
                SPUtils.putLong("lastQueryPatchTime", System.currentTimeMillis());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    private PatchUpdater() {
        timer = RxTimerUtils.get();
        // 设置补丁标签
        List<String> tags = new ArrayList<>();
        // The tags are fixed at construction: "product", the channel id from SdkInfo and the
        // device board name.
        tags.add("product");
        tags.add(SdkInfo.HzParameter.getChannelId());
        tags.add(Build.BOARD);
        SophixManager.getInstance().setTags(tags);
    }

    private static class InstanceHolder {
        private static final PatchUpdater INSTANCE = new PatchUpdater();
    }
}
