package app.reader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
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
        Application application = ReaderJobSupport.app();
        Intent detail = new Intent(application, DiscoveryNovelDetailActivity.class);
        detail.putExtra("gid", gid);
        detail.putExtra("key_novel_title", name);
        ActivityController<DiscoveryNovelDetailActivity> page =
                Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, detail).setup();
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

    /** The app started as a user starts it, on its novel home, with gid put on the shelf from the store page. */
    static final class FromStart {
        final stubs.run.AppDriver d = new stubs.run.AppDriver();
        final com.baidu.searchbox.discovery.novel.NovelHomeActivity home;

        FromStart(long gid, String name) throws Exception {
            this(gid, name, "", "");
        }

        /** As the store page's "加入书架" sends the book: with its author and cover. */
        FromStart(long gid, String name, String author, String cover) throws Exception {
            home = app.novel.NovelTestSupport.openHome(d);
            String follow = app.novel.NovelTestSupport.follow(gid, name)
                    .replace("\"author\":\"\"", "\"author\":\"" + author + "\"")
                    .replace("\"image\":\"\"", "\"image\":\"" + cover + "\"");
            if (!app.novel.NovelTestSupport.storePage(d, home).follow(follow)) {
                throw new AssertionError("the store page's follow of " + gid);
            }
            app.novel.NovelTestSupport.flushStore();
        }

        /**
         * The reader's menu -> settings -> more settings: the page-turn choice button of its group checked, the
         * settings left, back in the book (the launcher's delayed guide page, if it came over the screens
         * meanwhile, closed as the user closes it).
         */
        void choosePageTurn(FBReader reader, int button) throws Exception {
            ReaderJobSupport.openMainMenu(reader);
            ReaderJobSupport.tap(reader, com.example.novelaarmerge.R.id.bdreader_menu_settings);
            ReaderJobSupport.tap(reader, com.example.novelaarmerge.R.id.more_setting_btn_bg);
            d.settle();
            com.baidu.searchbox.story.ReaderSettingsActivity settings =
                    d.opened(com.baidu.searchbox.story.ReaderSettingsActivity.class);
            org.junit.Assert.assertNotNull("more settings opened: " + d.started, settings);
            settings.pageTurnGroup.check(button);
            settings.finish();
            d.settle();
            for (int i = 0; i < 3 && !(d.top() instanceof FBReader); i++) {
                d.back();
                d.settle();
            }
        }

        /** The shelf's row of gid tapped; waits until the reading screen shows text. */
        ReadingController openFromShelf(long gid) {
            com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab shelf = app.novel.NovelTestSupport.shelf(d, home);
            d.waitFor(() -> app.novel.NovelTestSupport.shelfRows(shelf).contains(String.valueOf(gid)), 5000);
            Object row = null;
            for (Object item : com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab.getShelfAdapter(shelf)
                    .itemAdapter.items) {
                if (item instanceof app.discovery.novel.listener.NovelBookShelfItemInfo
                        && ((app.discovery.novel.listener.NovelBookShelfItemInfo) item).gid == gid) {
                    row = item;
                }
            }
            app.novel.NovelTestSupport.tapRow(d,
                    com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab.getShelfRecyclerView(shelf), row);
            if (!d.waitFor(() -> d.top() instanceof FBReader && rc() != null && !rc().loadingFlag
                    && !rc().getCurrentPageText().isEmpty(), 20000)) {
                throw new AssertionError("the reading screen: " + d.started);
            }
            return rc();
        }

        FBReader reader() {
            return (FBReader) d.top();
        }

        /**
         * Leaves the reading screen (back), and lets the shelf's double-tap guard pass. (The launcher's own
         * delayed step may put its guide page over the home meanwhile; the home's shelf is still there.)
         */
        void leaveReader() {
            d.back();
            if (!d.waitFor(() -> !(d.top() instanceof FBReader), 5000)) {
                throw new AssertionError("the reading screen stayed: " + d.started);
            }
            d.waitMs(1500);
        }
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

    /**
     * The speech engine's sentences end only when the test says so: its own progress listener (returned, for the
     * test's onDone) is swapped for one that lets start and done pass and hands errors on.
     */
    static UtteranceProgressListener holdSentences(TextToSpeech tts) {
        UtteranceProgressListener engineDone = shadowOf(tts).getUtteranceProgressListener();
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
            }

            @Override
            public void onError(String id) {
                engineDone.onError(id);
            }
        });
        return engineDone;
    }
}
