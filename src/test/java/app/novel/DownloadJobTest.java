package app.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import novel.download.manager.NovelDownloadManager;
import stubs.run.AppDriver;
import stubs.server.NovelShelfState;
import stubs.server.NovelReaderState;
import stubs.server.TestServer;

/**
 * Offline download: in a book of the store, the reader menu's "下载" opens the book's chapter list from
 * the backend; chapters ticked in it (第2章, 第3章) are downloaded by the button; "全选" chooses the chapters the reader may read (the first five; the others must be bought), the
 * button downloads them to the device; with the backend gone, a downloaded chapter chosen in the table of contents
 * reads from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    static String cid(int n) {
        return String.valueOf(4001L * 1000 + n);
    }

    @Test
    public void freeChaptersDownloadAndReadOffline() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_download");
        assertTrue("the download list: " + d.dump(), d.waitFor(() -> d.top() instanceof NovelDownloadListActivity
                && d.shows("第1-12章"), 15000));

        // two chapters ticked: the button offers them, and downloads just those
        TextView button = (TextView) d.find("novel_download_list_download_btn");
        d.waitMs(600);                                         // the list takes one tap per half second
        d.tap("第1-12章");
        assertTrue("the group's chapters: " + d.dump(), d.waitFor(() -> d.shows("第3章"), 5000));
        for (String chapter : new String[]{"第2章", "第3章"}) {
            d.waitMs(600);
            d.tap(chapter);
        }
        assertTrue("the button offers the ticked chapters: " + d.dump(),
                d.waitFor(() -> button.isEnabled() && !button.getText().toString().contains("请选择"), 5000));
        d.waitMs(600);
        d.tap("novel_download_list_download_btn");
        assertTrue("the ticked chapters on the device",
                d.waitFor(() -> NovelDownloadManager.hasChapterFile("4001", cid(3)), 15000));
        assertTrue(NovelDownloadManager.hasChapterFile("4001", cid(2)));
        assertFalse("a chapter not ticked stays online", NovelDownloadManager.hasChapterFile("4001", cid(1)));

        d.waitMs(600);
        d.tap("全选");
        assertTrue("the button offers the chosen chapters: " + d.dump(),
                d.waitFor(() -> button.isEnabled() && button.getText().length() > 0, 5000));
        d.waitMs(600);
        d.tap("novel_download_list_download_btn");
        assertTrue("free chapters on the device",
                d.waitFor(() -> NovelDownloadManager.hasChapterFile("4001", cid(5)), 15000));
        for (int i = 1; i <= 5; i++) {
            assertTrue("chapter " + i, NovelDownloadManager.hasChapterFile("4001", cid(i)));
        }
        assertFalse("a chapter to buy is not downloaded", NovelDownloadManager.hasChapterFile("4001", cid(6)));

        // offline: a downloaded chapter reads from the device
        NovelShelfState books = backend.server.state("novel1", NovelShelfState.class);
        List<String> fifth = backend.server.state("novel2", NovelReaderState.class).chapters(books.book("4001")).get(4).paragraphs;
        d.tap("返回");
        assertTrue(d.waitFor(() -> d.top() instanceof FBReader, 5000));
        backend.stop();
        NovelReaderSupport.toChapter(d, "第5章");
        assertTrue("chapter 5 from the device: " + NovelReaderSupport.pageText(),
                d.waitFor(() -> NovelReaderSupport.pageText().contains(fifth.get(0)), 15000));
    }
}
