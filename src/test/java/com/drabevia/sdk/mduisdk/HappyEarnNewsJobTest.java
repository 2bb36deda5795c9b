package com.drabevia.sdk.mduisdk;

import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;
import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.run.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * "轻松赚资讯" (OPEN_HAPPY_EARN_NEWS): from the main screen, "更多" → 轻松赚资讯 registers the user with the hall's
 * server and opens the news reading at once (the day's first task), with the day's earnings on top; read to its
 * reward, "继续赚" goes on to the next task.
 */
@RunWith(RobolectricTestRunner.class)
public class HappyEarnNewsJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void readsTheNewsTaskThenGoesOnToTheNext() {
        // An article flagged earlier today (n=21) does not block article n=2, whose URL begins its URL.
        SharedPrefsManager prefs = SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString(ExtraKeys.KEY_TODAY, new SimpleDateFormat("yyyy-MM-dd-").format(new Date()));
        prefs.putString(ExtraKeys.KEY_ANTI_NEWS, "; " + backend.server.baseUrl() + "/drabevia/news/article?task=101&n=21");
        AppDriver d = LaborBackend.open("轻松赚资讯");
        LaborBackend.awaitShown(d, "还需阅读1篇新闻，获得10金币");
        LaborBackend.tap(d, "下一篇");
        LaborBackend.awaitShown(d, "继续下个任务，可获得15金币");
        assertTrue(d.dump(), d.shows("2/2"));
        LaborBackend.tap(d, "继续赚");
        assertTrue(d.dump(), d.waitFor(() -> d.dump().contains("web " + backend.server.baseUrl() + "/drabevia/news/article?task=102"), 15000));
    }
}
