package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.risk.device.DeviceRiskManager;
import app.risk.device.LoginStatusManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.StartRoutes;
import stubs.server.TestServer;

/**
 * The start's risk check on login counts: the backend tells how many accounts used this device
 * (/app/api/wz/risk/login-num); when that reaches the risk plan's deviceLoginMultipleAccounts the plan is hit and the
 * app reports the condition (/app/api/wz/risk/stat, behaviour risk, the plan's sub id).
 */
@RunWith(RobolectricTestRunner.class)
public class RiskLoginCountTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void accountsOnTheDeviceReachingThePlanReportTheHit() {
        Map<String, Object> behavior = new LinkedHashMap<>();
        behavior.put("deviceLoginMultipleAccounts", 1);
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("behavior", behavior);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("riskSubId", 7);
        plan.put("riskCondition", condition);
        plan.put("riskItem", new LinkedHashMap<>());
        StartRoutes.StartState st = backend.server.state("spine", StartRoutes.StartState.class);
        st.riskPlans.add(plan);
        // the first fetch of the plans is answered empty: the app asks again 5 s later
        int[] asked = {0};
        backend.server.add("/app/api/wz/risk/cfg", c -> asked[0]++ == 0 ? null : st.riskPlans);

        AppDriver d = AppDriver.toMainScreen();
        assertTrue("the plans are asked for again", d.waitFor(() -> asked[0] >= 2, 15000));
        assertTrue("the login counts are asked for",
                d.waitFor(() -> !backend.server.calls("/app/api/wz/risk/login-num").isEmpty(), 15000));
        assertTrue("the hit condition is reported", d.waitFor(() -> {
            List<Map<String, Object>> reports = st.records.get("riskStat");
            return reports != null && reports.stream().anyMatch(r -> "deviceLoginMultipleAccounts".equals(r.get("riskConditionKey"))
                    && String.valueOf(r.get("riskSubId")).startsWith("7"));
        }, 15000));
    }

    /** The device risk lookup answered with an error each time is asked three times, then gives up. */
    @Test
    public void deviceRiskLookupAnsweredWithErrorsStopsAfterThreeTries() {
        AppDriver d = AppDriver.toMainScreen();
        backend.server.add("/user/api/wz/ddi/risk", c -> Map.of("err", 1));
        DeviceRiskManager.getInstance().checkRisk("did-1");
        assertTrue(d.waitFor(() -> backend.server.calls("/user/api/wz/ddi/risk").size() >= 3, 30000));
        d.waitMs(15000);
        assertEquals(3, backend.server.calls("/user/api/wz/ddi/risk").size());
    }

    /** Login counts answered without the account's device count are asked three times, then the check gives up. */
    @Test
    public void loginCountsMissingAFieldAreAskedThreeTimesThenGiveUp() {
        AppDriver d = AppDriver.toMainScreen();
        int[] asked = {0};
        backend.server.add("/app/api/wz/risk/login-num", c -> asked[0]++ < 3 ? Map.of("deviceLoginMultipleAccounts", 1)
                : Map.of("deviceLoginMultipleAccounts", 1, "accountLoginMultipleDevices", 1));
        LoginStatusManager.getInstance().startRiskCheck();
        assertTrue(d.waitFor(() -> asked[0] >= 3, 30000));
        d.waitMs(15000);
        assertEquals(3, asked[0]);
    }
}
