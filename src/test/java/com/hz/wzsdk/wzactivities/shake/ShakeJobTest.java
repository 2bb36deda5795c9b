package com.hz.wzsdk.wzactivities.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shake (OPEN_SHAKE_ACT): the page shows today's shakes left; a shake is checked with the backend, paid
 * after a reward video watched to its end, and counted off today's shakes; one shake of the phone (many readings
 * over the bar) is one check.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aShakePaysAfterTheVideoAndCountsOffTodaysShakes() {
        ActJobs app = ActJobs.open(backend.server, "摇一摇");
        app.await("今日还可摇10次", 5000);

        app.d.tap("rl_shake");
        app.awaitCalls("/app/api/yao/check", 1, 5000);
        // the shake opens a red packet that a video opens
        app.await("看视频开红包", 5000);
        app.d.tap("tv_shake_open");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/yao/reward", 1, 5000);
        Call reward = backend.server.calls("/app/api/yao/reward").get(0);
        assertEquals("the video was watched to its end", 1, reward.integer("rewardBeh", 0));
        app.await("今日还可摇9次", 5000);

        // a shake of the phone: half a second of readings over the bar, then the red packet
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        SensorEvent reading = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{18f, 4f, 9.8f}).setTimestamp(1L).build();
        // while another page is on top (the shake page hidden under it), a shake checks nothing
        androidx.fragment.app.Fragment page = shakePage(((androidx.fragment.app.FragmentActivity) app.d.top()).getSupportFragmentManager());
        page.getParentFragmentManager().beginTransaction().hide(page).commitNow();
        shadowOf(sensors).sendSensorEventToListeners(reading);
        app.d.waitMs(500);
        assertEquals("no check from a hidden page", 1, app.calls("/app/api/yao/check"));
        page.getParentFragmentManager().beginTransaction().show(page).commitNow();
        for (int i = 0; i < 10; i++) {
            shadowOf(sensors).sendSensorEventToListeners(reading);
            app.d.waitMs(50);
        }
        app.await("看视频开红包", 5000);
        app.d.waitMs(500);
        assertEquals("one check for one shake", 2, app.calls("/app/api/yao/check"));
    }

    private static androidx.fragment.app.Fragment shakePage(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment) return f;
            androidx.fragment.app.Fragment in = shakePage(f.getChildFragmentManager());
            if (in != null) return in;
        }
        return null;
    }
}
