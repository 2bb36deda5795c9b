package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.novel.banner.ReaderAdController;
import app.reader.data.ReaderViewFactory;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import novel.ad.request.AdInfo;
import stubs.server.TestServer;

/**
 * Job 4 (reward video): on Wi-Fi the ad page of an open book offers the ad's reward ("看视频免30分钟广告", from the
 * backend's reward_conf); a tap asks the backend for a reward video ad (type "rewardad") and opens the reward video
 * screen (NovelAdJiliVideoActivity) with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardVideoJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Before
    public void startSdk() {
        Novel3aSupport.startSdk();
        ConnectivityManager cm = (ConnectivityManager) Novel3aSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theAdPagesRewardEntryOpensTheBackendsRewardVideo() throws Exception {
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        ReaderLauncher host = ReaderManager.getInstance(reader.get()).launcher;
        host.requestView("get_ad_view", "1001", "page-3");
        ReaderAdController slot = ReaderViewFactory.getInstance().currentController;
        assertTrue("banner placed", Novel3aSupport.waitFor(() -> slot.bannerImageView != null, 10000));
        assertEquals(View.VISIBLE, slot.jiliTextViewLayout.getVisibility());
        assertEquals("看视频免30分钟广告", slot.jiliTextView.text);

        slot.jiliTextView.performClick();
        assertTrue("reward ad asked for", Novel3aSupport.waitFor(
                () -> !Novel3aSupport.calls(backend.server, "rewardad").isEmpty(), 10000));
        Intent[] started = new Intent[1];
        assertTrue("reward video screen started", Novel3aSupport.waitFor(() -> {
            Intent i = shadowOf(Novel3aSupport.app()).getNextStartedActivity();
            if (i != null && NovelAdJiliVideoActivity.class.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            return started[0] != null;
        }, 10000));
        assertEquals(2000, started[0].getIntExtra("source_invoke_encourage_video", 0));
        AdInfo ad = (AdInfo) started[0].getSerializableExtra("no_ad_invoke_encourage_video_data_info");
        assertNotNull(ad);

        ActivityController<NovelAdJiliVideoActivity> video = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, started[0]).setup();
        assertNotNull(video.get().videoView);
        assertEquals(ad, video.get().videoView.adData);
        video.pause().stop().destroy();
        reader.pause().stop().destroy();
    }
}
