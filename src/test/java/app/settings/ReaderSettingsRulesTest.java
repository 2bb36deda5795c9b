package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.settings.screen.ScreenTimeoutKeeper;
import app.settings.store.pref.ReaderConfig;
import app.settings.store.pref.types.BooleanPreference;
import app.settings.store.pref.types.IntPreference;
import sdk.novel.reader.manager.setting.ScreenTimeout;

/**
 * Rules of the reader's settings: options are kept in the reader's option store across
 * restarts (a default is not stored), and the "screen timeout" setting keeps the reading screen on
 * for the chosen minutes after the last touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReaderSettingsRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("novel_reader_config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void optionsAreKeptAcrossRestarts() {
        new ReaderConfig(context);
        IntPreference fontSize = new IntPreference("Style", "fontSize", 18);
        assertEquals(18, fontSize.getValue());
        fontSize.setValue(22);

        // a new store and option objects, as after a restart of the app
        new ReaderConfig(context);
        assertEquals(22, new IntPreference("Style", "fontSize", 18).getValue());
        BooleanPreference volumeKeys = new BooleanPreference("Options", "volumeKeys", false);
        volumeKeys.setValue(true);
        new ReaderConfig(context);
        assertTrue(new BooleanPreference("Options", "volumeKeys", false).getValue());
    }

    @Test
    public void settingTheDefaultForgetsTheStoredValue() {
        ReaderConfig store = new ReaderConfig(context);
        IntPreference lineSpace = new IntPreference("Style", "lineSpace", 160);
        lineSpace.setValue(170);
        assertEquals("170", store.resolveType("Style", "lineSpace", null));
        lineSpace.setValue(160);
        assertNull(store.resolveType("Style", "lineSpace", null));
        new ReaderConfig(context);
        assertEquals(160, new IntPreference("Style", "lineSpace", 160).getValue());
    }

    @Test
    public void screenStaysOnForTheChosenMinutesAfterATouch() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenTimeoutKeeper.onUserActivity(reader, ScreenTimeout.Minute2);
        assertTrue(ScreenTimeoutKeeper.isKeepingOn(reader));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(ScreenTimeoutKeeper.isKeepingOn(reader));
        // a touch starts the two minutes again
        ScreenTimeoutKeeper.onUserActivity(reader, ScreenTimeout.Minute2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(ScreenTimeoutKeeper.isKeepingOn(reader));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(ScreenTimeoutKeeper.isKeepingOn(reader));
    }

    @Test
    public void alwaysOnAndSystemTimeout() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenTimeoutKeeper.onUserActivity(reader, ScreenTimeout.Always);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(ScreenTimeoutKeeper.isKeepingOn(reader));

        ScreenTimeoutKeeper.onUserActivity(reader, ScreenTimeout.System);
        assertFalse(ScreenTimeoutKeeper.isKeepingOn(reader));

        ScreenTimeoutKeeper.onUserActivity(reader, ScreenTimeout.Minute10);
        ScreenTimeoutKeeper.onPause(reader);
        assertFalse(ScreenTimeoutKeeper.isKeepingOn(reader));
    }
}
