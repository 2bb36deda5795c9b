package app.reader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;
import java.util.List;


import app.reader.ui.ReadingController;
import stubs.server.Call;
import stubs.server.NovelShelfState;
import stubs.server.NovelReaderState;
import stubs.server.StubServer;

/**
 * Opens a book of the server's catalog from the main screen by taps (the store, the book's detail page, its "start
 * reading" button); and reads what the server holds for it.
 */
final class OnlineBookSupport {
    private OnlineBookSupport() {
    }

    /**
     * The app started as a user starts it, to its main screen; the book opened from there by taps (the novel entry,
     * the store tab, the book's name, "开始阅读": NovelTestSupport.openBookFromStore) and read by touches on the page.
     */
    static final class FromStart {
        final stubs.run.AppDriver d = ReaderJobSupport.driver = stubs.run.AppDriver.toMainScreen();
        final String name;

        FromStart(String name) {
            this.name = name;
        }

        /** The book opened from the main screen; waits until the reading screen shows text. */
        ReadingController open() {
            app.novel.NovelTestSupport.openBookFromStore(d, name);
            return shown();
        }

        /** Back from the reader to the book's detail page, its "开始阅读" tapped again. */
        ReadingController reopen() {
            leaveReader();
            return openAgain();
        }

        /** On the book's detail page (the reader left): "开始阅读" tapped again. */
        ReadingController openAgain() {
            d.tap("开始阅读");
            return shown();
        }

        private ReadingController shown() {
            if (!d.waitFor(() -> d.top() instanceof FBReader && rc() != null && !rc().loadingFlag
                    && !rc().getCurrentPageText().isEmpty(), 60000)) {
                throw new AssertionError("the reading screen: " + d.started);
            }
            return rc();
        }

        /** A view of the screen tapped by its id. */
        void tap(int id) {
            d.tap(d.app().getResources().getResourceEntryName(id));
            d.waitMs(600);
        }

        /**
         * The reader's menu -> settings -> more settings: the page-turn choice of this label tapped, the settings
         * left (back), back in the book.
         */
        void choosePageTurn(FBReader reader, String label) throws Exception {
            ReaderJobSupport.openMainMenu(reader);
            tap(com.example.novelaarmerge.R.id.bdreader_menu_settings);
            tap(com.example.novelaarmerge.R.id.more_setting_btn_bg);
            org.junit.Assert.assertTrue("more settings opened: " + d.started,
                    d.top() instanceof com.baidu.searchbox.story.ReaderSettingsActivity);
            d.tap(label);
            d.back();
            for (int i = 0; i < 3 && !(d.top() instanceof FBReader); i++) {
                d.back();
            }
        }

        FBReader reader() {
            return (FBReader) d.top();
        }

        /** Leaves the reading screen (back, after a back that closes an open menu) to the book's detail page. */
        void leaveReader() {
            for (int i = 0; i < 3 && d.top() instanceof FBReader; i++) {
                d.back();
            }
            if (!d.waitFor(() -> !(d.top() instanceof FBReader), 5000)) {
                throw new AssertionError("the reading screen stayed: " + d.started);
            }
            d.waitMs(1000);
        }
    }

    static ReadingController rc() {
        return ReaderJobSupport.controller();
    }

    /** The server's text of a chapter (0-based) of gid, paragraph by paragraph. */
    static List<String> paragraphs(StubServer server, String gid, int chapter) {
        NovelShelfState books = server.state("novel1", NovelShelfState.class);
        NovelReaderState st = server.state("novel2", NovelReaderState.class);
        return st.chapters(books.book(gid)).get(chapter).paragraphs;
    }

    static String title(StubServer server, String gid, int chapter) {
        NovelShelfState books = server.state("novel1", NovelShelfState.class);
        NovelReaderState st = server.state("novel2", NovelReaderState.class);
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

    /** Turns one page (a touch on the page's right or left side) and waits until the page shows text again. */
    static void turn(boolean forward) {
        ReadingController rc = rc();
        ReaderJobSupport.driver.touch(forward ? 0.9f : 0.1f, 0.5f);
        ReaderJobSupport.waitFor(() -> !rc.loadingFlag && !rc.getCurrentPageText().isEmpty(), 60_000);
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
