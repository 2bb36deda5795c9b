package novel.sdk.common.ui.widget.pager.tab.bar.support;

public class AnimatorCallbackAdapter {
    public NovelBdPagerTabBar novelBdPagerTabBar;

    public AnimatorCallbackAdapter() {
    }

    public AnimatorCallbackAdapter(NovelBdPagerTabBar novelBdPagerTabBar) {
        this.novelBdPagerTabBar = novelBdPagerTabBar;
    }


}
