package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

/**
 * A tab of a kind the app has no page of its own for: its configured page is shown as a web tab.
 */
public class FallbackTabFactory extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(final Context context, TabConfig tabConfig) {
        return new NovelCommonWebTab(context, tabConfig);
    }
}
