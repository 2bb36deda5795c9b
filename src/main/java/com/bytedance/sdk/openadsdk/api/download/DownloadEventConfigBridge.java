/*
 * Wraps a DownloadEventConfig in the protocol Bridge interface. values() reads every event tag,
 * label, flag and JSON field of the config into a ValueSet keyed by the integers 223500 to 223514.
 * call() accepts two method codes that write the download scene and the refer string back into the
 * same config. Each accessor tolerates a null config by returning null, 0 or false and by ignoring
 * writes.
 */
package com.bytedance.sdk.openadsdk.api.download;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

public class DownloadEventConfigBridge implements Bridge {
    /**
     * Config shared with whoever built the bridge; writes made through call() change that same
     * object.
     */
    private DownloadEventConfig eventConfig;

    public DownloadEventConfigBridge(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public <T> T call(int method, ValueSet obj, Class<T> cls) {
        switch (method) {
            case 223515: {
                // A null ValueSet means no update; the scene is read as Integer under key 223516
                // and unboxed before it reaches setDownloadScene.
                if (obj != null) {
                    int scene = obj.objectValue(223516, Integer.class);
                    this.setDownloadScene(scene);
                }
                break;
            }
            case 223517: {
                if (obj != null) {
                    // The refer string comes from key 223518 and is written to the config as read.
                    String refer = obj.objectValue(223518, String.class);
                    this.setRefer(refer);
                }
                break;
            }
            default:
                break;
        }

        return null;
    }

    @Override
    public ValueSet values() {
        // Getters run at call time, so a scene or refer written earlier through call() is already
        // visible here. Keys 223500 to 223508 hold the string labels, then come the extra event
        // object, scene, both flags and the two JSON objects.
        ValueSet valueSet = AdRequestParams.create()
                .putString(223500, this.getRefer())
                .putString(223501, this.getClickButtonTag())
                .putString(223502, this.getClickItemTag())
                .putString(223503, this.getClickLabel())
                .putString(223504, this.getClickStartLabel())
                .putString(223505, this.getClickPauseLabel())
                .putString(223506, this.getClickContinueLabel())
                .putString(223507, this.getClickInstallLabel())
                .putString(223508, this.getStorageDenyLabel())
                .putObject(223509, this.getExtraEventObject())
                .putInt(223510, this.getDownloadScene())
                .putBoolean(223511, this.isEnableClickEvent())
                .putBoolean(223512, this.isEnableV3Event())
                .putObject(223513, this.getExtraJson())
                .putObject(223514, this.getParamsJson())
                .build();

        return valueSet;
    }

    /**
     * Returns null without a config; every String and JSON getter in this class follows the same
     * rule.
     */
    public String getRefer() {
        if (eventConfig != null) {
            return eventConfig.getRefer();
        }
        return null;
    }

    public String getClickButtonTag() {
        if (eventConfig != null) {
            return eventConfig.getClickButtonTag();
        }
        return null;
    }

    public String getClickItemTag() {
        if (eventConfig != null) {
            return eventConfig.getClickItemTag();
        }
        return null;
    }

    public String getClickLabel() {
        if (eventConfig != null) {
            return eventConfig.getClickLabel();
        }
        return null;
    }

    public String getClickStartLabel() {
        if (eventConfig != null) {
            return eventConfig.getClickStartLabel();
        }
        return null;
    }

    public String getClickPauseLabel() {
        if (eventConfig != null) {
            return eventConfig.getClickPauseLabel();
        }
        return null;
    }

    public String getClickContinueLabel() {
        if (eventConfig != null) {
            return eventConfig.getClickContinueLabel();
        }
        return null;
    }

    public String getClickInstallLabel() {
        if (eventConfig != null) {
            return eventConfig.getClickInstallLabel();
        }
        return null;
    }


    public String getStorageDenyLabel() {
        if (eventConfig != null) {
            return eventConfig.getStorageDenyLabel();
        }
        return null;
    }

    /**
     * Returns null without a config; published under key 223509.
     */
    public Object getExtraEventObject() {
        if (eventConfig != null) {
            return eventConfig.getExtraEventObject();
        }
        return null;
    }

    /**
     * Returns 0 without a config, so a null-backed bridge reports scene 0 under 223510.
     */
    public int getDownloadScene() {
        if (eventConfig != null) {
            return eventConfig.getDownloadScene();
        }
        return 0;
    }

    /**
     * Boolean flags default to false without a config.
     */
    public boolean isEnableClickEvent() {
        if (eventConfig != null) {
            return eventConfig.isEnableClickEvent();
        }
        return false;
    }

    public boolean isEnableV3Event() {
        if (eventConfig != null) {
            return eventConfig.isEnableV3Event();
        }
        return false;
    }

    public JSONObject getExtraJson() {
        if (eventConfig != null) {
            return eventConfig.getExtraJson();
        }
        return null;
    }

    public JSONObject getParamsJson() {
        if (eventConfig != null) {
            return eventConfig.getParamsJson();
        }
        return null;
    }

    /**
     * Reached from call() with method 223515; no-op without a config.
     */
    public void setDownloadScene(int downloadScene) {
        if (eventConfig != null) {
            eventConfig.setDownloadScene(downloadScene);
        }
    }

    /**
     * Reached from call() with method 223517; no-op without a config.
     */
    public void setRefer(String refer) {
        if (eventConfig != null) {
            eventConfig.setRefer(refer);
        }
    }
}
