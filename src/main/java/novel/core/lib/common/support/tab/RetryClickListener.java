package novel.core.lib.common.support.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * The error view's retry: the tab's page is loaded again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final NovelWebTab tab;

    public RetryClickListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.refreshPage();
    }
}
