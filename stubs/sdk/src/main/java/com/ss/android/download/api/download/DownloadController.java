// Stand-in for the Pangle download API's download controller settings.
package com.ss.android.download.api.download;

import org.json.JSONObject;

public interface DownloadController {
    int getLinkMode();

    int getDownloadMode();

    boolean enableShowComplianceDialog();

    boolean enableNewActivity();

    boolean enableAM();

    boolean enableAH();

    boolean isAddToDownloadManage();

    boolean isEnableMultipleDownload();

    int getDowloadChunkCount();

    boolean shouldUseNewWebView();

    Object getExtraObject();

    int getInterceptFlag();

    JSONObject getExtraJson();

    Object getExtraClickOperation();

    boolean isAutoDownloadOnCardShow();

    boolean isEnableBackDialog();

    void setLinkMode(int linkMode);

    void setDownloadMode(int downloadMode);

    void setEnableShowComplianceDialog(boolean enable);

    void setEnableNewActivity(boolean enable);
}
