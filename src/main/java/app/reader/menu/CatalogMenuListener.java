/*
 * Handles a chapter tap in the catalog menu by jumping the reader to that chapter index. First it
 * records the start time and index in PerfTracker. Then it selects the chapter, refreshes, and
 * runs the follow-up reader and ad steps. It always hides the speech menu, logs the click and
 * posts a stop-video-ad parameter to the view host.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;
import app.reader.callback.ReaderEvents;
import app.book.text.ModelListCache;
import app.reader.ui.ReadingController;
import app.reader.perf.tracking.PerfTracker;
import reader.listener.ReaderHost;

public class CatalogMenuListener implements BMenuView.MenuEventListener {

    public final ReaderMenuManager menuManager;

    public CatalogMenuListener(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public void a(int modelIndex) {
        // Timing starts before the jump, so the recorded load time covers selection, refresh and
        // the follow-up steps.
        PerfTracker.loadStartTime = System.currentTimeMillis();
        PerfTracker.loadingChapterIndex = modelIndex;
        ReadingController currentEnv =
                (ReadingController) ReaderHost.instance;
        if (currentEnv != null) {
            try {
                currentEnv.onChapterSelected(modelIndex,
                        ModelListCache.buildKey(0, 0,
                                0));
                currentEnv.refresh();
                ReaderBridge.runReaderTask(modelIndex);
                ReaderBridge.resetAdCounters();
                PerfTracker.checkPageStatus();
            } catch (CachedCharStorageException e) {
                currentEnv.startOpenBook(null);
            }
        }
        // These steps run whether or not a reader was found or the jump failed.
        menuManager.hideSpeechMenu();
        ReaderUtils.logEvent(
                ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "catalog_bookmark", "catalog_item");

        ReaderViewHost environment = ReaderBridge.getViewHost();
        if (environment != null) {
            environment.putParam("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
        }
    }
}
