package app.novel;

import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The novel entered from the main screen's own pages (the earn tab's task 阅读5分钟, 去完成) opens the novel home;
 * back from it returns to the main screen where the user was.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveNovelJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void backFromTheNovelHomeReturnsToTheEarnTab() {
        AppDriver d = AppDriver.toMainScreen();
        d.tap("赚钱");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("阅读5分钟"), 15000));
        String screen = d.dump();
        String before = screen.substring(0, screen.indexOf("\"阅读5分钟\""));
        int row = before.split("\"去完成\"", -1).length;      // the 去完成 beside 阅读5分钟
        d.tap("去完成#" + row);
        assertTrue("the novel home: " + d.started, d.waitFor(() -> d.top() instanceof NovelHomeActivity, 15000));

        d.back();
        assertTrue("back on the main screen: " + d.dump(),
                d.waitFor(() -> d.top() instanceof WzFullActivity && d.shows("阅读5分钟"), 10000));
    }
}
