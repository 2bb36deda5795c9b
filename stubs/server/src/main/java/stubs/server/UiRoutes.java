// Stand-in for the backend paths of the host app's pages (ui part): login by SMS / one-key, phone change, sign-in,
// tasks, withdrawal, one-money withdrawal, gold exchange, fund records, messages, feedback, interest tags, invite and
// share config, the invited friend's sign-up page, entry lists, pop-up notices, discover dynamics.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The ui paths. Every answer is built from the caller, the request and the kept {@link UiState} / core balances.
 *
 * Rules:
 * <ul>
 * <li>Sign-in: a 7-day cycle, cash {@link #SIGN_CASH}[day-1] yuan to the balance (receiveType 1, the app's "现金奖励"). Signing the day after the last sign-in moves one day
 * on (after day 7 back to day 1); a missed day starts again at day 1; a second sign-in the same day is refused.
 * Today's sign-in opens once the day's sign-in tasks {@link #SIGN_CONDS} are done (reported through task/report):
 * todaySignStatus 1 = tasks open, 2 = claimable, 3 = claimed; claiming before is refused.</li>
 * <li>Withdrawal: amounts of {@link #WITHDRAW_MODES}; refused with {@link #ERR_BALANCE} when the amount is above the
 * cash balance, with {@link #ERR_DAILY} after {@link #WITHDRAW_DAILY_MAX} withdrawals in a day, with
 * {@link #ERR_NEWER_ONCE} when the newcomer amount was already taken; a granted one takes the cash off at once and
 * is recorded (status 1 = under review).</li>
 * <li>Exchange: {@link #EXC_RATE} gold = 1 yuan, at least {@link #EXC_MIN_GOLD} gold, never more than held.</li>
 * <li>Tasks: a daily task reported on a day is done (status 2); its reward is paid when the user claims it through the
 * reward notice of the TASK reward point ("TASK#taskId"), once a day (then status 3); claiming a task not done or
 * already claimed today is refused.</li>
 * <li>SMS: a 6-digit code per mobile, valid {@link #SMS_VALID_MS}; login with it makes the caller a logged-in user with
 * that phone (the user that already owns the phone when there is one).</li>
 * </ul>
 */
public class UiRoutes implements Routes {

    public static final double[] SIGN_CASH = {0.1, 0.2, 0.3, 0.5, 0.8, 1, 2};
    /** withdrawId -> amount (yuan); id 1 is the newcomer amount (once per user). */
    static final double[][] WITHDRAW_MODES = {{1, 0.3}, {2, 1}, {3, 5}, {4, 20}};
    static final int WITHDRAW_DAILY_MAX = 1;
    static final String ERR_BALANCE = "602007";
    static final String ERR_DAILY = "602008";
    static final String ERR_NEWER_ONCE = "602009";
    static final int EXC_RATE = 10000;
    static final int EXC_MIN_GOLD = 1000;
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    /** Daily tasks: taskKey, title, gold, route key of the page the task is done on. */
    static final Object[][] DAILY_TASKS = {
            {"DAILY_WATCH_VIDEO", "看一个视频", 50, "OPERATE_WATCH_VIDEO"},
            {"DAILY_SHARE", "分享给好友", 30, "OPERATE_SHARE"},
            {"DAILY_READ", "阅读5分钟", 40, "NOVEL_INDEX"}};
    /** Achievement tasks (claimed once): taskKey, title, gold, route key, how many of the thing it takes. */
    static final Object[][] ACHIEVE_TASKS = {
            {"ACHIEVE_SIGN_3", "累计签到3天", 100, "OPEN_MORE_SIGN", 3},
            {"ACHIEVE_INVITE_1", "邀请1位好友", 200, "INVITE_FRIEND_ACTIVITY", 1},
            {"ACHIEVE_WITHDRAW_1", "完成1次提现", 100, "WITHDRAWAL", 1}};
    /** Sign-in tasks of a day: taskKey, title, route key (android page) the app opens for it. */
    static final Object[][] SIGN_CONDS = {{"SIGN_WATCH_VIDEO", "观看1个视频", "OPERATE_WATCH_VIDEO"}};
    /** Newcomer tasks by round (1..3): taskKey, title, route key, reward (yuan to the newcomer red packet). */
    static final Object[][][] NEWER_TASKS = {
            {{"NEWER_WATCH_VIDEO", "观看1个视频", "OPERATE_WATCH_VIDEO", 0.1}, {"NEWER_BIND_PHONE", "绑定手机号", "OPERATE_BIND_PHONE", 0.2}},
            {{"NEWER_SIGN", "完成1次签到", "OPEN_MORE_SIGN", 0.2}},
            {{"NEWER_INVITE", "邀请1位好友", "INVITE_FRIEND_ACTIVITY", 0.5}}};
    /** The newcomer red packet goes out (to the cash balance) from this much, once every task is claimed. */
    static final double NEWER_MIN_OUT = 0.1;
    /** One-money withdrawal: products to try (games played, task-hall tasks passed review) per withdrawal of
     *  {@link #ONE_MONEY_AMOUNT} yuan. */
    static final int ONE_MONEY_TASKS = 3;
    static final double ONE_MONEY_AMOUNT = 1;
    /** funcType of an android page (base_final.json modTypeConstants.mod_type_android). */
    static final int FUNC_ANDROID = 2;
    /** Message types: typeId, name, route key. */
    static final Object[][] MSG_TYPES = {{1, "官方消息", "MESSAGE_OFFICIAL_YI"}, {2, "活动消息", "MESSAGE_ACTIVITY"}};
    /** Home topics: name, description, route keys of the entries it groups, ids of the products (apps, games) it lists. */
    static final Object[][] TOPICS = {{"天天赚钱", "签到、任务、邀请好友", "OPEN_MORE_SIGN INVITE_FRIEND_ACTIVITY", "102 103 104"},
            {"我的钱包", "提现与金币兑换", "WITHDRAWAL GOLD_EXCHANGE", "101 203 205"}};
    /** Invited friends that make the user a team leader. */
    static final int TEAM_SIZE = 10;
    /** Interest tags: id, name. */
    static final Object[][] TAGS = {{1, "游戏"}, {2, "小说"}, {3, "视频"}, {4, "购物"}, {5, "理财"}, {6, "工具"}};

    StubServer s;
    UiState st;

    @Override
    public void register(StubServer server) {
        s = server;
        st = s.state("ui", UiState.class);
        if (st.messages.isEmpty()) {
            message(1, "欢迎加入", "欢迎使用本应用，每天签到、做任务即可赚取金币，金币可兑换现金提现。");
            message(2, "签到活动", "连续签到7天最高可得2元现金，断签将从第1天重新开始。");
        }
        login();
        signIn();
        tasks();
        newcomer();
        money();
        messages();
        misc();
        oneMoney();
        dynamics();
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    String dayOf(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    String yesterday() {
        return dayOf(s.now() - 24L * 3600 * 1000);
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    void message(int typeId, String title, String content) {
        st.messages.add(obj("msgId", st.nextMessageId++, "typeId", typeId, "title", title, "content", content,
                "createTime", time(s.now())));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 20;
        int from = (pageNum - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    // ---------------------------------------------------------------- login / phone

    void login() {
        s.add("/user/api/wz/user/sendcode", c -> {
            sendSms(c.str("mobile"), c.str("opt"));
            // the app shows the answer's msg: the envelope with a message of its own
            return Answer.json(obj("error", false, "errCode", "0000", "msg", "验证码已发送", "obj", ""));
        });
        s.add("/user/api/wz/user/sms-register", c -> {
            String mobile = c.str("mobile");
            checkCode(mobile, c.str("code"));
            return loginAs(c, mobile, "sms");
        });
        s.add("/user/api/wz/user/onekey-register", c -> {
            String mobile = mobileOfOneKeyToken(c.str("token"));
            if (mobile == null) throw new Failure("一键登录失败，请使用验证码登录");
            return loginAs(c, mobile, "onekey");
        });
        s.add("/user/api/wz/user/check", c -> {
            CoreState.User u = c.user();
            return obj("mobileBind", u.phone == null || u.phone.isEmpty() ? 0 : 1, "wxBind", u.openid == null ? 0 : 1);
        });
        // Whether the user has bound WeChat (asked after a reward), with the bound account.
        s.add("/user/api/wz/user/check-wx-bind", c -> {
            CoreState.User u = c.user();
            return obj("wxBind", u.openid == null ? 0 : 1, "unionId", u.unionid == null ? "" : u.unionid);
        });
        // WeChat binding: the WeChat account (unionid) goes to the caller, unless another user holds it already.
        s.add("/user/api/wz/user/wx-bind", c -> {
            CoreState.User u = c.user();
            String openid = c.str("openid"), unionid = c.str("unionid");
            if (openid.isEmpty()) throw new Failure("微信授权失败");
            for (CoreState.User o : s.core().users.values()) {
                if (o != u && (openid.equals(o.openid) || (!unionid.isEmpty() && unionid.equals(o.unionid)))) {
                    throw new Failure("该微信已绑定其他账号");
                }
            }
            u.openid = openid;
            u.unionid = unionid;
            if (!c.str("nickname").isEmpty()) u.nickname = c.str("nickname");
            if (!c.str("avatar").isEmpty()) u.avatar = c.str("avatar");
            return StartRoutes.mineInfo(u);
        });
        // The payment account the app found bound (type 1: WeChat, its unionId), reported with each user info it
        // saves: kept per user; an account the user has not bound is refused.
        s.add("/user/api/wz/payment/bind/report", c -> {
            CoreState.User u = c.user();
            String unionId = c.str("unionId");
            if (c.integer("type", 0) != 1 || unionId.isEmpty() || !unionId.equals(u.unionid)) throw new Failure("账号未绑定");
            st.of(u.userId).paymentBound.put("1", unionId);
            return null;
        });
        // Alipay authorization: the auth code names the Alipay account (the Alipay stand-in's code); it goes to the
        // caller, unless another user holds it already.
        s.add("/user/api/wz/ali/receiveAuthCode", c -> {
            CoreState.User u = c.user();
            String account = alipayOfAuthCode(c.str("authCode"));
            if (account == null) throw new Failure("支付宝授权失败");
            for (CoreState.User o : s.core().users.values()) {
                if (o != u && account.equals(o.alipayUserId)) throw new Failure("该支付宝已绑定其他账号");
            }
            u.alipayUserId = account;
            return StartRoutes.mineInfo(u);
        });
        s.add("/user/api/wz/user/change-mobile", c -> {
            CoreState.User u = c.user();
            String mobile = c.str("mobile");
            checkCode(mobile, c.str("code"));
            for (CoreState.User o : s.core().users.values()) {
                if (o != u && mobile.equals(o.phone)) throw new Failure("该手机号已绑定其他账号");
            }
            u.phone = mobile;
            return StartRoutes.mineInfo(u);
        });
        // Log out: the logged-in user keeps its phone (a later login returns to it); the device goes on as a new
        // guest user, whose token the app takes in place of the old one.
        s.add("/user/api/wz/user/logout", c -> {
            CoreState.User u = c.user();
            u.loggedIn = false;
            u.loginType = null;
            CoreState core = s.core();
            CoreState.User guest = newUser(c.deviceId());
            guest.hzToken = UUID.randomUUID().toString().replace("-", "");
            core.tokens.put(guest.hzToken, guest.userId);
            CoreState.Device d = core.devices.get(c.deviceId());
            if (d != null) d.userId = guest.userId;
            return obj("hzToken", guest.hzToken);
        });
    }

    /** A 6-digit code to the mobile (the log's SMS line is the phone's message); refused within a minute of the last. */
    void sendSms(String mobile, String opt) {
        if (!mobile.matches("1\\d{10}")) throw new Failure("请输入正确的手机号");
        Long last = st.smsSentAt.get(mobile);
        if (last != null && s.now() - last < 60_000L) throw new Failure("验证码已发送，请稍后再试");
        String code = String.format(Locale.US, "%06d", s.random().nextInt(1_000_000));
        st.smsCodes.put(mobile, code);
        st.smsSentAt.put(mobile, s.now());
        s.log("SMS " + mobile + " code " + code + " opt " + opt);
    }

    /** A new user (a guest until it logs in). */
    CoreState.User newUser(String deviceId) {
        CoreState core = s.core();
        CoreState.User u = new CoreState.User();
        u.userId = String.valueOf(core.nextUserId++);
        u.deviceId = deviceId;
        u.nickname = "用户" + u.userId;
        u.createdAt = s.now();
        core.users.put(u.userId, u);
        return u;
    }

    void checkCode(String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        Long at = st.smsSentAt.get(mobile);
        if (sent == null || at == null) throw new Failure("请先获取验证码");
        if (s.now() - at > SMS_VALID_MS) throw new Failure("验证码已过期，请重新获取");
        if (!sent.equals(code)) throw new Failure("验证码错误");
        st.smsCodes.remove(mobile);
    }

    /** What an invited friend brought its inviter (of 3 yuan): 1 once it logged in, 2 once it withdrew. */
    double inviteReward(CoreState.User friend) {
        return (friend.loggedIn ? 1 : 0) + (st.of(friend.userId).withdrawals.isEmpty() ? 0 : 2);
    }

    /** The Alipay stand-in's auth code: Base64 of "alipay:<user id>". */
    static String alipayOfAuthCode(String code) {
        try {
            String plain = new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
            if (plain.startsWith("alipay:") && plain.substring(7).matches("\\d{16}")) return plain.substring(7);
        } catch (IllegalArgumentException ignored) {
        }
        return null;
    }

    /** The UMVerify stand-in's token: Base64 of "mobile:<number>". */
    static String mobileOfOneKeyToken(String token) {
        try {
            String plain = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            if (plain.startsWith("mobile:") && plain.substring(7).matches("1\\d{10}")) return plain.substring(7);
        } catch (IllegalArgumentException ignored) {
        }
        return null;
    }

    /** Logs the caller's device into the user owning mobile (or makes the caller that user). Answers UserInfo. */
    Object loginAs(Call c, String mobile, String type) {
        CoreState core = s.core();
        CoreState.User me = c.user();
        CoreState.User owner = null;
        for (CoreState.User o : core.users.values()) {
            if (mobile.equals(o.phone)) {
                owner = o;
                break;
            }
        }
        CoreState.User u = owner != null ? owner : me;
        u.phone = mobile;
        u.loggedIn = true;
        u.loginType = type;
        if (u.hzToken == null) {
            u.hzToken = UUID.randomUUID().toString().replace("-", "");
            core.tokens.put(u.hzToken, u.userId);
        }
        CoreState.Device d = core.devices.get(c.deviceId());
        if (d != null) d.userId = u.userId;
        Map<String, Object> info = StartRoutes.mineInfo(u);
        info.put("hzToken", u.hzToken);
        info.put("isNewUser", owner == null ? 1 : 0);
        return info;
    }

    // ---------------------------------------------------------------- sign-in

    void signIn() {
        s.add("/app/api/wz/activity/sign/v2/config", c -> signConfig(c.user()));
        s.add("/app/api/wz/activity/sign/v2/get-reward", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            String today = s.today();
            if (today.equals(last(ui.signDates))) throw new Failure("今日已签到");
            if (!signCondsDone(ui)) throw new Failure("请先完成今日签到任务");
            int day = dayToSign(ui);
            double cash = SIGN_CASH[day - 1];
            ui.signDates.add(today);
            ui.signDay = day;
            s.addCash(u.userId, cash, "签到第" + day + "天");
            return obj("rewardType", 1, "showRewardAmount", money(cash), "signDay", day);
        });
    }

    static String last(List<String> l) {
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The cycle day today's sign-in counts as: the next day after yesterday's, else day 1. */
    int dayToSign(UiState.UserUi ui) {
        String last = last(ui.signDates);
        if (last != null && last.equals(yesterday())) {
            return ui.signDay >= SIGN_CASH.length ? 1 : ui.signDay + 1;
        }
        return 1;
    }

    Map<String, Object> signConfig(CoreState.User u) {
        UiState.UserUi ui = st.of(u.userId);
        boolean signedToday = s.today().equals(last(ui.signDates));
        int today = signedToday ? ui.signDay : dayToSign(ui);
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (int i = 1; i <= SIGN_CASH.length; i++) {
            int status = i < today ? 2 : (i == today ? (signedToday ? 2 : 1) : 0);
            rewards.add(obj("id", i, "receiveType", 1, "rewardAmount", SIGN_CASH[i - 1],
                    "showRewardAmount", money(SIGN_CASH[i - 1]), "status", status,
                    "todayNum", i == today ? today : 0, "dateText", "第" + i + "天", "qm", i == SIGN_CASH.length));
        }
        List<Map<String, Object>> conds = new ArrayList<>();
        for (Object[] c : SIGN_CONDS) {
            boolean done = s.today().equals(ui.tasksDone.get((String) c[0]));
            conds.add(obj("taskKey", c[0], "taskKeyType", 1, "title", c[1], "desc", "完成后可领取今日签到奖励",
                    "funcType", FUNC_ANDROID, "funcOpt", c[2], "funcParam", "", "iconPath", "", "targetAppPackageName", "",
                    "status", done ? 2 : 1, "finishNumNew", done ? 1 : 0, "totalNumNew", 1,
                    "btnText", done ? "已完成" : "去完成"));
        }
        int todayStatus = signedToday ? 3 : (signCondsDone(ui) ? 2 : 1);
        return obj("signCfgId", today, "todaySignStatus", todayStatus, "cycleSignStatus", today == 1 ? 1 : 0,
                "rewards", rewards, "signConds", conds);
    }

    boolean signCondsDone(UiState.UserUi ui) {
        for (Object[] c : SIGN_CONDS) {
            if (!s.today().equals(ui.tasksDone.get((String) c[0]))) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- tasks

    void tasks() {
        s.add("/app/api/wz/task/v2/list", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            List<Map<String, Object>> daily = new ArrayList<>();
            int id = 1;
            for (Object[] t : DAILY_TASKS) {
                boolean done = s.today().equals(ui.tasksDone.get((String) t[0]));
                boolean claimed = s.today().equals(ui.tasksClaimed.get((String) t[0]));
                daily.add(obj("taskId", id++, "taskKey", t[0], "taskKeyType", id, "title", t[1], "desc", "+" + t[2] + "金币",
                        // status 1 = to do (the app runs funcOpt, then task/report), 2 = done (reward to claim), 3 = claimed
                        "rewardDesc", "+" + t[2] + "金币", "currencyType", 1, "status", claimed ? 3 : done ? 2 : 1,
                        "funcType", FUNC_ANDROID, "funcOpt", t[3], "funcParam", "",
                        "finishNumNew", done ? 1 : 0, "totalNumNew", 1, "type", 1, "btnText", done ? "已完成" : "去完成"));
            }
            // Achievements: done by what the user did (days signed, friends invited, withdrawals), claimed once.
            List<Map<String, Object>> achieve = new ArrayList<>();
            for (Object[] t : ACHIEVE_TASKS) {
                int need = (Integer) t[4], have = Math.min(need, achieved(ui, (String) t[0]));
                boolean claimed = ui.tasksClaimed.containsKey((String) t[0]);
                achieve.add(obj("taskId", id++, "taskKey", t[0], "taskKeyType", id, "title", t[1], "desc", "+" + t[2] + "金币",
                        "rewardDesc", "+" + t[2] + "金币", "currencyType", 1, "status", claimed ? 3 : have >= need ? 2 : 1,
                        "funcType", FUNC_ANDROID, "funcOpt", t[3], "funcParam", "", "finishNumNew", have,
                        "totalNumNew", need, "type", 2, "btnText", claimed ? "已领取" : have >= need ? "领取" : "去完成"));
            }
            return obj("dailyTask", daily, "achieveList", achieve);
        });
        s.add("/app/api/wz/task/report", c -> {
            CoreState.User u = c.user();
            String key = c.str("taskKey");
            Object[] task = null;
            for (Object[] t : DAILY_TASKS) if (t[0].equals(key)) task = t;
            UiState.UserUi ui = st.of(u.userId);
            if (task == null) {
                ui.tasksDone.put(key, s.today());
                return obj("rewarded", 0);
            }
            if (s.today().equals(ui.tasksDone.get(key))) return obj("rewarded", 0, "msg", "今日已完成");
            ui.tasksDone.put(key, s.today());
            return obj("rewarded", 0);
        });
        // The reward notice of a reward point: for the TASK point ("TASK#taskId") the claim of a done daily task. It
        // pays the task's gold and answers what the notice dialog shows (the balance after it and the reward).
        s.add("/app/api/wz/app/value/reward-notice", c -> {
            CoreState.User u = c.user();
            String scene = c.str("sceneParam");
            int at = scene.indexOf('#');
            if (at < 0 || !"TASK".equals(scene.substring(0, at))) throw new Failure("奖励点不存在");
            int taskId;
            try {
                taskId = Integer.parseInt(scene.substring(at + 1));
            } catch (NumberFormatException e) {
                throw new Failure("任务不存在");
            }
            if (taskId < 1 || taskId > DAILY_TASKS.length + ACHIEVE_TASKS.length) throw new Failure("任务不存在");
            boolean daily = taskId <= DAILY_TASKS.length;
            Object[] task = daily ? DAILY_TASKS[taskId - 1] : ACHIEVE_TASKS[taskId - 1 - DAILY_TASKS.length];
            UiState.UserUi ui = st.of(u.userId);
            if (daily ? !s.today().equals(ui.tasksDone.get((String) task[0])) : achieved(ui, (String) task[0]) < (Integer) task[4]) {
                throw new Failure("任务未完成");
            }
            if (daily ? s.today().equals(ui.tasksClaimed.get((String) task[0])) : ui.tasksClaimed.containsKey((String) task[0])) {
                throw new Failure("奖励已领取");
            }
            ui.tasksClaimed.put((String) task[0], s.today());
            int gold = (Integer) task[2];
            s.addGold(u.userId, gold, "任务奖励：" + task[1]);
            return obj("rewardSign", scene, "rewardTitle", "任务奖励", "currencyType", 1, "preCondType", 1,
                    "limitFlag", 0, "rewardGold", gold, "showRewardGold", String.valueOf(gold), "gold", u.gold,
                    "showGold", String.valueOf(u.gold), "amount", (float) u.cash, "rewardAmount", 0);
        });
    }

    /** How many of the things an achievement counts the user has done. */
    static int achieved(UiState.UserUi ui, String key) {
        switch (key) {
            case "ACHIEVE_SIGN_3":
                return ui.signDates.size();
            case "ACHIEVE_INVITE_1":
                return ui.invited.size();
            default:
                return ui.withdrawals.size();
        }
    }

    // ---------------------------------------------------------------- newcomer red packet

    /**
     * Newcomer tasks: status 1 = to do, 2 = done (reward to claim), 3 = claimed. A task is done when reported through
     * task/report (the video) or when the user did the thing (a bound phone, a sign-in, an invited friend). The round
     * is the first one with a task not claimed yet. Claimed rewards gather in the red packet (actBalance), which goes
     * to the cash balance once every task is claimed.
     */
    void newcomer() {
        s.add("/app/api/wz/activity/newer/cfg", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            List<Map<String, Object>> rounds = new ArrayList<>();
            int round = 0, claimed = 0, total = 0, id = 1;
            for (int r = 0; r < NEWER_TASKS.length; r++) {
                List<Map<String, Object>> tasks = new ArrayList<>();
                for (Object[] t : NEWER_TASKS[r]) {
                    Map<String, Object> task = newerBean(u, ui, t, id++, r + 1);
                    total++;
                    if (task.get("status").equals(3)) claimed++;
                    else if (round == 0) round = r + 1;
                    tasks.add(task);
                }
                rounds.add(obj("type", r + 1, "taskList", tasks));
            }
            return obj("actBalance", ui.newerBalance, "round", round == 0 ? NEWER_TASKS.length : round,
                    "taskInfo", rounds, "taskProsInfo", obj("finishNum", claimed, "totalNum", total,
                            "ruleDes", "完成全部新人任务后，红包可提现到余额（满" + money(NEWER_MIN_OUT) + "元）"));
        });
        s.add("/app/api/wz/activity/newer/get-reward", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            String key = c.str("taskKey");
            Object[] task = newerTask(key);
            if (task == null) throw new Failure("任务不存在");
            int status = newerStatus(u, ui, key);
            if (status == 1) throw new Failure("任务未完成");
            if (status == 3) throw new Failure("奖励已领取");
            ui.newerClaimed.add(key);
            ui.newerBalance = Math.round((ui.newerBalance + (Double) task[3]) * 100) / 100.0;
            return obj("currencyType", 2, "showRewardAmount", money((Double) task[3]), "showRewardGold", "0");
        });
        s.add("/app/api/wz/activity/newer/withdraw-apply", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            double amount = c.dbl("amount", 0);
            for (Object[][] r : NEWER_TASKS) {
                for (Object[] t : r) if (!ui.newerClaimed.contains((String) t[0])) throw new Failure("请先完成全部新人任务");
            }
            if (ui.newerBalance < NEWER_MIN_OUT) throw new Failure("提现金额小于" + money(NEWER_MIN_OUT) + "元");
            if (Math.abs(amount - ui.newerBalance) > 0.005) throw new Failure("提现金额有误");
            double out = ui.newerBalance;
            ui.newerBalance = 0;
            s.addCash(u.userId, out, "新人红包");
            return obj("showAmount", money(out), "fee", "0.00", "isNeedCheck", 0, "rewardType", 2);
        });
    }

    /** A newcomer task as the app's task beans read it (status 1 to do, 2 to claim, 3 claimed). */
    Map<String, Object> newerBean(CoreState.User u, UiState.UserUi ui, Object[] t, int id, int round) {
        int status = newerStatus(u, ui, (String) t[0]);
        return obj("taskId", id, "taskKey", t[0], "taskKeyType", 0, "title", t[1], "taskName", t[1],
                "desc", "+" + money((Double) t[3]) + "元", "description", "+" + money((Double) t[3]) + "元",
                "rewardAmount", t[3], "funcType", FUNC_ANDROID, "funcOpt", t[2], "funcParam", "", "status", status,
                "finishNum", status > 1 ? 1 : 0, "totalNum", 1, "type", round,
                "btnText", status == 1 ? "去完成" : status == 2 ? "领取" : "已领取");
    }

    static Object[] newerTask(String key) {
        for (Object[][] r : NEWER_TASKS) for (Object[] t : r) if (t[0].equals(key)) return t;
        return null;
    }

    int newerStatus(CoreState.User u, UiState.UserUi ui, String key) {
        if (ui.newerClaimed.contains(key)) return 3;
        boolean done;
        switch (key) {
            case "NEWER_BIND_PHONE":
                done = u.phone != null && !u.phone.isEmpty();
                break;
            case "NEWER_SIGN":
                done = !ui.signDates.isEmpty();
                break;
            case "NEWER_INVITE":
                done = !ui.invited.isEmpty();
                break;
            default:
                done = ui.tasksDone.containsKey(key);
        }
        return done ? 2 : 1;
    }

    // ---------------------------------------------------------------- money

    void money() {
        s.add("/app/api/wz/app/withdraw/cfg", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            List<Map<String, Object>> modes = new ArrayList<>();
            for (double[] m : WITHDRAW_MODES) {
                if (m[0] == 1 && newerTaken(ui)) continue;
                modes.add(obj("withdrawId", (int) m[0], "amount", m[1], "funcOpt", ""));
            }
            return obj("schemeId", "1", "list", modes);
        });
        s.add("/user/api/wz/user/withdraw/apply", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            int id = c.integer("withdrawId", 0);
            double amount = -1;
            for (double[] m : WITHDRAW_MODES) if ((int) m[0] == id) amount = m[1];
            if (amount < 0) throw new Failure("请选择提现金额");
            if (id == 1 && newerTaken(ui)) throw new Failure(ERR_NEWER_ONCE, "新人专享金额只能提现一次");
            int todayCount = 0;
            for (Map<String, Object> w : ui.withdrawals) if (s.today().equals(w.get("day"))) todayCount++;
            if (todayCount >= WITHDRAW_DAILY_MAX) throw new Failure(ERR_DAILY, "今日提现次数已用完，明天再来吧");
            if (u.cash + 1e-9 < amount) throw new Failure(ERR_BALANCE, "余额不足");
            s.addCash(u.userId, -amount, "提现");
            FissionRoutes.onWithdraw(s, u, amount);
            ui.withdrawals.add(obj("withdrawId", id, "amount", amount, "showAmount", money(amount), "status", 1,
                    "statusDesc", "审核中", "createTime", time(s.now()), "day", s.today()));
            return obj("showAmount", money(amount), "fee", "0.00", "isNeedCheck", 1, "rewardType", 2, "isNewUser", id == 1 ? 1 : 0);
        });
        s.add("/user/api/wz/user/withdraw/list", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            return obj("list", page(newestFirst(ui.withdrawals), c.integer("pageNum", 1), c.integer("pageSize", 15)));
        });
        s.add("/app/api/wz/exc-gold-cfg", c -> obj("excRate", (float) EXC_RATE, "minExcGold", EXC_MIN_GOLD));
        s.add("/user/api/wz/user/exc-gold", c -> {
            CoreState.User u = c.user();
            long gold = c.lng("gold", 0);
            if (gold < EXC_MIN_GOLD) throw new Failure("最少兑换" + EXC_MIN_GOLD + "金币");
            if (gold > u.gold) throw new Failure("金币不足");
            double yuan = Math.floor(gold * 100.0 / EXC_RATE) / 100.0;
            s.addGold(u.userId, -gold, "兑换现金");
            u.extra.put("exchangeGold", ((Number) u.extra.getOrDefault("exchangeGold", 0)).longValue() + gold);
            s.addCash(u.userId, yuan, "金币兑换（" + gold + "金币）");
            st.of(u.userId).exchanges.add(obj("gold", gold, "amount", money(yuan), "createTime", time(s.now())));
            return obj("amount", money(yuan), "showAmount", money(yuan), "gold", gold);
        });
        s.add("/user/api/wz/user/exchange/list", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            return obj("list", page(newestFirst(ui.exchanges), c.integer("pageNum", 1), c.integer("pageSize", 15)));
        });
        s.add("/user/api/wz/user/fund/list", c -> {
            CoreState.User u = c.user();
            String kind = c.integer("currencyType", 2) == 2 ? "cash" : "gold";
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> l : u.ledger) {
                if (!kind.equals(l.get("kind"))) continue;
                double amount = ((Number) l.get("amount")).doubleValue();
                all.add(obj("title", l.get("why"), "showAmount", (amount >= 0 ? "+" : "") +
                                ("cash".equals(kind) ? money(amount) : String.valueOf((long) amount)),
                        "fundType", amount >= 0 ? 1 : 2, "createTime", time(((Number) l.get("time")).longValue())));
            }
            return obj("list", page(newestFirst(all), c.integer("pageNum", 1), c.integer("pageSize", 10)));
        });
    }

    // ---------------------------------------------------------------- one-money withdrawal

    /**
     * One-money withdrawal: the page lists the games (adType 1) and task-hall tasks (adType 2) of the act backend;
     * each game the user played and each task that passed review counts as a product tried. Every
     * {@link #ONE_MONEY_TASKS} products tried let the user withdraw {@link #ONE_MONEY_AMOUNT} yuan from the cash
     * balance (refused before, and with {@link #ERR_BALANCE} when the balance is short); the products used up by a
     * withdrawal no longer count.
     */
    void oneMoney() {
        s.add("/app/api/wz/activity/one-money/cfg", c -> obj("ruleDesc", ONE_MONEY_TASKS,
                "taskFinishNum", oneMoneyProgress(c.user()), "taskMinAmount", money(ONE_MONEY_AMOUNT)));
        s.add("/app/api/wz/activity/one-money/withdraw-apply", c -> {
            CoreState.User u = c.user();
            if (oneMoneyProgress(u) < ONE_MONEY_TASKS) {
                throw new Failure("试玩" + ONE_MONEY_TASKS + "个产品后才能提现");
            }
            if (u.cash + 1e-9 < ONE_MONEY_AMOUNT) throw new Failure(ERR_BALANCE, "余额不足");
            UiState.UserUi ui = st.of(u.userId);
            ui.oneMoneyTaken++;
            s.addCash(u.userId, -ONE_MONEY_AMOUNT, "一元提现");
            ui.withdrawals.add(obj("withdrawId", 0, "amount", ONE_MONEY_AMOUNT, "showAmount", money(ONE_MONEY_AMOUNT),
                    "status", 1, "statusDesc", "审核中", "createTime", time(s.now()), "day", s.today()));
            return obj("showRewardAmount", money(ONE_MONEY_AMOUNT));
        });
        s.add("/ad/api/wz/task/v2/list", c -> {
            int adType = c.integer("adType", 1);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : adType == 1 ? GamesCatalog.ofType(0) : TasksCatalog.list(0, "0")) {
                all.add(obj("adId", p.get("id"), "adName", p.get("name"), "adIcon", p.get("iconPath"),
                        "description", p.get("description"), "adType", adType, "funcOpt", "", "funcParam", ""));
            }
            return obj("list", page(all, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
    }

    /** Products the user tried (distinct games played, tasks passed review) not yet used up by a withdrawal. */
    int oneMoneyProgress(CoreState.User u) {
        ActState act = s.state("act", ActState.class);
        java.util.Set<String> games = new java.util.HashSet<>();
        for (Map<String, Object> g : act.records("play" + u.userId)) games.add(String.valueOf(g.get("id")));
        int tasks = 0;
        for (Map<String, Object> t : act.tasks(u.userId).values()) {
            if (((Number) t.get("status")).intValue() == 3) tasks++;
        }
        return Math.max(0, games.size() + tasks - ONE_MONEY_TASKS * st.of(u.userId).oneMoneyTaken);
    }

    static boolean newerTaken(UiState.UserUi ui) {
        for (Map<String, Object> w : ui.withdrawals) {
            if (((Number) w.get("withdrawId")).intValue() == 1) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- messages

    void messages() {
        s.add("/user/api/wz/user/msg/type-list", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            List<Map<String, Object>> types = new ArrayList<>();
            for (Object[] t : MSG_TYPES) {
                int unread = 0;
                for (Map<String, Object> m : st.messages) {
                    if (((Number) m.get("typeId")).intValue() == (Integer) t[0]
                            && !ui.readMsgIds.contains(((Number) m.get("msgId")).intValue())) unread++;
                }
                types.add(obj("typeId", t[0], "typeName", t[1], "typeKey", t[2], "noReadCount", unread));
            }
            return obj("list", types);
        });
        s.add("/user/api/wz/user/msg/msg-list", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            int typeId = c.integer("typeId", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(st.messages)) {
                if (typeId != 0 && ((Number) m.get("typeId")).intValue() != typeId) continue;
                Map<String, Object> x = new LinkedHashMap<>(m);
                x.put("readStatus", ui.readMsgIds.contains(((Number) m.get("msgId")).intValue()) ? 1 : 0);
                all.add(x);
            }
            return obj("msgList", page(all, c.integer("pageNum", 1), c.integer("pageSize", 15)));
        });
        s.add("/user/api/wz/user/msg/detail", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            int id = c.integer("msgId", 0);
            for (Map<String, Object> m : st.messages) {
                if (((Number) m.get("msgId")).intValue() == id) {
                    if (!ui.readMsgIds.contains(id)) ui.readMsgIds.add(id);
                    Map<String, Object> x = new LinkedHashMap<>(m);
                    x.put("readStatus", 1);
                    return obj("detail", x);
                }
            }
            throw new Failure("消息不存在");
        });
        s.add("/user/api/wz/user/msg/no-read-count", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            int unread = 0;
            for (Map<String, Object> m : st.messages) {
                if (!ui.readMsgIds.contains(((Number) m.get("msgId")).intValue())) unread++;
            }
            return obj("noReadCount", unread);
        });
    }

    static Object[] topic(int topicId) {
        if (topicId < 1 || topicId > TOPICS.length) throw new Failure("专题不存在");
        return TOPICS[topicId - 1];
    }

    static boolean isTag(int id) {
        for (Object[] t : TAGS) if ((Integer) t[0] == id) return true;
        return false;
    }

    /** The products the app lists and searches: the promoted apps (appType 2), the games (1); 0 both. */
    List<Map<String, Object>> products(int appType) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (appType != 1) {
            for (Map<String, Object> a : NodesCatalog.apps()) {
                list.add(obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                        "packageName", a.get("packageName"), "appVersionCode", a.get("appVersionCode"),
                        "appBrif", a.get("description"), "funcOpt", ""));
            }
        }
        if (appType != 2) {
            for (Map<String, Object> g : GamesCatalog.ofType(0)) {
                list.add(obj("appId", g.get("id"), "appName", g.get("name"), "appIcon", s.baseUrl() + g.get("iconPath"),
                        "packageName", GamesCatalog.packageName(g.get("id")), "appVersionCode", "1", "appBrif", g.get("description"), "funcOpt", "",
                        "totalShowRewardAmount", g.get("totalShowRewardAmount")));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- feedback, tags, invite, share, entries, notices

    void misc() {
        s.add("/user/api/wz/feedback/feedback", c -> {
            CoreState.User u = c.user();
            String content = c.str("content").trim();
            if (content.length() < 5) throw new Failure("请至少输入5个字");
            st.of(u.userId).feedbacks.add(obj("content", content, "contact", c.str("contact"), "reply", "",
                    "createTime", time(s.now())));
            return null;
        });
        s.add("/user/api/wz/feedback/list", c ->
                obj("list", newestFirst(st.of(c.user().userId).feedbacks)));
        s.add("/user/api/wz/user/tag/list", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Object[] t : TAGS) tags.add(obj("tagId", t[0], "tagName", t[1], "select", ui.tags.contains((Integer) t[0])));
            return obj("list", tags);
        });
        // The whole choice (tagList) at once, or one tag liked (opt 1) or dropped (opt 2).
        s.add("/user/api/wz/user/tag/update", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            ui.tags.clear();
            for (Object o : c.list("tagList")) {
                int id = (int) Double.parseDouble(String.valueOf(o));
                if (isTag(id) && !ui.tags.contains(id)) ui.tags.add(id);
            }
            return obj("tagList", ui.tags);
        });
        s.add("/user/api/wz/user/tag/v2/update", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            Integer id = c.integer("tagId", 0);
            if (!isTag(id)) throw new Failure("标签不存在");
            ui.tags.remove(id);
            if (c.integer("opt", 0) == 1) ui.tags.add(id);
            return obj("tagList", ui.tags);
        });
        s.add("/app/api/wz/activity/invite/cfg", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            int n = ui.invited.size();
            double got = 0;
            for (String id : ui.invited) got += s.user(id) == null ? 0 : inviteReward(s.user(id));
            return obj("inviteNum", String.valueOf(n), "rewardAmount", (float) got, "remainAmount", (float) (3 * n - got),
                    "taskRewardAmount", 3f, "effectRewardAmount", 1f, "myRewardAmount", 0.5f, "inviteRewardType", 2,
                    "userRewardMax", 50, "userRewardRate", 10, "teamFlag", n >= TEAM_SIZE ? 1 : 0,
                    "teamNumBalance", String.valueOf(Math.max(0, TEAM_SIZE - n)), "withdrawDes", "好友完成任务后奖励到账",
                    "taskList", List.of(obj("title", "好友登录", "description", "好友首次登录", "amount", 1f),
                            obj("title", "好友提现", "description", "好友首次提现", "amount", 2f)));
        });
        s.add("/app/api/wz/app/share/cfg", c -> shareConfig(c.user(), c.str("shareAppId")));
        s.add("/app/api/wz/activity/inviteAct/share/cfg", c -> {
            Map<String, Object> m = shareConfig(c.user(), "");
            m.put("maxReward", 3f);
            m.put("oldCurrencyType", 1);
            m.put("oldMaxRewardAmount", 100f);
            return m;
        });
        s.add("/app/api/wz/app/share/stat", c -> {
            CoreState.User u = c.user();
            st.of(u.userId).shares++;
            return obj("shares", st.of(u.userId).shares);
        });
        // The friends invited, each with what it brought (the invite config's tasks: 1 yuan once the friend logged in,
        // 2 once it withdrew) and what it still may bring, and the totals.
        s.add("/app/api/wz/activity/inviteAct/record", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            List<Map<String, Object>> list = new ArrayList<>();
            double got = 0, pending = 0;
            for (String id : ui.invited) {
                CoreState.User f = s.user(id);
                if (f == null) continue;
                double reward = inviteReward(f);
                got += reward;
                pending += 3 - reward;
                list.add(obj("memberId", id, "nickName", f.nickname, "avatar", f.avatar == null ? "" : f.avatar,
                        "rewardAmount", money(reward), "notifyText", f.loggedIn ? "已登录" : "未登录"));
            }
            return obj("inviteNum", String.valueOf(list.size()), "rewardAmount", money(got), "remainAmount", money(pending),
                    "list", page(list, c.integer("pageNum", 1), c.integer("pageSize", 20)), "selectType", c.integer("type", 0));
        });
        s.add("/app/api/wz/activity/inviteAct/parentUserRewardRecord", c -> obj("list", new ArrayList<>()));
        Entries entries = new Entries(s);
        s.add("/app/api/wz/enter/list", c -> entries.list(c.str("catKey")));
        s.add("/app/api/wz/enter/moreList", c -> entries.more());
        // The customer service page (the customer/cfg answer's url) and the invite link a user shares (share config).
        s.addPrefix("/h5/customer_service", c -> LaborCommon.html("联系客服", "<p>客服工作日 9:00-18:00 在线，留言后尽快回复。</p>"));
        // The agreement pages and the questions page the mine tab and the login dialogs open (webUrlConstants).
        s.addPrefix("/h5/service_protocol_url", c -> LaborCommon.html("用户协议",
                "<p>欢迎使用本应用。注册或登录即表示你同意本协议。</p>"
                + "<p>1. 你可通过签到、完成任务、观看视频、邀请好友等方式获得金币或现金奖励，奖励以页面显示为准。</p>"
                + "<p>2. 金币可按页面公示的比例兑换现金，现金满额后可提现到本人实名的微信或支付宝账户。</p>"
                + "<p>3. 禁止使用外挂、模拟器、批量注册等方式获取奖励，一经发现将取消奖励并限制账号。</p>"
                + "<p>4. 活动规则如有调整，将在应用内公告。</p>"));
        s.addPrefix("/h5/user_protocol_url", c -> LaborCommon.html("隐私政策",
                "<p>我们重视你的隐私。为提供服务，我们会收集以下信息：</p>"
                + "<p>1. 设备信息（设备标识、型号、系统版本），用于识别账号、防止作弊；</p>"
                + "<p>2. 手机号（登录时提供），用于登录和找回账号；</p>"
                + "<p>3. 微信或支付宝账户信息（绑定时授权），用于提现到账；</p>"
                + "<p>4. 应用安装与使用情况，用于任务完成的核对和奖励发放。</p>"
                + "<p>我们不会向第三方出售你的个人信息。你可在设置中退出登录，或联系客服注销账号。</p>"));
        s.addPrefix("/h5/problem", c -> LaborCommon.html("常见问题",
                "<p><b>怎样赚金币？</b><br>每日签到、完成任务中心的任务、观看视频、参与活动都能领金币。</p>"
                + "<p><b>金币怎么换成现金？</b><br>在“我的”页点“金币兑换”，" + EXC_RATE + "金币可兑换1元。</p>"
                + "<p><b>提现多久到账？</b><br>提现申请审核通过后到账，一般1-3个工作日。</p>"
                + "<p><b>为什么提现失败？</b><br>余额不足、当日提现次数已用完，或未绑定本人账户时无法提现。</p>"
                + "<p><b>邀请好友有什么奖励？</b><br>好友用你的邀请码注册后加入你的团队，你可获得邀请奖励和好友提现分成。</p>"));
        // The invite link is the friend's sign-up page: the friend's phone gets a code and signs up with it, a new
        // user whose inviter (masterId) is the code's user; a phone already registered joins no one's team.
        s.addPrefix("/h5/invite", c -> invitePage(c.str("code"), c.str("mobile"), ""));
        s.add("/h5/invite/sendcode", c -> {
            try {
                sendSms(c.str("mobile"), "invite");
                return invitePage(c.str("code"), c.str("mobile"), "验证码已发送");
            } catch (Failure f) {
                return invitePage(c.str("code"), c.str("mobile"), f.getMessage());
            }
        });
        s.add("/h5/invite/register", c -> {
            String mobile = c.str("mobile");
            CoreState.User inviter = s.user(c.str("code"));
            try {
                if (inviter == null) throw new Failure("邀请码无效");
                for (CoreState.User o : s.core().users.values()) {
                    if (mobile.equals(o.phone)) throw new Failure("该手机号已注册，不能再接受邀请");
                }
                checkCode(mobile, c.str("smsCode"));
            } catch (Failure f) {
                return invitePage(c.str("code"), mobile, f.getMessage());
            }
            CoreState.User friend = newUser(null);
            friend.phone = mobile;
            friend.extra.put("masterId", inviter.userId);
            st.of(inviter.userId).invited.add(friend.userId);
            FissionRoutes.onJoin(s, inviter, friend);
            return LaborCommon.html("注册成功", "<p>下载App，用手机号 " + mobile + " 登录即可领取新人红包。</p>");
        });
        // The home's introduction tab (webUrlConstants.introduction_url): how to earn, each step a link through the
        // page's bridge ("android", WebJsBridge.startWzPage: an android page of the app by its route key).
        s.addPrefix("/h5/introduction_url", c -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>玩法介绍</title></head><body>"
                    + "<h1>玩法介绍</h1><p>每天签到、做任务赚金币，金币可兑换现金，余额满额即可提现。</p>");
            for (String[] step : new String[][]{{"每日签到", "OPEN_MORE_SIGN"}, {"金币兑换", "GOLD_EXCHANGE"}, {"去提现", "WITHDRAWAL"}}) {
                b.append("<p><a href=\"javascript:android.startWzPage(").append(FUNC_ANDROID).append(",'").append(step[1])
                        .append("','')\">").append(step[0]).append("</a></p>");
            }
            return Answer.text(b.append("</body></html>").toString(), "text/html;charset=utf-8");
        });
        s.add("/wz/api/wz/search/click-stat", c -> {
            String key = c.str("key").trim();
            if (!key.isEmpty()) st.searchCounts.merge(key, 1, Integer::sum);
            return null;
        });
        s.add("/wz/api/wz/search/v2/hotkey-cfg", c -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            st.searchCounts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8)
                    .forEach(e -> hot.add(obj("name", e.getKey(), "hot", e.getValue())));
            return obj("hotKeys", hot);
        });
        // The product pages' categories: apps (appType 2) or games (1).
        s.add("/app/api/wz/app/category/v2/list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String[] names = c.integer("appType", 2) == 1 ? new String[]{"休闲", "益智", "棋牌"} : new String[]{"赚钱", "阅读", "工具"};
            for (int i = 0; i < names.length; i++) {
                list.add(obj("id", i + 1, "name", names[i], "icon", s.baseUrl() + "/icon/entry/" + i + "/cat.png"));
            }
            return obj("list", list);
        });
        // One search path, three callers: the task SDK's search (searchType 3) reads task-hall tasks (xadList), the
        // main search (a hotKey) the products and entries whose name holds it (appList), the product lists a page of
        // apps (appType 2) or games (1) (list).
        s.add("/wz/api/wz/search/v2/search", c -> {
            String key = c.str("hotKey");
            if (c.integer("searchType", 0) == 3) {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> t : TasksCatalog.list(0, "0")) {
                    if (!key.isEmpty() && String.valueOf(t.get("name")).contains(key)) {
                        Map<String, Object> x = new LinkedHashMap<>(t);
                        x.put("xadId", String.valueOf(t.get("id")));
                        hits.add(x);
                    }
                }
                return obj("xadList", hits);
            }
            List<Map<String, Object>> products = products(c.integer("appType", 0));
            if (key.isEmpty()) {
                return obj("list", page(products, c.integer("pageNum", 1), c.integer("pageSize", 10)));
            }
            for (Object g : (List<?>) entries.more().get("list")) {
                for (Object f : (List<?>) ((Map<?, ?>) g).get("funcList")) {
                    Map<?, ?> e = (Map<?, ?>) f;
                    products.add(obj("appId", 0, "appName", e.get("name"), "appIcon", e.get("iconPath"), "funcOpt", e.get("funcOpt")));
                }
            }
            products.removeIf(m -> !String.valueOf(m.get("appName")).contains(key));
            return obj("appList", products);
        });
        s.add("/app/api/wz/app/reward/notice", c -> {
            CoreState.User u = c.user();
            List<Map<String, Object>> recent = new ArrayList<>();
            for (Map<String, Object> l : newestFirst(u.ledger)) {
                if (recent.size() >= 3) break;
                if (((Number) l.get("amount")).doubleValue() > 0) recent.add(l);
            }
            return obj("list", recent, "status", recent.isEmpty() ? 0 : 1);
        });
        // Other apps' sign-in tasks (apps the user installed through the app's product pages), the node apps
        // (packages in which this app runs as a node), the topics of the home page, the apps the user plays,
        // the anti-fraud tips: all from kept state.
        s.add("/app/api/wz/app/sign/moreList", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : st.of(c.user().userId).playing) {
                list.add(obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", a.get("iconPath"),
                        "appPackageName", a.get("packageName"), "btnText", "去签到", "funcOpt", "PRODUCT_DETAIL",
                        "funcParam", String.valueOf(a.get("appId")), "id", String.valueOf(a.get("appId")),
                        "rewardAmount", a.get("showAmount"), "taskKeyType", "1", "get", "0"));
            }
            return obj("list", list);
        });
        s.add("/app/api/wz/app/node-list", c -> {
            // installPackage: the first node app the device's last install report lists
            String installed = "";
            List<Map<String, Object>> reports = s.state("spine", StartRoutes.StartState.class).records.getOrDefault("install", List.of());
            for (int i = reports.size() - 1; i >= 0 && installed.isEmpty(); i--) {
                if (!c.deviceId().equals(reports.get(i).get("deviceId"))) continue;
                Object packages = reports.get(i).get("packages");
                for (String p : st.nodePackages) if (packages instanceof List && ((List<?>) packages).contains(p)) installed = p;
                break;
            }
            return obj("installPackage", installed, "list", page(st.nodePackages, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        // Apps the user may like (the clock-in page's list, the tag page's): the operator's apps, a page of them.
        s.add("/app/api/wz/app/love-list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : products(2)) {
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.put("appDownUrl", s.baseUrl() + "/download/" + a.get("packageName") + ".apk");
                list.add(m);
            }
            return obj("list", page(list, c.integer("pageNum", 1), c.integer("pageSize", 10)));
        });
        // The home's 精选 (appType 0: apps and games), 推荐游戏 (1) and 推荐应用 (2) lists and 热门游戏 (1) / 热门应用 (2)
        // grids: a page of the catalogs' products. The app rank's hot list (the product shortcut takes its first row)
        // is the same page: its groupType is not read, so it lists apps, then games.
        StubServer.Handler products = c ->
                obj("list", page(products(c.integer("appType", 0)), c.integer("pageNum", 1), c.integer("pageSize", 10)));
        s.add("/app/api/wz/app/rank/hot_rank-list", products);
        s.add("/app/api/wz/app/rec-list", products);
        s.add("/app/api/wz/app/hot-list", products);
        s.addPrefix("/icon/", c -> Answer.bytes(NovelAdRoutes.png(Entries.COLOURS[Math.floorMod(c.path.hashCode(),
                Entries.COLOURS.length)]), "image/png"));
        // The download centre (WZ_DOWNLOAD): the operator's first app, its picture and package.
        s.add("/app/api/wz/app/centerDownload", c -> {
            Map<String, Object> a = NodesCatalog.apps().get(0);
            return obj("appid", String.valueOf(a.get("appId")), "packageName", a.get("packageName"),
                    "appDownUrl", a.get("appDownUrl"), "downImgUrl", s.baseUrl() + a.get("appIcon"));
        });
        // What the user opened: an app (type 0, by appId) or an entry (type 1; an app downloaded through the app
        // reports its package as funcOpt). An app goes to the front of the user's playing list.
        s.add("/user/api/wz/report/play", c -> {
            AppsRoutes.played(s, c);
            UiState.UserUi ui = st.of(c.user().userId);
            String pkg = c.str("funcOpt");
            Map<String, Object> app = null;
            for (Map<String, Object> a : NodesCatalog.apps()) {
                if (String.valueOf(a.get("appId")).equals(c.str("appId")) || a.get("packageName").equals(pkg)) app = a;
            }
            if (app == null && (c.integer("type", 1) == 0 || !pkg.contains("."))) return null;
            String packageName = app == null ? pkg : String.valueOf(app.get("packageName"));
            ui.playing.removeIf(p -> packageName.equals(p.get("packageName")));
            ui.playing.add(obj("appId", app == null ? 0 : app.get("appId"), "appName", app == null ? c.str("name") : app.get("appName"),
                    "packageName", packageName, "iconPath", app == null ? c.str("icon") : app.get("appIcon"),
                    "showAmount", "0.00", "createTime", time(s.now())));
            return null;
        });
        s.add("/app/api/wz/app/topic/list", c -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            int id = 1;
            for (Object[] t : TOPICS) {
                List<Object> fl = new ArrayList<>();
                for (String key : String.valueOf(t[2]).split(" ")) fl.add(entries.of(key));
                topics.add(obj("topicId", id++, "name", t[0], "title", t[0], "description", t[1], "funcOpt", "",
                        "funcParam", "", "iconPath", "", "imgPath", "", "appId", "", "appletType", 0, "funcList", fl));
            }
            return obj("list", page(topics, c.integer("pageNum", 1), c.integer("pageSize", 10)));
        });
        // A topic's page: its header, then a page of the products it lists.
        s.add("/app/api/wz/app/topic/detail", c -> {
            Object[] t = topic(c.integer("topicId", 0));
            return obj("topicId", c.integer("topicId", 0), "name", t[0], "title", t[0], "description", t[1], "imgPath", "");
        });
        s.add("/app/api/wz/app/topic/app-list", c -> {
            List<String> ids = List.of(String.valueOf(topic(c.integer("topicId", 0))[3]).split(" "));
            List<Map<String, Object>> list = products(0);
            list.removeIf(p -> !ids.contains(String.valueOf(p.get("appId"))));
            return obj("list", page(list, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        s.add("/app/api/wz/app/v2/playing-list", c -> {
            List<Map<String, Object>> all = newestFirst(st.of(c.user().userId).playing);
            return obj("list", page(all, c.integer("pageNum", 1), c.integer("pageSize", 20)), "total", all.size());
        });
        s.add("/app/api/wz/antiFraudCfg", c -> obj("title", st.antiFraudTitle, "contents", st.antiFraudTips));
        // Main-screen notice: the first one the user neither muted ("don't remind", type 1) nor closed today (type 0).
        s.add("/user/api/wz/user/msgSplash/cfg", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            for (Map<String, Object> n : st.splashNotices) {
                int id = ((Number) n.get("id")).intValue();
                if (ui.noticeMuted.contains(id) || s.today().equals(ui.noticeClosed.get(String.valueOf(id)))) continue;
                return n;
            }
            return null;
        });
        s.add("/user/api/wz/user/msgSplash/stat", c -> {
            UiState.UserUi ui = st.of(c.user().userId);
            int id = c.integer("splashMsgId", 0);
            if (c.integer("type", 0) == 1) {
                if (!ui.noticeMuted.contains(id)) ui.noticeMuted.add(id);
            } else {
                ui.noticeClosed.put(String.valueOf(id), s.today());
            }
            return null;
        });
        // Pop-up reports (the earn tab's task rows report each tap before acting): counted per user, key and day.
        s.add("/app/api/wz/activity/popUp/report", c -> {
            String key = s.today() + "|" + c.integer("popUpKey", 0) + "|" + c.integer("type", 0);
            int n = st.of(c.user().userId).popUpReports.merge(key, 1, Integer::sum);
            return obj("popUpKey", c.integer("popUpKey", 0), "count", n);
        });
        // The main screen's one-key-earn drawer: the first panel that has something to offer and that the user has not
        // waved off today ("not interested" reports its popUpKey with type 0): the newcomer tasks not yet claimed
        // (66006), the sign-in of the apps the user plays (66004), the reading earn (66011); none left -> inactive.
        s.add("/app/api/wz/app/fastCash/cfg", c -> {
            CoreState.User u = c.user();
            UiState.UserUi ui = st.of(u.userId);
            List<Object> newer = new ArrayList<>();
            int id = 1;
            for (int r = 0; r < NEWER_TASKS.length; r++) {
                for (Object[] t : NEWER_TASKS[r]) {
                    Map<String, Object> task = newerBean(u, ui, t, id++, r + 1);
                    if (!task.get("status").equals(3)) newer.add(task);
                }
            }
            Object[][] panels = {{66006, !newer.isEmpty()}, {66004, !ui.playing.isEmpty()}, {66011, true}};
            for (Object[] p : panels) {
                if (!(Boolean) p[1] || ui.popUpReports.containsKey(s.today() + "|" + p[0] + "|0")) continue;
                return obj("active", 1, "popUpKey", p[0], "taskList", p[0].equals(66006) ? newer : List.of(),
                        "appList", List.of());
            }
            return obj("active", 0, "popUpKey", 0);
        });
        s.add("/app/api/wz/app/suspend/info", c -> obj("show", 1, "funcOpt", "OPEN_MORE_SIGN", "title", "签到领金币"));
    }

    // ---------------------------------------------------------------- discover dynamics

    /**
     * Dynamics (discover tab, product pages, the home's and the clock-in page's banners): the rewards every user was
     * credited, newest first. groupType 0 every reward, 1 gold, 2 cash (the currencyType); targetAppId other than 0
     * keeps the dynamics of that app only (the host app's own rewards are app 0). The banners (they name a
     * targetAppId, or, as the task hall's, no groupType) put 恭喜, the user's name and id before content and the amount
     * after it: content is what the user did; the discover tab (a groupType, no app) shows content alone: name, what,
     * amount.
     */
    void dynamics() {
        s.add("/user/api/wz/msg/dynamic/v2/discovery-list", c -> {
            int group = c.integer("groupType", 0);
            int target = c.integer("targetAppId", 0);
            boolean banner = c.get("targetAppId") != null || c.get("groupType") == null;
            List<Object[]> all = new ArrayList<>();
            for (CoreState.User u : target != 0 ? List.<CoreState.User>of() : s.core().users.values()) {
                for (Map<String, Object> l : u.ledger) {
                    double amount = ((Number) l.get("amount")).doubleValue();
                    if (amount > 0) all.add(new Object[]{u, l});
                }
            }
            all.sort((a, b) -> Long.compare(((Number) ((Map<?, ?>) b[1]).get("time")).longValue(),
                    ((Number) ((Map<?, ?>) a[1]).get("time")).longValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] e : all) {
                CoreState.User u = (CoreState.User) e[0];
                Map<?, ?> l = (Map<?, ?>) e[1];
                boolean cash = "cash".equals(l.get("kind"));
                int currencyType = cash ? 2 : 1;
                if (group != 0 && group != currencyType) continue;
                double amount = ((Number) l.get("amount")).doubleValue();
                String shown = cash ? money(amount) + "元" : (long) amount + "金币";
                String name = u.nickname == null ? "用户" + u.userId : u.nickname;
                list.add(obj("appId", 0, "packageName", "", "appName", "", "appIcon", "",
                        "avatar", u.avatar == null ? "" : u.avatar, "userId", u.userId, "userName", name,
                        "content", banner ? l.get("why") + "，获得" : name + " " + l.get("why") + "，获得" + shown,
                        "currencyType", currencyType,
                        "groupType", currencyType, "showAmount", cash ? money(amount) : "0",
                        "showGold", cash ? "0" : String.valueOf((long) amount),
                        "createTime", time(((Number) l.get("time")).longValue())));
            }
            return obj("list", page(list, c.integer("pageNum", 1), c.integer("pageSize", 10)));
        });
    }

    Answer invitePage(String code, String mobile, String note) {
        CoreState.User inviter = s.user(code);
        String c = LaborCommon.esc(code), m = LaborCommon.esc(mobile);
        return LaborCommon.html("邀请好友", (inviter == null ? "" : "<p>" + LaborCommon.esc(inviter.nickname) + " 邀请你一起赚钱</p>")
                + "<p>注册即领新人红包，邀请人同得奖励。</p>" + (note.isEmpty() ? "" : "<p>" + LaborCommon.esc(note) + "</p>")
                + "<form method='post' action='/h5/invite/sendcode'><input type='hidden' name='code' value='" + c + "'>"
                + "<input name='mobile' placeholder='手机号' value='" + m + "'><button>获取验证码</button></form>"
                + "<form method='post' action='/h5/invite/register'><input type='hidden' name='code' value='" + c + "'>"
                + "<input name='mobile' placeholder='手机号' value='" + m + "'><input name='smsCode' placeholder='验证码'>"
                + "<button>注册领红包</button></form>");
    }

    /** The invite share: of the app itself, or of one of the operator's apps (shareAppId) the invite page chose. */
    Map<String, Object> shareConfig(CoreState.User u, String shareAppId) {
        Map<String, Object> app = null;
        for (Map<String, Object> a : NodesCatalog.apps()) if (String.valueOf(a.get("appId")).equals(shareAppId)) app = a;
        String url = s.baseUrl() + "/h5/invite?code=" + u.userId + (app == null ? "" : "&appId=" + shareAppId);
        String title = app == null ? "一起来赚钱" : app.get("appName") + "，一起来赚钱";
        return obj("appId", app == null ? 0 : app.get("appId"), "title", title,
                "desc", app == null ? "每天签到做任务，金币换现金" : app.get("description"), "shareTitle", title,
                "shareDesc", "我的邀请码 " + u.userId, "shareUrl", url, "iconPath", "", "imgPath", "",
                "shareAppName", app == null ? "赚钱" : app.get("appName"));
    }
}
