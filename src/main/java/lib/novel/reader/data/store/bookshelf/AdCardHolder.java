package lib.novel.reader.data.store.bookshelf;

import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;

/**
 * Keeps the novel home tab the ad host created last, so the shelf ads reach it.
 */
public class AdCardHolder {

    public static final AdCardHolder instance = new AdCardHolder();

    public NovelUnionHomeTab homeTab;

    public static AdCardHolder getInstance() {
        return instance;
    }

    public void bindTab(NovelUnionHomeTab tab) {
        this.homeTab = tab;
    }
}
