package app.novel.bookshelf.tasks;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.novel.utils.NightModeUtils;

public class WebTabClickListener implements View.OnClickListener {
    public final NovelWebTab webTab;

    public WebTabClickListener(NovelWebTab novelWebTab) {
        this.webTab = novelWebTab;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view2) {
        Context context = this.webTab.mContext;
        // The page is refreshed only in night mode. In day mode a click has no effect.
        if (NightModeUtils.isNightMode()) {
            this.webTab.refreshPage();
        }
    }
}
