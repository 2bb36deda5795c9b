package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.download.ui.list.model.entry.item.ChapterItem;
import app.model.data.CachedItems;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import novel.download.manager.DownloadStatus2;
import novel.download.manager.NovelDownloadManager;
import stubs.server.Call;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * The rules under the offline download (DownloadJobTest): a chapter to buy can't be chosen until it is bought; a
 * download cut short resumes with the chapters still missing only; a list that can't load shows its error view, whose
 * tap loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String GID = "4001";   // 12 chapters (NovelReaderState): 1..5 free, 6..12 must be bought

    /** The id of chapter n (1-based) of the book: NovelReaderState's chapters are gid * 1000 + n. */
    static String cid(int n) {
        return String.valueOf(4001L * 1000 + n);
    }

    /** The server's chapter n (1-based). */
    stubs.server.NovelReaderState.Chapter served(int n) {
        stubs.server.NovelShelfState books = backend.server.state("novel1", stubs.server.NovelShelfState.class);
        return backend.server.state("novel2", stubs.server.NovelReaderState.class).chapters(books.book(GID)).get(n - 1);
    }

    /** The SDK started fresh (its storage folder is this test's, not a former test's). */
    static Application start() {
        Application app = NovelTestSupport.startSdk();
        StorageReset.reset();
        try {
            // the list's tap guard keeps the last tap time of an earlier test's clock
            java.lang.reflect.Field f = Class.forName("app.novel.util.NovelUtils").getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    /** The reader key the backend gave the app's call (NovelPayAndCommentRoutes.reader). */
    static String readerOf(Call c) throws Exception {
        java.lang.reflect.Method m = stubs.server.NovelPayAndCommentRoutes.class.getDeclaredMethod("reader", Call.class, java.util.Map.class);
        m.setAccessible(true);
        Object data = c.get("data");
        java.util.Map<String, Object> d = data instanceof String
                ? stubs.server.StubServer.GSON.fromJson((String) data, java.util.Map.class) : new java.util.HashMap<>();
        return (String) m.invoke(null, c, d);
    }

    NovelDownloadListActivity open() {
        NovelDownloadManager.cachedSections.clear();
        NovelDownloadManager.downloadStates.clear();
        NovelDownloadManager.chapterList.clear();
        NovelDownloadManager.chapterItems.clear();
        NovelDownloadManager.currentBookId = "";
        Intent intent = new Intent(RuntimeEnvironmentHolder.app(), NovelDownloadListActivity.class);
        intent.putExtra(NovelDownloadListActivity.EXTRA_BOOK_ID, GID);
        intent.putExtra(NovelDownloadListActivity.EXTRA_FROM, "detail");
        NovelDownloadListActivity activity = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup().get();
        assertTrue("catalog shown", NovelTestSupport.waitFor(() -> chapters() != null, 10000));
        return activity;
    }

    static final class StorageReset {
        static void reset() {
            try {
                Class<?> c = Class.forName("app.novel.bridge.NovelBootstrap");
                java.lang.reflect.Field f = c.getDeclaredField("storagePath");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final class RuntimeEnvironmentHolder {
        static Application app() {
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }

    static List<ChapterItem> chapters() {
        CachedItems items = NovelDownloadManager.getCachedItems(GID);
        return items == null ? null : items.chapters;
    }

    static ChapterItem chapter(String cid) {
        for (ChapterItem c : chapters()) {
            if (cid.equals(c.chapterId)) {
                return c;
            }
        }
        return null;
    }

    int contentCalls() {
        int n = 0;
        for (Call c : backend.server.calls("/searchbox")) {
            if ("content".equals(c.str("type"))) {
                n++;
            }
        }
        return n;
    }

    void selectAllAndDownload(NovelDownloadListActivity activity) {
        if (!NovelDownloadListActivity.getChapterInfo(activity).selected) {
            NovelDownloadListActivity.getHeaderItem(activity).performClick();
        }
        // the list takes one tap per half second
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
        activity.downloadButton.performClick();
    }

    @Test
    public void aBoughtChapterCanBeDownloaded() throws Exception {
        start();
        NovelDownloadListActivity activity = open();
        assertEquals(DownloadStatus2.STATUS_CANT_NOT_CHECK, chapter(cid(6)).downloadStatus);
        // the reader buys chapter 1006 (as the backend knows the reader), then the list is loaded again
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        Call catalogCall = null;
        for (Call c : backend.server.calls("/searchbox")) {
            if ("chapter".equals(c.str("type"))) {
                catalogCall = c;
            }
        }
        st.markBought(readerOf(catalogCall), GID, cid(6), 1);
        NovelDownloadManager.cachedSections.clear();
        NovelDownloadListActivity.refreshData(activity);
        assertTrue(NovelTestSupport.waitFor(() -> chapters() != null
                && NovelDownloadManager.isDownloadable(chapter(cid(6))), 10000));
        assertEquals(DownloadStatus2.STATUS_CANT_NOT_CHECK, chapter(cid(7)).downloadStatus);
        selectAllAndDownload(activity);
        assertTrue(NovelTestSupport.waitFor(() -> NovelDownloadManager.hasChapterFile(GID, cid(6)), 15000));
        assertFalse(NovelDownloadManager.hasChapterFile(GID, cid(7)));
    }

    @Test
    public void anInterruptedDownloadResumesWithTheMissingChaptersOnly() throws Exception {
        start();
        NovelDownloadListActivity activity = open();
        // two chapters are already on the device
        assertTrue(NovelDownloadManager.writeChapter(GID, cid(1), "第1章", "x"));
        assertTrue(NovelDownloadManager.writeChapter(GID, cid(2), "第2章", "x"));
        int before = contentCalls();
        selectAllAndDownload(activity);
        assertTrue(NovelTestSupport.waitFor(() -> NovelDownloadManager.hasChapterFile(GID, cid(5)), 15000));
        NovelTestSupport.waitFor(() -> NovelDownloadManager.getDownloadQueue().isEmpty(), 5000);
        assertEquals("only the 3 missing chapters fetched", 3, contentCalls() - before);

        // no backend: nothing more arrives and the list shows its error view
        backend.stop();
        NovelDownloadManager.cachedSections.clear();
        NovelDownloadListActivity.refreshData(activity);
        assertTrue(NovelTestSupport.waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE, 10000));
        // back again: a tap on the error view loads the list again
        backend.restart();
        activity.errorView.performClick();
        assertTrue(NovelTestSupport.waitFor(() -> chapters() != null, 10000));
        // the list checks each chapter's file after it is shown
        NovelTestSupport.waitFor(() -> chapter(cid(4)).downloadStatus == DownloadStatus2.STATUS_DOWNLOADED, 10000);
        assertEquals(DownloadStatus2.STATUS_DOWNLOADED, chapter(cid(4)).downloadStatus);
    }
}
