/*
 * Flips the barrage flag held by ReaderBridge on each click. The flag is read once and set to its
 * opposite, a matching toast text is posted through the reader view host, and a stat event names
 * the new state. The more-menu label is then refreshed, and the danmu layout's first child is
 * marked selected.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.DanmuGuideManager;

/**
 * 弹幕开关按钮点击事件
 */
public class BarrageToggleListener implements View.OnClickListener {
    public final ReaderMarkMoreView markMoreView;


    @Override
    public void onClick(View view) {
        // The click is dropped whenever isWithinThrottle(500L) returns true, before any guide,
        // flag or view changes.
        if (ReaderBridge.isWithinThrottle(500L)) {
            return;
        }
        // A null moreMenuView also ends the click before anything has changed.
        if (markMoreView.moreMenuView == null) {
            return;
        }
        DanmuGuideManager.getInstance().dismissAllGuides();
        boolean enabled = ReaderBridge.isBarrageEnabled();
        if (!enabled) {
            ReaderBridge.setBarrageEnabled(true);
            ReaderViewHost rvh = ReaderBridge.getReaderViewHost();
            if(rvh != null) {
                rvh.putParam("NOTIFY_SHOW_MID_TOAST", "弹幕已开启");
            }
            ReaderUtils.sendGroupStat("novel", "click",
                    "readpage", "barrage",
                    "openbarrage");
        } else {
            ReaderBridge.setBarrageEnabled(false);
            ReaderViewHost rvh = ReaderBridge.getReaderViewHost();
            if(rvh != null) {
                rvh.putParam("NOTIFY_SHOW_MID_TOAST", "弹幕已关闭");
            }
            ReaderUtils.sendGroupStat("novel", "click",
                    "readpage", "barrage",
                    "closebarrage");
        }
        markMoreView.refreshBarrageText();

        FBReader activity = ReaderBridge.getFBReader();

        // getChildAt(0) returns null for an empty layout, hence the extra check on the child.
        if (activity != null && activity.getDanmuLayout() != null) {
            View view1 = activity.getDanmuLayout().getChildAt(0);
            if (view1 != null)
                view1.setSelected(true);
        }
    }

    public BarrageToggleListener(ReaderMarkMoreView markMoreView) {
        super();
        this.markMoreView = markMoreView;
    }
}
