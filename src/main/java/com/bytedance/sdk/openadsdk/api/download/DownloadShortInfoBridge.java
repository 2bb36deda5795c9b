/*
 * Exposes a DownloadShortInfo's progress fields through the Bridge interface. values() copies id,
 * status, byte counts, file name, fail status and the Wi-Fi flag into a ValueSet, while call()
 * offers an equality check delegated to the wrapped object. When nothing is wrapped the getters
 * return fixed fallback values instead of reading fields.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadShortInfoBridge implements Bridge {


    /**
     * Wrapped info; its public fields are read directly rather than through getters.
     */
    private DownloadShortInfo shortInfo;

    public DownloadShortInfoBridge(DownloadShortInfo shortInfo) {
        this.shortInfo = shortInfo;
    }

    @Override
    public <T> T call(int method, ValueSet obj, Class<T> cls) {
        switch (method) {
            case 223700: {
                Object other = obj.objectValue(223709, Object.class);
                boolean isEquals = this.equals(other);
                return (T) Boolean.valueOf(isEquals);
            }
            case 223701: {
                this.hashCode();
                break;
            }
            default:
                break;
        }

        return null;
    }

    @Override
    public ValueSet values() {
        // Fields are read at call time; for example totalBytes 1000 and currentBytes 250 put 1000
        // under 223704 and 250 under 223705, leaving any progress ratio for the receiver to
        // compute.
        ValueSet valueSet = AdRequestParams.create()
                .putLong(223702, this.getId())
                .putInt(223703, this.getStatus())
                .putLong(223704, this.getTotalBytes())
                .putLong(223705, this.getCurrentBytes())
                .putString(223706, this.getFileName())
                .putInt(223707, this.getFailStatus())
                .putBoolean(223708, this.isOnlyWifi())
                .build();

        return valueSet;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is decided by the wrapped info's equals against obj; false when nothing is
        // wrapped.
        if (shortInfo != null) {
            return shortInfo.equals(obj);
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Hash of the wrapped info, or 0 when absent, delegating the same way equals does.
        if (shortInfo != null) {
            return shortInfo.hashCode();
        }
        return 0;
    }

    public long getId() {
        if (shortInfo != null) {
            return shortInfo.id;
        }
        // Returns -1 when no info is wrapped; status, totalBytes and currentBytes use the same
        // fallback.
        return -1;
    }

    public int getStatus() {
        if (shortInfo != null) {
            return shortInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        if (shortInfo != null) {
            return shortInfo.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        if (shortInfo != null) {
            return shortInfo.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        if (shortInfo != null) {
            return shortInfo.fileName;
        }
        // File name falls back to an empty string rather than null; fail status falls back to 0
        // and the Wi-Fi flag to false.
        return "";
    }

    public int getFailStatus() {
        if (shortInfo != null) {
            return shortInfo.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        if (shortInfo != null) {
            return shortInfo.onlyWifi;
        }
        return false;
    }

}
