package com.talbenia.kankanzhuan;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.labor.LaborBackend;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "浏览赚" (OPEN_TIANZAONEWS_EARN): from the main screen, "更多" → 浏览赚 opens the news SDK's home with the app's
 * user (LaborQuickProcessor.startKanNews); a reading task picked there ("去阅读", the page's clickTask) runs its
 * countdown and is ended with the server, and the home shows it done; the sign-in pays its coins. Rules: leaving an
 * article before its reading time ends nothing; a finished task picked again is refused when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void readsATaskToItsEndAndARepeatIsRefused() {
        AppDriver d = LaborBackend.open("浏览赚");
        LaborBackend.awaitShown(d, "提现");
        assertEquals(UserInfoManager.getInstance().getUserInfo().getChUuid(), backend.server.calls("/kkz/sdk/v1/check").get(0).str("userId"));
        // 浏览本地新闻: one article, 8 seconds
        LaborBackend.tap(d, "去阅读#2");
        LaborBackend.awaitShown(d, "浏览本地新闻");
        d.waitMs(9000);
        backend.awaitCalls(d, "/kkz/sdk/v2/endTask", 1);

        d.tap("finsh_page_iv");
        d.back();
        MorePage.tap(d, "浏览赚");
        LaborBackend.awaitShown(d, "已完成");
        LaborBackend.tap(d, "已完成");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("该任务执行开始失败，请重新打开该页面"), 15000));
    }

    @Test
    public void leavingAnArticleBeforeItsReadingTimeEndsNothing() {
        AppDriver d = LaborBackend.open("浏览赚");
        // 阅读热点资讯: 10 seconds an article
        LaborBackend.tap(d, "去阅读");
        backend.awaitCalls(d, "/kkz/sdk/v2/startTask", 1);
        d.waitMs(4000);
        d.tap("finsh_page_iv");
        d.waitMs(12000);
        assertEquals(0, backend.server.calls("/kkz/sdk/v2/ongoingTask").size() + backend.server.calls("/kkz/sdk/v2/endTask").size());
    }

    @Test
    public void signsInForItsCoins() {
        AppDriver d = LaborBackend.open("浏览赚");
        LaborBackend.tap(d, "签到");
        LaborBackend.awaitShown(d, "+20金币");
        LaborBackend.tap(d, "继续赚金币");
        assertEquals(1, backend.server.calls("/kkz/sdk/v2/signIn").size());
    }
}
