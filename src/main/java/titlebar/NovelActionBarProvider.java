package titlebar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

/** Hands out the novel action bar settings a page's title bar is built from. */
public class NovelActionBarProvider {
    public final NovelActionBar actionBar;

    public NovelActionBarProvider(NovelActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public NovelActionBar get() {
        return actionBar;
    }
}
