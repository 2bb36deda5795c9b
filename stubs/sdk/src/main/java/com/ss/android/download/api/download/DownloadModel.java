// Stand-in for the Pangle download API's download description.
package com.ss.android.download.api.download;

public interface DownloadModel {
}
