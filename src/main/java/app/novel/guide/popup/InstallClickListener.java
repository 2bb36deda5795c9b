/*
 * Install button handler for the install popup: it builds a DownloadTask from the stored
 * ImageSource, starts it and publishes its status, tells PiratedNovelBridge to finish the reader
 * for the stored source, and records an install click.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import app.novel.util.NovelUtils;
import app.model.data.ImageSource;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.stat.AdPageType;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 安装点击监听器
 * <p>处理用户点击安装按钮后的业务逻辑</p>
 */
public class InstallClickListener implements DialogInterface.OnClickListener {

    public final ImageSource config;
    public final String source;

    /**
     * @param activity 宿主Activity
     * @param info     书籍信息
     * @param flag     记录安装状态时使用的标识
     */
    public InstallClickListener(NovelFloatGuideActivity activity, ImageSource info, String flag) {
        // The config's title, subtitle, author, category, bookType, extra and coverUri feed
        // createBookItem in that order, tagged with AdPageType.RETARGET.value; a null config makes
        // onClick throw.
        this.config = info;
        // The third constructor argument is kept as source and later passed to
        // finishReaderDelayed.
        this.source = flag;
    }

    /**
     * 按钮点击事件处理
     *
     * @param dialog 对话框引用
     * @param which  点击的按钮标识
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 创建书籍信息实例
        DownloadTask bookItem = NovelUtils.createBookItem(
                config.title, config.subtitle,
                config.author, config.category,
                config.bookType, config.extra,
                config.coverUri, AdPageType.RETARGET.value
        );
        
        // 启动任务并通知状态
        bookItem.start();
        bookItem.notifyStatus();

        // 记录安装状态
        PiratedNovelBridge.getInstance().finishReaderDelayed(false, source);

        // 记录跟踪事件
        EventTracker.trackEvent(NovelUtils.createTrackInfo(false), "click", "install_popup", "install", null, null, null);
    }
}
