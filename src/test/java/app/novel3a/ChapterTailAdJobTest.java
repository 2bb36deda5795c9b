package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.download.ui.list.item.task.ChapterTailAd;
import app.reader.data.ReaderViewFactory;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import stubs.server.TestServer;

/**
 * Job 4 (chapter-tail ad): at a chapter's end with room below the text, the reader asks its host for the tail ad's
 * view ("GET_CHAPTER_TAIL_AD_VIEW", as ads.cache.ChapterTailAdTask does); the ad part asks the novel backend (type
 * "ad") and puts the answer's ad card in the tail view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChapterTailAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Before
    public void startSdk() {
        Novel3aSupport.startSdk();
    }

    @Test
    public void theChapterEndShowsTheBackendsAdCard() throws Exception {
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        ReaderLauncher host = ReaderManager.getInstance(reader.get()).launcher;
        JSONObject param = new JSONObject().put("onlyShowJiliText", false).put("params", "").put("dataId", "12");
        View tail = host.createRow("GET_CHAPTER_TAIL_AD_VIEW", param);
        assertNotNull("the tail ad's view", tail);
        ChapterTailAd ad = ReaderViewFactory.getInstance().chapterEndState;
        assertSame(tail, ad.adRootView);
        assertTrue("ad asked for", Novel3aSupport.waitFor(() -> !Novel3aSupport.calls(backend.server, "ad").isEmpty(), 10000));
        assertTrue("ad ready", Novel3aSupport.waitFor(() -> ad.state == 2, 10000));
        assertTrue("the card is in the tail view", ad.adViewContainer.getChildCount() > 0);
        // the same chapter end asks again: its view is kept
        assertSame(tail, host.createRow("GET_CHAPTER_TAIL_AD_VIEW", param));
        reader.pause().stop().destroy();
    }
}
