package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import app.ads.NovelAdRepository;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.detail.button.video.ui.AdPlayerController;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.freeadauth.AuthTipsUtil;
import app.novel.model.AdConfig2;
import app.novel.model.AdInfo;
import app.novel.model.AdItem;
import app.novel.reader.NovelPrefs;
import app.novel.reader.TtsTaskHolder;
import app.novel.utils.NovelActivityUtils;
import app.reader.data.ReaderViewFactory;
import stubs.server.TestServer;

/** The rules the reader's ads rest on: how often the ad-free tip shows, when ads are fetched, the reward entry, the off switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    Application app;

    @Before
    public void start() {
        app = NovelReaderSupport.startSdk();
        NovelAdRepository.pendingAds.clear();
        NovelAdRepository.loading = false;
    }

    private final Set<Toast> tips = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The tips shown so far after one more ad page, waiting (the toast's timer shows it) until `expected` are in. */
    private int tipsAfterAdPage(int expected) {
        AuthTipsUtil.maybeShowAuthTips();
        NovelReaderSupport.waitFor(() -> {
            tips.addAll(shadowOf(app).getShownToasts());
            return tips.size() >= expected;
        }, 5000);
        NovelReaderSupport.waitMs(300);
        tips.addAll(shadowOf(app).getShownToasts());
        return tips.size();
    }

    @Test
    public void theAdFreeTipShowsEveryShowFreqAdPagesAtMostShowTimesAWeek() throws Exception {
        assertEquals("no offer, no tip", 0, tipsAfterAdPage(0));
        TtsTaskHolder.flowController.setCurrentTask(AdConfig2.fromJson(new JSONObject().put("show_freq", 2).put("show_times", 2)));
        assertEquals(0, tipsAfterAdPage(0));     // 1st ad page: tick
        assertEquals(1, tipsAfterAdPage(1));     // 2nd: shown
        assertEquals(1, tipsAfterAdPage(1));
        assertEquals(2, tipsAfterAdPage(2));     // 4th: shown, the week's 2
        assertEquals(2, tipsAfterAdPage(2));
        assertEquals("the week's limit", 2, tipsAfterAdPage(2));
        assertEquals(2, NovelPrefs.getFreeAdAuthTipsLastShowCount());
        // a week after the week's first tip the count starts again
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(
                "novel_buy_free_ad_auth_tips_first_show_time_in_1_week", System.currentTimeMillis() - 169 * 3600_000L).apply();
        assertEquals(2, tipsAfterAdPage(2));     // tick
        assertEquals(3, tipsAfterAdPage(3));     // shown: the new week's first
        assertEquals(1, NovelPrefs.getFreeAdAuthTipsLastShowCount());
    }

    @Test
    public void adsAreFetchedOneRequestAtATimeAndOnlyWhenTooFewWait() throws Exception {
        NovelAdRepository repo = NovelAdRepository.instance;
        repo.preload(false, 1, 0);                       // no attempts left
        repo.preload(false, 1, 1);
        repo.preload(false, 1, 1);                       // refused: one request is out
        assertTrue(NovelReaderSupport.waitFor(() -> NovelAdRepository.pendingAds.size() == 1 && !NovelAdRepository.loading, 10000));
        assertEquals(1, NovelReaderSupport.calls(backend.server, "ad").size());
        repo.preload(false, 1, 1);                       // one waits already
        NovelReaderSupport.waitMs(300);
        assertEquals(1, NovelReaderSupport.calls(backend.server, "ad").size());
        repo.preload(false, 2, 1);                       // two wanted
        assertTrue(NovelReaderSupport.waitFor(() -> NovelAdRepository.pendingAds.size() == 2, 10000));
        assertEquals(2, NovelReaderSupport.calls(backend.server, "ad").size());
    }

    @Test
    public void anAdOffersTheFirstRewardOfItsRewardConf() throws Exception {
        JSONObject reward = new JSONObject().put("key", "free_ad_30").put("text", "看视频免30分钟广告").put("retry_times", 2);
        AdInfo ad = new AdInfo(new JSONObject().put("ad_type_new", 1).put("afd", new JSONObject())
                .put("reward_conf", new JSONObject().put("show_freq", 1).put("reward_info", new JSONArray().put(reward))));
        assertTrue(ad.isParsed());
        assertEquals("看视频免30分钟广告", ad.rewardConfig.items.get(0).listener.text);
        assertEquals(2, ad.rewardConfig.items.get(0).listener.remaining);
        assertTrue(ad.rewardConfig.showFreq);
        assertNull("no reward_conf: no entry", new AdInfo(new JSONObject().put("ad_type_new", 1).put("afd", new JSONObject())).rewardConfig);
    }

    @Test
    public void twoAdsWhoseAppsLackTheirDetailsAreBothDroppedWithoutACrash() throws Exception {
        // strict_mode 1 without developer, contact, cover and ad: the app is not available
        JSONObject material = new JSONObject().put("extra", new JSONArray())
                .put("material", new JSONArray().put(new JSONObject().put("info", new JSONArray().put(new JSONObject()
                        .put("title", "应用").put("app_info", new JSONObject().put("app_name", "应用").put("strict_mode", "1"))))));
        JSONObject slot = new JSONObject().put("adInfo", new JSONArray().put(material));
        AdInfo ad = new AdInfo(new JSONObject().put("ad_type_new", 1)
                .put("afd", new JSONObject().put("ad", new JSONArray().put(slot).put(new JSONObject(slot.toString())))));
        assertEquals(2, ad.afd.ads.size());
        assertTrue(AppInfoBinder.handleActions(ad));
        assertEquals(0, ad.afd.ads.size());
    }

    @Test
    public void theChapterTailAdIsLeftOutWhenAdsAreOffOrTheReaderSwitchedItOff() throws Exception {
        ReaderViewFactory views = ReaderViewFactory.getInstance();
        app.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit().putBoolean("key_novel_ad_off", true).commit();
        assertNull(views.getChapterEndAdView(false, "", "1"));
        app.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit().putBoolean("key_novel_ad_off", false).commit();
        app.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).edit().putBoolean("key_can_show_chapter_end_ad", false).commit();
        assertNull(views.getChapterEndAdView(false, "", "2"));
        app.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).edit().putBoolean("key_can_show_chapter_end_ad", true).commit();
        assertNotNull(views.getChapterEndAdView(false, "", "3"));
        assertFalse(NovelAdRepository.pendingAds.size() > 1);
    }

    @Test
    public void aVideoAdWithNoPlayerYetGetsOneThatPlaysIt() throws Exception {
        AdItem ad = new AdItem();
        ad.videoInfo = new AdItem.BannerInfo();
        ad.videoInfo.videoUrl = "http://127.0.0.1:18080/novel3a/ad/video1.mp4";
        android.widget.FrameLayout card = new android.widget.FrameLayout(app);
        android.widget.FrameLayout slot = new android.widget.FrameLayout(app);
        slot.setId(com.example.novelaarmerge.R.id.layout_player);
        card.addView(slot);
        NovelActivityUtils.adEnabled = true;
        new AdCardHolder(true).startPlayback(ad, card);
        assertTrue("the vertical video ad plays", AdCardHolder.videoPlayer != null && AdCardHolder.videoPlayer.isPlaying());
        // the playing ad tells its position, and its event takes the cover away
        android.view.View cover = new android.view.View(app);
        AdCardHolder.videoPlayer.bindAdView(cover);
        AdCardHolder.videoPlayer.setPosition(1500);
        assertEquals(1500, AdCardHolder.videoPlayer.getPosition());
        AdCardHolder.videoPlayer.onEvent(new app.novel.ad.tracking.app.novel.AdEvent());
        assertEquals(android.view.View.GONE, cover.getVisibility());
        new AdPlayerController(false).bindAd(ad, card);
        assertTrue("the horizontal video ad plays", AdPlayerController.player != null && AdPlayerController.player.isPlaying());
        new AdDetailController(false).bindPlayer(ad, card);
        assertTrue("the reader's video ad plays", AdDetailController.sPlayer != null && AdDetailController.sPlayer.isPlaying());
    }

    @Test
    public void aVideoAdBoundToTheReadersVideoCardGoesToItsPlayer() throws Exception {
        AdItem ad = new AdItem();
        ad.videoInfo = new AdItem.BannerInfo();
        ad.videoInfo.videoUrl = "http://127.0.0.1:18080/novel3a/ad/video1.mp4";
        AdCardHolder.videoPlayer = new com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer(app);
        // the reader's video card (ReaderAdController) has no cover view of its own
        android.view.View card = android.view.LayoutInflater.from(app).inflate(com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large, null);
        new AdCardHolder(true).bind(ad, card, "slot", null);
        assertTrue(AdCardHolder.videoPlayer.getAdRequest() == ad);
        AdCardHolder.videoPlayer = null;
    }
}
