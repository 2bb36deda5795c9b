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

    /** The sign-in page's login: the bonus prompt (a guest's reclaim-by-signing-in offer) has done its part. */
    @Override
    public void onEvent(Object obj) {
        NovelLogger.logDebugWithTag("BonusPreviewManager", "onLoginEvent");
        if (obj != null) {
            previewManager.onLogin();
        }
    }
}
