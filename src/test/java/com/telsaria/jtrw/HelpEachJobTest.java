package com.telsaria.jtrw;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alnenix.download.DeviceInfo2;
import com.telsaria.jtrw.impl.MzqPrivacyConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.labor.LaborBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "互助赚" (OPEN_HELPEACH_EARN): from the main screen, "更多" → 互助赚 registers the app's user with the task
 * platform (LaborQuickProcessor.startKandianTask) and opens its mission hall; a mission's page (the page's startPage
 * through the SDK's bridge) is taken and handed in, and passes review.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpEachJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void takesAMissionHandsItInAndItPasses() {
        AppDriver d = LaborBackend.open("互助赚");
        LaborBackend.tap(d, "查看 下载体验记账App");
        assertEquals(UserInfoManager.getInstance().getUserInfo().getChUuid(),
                backend.server.calls("/telsaria/api/gateway/user/save").get(0).str("thirdUserId"));
        LaborBackend.tap(d, "领取任务");
        LaborBackend.tap(d, "提交审核");
        LaborBackend.awaitShown(d, "审核通过，返回");
    }

    /** The device info the SDK registers the user with sends the phone's latitude as latitude. */
    @Test
    public void deviceInfoSendsLatitudeAndLongitudeInTheirFields() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        JSONObject info = new JSONObject(DeviceInfo2.getDeviceInfo(app));
        assertEquals("30.5", info.getString("latitude"));
        assertEquals("114.25", info.getString("longitude"));
    }

    /** With the host's IMSI switch off, the device info's simCard is not the host's IMEI. */
    @Test
    public void deviceInfoWithImsiSwitchedOffDoesNotSendTheImeiAsSimCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeviceInfo2.privacyConfig = new MzqPrivacyConfig() {
            @Override
            public boolean isCanUseImsi() {
                return false;
            }

            @Override
            public String getImei() {
                return "861234567890123";
            }
        };
        JSONObject info = new JSONObject(DeviceInfo2.getDeviceInfo(app));
        assertEquals("", info.getString("simCard"));
    }
}
