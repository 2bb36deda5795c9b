/*
 * Translates the download library's status-change callbacks into numbered events on a protocol
 * EventListener. Callbacks that carry data wrap their arguments in Item, DownloadControllerBridge
 * or DownloadShortInfoBridge inside a ValueSet, while onIdle sends an id alone. Every progress
 * callback puts the short info under key 223607 and any extra int under 223608, so a receiver can
 * read them the same way and tell them apart only by event id.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks;
import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBase;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadStatusHandler extends EventListenerBase implements DownloadStatusChangeListener {

    /**
     * Keeps the listener in the inherited field that sendEvent and isListenerNull consult.
     */
    public DownloadStatusHandler(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIdle() {
        // Event 223600 carries no values.
        this.sendEmptyEvent(223600);
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
        // The controller is @Nullable and is wrapped even when null; that bridge then reports its
        // default values. Model and controller use the same keys 223201 and 223203 as item-click
        // events.
        this.sendEvent(223601, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223201, new Item(downloadModel))
                .putObject(223203, new DownloadControllerBridge(
                        downloadController)).build())
                .buildEvent());
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int i) {
        // The int argument is forwarded unchanged under 223608; its meaning is set by the download
        // library.
        this.sendEvent(223602, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223607, new DownloadShortInfoBridge(downloadShortInfo))
                .putInt(223608, i).build())
                .buildEvent());
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int i) {
        // Same payload shape as onDownloadActive; only the event id 223603 differs.
        this.sendEvent(223603, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223607, new DownloadShortInfoBridge(downloadShortInfo))
                .putInt(223608, i)
                .build())
                .buildEvent());
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        // Failed, finished and installed events carry only the short info under 223607, with no
        // int value.
        this.sendEvent(223604, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223607, new DownloadShortInfoBridge(downloadShortInfo))
                .build())
                .buildEvent());
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        // Ids do not follow callback order: finished is 223606 while installed is 223605, so
        // receivers must match by id rather than by numeric sequence.
        this.sendEvent(223606, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223607, new DownloadShortInfoBridge(downloadShortInfo))
                .build())
                .buildEvent());
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        // Installed uses event 223605 with the same single-bridge payload as onDownloadFinished.
        this.sendEvent(223605, isListenerNull() ? null
                : AsyncTasks.obtain().setValues(AdRequestParams.create()
                .putObject(223607, new DownloadShortInfoBridge(downloadShortInfo))
                .build())
                .buildEvent());
    }
}
