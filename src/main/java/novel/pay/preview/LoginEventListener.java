package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;

import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

public class LoginEventListener implements RequestCallback {
    public final BonusPreviewManager previewManager;

    public LoginEventListener(BonusPreviewManager bonusPreviewManager) {
        this.previewManager = bonusPreviewManager;
    }

    @Override
    public void onEvent(Object obj) {
        // The event must be a ShelfItemBase or null, or this cast throws; every event is logged.
        ShelfItemBase shelfItemBase = (ShelfItemBase) obj;
        NovelLogger.logDebugWithTag("BonusPreviewManager", "onLoginEvent");
        if (shelfItemBase != null) {
            throw null;
        }
    }


}
