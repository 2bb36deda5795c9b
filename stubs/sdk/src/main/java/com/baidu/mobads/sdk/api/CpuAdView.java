// Stand-in for the Baidu ads SDK's content (CPU) feed view: requestData() fills it with a placeholder feed of content
// items with an ad among them; tapping an item reports its click, showing one reports its impression. A tapped content
// item opens its landing page (the article, or the video of the video channel) over the feed; leaving it reports the
// page's status and the exit.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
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

    /** The short-video channel (its content is video). */
    static final int VIDEO_CHANNEL = 1094;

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
                        openLandingPage(id);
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

    /** The content's landing page, full screen; closing it (返回 or back) reports its status and the exit. */
    private void openLandingPage(String id) {
        Dialog page = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(VERTICAL);
        root.setPadding(32, 32, 32, 32);
        Button back = new Button(getContext());
        back.setText("返回");
        back.setOnClickListener(v -> page.dismiss());
        root.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView article = new TextView(getContext());
        article.setText("Baidu content stand-in article " + id);
        article.setTextColor(Color.BLACK);
        article.setTextSize(20);
        root.addView(article);
        page.setContentView(root);
        page.setOnDismissListener(d -> {
            if (listener == null) return;
            Map<String, Object> status = new HashMap<>();
            status.put("type", channelId == VIDEO_CHANNEL ? "video" : "news");
            status.put("contentId", id);
            listener.onLpContentStatus(status);
            listener.onExitLp();
        });
        page.show();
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
