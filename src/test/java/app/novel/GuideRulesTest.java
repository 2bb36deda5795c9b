package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import app.novel.guide.popup.FloatGuideInfo;
import app.novel.guide.popup.NewUserDialogGate;

/** The rules the guides rest on: which guide a type names, what data it needs, when the new user's bonus is due. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideRulesTest {

    Application app;

    @Before
    public void start() {
        app = NovelReaderSupport.startSdk();
        NewUserDialogGate.lastCheckTime = -1;
    }

    private NovelFloatGuideActivity open(String type, String key, String value) {
        Intent i = new Intent(app, NovelFloatGuideActivity.class).putExtra("guide_type", type);
        if (key != null) {
            i.putExtra(key, value);
        }
        ActivityController<NovelFloatGuideActivity> c = Robolectric.buildActivity(NovelFloatGuideActivity.class, i).setup();
        return c.get();
    }

    @Test
    public void aGuideWithoutItsTypeOrDataClosesAtOnce() {
        assertTrue("no type", open(null, null, null).isFinishing());
        assertTrue("unknown type", open("no_such_guide", null, null).isFinishing());
        assertTrue("adoption without its text", open("new_act_task_adopt_dlg", null, null).isFinishing());
        assertTrue("bonus without a picture", open("new_user_bonus", "bonus_info", "{\"gift_select\":0}").isFinishing());
        assertTrue("bonus of broken text", open("new_user_bonus", "bonus_info", "{not json").isFinishing());
        assertFalse("a message guide", open("shelf_group_guide", null, null).isFinishing());
        assertFalse(open("new_user_bonus", "bonus_info", "{\"image\":\"http://x/b.png\"}").isFinishing());
    }

    @Test
    public void theBonusPictureIsTheGiftsWhenTheReaderPicksAGift() {
        assertEquals("http://x/b.png", FloatGuideInfo.fromBonusInfo("{\"image\":\"http://x/b.png\"}").title);
        FloatGuideInfo gift = FloatGuideInfo.fromBonusInfo("{\"image\":\"a\",\"gift_select\":1,\"gift_image\":\"g\"}");
        assertTrue(gift.giftSelect);
        assertEquals("g", gift.source);
        assertNull(FloatGuideInfo.fromBonusInfo("{\"image\":\"a\",\"gift_select\":1}"));
        assertNull(FloatGuideInfo.fromBonusInfo(""));
    }

    @Test
    public void theNewUsersBonusIsDueAtMostThreeTimesADayAMinuteApart() {
        assertTrue("never shown", NewUserDialogGate.shouldShowNewUserDialog());
        NewUserDialogGate.recordShow();
        assertFalse("shown under a minute ago", NewUserDialogGate.shouldShowNewUserDialog());
        // three shows today, the last two minutes ago
        Set<String> shows = new HashSet<>();
        long now = System.currentTimeMillis();
        shows.add(String.valueOf(now - 600_000));
        shows.add(String.valueOf(now - 300_000));
        shows.add(String.valueOf(now - 120_000));
        app.getSharedPreferences("novel_new_user_show_up", Context.MODE_PRIVATE).edit()
                .putStringSet(String.valueOf(NewUserDialogGate.getTodayIndex()), shows).commit();
        assertFalse("today's three are used", NewUserDialogGate.shouldShowNewUserDialog());
        shows.remove(String.valueOf(now - 600_000));
        app.getSharedPreferences("novel_new_user_show_up", Context.MODE_PRIVATE).edit()
                .putStringSet(String.valueOf(NewUserDialogGate.getTodayIndex()), shows).commit();
        assertTrue("two, the last two minutes ago", NewUserDialogGate.shouldShowNewUserDialog());
    }
}
