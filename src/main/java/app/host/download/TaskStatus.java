/*
 * Enum of download and install task states, each given an int code from zero for none to five for
 * a failed download to retry.
 */
package app.host.download;

import app.novel.ad.AdRequestParams;

public enum TaskStatus implements AdRequestParams {

    /**
     * 无状态
     */
    STATUS_NONE(0),

    /**
     * 下载进行中
     */
    STATUS_DOWNLOADING(1),

    /**
     * 暂停
     */
    STATUS_PAUSED(2),
    /**
     * 下载完毕
     */
    STATUS_SUCCESS(3),
    /**
     * 安装完成
     */
    STATUS_INSTALL_SUCCESS(4),

    /**
     * 失败需要重新下载
     */
    STATUS_FAILED_RETRY(5);

    TaskStatus(int i) {

    }

}
