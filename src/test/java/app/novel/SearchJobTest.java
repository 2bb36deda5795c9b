package app.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The novel home's search: the title bar's "搜索" opens the search page; a word finds the books whose name has it
 * (their names open the detail page), a word no book has finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void searchFindsBooksByAWord() {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openNovelHome(d);
        d.tap("搜索");
        assertTrue("the search page: " + d.dump(), d.waitFor(() -> d.dump().contains("web-input \"书名或作者\""), 15000));

        d.type("书名或作者", "星河");
        d.tap("搜书");
        NovelTestSupport.waitForWebAction(d, "星河旅人");
        assertFalse("only the book with the word: " + d.dump(), d.dump().contains("青山记"));

        d.type("书名或作者", "魔法");
        d.tap("搜书");
        assertTrue(d.dump(), d.waitFor(() -> d.dump().contains("word=\"魔法\""), 15000));
        assertFalse("no book has the word: " + d.dump(), d.dump().contains("加入书架"));

        d.type("书名或作者", "星河");
        d.tap("搜书");
        NovelTestSupport.waitForWebAction(d, "星河旅人");
        d.tap("星河旅人");
        assertTrue("the book's detail page: " + d.dump(), d.waitFor(() -> d.shows("开始阅读"), 15000));
    }
}
