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

import app.novel.reader.NovelBookInfo;
import app.reader.data2.ReaderManager;
import app.reader.ui.ReadingController;
import stubs.server.Call;
import stubs.server.NovelState1;
import stubs.server.NovelState2;
import stubs.server.StubServer;

/**
 * Opens a book of the server's catalog the way the detail page and the shelf do (ReaderManager.openFBReaderWithBook
 * with the book's gid, no position), and reads what the server holds for it.
 */
final class OnlineBookSupport {
    private OnlineBookSupport() {
    }

    /** The reader intent the app starts for gid (as DiscoveryNovelDetailActivity.startReading does). */
    static Intent startReading(String gid, String name) {
        Application app = ReaderJobSupport.app();
        ReaderManager.getInstance(app).openFBReaderWithBook(app, new NovelBookInfo(gid, name, 2, null, null), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null || started.getComponent() == null
                || !FBReader.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the reading screen was not started: " + started);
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
