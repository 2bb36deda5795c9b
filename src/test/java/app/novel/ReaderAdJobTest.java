package app.novel;

import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The novel's ads: the novel home's shelf shows the app's banner in its ad slot; a book of the store
 * shows it under its pages; read as an up-down list
 * (menu -> Settings -> more settings -> "上下滚动"), an ad page from the backend ("ad") comes between the
 * pages with its picture, and in front of the reader it shows the book's ad-free offer tip (the bookfree answer's
 * "noadauth"), whose picture opens the offer. (The reward video a pay page offers: VideoUnlockJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void bannersAndAnAdPageBetweenThePages() throws Exception {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openNovelHome(d);
        assertTrue("the shelf's ad slot: " + d.dump(), d.waitFor(() -> d.shows("Banner ad stand-in (Pangle)"), 15000));
        d.tap("免费书城");
        NovelTestSupport.waitForWebAction(d, "星河旅人");
        d.tap("星河旅人");
        assertTrue(d.waitFor(() -> d.shows("开始阅读"), 15000));
        d.tap("开始阅读");
        assertTrue("the book's first page", d.waitFor(() -> !NovelReaderSupport.pageText().isEmpty(), 15000));
        assertTrue("the banner under the page: " + d.dump(), d.waitFor(() -> d.shows("Banner ad stand-in (Pangle)"), 15000));

        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_settings");
        d.tap("more_setting_btn_bg");
        d.tap("上下滚动");
        d.tap("bdreader_settings_back");
        assertTrue(d.waitFor(() -> d.top() instanceof FBReader, 5000));
        for (int i = 0; i < 40 && NovelReaderSupport.calls(backend.server, "ad").isEmpty(); i++) {
            NovelReaderSupport.swipeUp(d);
        }
        assertTrue("an ad page: " + d.dump(), d.waitFor(() -> d.shows("ad_banner_inside"), 5000));
        assertTrue("the ad's picture: " + d.dump(), d.find("ad_banner_inside").getWidth() > 0);

        // the ad-free offer's tip came with the ad page; its picture opens the offer
        int tipPicture = com.example.novelaarmerge.R.id.sdv_image_view;
        assertTrue("the ad-free tip: " + d.dump(), d.waitFor(() -> NovelReaderSupport.toastView(tipPicture) != null, 5000));
        NovelReaderSupport.toastView(tipPicture).performClick();
        assertTrue("the offer: " + d.dump(), d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity, 5000));
        assertTrue(d.shows("免广告特权") && d.shows("立即开通"));
        d.tap("iv_close");
        assertTrue("the offer closed: " + d.dump(), d.waitFor(() -> d.top() instanceof FBReader, 5000));
    }
}
