/*
 * Enum of the five states a download can be in.
 */
package app.host.download;

import app.novel.ad.AdRequestParams;

public enum DownloadStatus2 implements AdRequestParams {
  NOT_START, DOWNLOADING, DOWNLOAD_PAUSED, DOWNLOADED, DOWNLOAD_FAILED;
}
