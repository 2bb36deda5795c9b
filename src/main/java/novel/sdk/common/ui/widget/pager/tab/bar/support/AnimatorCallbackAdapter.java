package novel.sdk.common.ui.widget.pager.tab.bar.support;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.NovelBdPagerTabBar;

/** Posted by the tab bar to restyle its tabs on the next frame. */
public class AnimatorCallbackAdapter implements Runnable {
    public final NovelBdPagerTabBar tabBar;

    public AnimatorCallbackAdapter(NovelBdPagerTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void run() {
        tabBar.applyTabStyles();
    }
}
