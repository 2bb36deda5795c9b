/*
 * Turns vertical swipes on a paging list into page turns, using touch state (start Y, footer,
 * scroll info) that the static accessors of ShiftPageViewController keep for the given controller.
 * ACTION_DOWN records the start Y, and ACTION_UP compares the release Y with it. More than 20
 * pixels either way sets a direction and may turn a page; a smaller move goes to scroll-progress
 * handling. The event then always reaches the superclass unless auto-reading is playing or no list
 * exists yet.
 */
package app.reader.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;
import reader.util.ReaderState;

/**
 * 自定义ListView实现页面滚动逻辑
 */
public class PageScrollListView extends ShiftPageListView {
    /**
     * The constructor stores these three values, and nothing in this class reads them.
     */
    public final int initialPage;
    public final boolean reverseScroll;
    public final int offset;

    /**
     * 构造函数
     */
    public PageScrollListView(ShiftPageViewController controller, Context context,
                              int initialPage, boolean reverseScroll, int offset) {
        super(context);
        this.listController=controller;
        this.initialPage = initialPage;
        this.reverseScroll = reverseScroll;
        this.offset = offset;
    }

    /**
     * The controller that owns the touch state read and written below.
     */
    public final ShiftPageViewController listController;

    /**
     * 处理触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 自动阅读模式下不处理触摸事件
        ReadingController readingController = (ReadingController) ReaderHost.instance;
        // Returning false here leaves the touch unconsumed, so swipes can't turn pages during
        // automatic reading.
        if (readingController != null && readingController.isPlaying()) {
             return false;
        }
        // ListView 尚未创建时不处理
        if (ShiftPageViewController.getListView(listController) == null) return false;

        final int action = event.getAction();
        switch (action) {
            // Clearing the direction on each press keeps a stale direction from the previous
            // gesture from carrying over.
            case MotionEvent.ACTION_DOWN:
                // 记录触摸起始位置并重置ListView状态
                ShiftPageViewController.setTouchStartY(listController, event.getY());
                ShiftPageViewController.getListView(listController).setScrollDirection(0);
                break;

            case MotionEvent.ACTION_UP:
                if (!ShiftPageViewController.isFooterReady(listController)){
                    ShiftPageViewController.resetFooter(listController);// 确保页脚状态初始化
                }
                // 根据最后可见项类型调整滚动摩擦力
                int lastVisiblePosition = ShiftPageViewController.getListView(listController).getLastVisiblePosition();
                // The view type of the last visible row picks the fling friction: an ad row gets
                // 20 times the system friction, other rows 4 times. It is set before
                // super.onTouchEvent, which starts the fling on release.
                final int maxType =
                        ShiftPageViewController.getAdapter(listController).getItemViewType(lastVisiblePosition);
                if (listController.isAdViewType(maxType)) {
                    ShiftPageViewController.getListView(listController).setFriction(ViewConfiguration.getScrollFriction() * 20.0F);
                } else {
                    ShiftPageViewController.getListView(listController).setFriction(ViewConfiguration.getScrollFriction() * 4.0F);
                }

                // 处理滚动逻辑
                final float y = event.getY();

                // 下滑时在顶部加载上一页
                if (y - ShiftPageViewController.getTouchStartY(listController) > 20) {
                    // Direction 1 marks a downward swipe. Only at row 0 with a page index above 0
                    // does it go to the previous page.
                    ShiftPageViewController.getListView(listController).setScrollDirection(1);
                    // 在顶部且页码不是第一页时加载上一页
                    if (ShiftPageViewController.getListView(listController).getFirstVisiblePosition() == 0 && (listController.getPageIndex() > 0)) {
                        listController.turnPage(false);
                    }
                    // 上滑加载下一页
                } else if (ShiftPageViewController.getTouchStartY(listController) - y > 20){
                    // Example: start Y 500, release Y 470 gives 500 - 470 = 30 > 20, an upward
                    // swipe, direction 2.
                    ShiftPageViewController.getListView(listController).setScrollDirection(2);
                    // 在底部时加载下一页并显示最后一页广告
                    if (listController.isLastItemVisible(ShiftPageViewController.getListView(listController))) {
                        // The next page is requested only once the last item is visible, and the
                        // last-page ad is shown right after.
                        listController.turnPage(true);
                        listController.showLastPageAd();
                    }
                    // 未滑动时处理滚动进度
                }  else {
                    // Scroll info is created lazily, so loadState is never read through a null
                    // reference.
                    if (ShiftPageViewController.getScrollState(listController) == null){
                        ShiftPageViewController.setScrollInfo(listController, new ShiftPageViewController.ScrollInfo());
                    }
                    // Example: start Y 500, release Y 510 moves only 10, so this branch runs. With
                    // loadState 0, height measuring is posted to run later on the UI thread;
                    // otherwise the current state goes straight to handleScrollProgress.
                    if (ShiftPageViewController.getScrollState(listController).loadState == 0) {
                        ShiftPageViewController.getListView(listController).post(new MeasureHeightTask(this, y));
                    }else if (ShiftPageViewController.getScrollState(listController).loadState!=0 ){
                        int state=ShiftPageViewController.getScrollState(listController).loadState;
                        ShiftPageViewController.handleScrollProgress(listController, y,state);
                    }
                }
                break;
            default:
                break;
        }

        // 传递事件给父类处理
        return super.onTouchEvent(event);
    }


}
