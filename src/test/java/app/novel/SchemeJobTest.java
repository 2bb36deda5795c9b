package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 4's scheme routes in the running app: an SDK link (baiduboxsdk://novel/openNovelTab) opened through
 * SchemeTransferActivity goes to the app's scheme, whose "novel" dispatcher opens the novel home at the asked tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void sdkLinkOpensTheNovelHomeAtTheStoreTab() {
        AppDriver d = new AppDriver();
        NovelHomeActivity first = NovelTestSupport.openHome(d);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baiduboxsdk://novel/openNovelTab?param=%7B%22tab%22%3A%22book_store%22%7D"))
                .setClass(d.app(), SchemeTransferActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        d.app().startActivity(link);
        d.settle();
        assertTrue("link page: " + d.started, d.wasStarted("SchemeTransferActivity"));
        assertTrue(d.waitFor(() -> d.top() instanceof NovelHomeActivity && d.top() != first, 5000));
        NovelHomeActivity home = (NovelHomeActivity) d.top();
        assertNotSame(first, home);
        assertEquals("book_store", home.getCurrentTab());
    }
}
