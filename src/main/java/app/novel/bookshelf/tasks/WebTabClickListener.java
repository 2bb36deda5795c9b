package app.novel.bookshelf.tasks;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import novel.core.lib.utils.net.state.NetworkUtils;

public class WebTabClickListener implements View.OnClickListener {
    public final NovelWebTab webTab;

    public WebTabClickListener(NovelWebTab novelWebTab) {
        this.webTab = novelWebTab;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view2) {
        Context context = this.webTab.mContext;
        // The page is refreshed only with a connection; offline a click has no effect.
        if (NetworkUtils.isNetworkConnected()) {
            this.webTab.refreshPage();
        }
    }
}
