package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.splash.SplashAdActivity;
import com.hz.mobile.game.sdk.bll.GameQuickProcessor;
import com.hz.wzsdk.media.bll.MediaQuickProcessor;
import com.hz.wzsdk.nodes.common.processor.CommonQuickProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The rules the act part's routes and the game splash rest on: which keys a module's processor takes, the keys it
 * takes without opening a page, the parameters it refuses, and the splash's one-minute interval.
 */
@RunWith(RobolectricTestRunner.class)
public class ActRouteRulesTest {

    @Test
    public void processorsTakeOnlyTheirKeysAndRefuseBadParameters() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        CommonQuickProcessor common = new CommonQuickProcessor();
        GameQuickProcessor game = new GameQuickProcessor();
        MediaQuickProcessor media = new MediaQuickProcessor();
        // a key of another module, or none, falls through to the next processor
        assertFalse(common.handleRoute(c, "GAME_SEARCH", "", null));
        assertFalse(game.handleRoute(c, "NODES_MINE", "", null));
        assertFalse(media.handleRoute(c, "OPEN_LOOK_GIFT_EARN", "", null));
        assertFalse(game.handleRoute(c, null, "", null));
        assertNull("the H5 keys are opened, not built, by the node module",
                common.createFragment(c, "OPEN_APP_H5", "http://127.0.0.1/x", null));
        // taken without opening a page
        assertTrue(game.handleRoute(c, "GAME_HIGH_TASK", "", null));
        // a column id that is no number: taken, nothing opened
        assertTrue(common.handleRoute(c, "LOOK_AROUND_MORE_LIST", "hot", null));
        // a game id that is no number is refused before any page is built
        assertThrows(NumberFormatException.class, () -> game.handleRoute(c, "GAME_GAME_DETAILS", "abc", null));
    }

    @Test
    public void theSplashShowsAtMostOncePerMinuteAndAgainAfterTheClockWentBack() {
        long now = System.currentTimeMillis();
        SplashAdActivity.setLastShowTime(now);
        assertFalse("a relaunch right after goes straight to the game", SplashAdActivity.isIntervalExpired());
        SplashAdActivity.setLastShowTime(now - 61_000);
        assertTrue(SplashAdActivity.isIntervalExpired());
        SplashAdActivity.setLastShowTime(now + 120_000);
        assertTrue("a clock set back by more than a minute counts as expired", SplashAdActivity.isIntervalExpired());
    }
}
