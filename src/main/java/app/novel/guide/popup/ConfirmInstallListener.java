/*
 * Install-popup button handler that keeps the guide activity open: it asks the
 * FloatGuideController singleton to show the follow-update view for that activity, passing false,
 * the stored book info and flag, then records an install_popup cancel click built with
 * createTrackInfo(true).
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.reader.NovelBookInfo;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 确认安装监听器
 * <p>用户点击取消安装按钮后显示跟随更新</p>
 */
public class ConfirmInstallListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo info;
    /**
     * Passed unchanged as the last argument of showFollowUpdate; the listener itself never reads
     * it.
     */
    public final boolean flag;

    /**
     * @param activity 宿主Activity
     * @param info     小说书籍信息
     * @param flag     传给控制器的标志
     */
    public ConfirmInstallListener(NovelFloatGuideActivity activity, NovelBookInfo info, boolean flag) {
        this.activity = activity;
        this.info = info;
        this.flag = flag;
    }

    /**
     * 按钮点击事件处理
     *
     * @param dialog 对话框引用
     * @param which  点击的按钮标识
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 显示跟随更新对话框
        FloatGuideController.getInstance().showFollowUpdate(activity, false, info, flag);
        
        // 记录跟踪事件
        EventTracker.trackEvent(NovelUtils.createTrackInfo(true), "click", "install_popup", "cancel", null, null, null);
    }
}
