package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.novel.pay.ReaderPayPage;
import novel.ad.request.DataCallback;
import novel.ad.request.NovelDataManager;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * The rules under the video unlock: a video left before its end asks first and, left anyway, reports nothing and
 * opens nothing; a reward report without a video watched is refused and the chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoUnlockRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String CHAPTER_6 = String.valueOf(4001L * 1000 + 6);

    boolean chapterOpened(String cid) {
        NovelPayAndCommentState pay = backend.server.state("novel3", NovelPayAndCommentState.class);
        synchronized (pay) {
            return pay.bought.values().stream().anyMatch(list -> list.contains(cid) || list.contains("all"));
        }
    }

    @Test
    public void aVideoLeftBeforeItsEndKeepsTheChapterLocked() {
        NovelReaderSupport.startSdk();
        ActivityController<FBReader> reader = NovelReaderSupport.openBook("4001", "星河旅人");
        View page = NovelReaderSupport.purchaseViewOf(reader, 5);
        ActivityController<NovelAdJiliVideoActivity> video = NovelReaderSupport.watchVideoFrom(page);

        // back while the video plays: the page asks first ("continue" / "close")
        video.get().onBackPressed();
        Dialog ask = NovelAdJiliVideoView.getCloseDialog(video.get().videoView);
        assertTrue(ask != null && ask.isShowing());
        assertFalse(video.get().isFinishing());
        ask.findViewById(com.example.novelaarmerge.R.id.close_ad).performClick();
        assertTrue(video.get().isFinishing());

        NovelReaderSupport.waitMs(1500);
        assertTrue("no reward reported", NovelReaderSupport.calls(backend.server, "evareward").isEmpty());
        assertFalse(chapterOpened(CHAPTER_6));
        assertTrue("purchase view still up", ReaderPayPage.isShowing());
        video.pause().stop().destroy();
        reader.pause().stop().destroy();
    }

    @Test
    public void aRewardReportWithoutAWatchedVideoIsRefused() {
        NovelReaderSupport.startSdk();
        AtomicReference<String> outcome = new AtomicReference<>();
        // a report as the video page sends it (right sign), but no video was handed out to this reader
        NovelDataManager.getInstance().reportReward(1, System.currentTimeMillis() / 1000, "4001", CHAPTER_6,
                new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        outcome.set("granted");
                    }

                    @Override
                    public void onError(String msg) {
                        outcome.set("refused");
                    }
                });
        assertTrue(NovelReaderSupport.waitFor(() -> outcome.get() != null, 10_000));
        assertEquals("refused", outcome.get());
        assertEquals(1, NovelReaderSupport.calls(backend.server, "evareward").size());
        assertFalse(chapterOpened(CHAPTER_6));
    }
}
