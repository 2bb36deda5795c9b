package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.preference.timepicker.ReaderTtsHolder;

/**
 * The time-of-day setting (TimePickerPreference with its BdTimePicker dialog): it opens at the stored time, and
 * the picked hour and minute are stored as milliseconds since midnight.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class TimePickerRulesTest {

    /** The novel SDK started as the host starts it: its dialogs take colours through its context. */
    @org.junit.Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    @Test
    public void pickedTimeIsStoredAsMillisecondsOfTheDay() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerPreference pref = new TimePickerPreference(screen, null);
        pref.setTimeValue(String.valueOf(7 * 3600000L + 45 * 60000L));

        pref.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the picker is shown", pref.dialog2.isShowing());
        assertEquals(7, pref.dialog2.timePicker.getHour());
        assertEquals(45, pref.dialog2.timePicker.getMinute());

        // the wheels turned to 22:30, then OK
        pref.dialog2.timePicker.setHour(22);
        pref.dialog2.timePicker.setMinute(30);
        new ReaderTtsHolder(pref).onClick(pref.dialog2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(String.valueOf(22 * 3600000L + 30 * 60000L), pref.getValueString());
        assertFalse(pref.dialog2.isShowing());

        // a rejected value is not stored
        pref.setOnPreferenceChangeListener((p, v) -> false);
        pref.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        pref.dialog2.timePicker.setHour(1);
        new ReaderTtsHolder(pref).onClick(pref.dialog2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(String.valueOf(22 * 3600000L + 30 * 60000L), pref.getValueString());
    }
}
