package app.reader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.robolectric.Robolectric;
import app.reader.ui.ReadingController;
import stubs.server.Call;
import stubs.server.NovelState1;
import stubs.server.NovelState2;
import stubs.server.StubServer;

/**
 * Opens a book of the server's catalog from its detail page (the page the novel home's tabs open for a book): the
 * "start reading" button (ReaderManager.openFBReaderWithBook with the book's gid, no position); and reads what the
 * server holds for it.
 */
final class OnlineBookSupport {
    private OnlineBookSupport() {
    }

    /** The book's detail page opened (as the novel home's web tabs open it), its "start reading" button tapped:
     * the reader intent the page started. */
    static Intent startReading(String gid, String name) {
        return startReading(gid, name, false);
    }

    /** The same, with the page's "add to shelf" tapped first when toShelf. */
    static Intent startReading(String gid, String name, boolean toShelf) {
        Application application = ReaderJobSupport.app();
        Intent detail = new Intent(application, DiscoveryNovelDetailActivity.class);
        detail.putExtra("gid", gid);
        detail.putExtra("key_novel_title", name);
        ActivityController<DiscoveryNovelDetailActivity> page =
                Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, detail).setup();
        if (toShelf) {
            page.get().shelfButton.performClick();
            try {
                app.novel.NovelTestSupport.flushStore();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        page.get().readButton.performClick();
        Intent started;
        do {
            started = shadowOf(application).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !FBReader.class.getName().equals(started.getComponent().getClassName())));
        page.pause().stop().destroy();
        if (started == null) {
            throw new AssertionError("the detail page did not start the reading screen");
        }
        return started;
    }

    /** The book tapped on the shelf (the shelf's open of an online book): the reader intent it started. */
    static Intent openFromShelf(String gid) {
        Application application = ReaderJobSupport.app();
        app.novel.model.OnlineBookInfo book = app.novel.db.BookDataStore.getInstance().findByGid(gid);
        if (book == null) {
            throw new AssertionError("book " + gid + " is not on the shelf");
        }
        app.discovery.novel.listener.NovelBookShelfManager.getInstance(application).openOnlineNovel(application, book, null, false);
        Intent started;
        do {
            started = shadowOf(application).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !FBReader.class.getName().equals(started.getComponent().getClassName())));
        if (started == null) {
            throw new AssertionError("the shelf did not start the reading screen");
        }
        return started;
    }

    /** Opens the reading screen and waits until chapter's text is on the page. */
    static ActivityController<FBReader> open(Intent intent) {
        return ReaderJobSupport.openReader(intent);
    }

    static ReadingController rc() {
        return ReaderJobSupport.controller();
    }

    /** The server's text of a chapter (0-based) of gid, paragraph by paragraph. */
    static List<String> paragraphs(StubServer server, String gid, int chapter) {
        NovelState1 books = server.state("novel1", NovelState1.class);
        NovelState2 st = server.state("novel2", NovelState2.class);
        return st.chapters(books.book(gid)).get(chapter).paragraphs;
    }

    static String title(StubServer server, String gid, int chapter) {
        NovelState1 books = server.state("novel1", NovelState1.class);
        NovelState2 st = server.state("novel2", NovelState2.class);
        return st.chapters(books.book(gid)).get(chapter).title;
    }

    /** The novel API types the app asked for ("chapter", "content" ...), in order. */
    static List<String> novelTypes(StubServer server) {
        List<String> out = new ArrayList<>();
        for (Call c : server.calls("/searchbox")) {
            out.add(c.str("type"));
        }
        return out;
    }

    /** Turns one page (forward or back) and waits until the page shows text again. */
    static void turn(boolean forward) {
        ReadingController rc = rc();
        rc.turnPage(forward);
        ReaderJobSupport.waitFor(() -> !rc.loadingFlag && !rc.getCurrentPageText().isEmpty(), 20_000);
    }

    /** The first list view under view (depth first). */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row position of a list the way a finger does: the row's own listener, else the list's item listener. */
    static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
        ReaderJobSupport.waitMs(600);
    }
}
