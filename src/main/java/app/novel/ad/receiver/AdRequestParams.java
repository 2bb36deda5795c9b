/*
 * Asks the shared EncourageVideoData instance to notify an update when getParams is called.
 */
package app.novel.ad.receiver;

import app.license.EncourageVideoData;

public class AdRequestParams {
    /**
     * 通知数据更新
     * @return always null
     */
    public String getParams() {
        EncourageVideoData.getInstance().notifyUpdate();
        return null;
    }


}
