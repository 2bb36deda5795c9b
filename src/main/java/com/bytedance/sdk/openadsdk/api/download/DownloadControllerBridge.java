/*
 * Exposes a download library DownloadController through the protocol Bridge interface. call()
 * dispatches a few numbered method codes to setters, and values() snapshots every readable
 * controller setting into one ValueSet keyed by integers. Every getter and setter checks the
 * wrapped controller for null, so a bridge built around null yields fixed defaults (0, false or
 * null) and ignores writes. Both directions use the same controller instance, so a value written
 * through call() shows up in the next values() snapshot.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import org.json.JSONObject;

public class DownloadControllerBridge implements Bridge {


    /**
     * Controller shared with whoever built the bridge; may be null, in which case every accessor
     * falls back to a default.
     */
    private DownloadController downloadController;

    public DownloadControllerBridge(DownloadController downloadController) {
        this.downloadController = downloadController;

    }

    @Override
    public <T> T call(int method, ValueSet obj, Class<T> cls) {
        switch (method) {
            case 223311:
                // A null ValueSet skips the update instead of reading from it; the value is read
                // as Integer and unboxed into an int.
                if (obj != null) {
                    int downloadMode = obj.objectValue(223320, Integer.class);
                    // For example call(223311, a set holding 2 under 223320, ...) passes 2 through
                    // setDownloadMode to the controller, and the next values() reports 2 under
                    // 223301.
                    this.setDownloadMode(downloadMode);
                }
                break;
            case 223312:
                if (obj != null) {
                    int linkMode = obj.objectValue(223321, Integer.class);
                    setLinkMode(linkMode);
                }
                break;
            case 223313:
                if (obj != null) {
                    // Method 223313 reads its flag from key 223322 and hands it to the
                    // controller's compliance-dialog setter.
                    boolean isEnableComplianceDialog = obj.objectValue(223322, Boolean.class);
                    this.setEnableShowComplianceDialog(isEnableComplianceDialog);
                }
                break;
            case 223317:
                if (obj != null) {
                    // Method 223317 reads its flag from key 223323.
                    boolean isEnableEnableNewActivity = obj.objectValue(223323, Boolean.class);
                    this.setEnableNewActivity(isEnableEnableNewActivity);
                }
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    public ValueSet values() {
        // Each getter runs now, so the snapshot reflects the controller's state at this call, not
        // at construction. With a null controller every int entry is 0, every boolean false and
        // every object entry null.
        ValueSet valueSet = AdRequestParams.create()
                .putInt(223300, this.getLinkMode())
                .putInt(223301, this.getDownloadMode())
                .putBoolean(223302, this.isEnableBackDialog())
                .putBoolean(223303, this.isAddToDownloadManage())
                .putBoolean(223304, this.isEnableMultipleDownload())
                .putInt(223305, this.getDownloadChunkCount())
                .putObject(223306, this.getExtraClickOperation())
                .putBoolean(223307, this.shouldUseNewWebView())
                .putInt(223308, this.getInterceptFlag())
                .putObject(223309, this.getExtraJson())
                .putObject(2233010, this.getExtraObject())
                .putObject(223309, this.getExtraJson())
                .putBoolean(223314, this.isEnableShowComplianceDialog())
                .putBoolean(223315, this.isAutoDownloadOnCardShow())
                .putBoolean(223316, this.isEnableNewActivity())
                .putBoolean(223318, this.isEnableAH())
                .putBoolean(223319, this.isEnableAM()).build();

        return valueSet;
    }

    /**
     * Returns 0 when no controller is wrapped; getLinkMode, getDownloadMode and
     * getDownloadChunkCount use the same default.
     */
    public int getInterceptFlag() {
        if (downloadController != null) {
            return downloadController.getInterceptFlag();
        }
        return 0;
    }

    /**
     * Object-typed getters return null without a controller, so readers of values() must allow
     * null under 223306, 223309 and 2233010.
     */
    public JSONObject getExtraJson() {
        if (downloadController != null) {
            return downloadController.getExtraJson();
        }
        return null;
    }

    public Object getExtraClickOperation() {
        if (downloadController != null) {
            return downloadController.getExtraClickOperation();
        }
        return null;
    }

    /**
     * Boolean getters in this class all return false when no controller is wrapped.
     */
    public boolean isAutoDownloadOnCardShow() {
        if (downloadController != null) {
            return downloadController.isAutoDownloadOnCardShow();
        }
        return false;
    }

    public boolean isEnableBackDialog() {
        if (downloadController != null) {
            return downloadController.isEnableBackDialog();
        }
        return false;
    }

    public boolean isEnableShowComplianceDialog() {
        if (downloadController != null) {
            return downloadController.enableShowComplianceDialog();
        }
        return false;
    }

    public boolean isEnableNewActivity() {
        if (downloadController != null) {
            return downloadController.enableNewActivity();
        }
        return false;
    }

    public boolean isEnableAM() {
        if (downloadController != null) {
            return downloadController.enableAM();
        }
        return false;
    }

    public boolean isEnableAH() {
        if (downloadController != null) {
            return downloadController.enableAH();
        }
        return false;
    }

    public int getLinkMode() {
        if (downloadController != null) {
            return downloadController.getLinkMode();
        }
        return 0;
    }

    public int getDownloadMode() {
        if (downloadController != null) {
            return downloadController.getDownloadMode();
        }
        return 0;
    }

    public boolean isAddToDownloadManage() {
        if (downloadController != null) {
            return downloadController.isAddToDownloadManage();
        }
        return false;
    }

    public boolean isEnableMultipleDownload() {
        if (downloadController != null) {
            return downloadController.isEnableMultipleDownload();
        }
        return false;
    }

    /**
     * Reads the controller's getDowloadChunkCount and publishes it under key 223305.
     */
    public int getDownloadChunkCount() {
        if (downloadController != null) {
            return downloadController.getDowloadChunkCount();
        }
        return 0;
    }

    public boolean shouldUseNewWebView() {
        if (downloadController != null) {
            return downloadController.shouldUseNewWebView();
        }
        return false;
    }

    public Object getExtraObject() {
        if (downloadController != null) {
            return downloadController.getExtraObject();
        }
        return null;
    }

    /**
     * Setters do nothing when no controller is wrapped, and nothing tells the caller the write was
     * dropped.
     */
    public void setLinkMode(int linkMode) {
        if (downloadController != null) {
            downloadController.setLinkMode(linkMode);
        }
    }

    /**
     * Reached from call() with method 223313.
     */
    public void setEnableShowComplianceDialog(boolean enableShowComplianceDialog) {
        if (downloadController != null) {
            downloadController.setEnableShowComplianceDialog(enableShowComplianceDialog);
        }
    }

    /**
     * Reached from call() with method 223317.
     */
    public void setEnableNewActivity(boolean enableNewActivity) {
        if (downloadController != null) {
            downloadController.setEnableNewActivity(enableNewActivity);
        }
    }

    /**
     * Reached from call() with method 223311; the mode is passed unchanged.
     */
    public void setDownloadMode(int mode) {
        if (downloadController != null) {
            downloadController.setDownloadMode(mode);
        }
    }

}
