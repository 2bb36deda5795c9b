/*
 * Singleton front for FileDownloader: init configures the library, startDownload builds a task for
 * a DownloadApp and starts it with the given listener, and pause and cancel hand task ids to the
 * library.
 */
package com.hz.wzsdk.core.download;

import android.app.Application;

import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class DownloadManager2 {

    public static DownloadManager2 getInstance() {
        return DownloadManager2.Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created on the first getInstance call, since the JVM initializes Holder only once and
         * only when first used.
         */
        private static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    private DownloadManager2() {}

    /**
     * 开始下载的方法
     */
    public void startDownload(DownloadApp app, AppDownloadListener appDownloadListener) {
        // The DownloadApp set as tag is what AppDownloadListener casts back to read and update the
        // record.
        FileDownloader.getImpl()
                .create(app.getAppDownUrl()) //设置task的下载地址
                .setPath(app.getAppPath()) //设置task的存储路径
                .setTag(app) //设置task的tag
                .setListener(appDownloadListener) //设置task的下载监听
                .JJjOGŀJJjOGࡁŀ(500)
                .fVfkĥfVfkޑĥ(3)
                .PcgqOėPcgqOབė()
                .NCJhUlĀNCJhUlܹĀ();
        // Starts the tasks bound to this listener; false runs them in parallel rather than one
        // after another.
        FileDownloader.getImpl().start(appDownloadListener, false);
    }

    /**
     * 暂停下载任务
     */
    public void pause(int id, String callbackIndex) {
        FileDownloader.getImpl().Uc50RyāUc50Ryбā(id, callbackIndex);
    }

    /**
     * 暂停所有
     */
    public void pauseAll() {
        FileDownloader.getImpl().fVfkĥfVfkޑĥ();
    }


    /**
     * 取消下载
     */
    public void cancel(int id) {
        FileDownloader.getImpl().yfKHuĠyfKHuႋĠ(id);
    }

    /**
     * 初始化方法
     * @param application app的Application
     */
    public void init(Application application){
        DownloadMgrInitialParams.InitCustomMaker initMaker = FileDownloader.setupOnApplicationOnCreate(application);
        // Caps concurrent network threads at five; the settings take effect only on commit.
        initMaker.maxNetworkThreadCount(5);
        initMaker.commit();
    }
}
