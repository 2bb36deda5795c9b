package app.novel3a;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.NovelTestSupport;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 4 (shelf ad): from the app's start, the novel home's shelf asks the app for its header ad
 * (ReaderAdCallback.onRequestShelfAdView, registered at the novel SDK's start) and the app's banner (ad network
 * stand-in) shows in the shelf's ad slot.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfAdJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theShelfShowsTheAppsBannerInItsAdSlot() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);
        shelf.onTabSelected();
        ViewGroup slot = shelf.adContainer;
        assertTrue("shelf ad slot", slot != null);
        assertTrue("banner in the slot: " + d.dump(), d.waitFor(() -> slot.getChildCount() > 0, 10000));
        assertTrue("the ad network's banner", slot.getChildAt(0) instanceof com.anythink.banner.api.ATBannerView);
        // the shelf selected again keeps the banner it shows
        android.view.View banner = slot.getChildAt(0);
        shelf.onTabSelected();
        d.waitMs(300);
        org.junit.Assert.assertSame(banner, slot.getChildAt(0));
    }
}
