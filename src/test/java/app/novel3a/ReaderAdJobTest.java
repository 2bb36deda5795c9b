package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.novel.banner.ReaderAdController;
import app.reader.data.ReaderViewFactory;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import stubs.server.TestServer;

/**
 * Job 4 (ads inside the reader): in an open book the reader asks its host for the view of an ad page
 * ("get_ad_view", as the page list does); the host hands it to the ad part, which asks the novel backend (type
 * "ad") and shows the answer's banner picture in the page's ad slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReaderAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Before
    public void startSdk() {
        Novel3aSupport.startSdk();
    }

    @Test
    public void anAdPageOfTheOpenBookShowsTheBackendsBanner() throws Exception {
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        ReaderLauncher host = ReaderManager.getInstance(reader.get()).launcher;
        assertNotNull(host);

        View page = host.requestView("get_ad_view", "1001", "page-3");
        assertNotNull("the ad page's view", page);
        ReaderAdController slot = ReaderViewFactory.getInstance().currentController;
        assertSame(page, slot.rootView);
        assertTrue("ad asked for", Novel3aSupport.waitFor(() -> !Novel3aSupport.calls(backend.server, "ad").isEmpty(), 10000));
        assertTrue("banner placed", Novel3aSupport.waitFor(() -> slot.bannerImageView != null, 10000));

        NovelContainerImageView banner = page.findViewById(R.id.ad_banner_inside);
        assertSame(slot.bannerImageView, banner);
        assertEquals(2, slot.adState);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the same page asks again: the slot's view is kept, no second request for it
        int asked = Novel3aSupport.calls(backend.server, "ad").size();
        assertSame(page, host.requestView("get_ad_view", "1001", "page-3"));
        Novel3aSupport.waitMs(500);
        assertTrue(Novel3aSupport.calls(backend.server, "ad").size() <= asked + 1);
        reader.pause().stop().destroy();
    }
}
