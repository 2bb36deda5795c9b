package com.hz.wzsdk.ad;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.topon.TopOnFeedAd;
import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * The ads the app's own pages show, reached from the mine tab: its feedback entry shows a banner at the page's bottom, its settings entry a
 * feed ad; each show goes to the ad statistics. A feed load coming back while the last ad is still shown leaves that ad's view
 * as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAdsJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theAppsPagesShowBannerAndFeedAdsAndReportThem() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        d.back();
        d.tap("nav_wz_mine");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("tv_mine_feedback"), 15000));
        d.tap("tv_mine_feedback");
        assertTrue("the feedback page's banner: " + d.dump(), d.waitFor(() -> d.shows("Banner ad stand-in"), 15000));
        assertTrue(d.waitFor(() -> reported("banner", "SDKBANNER"), 15000));
        d.back();
        d.waitMs(1100); // a page takes one open a second (the app's throttle)
        assertTrue(d.dump(), d.waitFor(() -> d.shows("tv_mine_setting"), 15000));
        d.tap("tv_mine_setting");
        assertTrue("the settings page's feed ad: " + d.dump(), d.waitFor(() -> d.shows("Feed ad stand-in"), 15000));
        assertTrue(d.waitFor(() -> reported("nativeExpress", "page_bottom_inner"), 15000));
    }

    @Test
    public void aSecondFeedLoadLeavesTheShownAdInPlace() {
        AppDriver d = AppDriver.toMainScreen();
        List<FeedAd> ads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        TopOnFeedAd feed = new TopOnFeedAd(d.top(), "page_bottom_inner", "");
        feed.setDataListener(new FeedDataListener() {
            @Override
            public void onAdsLoaded(List<FeedAd> list) {
                ads.addAll(list);
            }

            @Override
            public void setAdListener(AdError2 error) {
                errors.add(error.getMessage());
            }
        });
        feed.load();
        assertTrue(d.waitFor(() -> ads.size() == 1, 15000));
        ads.get(0).render();
        new FrameLayout(d.top()).addView(ads.get(0).getView());
        feed.load();
        assertTrue(d.waitFor(() -> errors.size() == 1, 15000));
        assertTrue("the shown ad keeps its content", ((ViewGroup) ads.get(0).getView()).getChildCount() > 0);
    }

    private static boolean reported(String adType, String placeId) {
        for (Call c : backend.server.calls("/ad/api/wz/xad/put-stat")) {
            for (Object o : c.list("stats")) {
                Map<?, ?> stat = (Map<?, ?>) o;
                if (adType.equals(stat.get("adType")) && "HZ_AD_STAT_NODE_SHOW".equals(stat.get("actionType"))
                        && placeId.equals(stat.get("placeId"))) return true;
            }
        }
        return false;
    }
}
