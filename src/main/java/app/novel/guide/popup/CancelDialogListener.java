/*
 * Handles the dialog's cancel button: it reports a cancel click, dismisses the dialog, then
 * finishes the guide activity.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import app.discovery.novel.listener.NovelStatsReporter;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 取消对话框监听器
 * <p>用户点击取消按钮时记录事件并关闭Activity</p>
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The activity finished after the dialog is dismissed, so the dialog is not left showing on a
     * finishing activity.
     */
    public final NovelFloatGuideActivity activity;

    public CancelDialogListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 响应取消按钮点击事件
     *
     * @param dialog 关闭的对话框实例
     * @param which  按钮类型标识
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 记录点击统计
        NovelStatsReporter.reportClick("click", "cancel_button");
        
        // 关闭对话框
        dialog.dismiss();
        
        // 结束Activity
        activity.finish();
    }
}
