package pullrefresh.listeners;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PullToRefreshBase pullView;

    public GlobalLayoutRemover(PullToRefreshBase hostView) {
        pullView = hostView;
    }

    @Override
    public void onGlobalLayout() {
        PullToRefreshBase.accessUpdateHeights(pullView);
        // Removes itself after the first layout pass, so the header and footer heights are measured once per registration.
        pullView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
