/*
 * Builds a common web tab from the given context and config, passing the config through unchanged,
 * including null, with no fallback.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class WebTabFactory extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(final Context context, TabConfig tabConfig) {
        return new NovelCommonWebTab(context, tabConfig);
    }


}
