/*
 * Picks a statistic-style string for the reading-mode toast and passes it to ImageUtils2.logEvent
 * with the bottom_normal toast type. The choice depends on the connected and networkHint flags,
 * the launcher host's ready state and title, and the network type. An empty event string means no
 * toast.
 */
package app.reader.page;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.StatText.StatBuilder;
import app.image.ImageUtils2;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

/**
 * Shows a bottom toast about the reading mode (online/offline), choosing the
 * text from the mode switch, the host's state and the current network type.
 */
public class ReadModeToastTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final boolean connected;
    public final boolean networkHint;

    public ReadModeToastTask(ZLAndroidWidget widget, boolean connected, boolean networkHint) {
        this.widget = widget;
        this.connected = connected;
        this.networkHint = networkHint;
    }

    @Override
    public void run() {
        String event = "";
        boolean show = false;
        // With no host, ready stays false and the title stays empty, which later counts as
        // allowing the toast.
        ReaderViewHost host = ReaderManager.getInstance(widget.getContext()).launcher;
        String title = "";
        boolean ready = false;
        if (host != null) {
            ready = host.isReady();
            title = host.getTitle();
        }
        // In the connected branch, show is always set, so a toast appears whenever a key was
        // chosen. The online keys are used only when networkHint is set and the title is empty;
        // otherwise changeToOffline is used.
        if (connected) {
            if (networkHint && TextUtils.isEmpty(title)) {
                int netType = ImageUtils2.getNetworkType(widget.getContext());
                // Network types 0 and 1 each get their own key, and any other value falls to the
                // third.
                if (netType == 0) {
                    event = StatBuilder.of("dialog").with("readType")
                            .with("changeToOnlineNoNetWork").build();
                } else if (netType == 1) {
                    event = StatBuilder.of("dialog").with("readType")
                            .with("changeToOnlineWifi").build();
                } else {
                    event = StatBuilder.of("dialog").with("readType")
                            .with("changeToOnlineNoWifi").build();
                }
            } else {
                event = StatBuilder.of("dialog").with("readType")
                        .with("changeToOffline").build();
            }
            show = true;
        } else {
            if (networkHint) {
                int netType = ImageUtils2.getNetworkType(widget.getContext());
                if (netType == 0) {
                    // Network type 0 ends the task with no toast at all.
                    return;
                }
                // Type 1 leaves the event empty, so the final check shows nothing.
                if (netType != 1) {
                    // A full-screen host gets its own text, shown at once. Returning here skips
                    // the ready and title check below.
                    if (host != null && host.isFullScreen()) {
                        String daShengText = StatBuilder.of("dialog").with("readType")
                                .with("onlineNoWifiDaSheng").build();
                        ImageUtils2.logEvent(widget.getContext(),
                                StatBuilder.of("toastType").with("bottom_normal").build(),
                                daShengText);
                        return;
                    }
                    event = StatBuilder.of("dialog").with("readType")
                            .with("onlineNoWifi").build();
                }
            } else {
                event = StatBuilder.of("dialog").with("readType").with("offline")
                        .build();
            }
            // When not connected, the toast appears only while the host is not ready and has no
            // title.
            if (!ready && TextUtils.isEmpty(title)) {
                show = true;
            }
        }
        if (show && !TextUtils.isEmpty(event)) {
            ImageUtils2.logEvent(widget.getContext(),
                    StatBuilder.of("toastType").with("bottom_normal").build(), event);
        }
    }
}
