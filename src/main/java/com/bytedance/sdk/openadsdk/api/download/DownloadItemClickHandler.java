/*
 * Forwards the download library's item-click callback to a protocol EventListener, wrapping the
 * model, event config and controller in bridge objects so the receiver reads them as ValueSets and
 * can write back through the config and controller bridges.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks;
import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBase;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class DownloadItemClickHandler extends EventListenerBase implements OnItemClickListener {

    /**
     * Keeps the listener in the inherited field that isListenerNull checks.
     */
    public DownloadItemClickHandler(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(DownloadModel model, DownloadEventConfig eventConfig, DownloadController control) {
        // Wrappers are created only when a listener exists. Each click makes new bridge instances
        // around the library's own objects, so writes made through the config or controller bridge
        // reach those objects. Keys 223201 and 223203 are the same ones DownloadStatusHandler uses
        // for model and controller.
        this.sendEvent(223200, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(
                        AdRequestParams.create()
                                .putObject(223201, new Item(model))
                                .putObject(223202, new DownloadEventConfigBridge(eventConfig))
                                .putObject(223203, new DownloadControllerBridge(control))
                                .build())
                .buildEvent());
    }
}
