package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.novel.model.AdConfig2;
import app.novel.reader.TtsTaskHolder;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import novel.ui.authtips.AuthTipsView;
import stubs.server.TestServer;

/**
 * Job 5 (ad-free authorization tips): with the book's ad-free authorization offer ("noadauth" of its free-read
 * answer) in hand, an ad page coming in front of the reader shows the offer's tip (a toast with its picture); a tap
 * on the picture opens the authorization dialog (NovelFloatGuideActivity "buy_free_ad_auth_dlg").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdFreeTipsJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Before
    public void startSdk() {
        Novel3aSupport.startSdk();
    }

    @Test
    public void anAdPageShowsTheAdFreeTipWhichOpensTheOffer() throws Exception {
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        // what the book's free-read answer gives (BookFreeTask "noadauth" -> ShelfBookInfo.noAdAuth -> the controller)
        TtsTaskHolder.flowController.setCurrentTask(AdConfig2.fromJson(new JSONObject().put("show_freq", 1)
                .put("show_times", 2).put("no_adauth_pic", "http://127.0.0.1:" + stubs.server.StubServer.DEFAULT_PORT + "/novel3a/ad/bonus.png")));

        ReaderLauncher host = ReaderManager.getInstance(reader.get()).launcher;
        View page = host.requestView("get_ad_view", "1001", "page-3");
        ((ViewGroup) reader.get().findViewById(android.R.id.content)).addView(page, new FrameLayout.LayoutParams(100, 100));
        assertTrue("tip shown", Novel3aSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() instanceof AuthTipsView, 5000));
        AuthTipsView tip = (AuthTipsView) ShadowToast.getLatestToast().getView();
        assertTrue(tip.imageUrl.endsWith("/novel3a/ad/bonus.png"));

        tip.image.performClick();
        Intent[] guide = new Intent[1];
        assertTrue("offer opened", Novel3aSupport.waitFor(() -> {
            Intent i = shadowOf(Novel3aSupport.app()).getNextStartedActivity();
            if (i != null && NovelFloatGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
                guide[0] = i;
            }
            return guide[0] != null;
        }, 5000));
        assertEquals("buy_free_ad_auth_dlg", guide[0].getStringExtra("guide_type"));
        reader.pause().stop().destroy();
    }
}
