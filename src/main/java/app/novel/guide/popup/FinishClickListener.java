package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 完成点击监听器
 * <p>点击后关闭 Activity</p>
 */
public class FinishClickListener implements View.OnClickListener {
    // 需要管理的Activity引用
    public final NovelFloatGuideActivity activity;

    /**
     * 构造方法注入Activity引用
     *
     * @param activity 目标Activity实例
     */
    public FinishClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 响应点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Finishing is the only action here. Nothing is reported before the activity closes.
        activity.finish();
    }
}
