package titlebar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

/** Holds the novel action bar settings a page's title bar is adapted from. */
public class NovelActionBarAdapter {
    public final NovelActionBar actionBar;

    public NovelActionBarAdapter(NovelActionBar actionBar) {
        this.actionBar = actionBar;
    }
}
