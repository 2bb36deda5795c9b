package novel.core.lib.common.support.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * A web tab's page takes long presses itself: the system text selection is not started.
 */
public class NovelWebLongClickListener implements View.OnLongClickListener {
    public final NovelWebTab tab;

    public NovelWebLongClickListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
