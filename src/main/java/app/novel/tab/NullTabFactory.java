/*
 * Tab factory whose createTab returns null for any context or config, so it never yields a tab.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class NullTabFactory extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(final Context context, TabConfig tabConfig) {
        return null;
    }
}
