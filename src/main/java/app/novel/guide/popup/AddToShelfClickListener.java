/*
 * Handles the add-to-shelf button of the float guide: each click schedules the home screen on its
 * bookshelf tab, logs an add-to-shelf click only when the flag is set, and finishes the guide
 * activity.
 */
package app.novel.guide.popup;

import android.view.View;

import bridge.impl.AppContextHolder;
import app.novel.ad.view.tracking.event.EventTracker;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 添加到书架点击监听器
 * <p>处理用户点击"加入书架"按钮后的导航跳转逻辑</p>
 */
public class AddToShelfClickListener implements View.OnClickListener {
    // 需要管理的Activity引用
    public final NovelFloatGuideActivity activity;
    // 是否添加到书架标记
    public final boolean addToShelf;
    // 来源标识
    public final String source;

    /**
     * @param activity    宿主Activity
     * @param addToShelf  是否执行加入书架操作
     * @param source      来源标识
     */
    public AddToShelfClickListener(NovelFloatGuideActivity activity, boolean addToShelf, String source) {
        this.activity = activity;
        this.addToShelf = addToShelf;
        this.source = source;
    }

    /**
     * 按钮点击事件处理
     *
     * @param v 被点击的视图对象
     */
    @Override
    public void onClick(View v) {
        // 延迟启动首页
        EventTracker.runDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is finished at the end of onClick, before this 100 ms delay runs
                // out, so the application context from AppContextHolder is used here instead of
                // the activity.
                NovelHomeActivity.openHome(AppContextHolder.getContext(), "reader", NovelHomeActivity.Target.BOOKSHELF);
            }
        }, 100L);

        // 记录加入书架操作的跟踪事件
        if (addToShelf) {
            String src = source;
            // The source given at construction goes in the sixth slot; the other optional slots
            // stay null.
            EventTracker.trackClickEvent("novel", "click", "detail", "addedtoshelf_yes", null, src, null);
        }

        // 关闭引导页面
        activity.finish();
    }
}
