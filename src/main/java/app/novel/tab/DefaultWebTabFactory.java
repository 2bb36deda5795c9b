/*
 * Builds a common web tab and falls back to the tab manager's current config when no config is
 * passed, so a null tabConfig still yields a configured tab.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class DefaultWebTabFactory extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(final Context context, TabConfig tabConfig) {
        TabConfig config = tabConfig == null ? TabManager.getInstance().getCurrentConfig() : tabConfig;
        return new NovelCommonWebTab(context, config);
    }
}
