// Stand-in for the Baidu ads SDK's content (CPU) feed view: requestData() fills it with a placeholder feed of content
// items with an ad among them; tapping an item reports its click, showing one reports its impression.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class CpuAdView extends LinearLayout {
    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String error);

        void onAdClick();

        void onAdImpression(String id);

        void onContentClick();

        void onContentImpression(String id);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> data);
    }

    /** Items per request; the last of them is an ad. */
    public static final int ITEMS = 4;

    private final String appSid;
    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private int page;
    private boolean paused;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.appSid = appSid;
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
    }

    public void requestData() {
        AdStandIn.post(() -> {
            if (TextUtils.isEmpty(appSid)) {
                if (listener != null) listener.loadDataError("appsid is empty");
                return;
            }
            page++;
            for (int i = 0; i < ITEMS; i++) {
                final boolean ad = i == ITEMS - 1;
                final String id = channelId + "-" + page + "-" + i;
                TextView item = AdStandIn.placeholder(getContext(), (ad ? "Baidu feed ad stand-in " : "Baidu content stand-in ") + id, v -> {
                    if (listener == null) return;
                    if (ad) {
                        listener.onAdClick();
                    } else {
                        listener.onContentClick();
                        Map<String, Object> status = new HashMap<>();
                        status.put("type", "video");
                        status.put("contentId", id);
                        status.put("act", "click");
                        listener.onLpContentStatus(status);
                        listener.onExitLp();
                    }
                });
                addView(item);
                if (listener != null && !paused) {
                    if (ad) listener.onAdImpression(id);
                    else listener.onContentImpression(id);
                }
            }
        });
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
