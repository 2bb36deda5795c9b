/*
 * Forwards the download library's compliance-dialog callbacks to a protocol EventListener as
 * numbered events, using the send helpers inherited from EventListenerBase; the listener given at
 * construction is the only state.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks;
import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBase;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

public class DownloadButtonClickHandler extends EventListenerBase implements IDownloadButtonClickListener {

    /**
     * Stores the listener in the inherited field that sendEvent and isListenerNull consult.
     */
    public DownloadButtonClickHandler(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleComplianceDialog(boolean resume) {
        // The payload is built only when a listener is present; otherwise null is passed in place
        // of an event and no value set is created. The resume flag travels under key 223101.
        this.sendEvent(223100, isListenerNull() ? null
                : AsyncTasks.obtain()
                .setValues(
                        AdRequestParams.create()
                                .putBoolean(223101, resume)
                                .build()
                )
                .buildEvent());
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        // Carries no values, only the event id 223110, so the receiver tells this case apart by id
        // alone.
        this.sendEmptyEvent(223110);
    }
}
