package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rules the ui part's backend paths rest on, asked over HTTP the way the app asks (plain JSON body with the
 * device id and token): sign-in day counting, withdrawal limits, reward crediting, gold exchange, SMS login, and their
 * error paths.
 */
public class UiRoutesTest {

    @Rule
    public TestServer backend = new TestServer();

    private String deviceId;
    private String token;
    private String userId;

    /** Answer envelope: error flag, code, message, obj parsed. */
    static class Res {
        boolean error;
        String errCode;
        String msg;
        JsonElement obj;

        JsonObject o() {
            return obj.getAsJsonObject();
        }
    }

    private Res post(String path, Object... kv) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("deviceId", deviceId);
        if (token != null) body.put("hzToken", token);
        for (int i = 0; i + 1 < kv.length; i += 2) body.put(String.valueOf(kv[i]), kv[i + 1]);
        HttpURLConnection con = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("deviceId", deviceId);
        try (OutputStream out = con.getOutputStream()) {
            out.write(StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        JsonObject env = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        Res r = new Res();
        r.error = env.get("error").getAsBoolean();
        r.errCode = env.has("errCode") ? env.get("errCode").getAsString() : "";
        r.msg = env.has("msg") && !env.get("msg").isJsonNull() ? env.get("msg").getAsString() : "";
        String obj = env.has("obj") && !env.get("obj").isJsonNull() ? env.get("obj").getAsString() : "";
        r.obj = obj.isEmpty() ? null : JsonParser.parseString(obj);
        return r;
    }

    @Before
    public void activate() throws Exception {
        deviceId = "dev-ui-test";
        Res r = post("/user/api/wz/user/activity");
        assertFalse(r.msg, r.error);
        token = r.o().get("hzToken").getAsString();
        userId = r.o().get("userId").getAsString();
    }

    private CoreState.User me() {
        return backend.server.user(userId);
    }

    private static final long DAY = 24L * 3600 * 1000;

    // ---------------------------------------------------------------- sign-in day counting

    /** Does the day's sign-in task (the app reports it after the video), then claims the day. */
    private Res signToday() throws Exception {
        post("/app/api/wz/task/report", "taskKey", "SIGN_WATCH_VIDEO", "num", 0);
        return post("/app/api/wz/activity/sign/v2/get-reward");
    }

    @Test
    public void signInOpensOnlyAfterTheDaysTask() throws Exception {
        Res cfg = post("/app/api/wz/activity/sign/v2/config");
        assertEquals(1, cfg.o().get("todaySignStatus").getAsInt());
        JsonObject cond = cfg.o().getAsJsonArray("signConds").get(0).getAsJsonObject();
        assertEquals("SIGN_WATCH_VIDEO", cond.get("taskKey").getAsString());
        assertEquals(1, cond.get("status").getAsInt());
        Res early = post("/app/api/wz/activity/sign/v2/get-reward", "signCfgId", 1);
        assertTrue(early.error);
        assertEquals("请先完成今日签到任务", early.msg);
        assertEquals(0, me().gold);

        post("/app/api/wz/task/report", "taskKey", "SIGN_WATCH_VIDEO", "num", 0);
        cfg = post("/app/api/wz/activity/sign/v2/config");
        assertEquals(2, cfg.o().get("todaySignStatus").getAsInt());
        assertEquals(2, cfg.o().getAsJsonArray("signConds").get(0).getAsJsonObject().get("status").getAsInt());
        assertFalse(post("/app/api/wz/activity/sign/v2/get-reward").error);
        // The task done yesterday does not open today's sign-in.
        backend.server.setClockOffset(DAY);
        assertEquals(1, post("/app/api/wz/activity/sign/v2/config").o().get("todaySignStatus").getAsInt());
    }

    @Test
    public void signInCountsConsecutiveDaysAndCreditsGold() throws Exception {
        Res cfg = post("/app/api/wz/activity/sign/v2/config");
        assertEquals(1, cfg.o().get("signCfgId").getAsInt());

        post("/app/api/wz/task/report", "taskKey", "SIGN_WATCH_VIDEO", "num", 0);
        Res got = post("/app/api/wz/activity/sign/v2/get-reward", "signCfgId", 1);
        assertFalse(got.msg, got.error);
        assertEquals("10", got.o().get("showRewardAmount").getAsString());
        assertEquals(10, me().gold);

        // Same day: signed, a second claim is refused and credits nothing.
        assertEquals(3, post("/app/api/wz/activity/sign/v2/config").o().get("todaySignStatus").getAsInt());
        Res again = post("/app/api/wz/activity/sign/v2/get-reward", "signCfgId", 1);
        assertTrue(again.error);
        assertEquals("今日已签到", again.msg);
        assertEquals(10, me().gold);

        // Next day: day 2 (20 gold).
        backend.server.setClockOffset(DAY);
        assertEquals(2, post("/app/api/wz/activity/sign/v2/config").o().get("signCfgId").getAsInt());
        signToday();
        assertEquals(30, me().gold);
    }

    @Test
    public void missedDayStartsTheCycleAgain() throws Exception {
        signToday();
        backend.server.setClockOffset(DAY);
        signToday();
        // Skip a day.
        backend.server.setClockOffset(3 * DAY);
        Res cfg = post("/app/api/wz/activity/sign/v2/config");
        assertEquals(1, cfg.o().get("signCfgId").getAsInt());
        JsonArray rewards = cfg.o().getAsJsonArray("rewards");
        assertEquals(7, rewards.size());
        assertEquals(1, rewards.get(0).getAsJsonObject().get("todayNum").getAsInt());
        signToday();
        assertEquals(10 + 20 + 10, me().gold);
    }

    @Test
    public void cycleWrapsAfterSevenDays() throws Exception {
        long total = 0;
        for (int d = 0; d < 8; d++) {
            backend.server.setClockOffset(d * DAY);
            Res r = signToday();
            assertFalse(r.msg, r.error);
            total += UiRoutes.SIGN_GOLD[d % 7];
        }
        assertEquals(total, me().gold);
        assertEquals(1, post("/app/api/wz/activity/sign/v2/config").o().get("signCfgId").getAsInt());
    }

    // ---------------------------------------------------------------- one-money withdrawal

    private int oneMoneyProgress() throws Exception {
        return post("/app/api/wz/activity/one-money/cfg").o().get("taskFinishNum").getAsInt();
    }

    @Test
    public void oneMoneyOpensAfterThreeProductsTriedAndUsesThemUp() throws Exception {
        assertEquals(0, oneMoneyProgress());
        // A game played twice counts once; a task counts once it passed review.
        post("/game/api/wz/game/check", "adId", 201);
        post("/game/api/wz/game/check", "adId", 201);
        post("/game/api/wz/game/check", "adId", 202);
        post("/ad/api/wz/yad/grap", "adId", "402");
        post("/ad/api/wz/yad/finish", "adId", "402", "list", "[]");
        assertEquals(2, oneMoneyProgress());
        Res early = post("/app/api/wz/activity/one-money/withdraw-apply");
        assertTrue(early.error);
        assertEquals("试玩3个产品后才能提现", early.msg);

        backend.server.setClockOffset(ActRoutes.TASK_REVIEW_MILLIS + 1000);
        post("/ad/api/wz/yad/playing-list", "type", 2, "pageNum", 1, "pageSize", 20);
        assertEquals(3, oneMoneyProgress());
        assertEquals(0.5, me().cash, 1e-9);
        // The task's 0.50 is short of 1 yuan.
        Res poor = post("/app/api/wz/activity/one-money/withdraw-apply");
        assertEquals(UiRoutes.ERR_BALANCE, poor.errCode);

        backend.server.addCash(userId, 1, "test");
        Res ok = post("/app/api/wz/activity/one-money/withdraw-apply");
        assertFalse(ok.msg, ok.error);
        assertEquals("1.00", ok.o().get("showRewardAmount").getAsString());
        assertEquals(0.5, me().cash, 1e-9);
        assertEquals(0, oneMoneyProgress());
        assertTrue(post("/app/api/wz/activity/one-money/withdraw-apply").error);
        post("/game/api/wz/game/check", "adId", 203);
        assertEquals(1, oneMoneyProgress());
    }

    // ---------------------------------------------------------------- discover dynamics

    @Test
    public void dynamicsListRewardsNewestFirstByCurrency() throws Exception {
        backend.server.addGold(userId, 10, "签到第1天");
        backend.server.setClockOffset(1000);
        backend.server.addCash(userId, 0.5, "任务奖励");
        backend.server.addCash(userId, -0.5, "提现");
        JsonArray all = post("/user/api/wz/msg/dynamic/v2/discovery-list", "groupType", 0, "pageNum", 1, "pageSize", 10)
                .o().getAsJsonArray("list");
        assertEquals(2, all.size());
        assertTrue(all.get(0).getAsJsonObject().get("content").getAsString().endsWith("任务奖励，获得0.50元"));
        assertTrue(all.get(1).getAsJsonObject().get("content").getAsString().endsWith("签到第1天，获得10金币"));
        JsonArray gold = post("/user/api/wz/msg/dynamic/v2/discovery-list", "groupType", 1).o().getAsJsonArray("list");
        assertEquals(1, gold.size());
        assertEquals("10", gold.get(0).getAsJsonObject().get("showGold").getAsString());
        assertEquals(0, post("/user/api/wz/msg/dynamic/v2/discovery-list", "targetAppId", 7).o().getAsJsonArray("list").size());
    }

    // ---------------------------------------------------------------- withdrawal limits

    @Test
    public void withdrawalRefusedAboveBalanceThenGrantedAndRecorded() throws Exception {
        Res cfg = post("/app/api/wz/app/withdraw/cfg");
        assertEquals(4, cfg.o().getAsJsonArray("list").size());

        Res poor = post("/user/api/wz/user/withdraw/apply", "withdrawId", 2, "schemeId", 1);
        assertTrue(poor.error);
        assertEquals(UiRoutes.ERR_BALANCE, poor.errCode);

        backend.server.addCash(userId, 1.5, "test");
        Res ok = post("/user/api/wz/user/withdraw/apply", "withdrawId", 2, "schemeId", 1);
        assertFalse(ok.msg, ok.error);
        assertEquals("1.00", ok.o().get("showAmount").getAsString());
        assertEquals(0.5, me().cash, 1e-9);

        JsonArray list = post("/user/api/wz/user/withdraw/list", "pageNum", 1, "pageSize", 15).o().getAsJsonArray("list");
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void withdrawalDailyLimitAndNewcomerOnce() throws Exception {
        backend.server.addCash(userId, 10, "test");
        assertFalse(post("/user/api/wz/user/withdraw/apply", "withdrawId", 1).error);
        Res second = post("/user/api/wz/user/withdraw/apply", "withdrawId", 2);
        assertTrue(second.error);
        assertEquals(UiRoutes.ERR_DAILY, second.errCode);

        backend.server.setClockOffset(DAY);
        Res newerAgain = post("/user/api/wz/user/withdraw/apply", "withdrawId", 1);
        assertTrue(newerAgain.error);
        assertEquals(UiRoutes.ERR_NEWER_ONCE, newerAgain.errCode);
        // The newcomer amount is no longer offered.
        assertEquals(3, post("/app/api/wz/app/withdraw/cfg").o().getAsJsonArray("list").size());
        assertEquals(9.7, me().cash, 1e-9);
    }

    // ---------------------------------------------------------------- reward crediting, exchange

    @Test
    public void dailyTaskRewardClaimedOncePerDayAfterTheTask() throws Exception {
        Res early = post("/app/api/wz/app/value/reward-notice", "sceneParam", "TASK#1", "type", 2, "rewardBeh", 1);
        assertTrue("claimed before the task is done", early.error);
        post("/app/api/wz/task/report", "taskKey", "DAILY_WATCH_VIDEO", "num", 0);
        assertEquals("the report only marks the task done", 0, me().gold);
        assertEquals(2, dailyStatus(0));

        JsonObject notice = post("/app/api/wz/app/value/reward-notice", "sceneParam", "TASK#1", "type", 2,
                "rewardBeh", 1).o();
        assertEquals(50, notice.get("rewardGold").getAsInt());
        assertEquals(50, notice.get("gold").getAsInt());
        assertEquals(50, me().gold);
        assertEquals(3, dailyStatus(0));
        Res again = post("/app/api/wz/app/value/reward-notice", "sceneParam", "TASK#1", "type", 2, "rewardBeh", 1);
        assertTrue("a second claim is refused", again.error);
        post("/app/api/wz/task/report", "taskKey", "DAILY_WATCH_VIDEO");
        assertEquals(3, dailyStatus(0));
        assertEquals(50, me().gold);

        backend.server.setClockOffset(DAY);
        assertEquals(1, dailyStatus(0));
        post("/app/api/wz/task/report", "taskKey", "DAILY_WATCH_VIDEO");
        post("/app/api/wz/app/value/reward-notice", "sceneParam", "TASK#1", "type", 2, "rewardBeh", 1);
        assertEquals(100, me().gold);
    }

    private int dailyStatus(int row) throws Exception {
        JsonArray daily = post("/app/api/wz/task/v2/list").o().getAsJsonArray("dailyTask");
        return daily.get(row).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void newcomerRewardsClaimedOnceAfterTheTaskAndPaidOutWhenAllAreClaimed() throws Exception {
        Res early = post("/app/api/wz/activity/newer/get-reward", "taskKey", "NEWER_WATCH_VIDEO", "taskId", 1, "type", 1);
        assertTrue("claimed before the task is done", early.error);
        post("/app/api/wz/task/report", "taskKey", "NEWER_WATCH_VIDEO");
        JsonObject cfg = post("/app/api/wz/activity/newer/cfg").o();
        assertEquals(2, cfg.getAsJsonArray("taskInfo").get(0).getAsJsonObject().getAsJsonArray("taskList").get(0)
                .getAsJsonObject().get("status").getAsInt());
        assertFalse(post("/app/api/wz/activity/newer/get-reward", "taskKey", "NEWER_WATCH_VIDEO", "taskId", 1, "type", 1).error);
        assertTrue("claimed twice", post("/app/api/wz/activity/newer/get-reward", "taskKey", "NEWER_WATCH_VIDEO",
                "taskId", 1, "type", 1).error);
        assertTrue("paid out before every task is claimed", post("/app/api/wz/activity/newer/withdraw-apply", "amount", 0.1).error);
        assertEquals(0.0, me().cash, 1e-9);
        assertEquals(1, post("/app/api/wz/activity/newer/cfg").o().get("round").getAsInt());
    }

    @Test
    public void goldExchangeUsesRateAndRefusesBelowMinimumOrAboveHeld() throws Exception {
        backend.server.addGold(userId, 25000, "test");
        assertTrue(post("/user/api/wz/user/exc-gold", "gold", 500).error);
        assertTrue(post("/user/api/wz/user/exc-gold", "gold", 30000).error);
        Res ok = post("/user/api/wz/user/exc-gold", "gold", 20000);
        assertFalse(ok.msg, ok.error);
        assertEquals(5000, me().gold);
        assertEquals(2.0, me().cash, 1e-9);
        assertEquals(1, post("/user/api/wz/user/exchange/list").o().getAsJsonArray("list").size());
        // The fund list shows the cash movement.
        JsonArray funds = post("/user/api/wz/user/fund/list", "currencyType", 2).o().getAsJsonArray("list");
        assertEquals("+2.00", funds.get(0).getAsJsonObject().get("showAmount").getAsString());
    }

    // ---------------------------------------------------------------- login by SMS / one-key, messages

    @Test
    public void smsLoginNeedsTheSentCode() throws Exception {
        assertTrue(post("/user/api/wz/user/sendcode", "mobile", "123").error);
        assertFalse(post("/user/api/wz/user/sendcode", "mobile", "13800000001", "opt", 1).error);
        String code = backend.server.state("ui", UiState.class).smsCodes.get("13800000001");
        assertNotNull(code);
        Res wrong = post("/user/api/wz/user/sms-register", "mobile", "13800000001", "code", "000000".equals(code) ? "111111" : "000000");
        assertTrue(wrong.error);
        Res ok = post("/user/api/wz/user/sms-register", "mobile", "13800000001", "code", code);
        assertFalse(ok.msg, ok.error);
        assertEquals(token, ok.o().get("hzToken").getAsString());
        assertTrue(me().loggedIn);
        assertEquals("13800000001", me().phone);
        // The code is used up.
        assertTrue(post("/user/api/wz/user/sms-register", "mobile", "13800000001", "code", code).error);
    }

    @Test
    public void alipayAccountBindsToOneUserOnly() throws Exception {
        String code = Base64.getEncoder().encodeToString("alipay:1234567890123456".getBytes(StandardCharsets.UTF_8));
        assertTrue(post("/user/api/wz/ali/receiveAuthCode", "authCode", "not-a-code").error);
        Res ok = post("/user/api/wz/ali/receiveAuthCode", "aliAppPlatId", "alipay_local_app", "authCode", code);
        assertFalse(ok.msg, ok.error);
        assertEquals(1, ok.o().get("alipayBind").getAsInt());
        // Another device's user cannot take the same Alipay account.
        deviceId = "dev-ui-test-2";
        token = null;
        token = post("/user/api/wz/user/activity").o().get("hzToken").getAsString();
        Res taken = post("/user/api/wz/ali/receiveAuthCode", "authCode", code);
        assertTrue(taken.error);
        assertEquals("该支付宝已绑定其他账号", taken.msg);
    }

    @Test
    public void oneKeyLoginReadsTheVerifiedMobile() throws Exception {
        String tok = Base64.getEncoder().encodeToString("mobile:13900000002".getBytes(StandardCharsets.UTF_8));
        Res ok = post("/user/api/wz/user/onekey-register", "appKey", "k", "token", tok);
        assertFalse(ok.msg, ok.error);
        assertEquals("13900000002", me().phone);
        assertTrue(post("/user/api/wz/user/onekey-register", "token", "bad").error);
    }

    @Test
    public void messagesCountUnreadUntilOpened() throws Exception {
        int unread = post("/user/api/wz/user/msg/no-read-count").o().get("noReadCount").getAsInt();
        assertEquals(2, unread);
        JsonArray msgs = post("/user/api/wz/user/msg/msg-list", "typeId", 1, "pageNum", 1).o().getAsJsonArray("msgList");
        int id = msgs.get(0).getAsJsonObject().get("msgId").getAsInt();
        Res detail = post("/user/api/wz/user/msg/detail", "typeId", 1, "msgId", id);
        assertEquals(1, detail.o().getAsJsonObject("detail").get("readStatus").getAsInt());
        assertEquals(1, post("/user/api/wz/user/msg/no-read-count").o().get("noReadCount").getAsInt());
        assertTrue(post("/user/api/wz/user/msg/detail", "msgId", 999).error);
    }
}
