package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.novel.pay.ReaderPayPage;
import app.reader.ui.ReadingController;
import stubs.server.NovelState1;
import stubs.server.NovelState2;
import stubs.server.NovelState3;
import stubs.server.TestServer;

/**
 * Job 1 (unlock a chapter by a reward video): a chapter to buy shows its purchase view in the reader with the
 * backend's video offer; the offer plays the backend's reward video ("eva"), and once the video has played to its end
 * and the page is left, the reward is reported ("evareward") and the chapter opens - without beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoUnlockJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoOpensTheLockedChapter() {
        Novel3aSupport.startSdk();
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        ReadingController rc = Novel3aSupport.controller();
        View page = Novel3aSupport.purchaseViewOf(reader, 5);
        TextView offer = page.findViewById(com.example.novelaarmerge.R.id.tv_pay_preview_buy_more);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("看视频免费读本章", offer.getText().toString());

        ActivityController<NovelAdJiliVideoActivity> video = Novel3aSupport.watchVideoFrom(page);
        assertEquals(1, Novel3aSupport.calls(backend.server, "eva").size());
        // the video plays to its end, then the page is left
        android.widget.VideoView player = video.get().videoView.videoPlayer.videoView;
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        video.get().onBackPressed();
        assertTrue(video.get().isFinishing());

        assertTrue("reward reported", Novel3aSupport.waitFor(
                () -> !Novel3aSupport.calls(backend.server, "evareward").isEmpty(), 10_000));
        assertTrue("purchase view gone", Novel3aSupport.waitFor(() -> !ReaderPayPage.isShowing(), 10_000));
        NovelState1 books = backend.server.state("novel1", NovelState1.class);
        List<String> paragraphs = backend.server.state("novel2", NovelState2.class).chapters(books.book("4001")).get(5).paragraphs;
        assertTrue("chapter text in full", Novel3aSupport.waitFor(
                () -> rc.getCurrentPageText().contains(paragraphs.get(1)), 10_000));
        assertEquals(5, rc.getChapterIndex());
        NovelState3 pay = backend.server.state("novel3", NovelState3.class);
        assertFalse("no beans spent", pay.beans.values().stream().anyMatch(b -> b != NovelState3.START_BEANS));
        video.pause().stop().destroy();
        reader.pause().stop().destroy();
    }
}
