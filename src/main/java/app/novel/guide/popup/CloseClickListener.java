/*
 * View click handler that finishes the guide activity and does nothing else; the clicked view is
 * ignored.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 关闭点击监听器
 * <p>用户点击关闭按钮后结束当前Activity</p>
 */
public class CloseClickListener implements View.OnClickListener {

    // 需要管理的Activity引用
    public final NovelFloatGuideActivity activity;

    /**
     * 构造方法注入Activity引用
     *
     * @param activity 目标Activity实例
     */
    public CloseClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 响应点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
