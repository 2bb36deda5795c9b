package catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import bridge.impl.NovelSdk;

public class CatalogMenuManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static CatalogMenuManager instance;
    public CatalogMenuView menuView;

    public static CatalogMenuManager getInstance() {
        if (instance == null) {
            instance = new CatalogMenuManager();
        }
        return instance;
    }

    // Creates a fresh menu view on every call and keeps the latest one.
    public CatalogMenuView getMenuView() {
        // Built from the SDK application context, not from an activity.
        menuView = new CatalogMenuView(NovelSdk.getAppContext());
        return menuView;
    }
}
