// Stand-in for the Pangle SDK's bridge over a download description (the event senders pass it to the host).
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;

public class Item implements Bridge {
    private final DownloadModel model;

    public Item(DownloadModel model) {
        this.model = model;
    }

    @Override
    public <T> T call(int method, ValueSet args, Class<T> cls) {
        return null;
    }

    @Override
    public ValueSet values() {
        return AdRequestParams.create().putObject(223201, model).build();
    }
}
