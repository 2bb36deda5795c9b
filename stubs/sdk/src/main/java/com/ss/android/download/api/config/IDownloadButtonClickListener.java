// Stand-in for the Pangle download API's compliance dialog listener.
package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean resume);

    void handleMarketFailedComplianceDialog();
}
