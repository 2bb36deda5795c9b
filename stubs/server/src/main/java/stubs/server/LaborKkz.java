// Stand-in for the news-browsing SDK's server (kankanzhuan, "OPEN_TIANZAONEWS_EARN"): the app check
// (appKey the app was given, tt_config.json kanNewsConfig) that hands out the user's token, the channel, the
// H5 home page with the reading tasks (opened through the page's "kankanzhuan" bridge), the reading task's
// start / progress / end with its reading time enforced, sign-in, coins and withdrawal, banners and statistics.
// Requests are JSON POSTs carrying appKey, userId, token, ts; answers {"code":1,"msg":...,"data":...}; a refusal
// is an HTTP 400 (the SDK shows its message).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborKkz {
    /** Reading tasks: id, name, coin, seconds per article, articles. */
    static final Object[][] TASKS = {
            {"k501", "阅读热点资讯", 100, 10, 2},
            {"k502", "浏览本地新闻", 60, 8, 1},
    };
    /** Coins per yuan. */
    static final int RATE = 1000;
    static final double MIN_WITHDRAW = 0.3;

    public static class State {
        /** userId -> user. */
        public Map<String, User> users = new LinkedHashMap<>();
        public List<String> tracks = new ArrayList<>();
    }

    public static class User {
        public String token;
        public long coins;
        public long withdrawn;
        public Map<String, Long> todayCoins = new LinkedHashMap<>();
        /** task id -> articles read today. */
        public Map<String, Integer> progress = new LinkedHashMap<>();
        public Map<String, String> progressDay = new LinkedHashMap<>();
        /** uuid -> {task id, start ms, article}. */
        public Map<String, Run> runs = new LinkedHashMap<>();
        public List<String> signDays = new ArrayList<>();
        public List<String> withdrawals = new ArrayList<>();
    }

    public static class Run {
        public String taskId;
        public long startedAt;
        public boolean done;
    }

    private LaborKkz() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.kkz", State.class);
        add(s, "/kkz/sdk/v1/check", c -> {
            checkApp(c);
            User u = st.users.computeIfAbsent(c.str("userId"), k -> new User());
            if (u.token == null) u.token = s.randomText(32);
            return ok(u.token);
        });
        add(s, "/kkz/sdk/v1/getChannel", c -> {
            checkApp(c);
            User u = st.users.get(c.str("userId"));
            return ok(LaborCommon.map("unit", "金币", "name", "浏览赚", "tradeCashSwitch", 1,
                    "cid", "kkz-" + LaborCommon.partner("kanNewsConfig", "appKey"), "newUserFlag", u == null ? 1 : 0,
                    "h5Link", s.baseUrl() + "/kkz/h5/home?userId=" + java.net.URLEncoder.encode(c.str("userId"), java.nio.charset.StandardCharsets.UTF_8)));
        });
        add(s, "/kkz/sdk/v1/getBanners", c -> {
            user(st, c);
            List<Object> list = new ArrayList<>();
            list.add(LaborCommon.map("bannerId", "b1", "title", "浏览赚金币", "subtitle", "每篇都有奖励", "coin", "100",
                    "image", "", "h5Link", s.baseUrl() + "/kkz/h5/home", "type", 3, "onLineSum", 1, "bannerKey", "browse",
                    "bannerPkg", "", "skipFlag", 0, "track_position", 1));
            return ok(list);
        });
        StubServer.Handler subTasks = c -> {
            User u = user(st, c);
            List<Object> list = new ArrayList<>();
            for (Object[] t : TASKS) {
                list.add(LaborCommon.map("taskId", t[0], "taskName", t[1], "coin", String.valueOf(t[2]),
                        "status", done(s, u, t) ? 1 : 0, "url", article(s, (String) t[0]), "bannerType", 3,
                        "readTime", t[3], "remainingtime", t[3], "remark", "", "pid", "p" + t[0], "track_position", 1));
            }
            return ok(LaborCommon.map("taskResponseList", list));
        };
        add(s, "/kkz/sdk/v1/getBannerTask", subTasks);
        add(s, "/kkz/sdk/v1/getBannerTasks", subTasks);
        add(s, "/kkz/sdk/v1/getTasks", c -> ok(tasks(s, user(st, c))));
        add(s, "/kkz/sdk/v2/startTask", c -> start(s, st, c));
        add(s, "/kkz/sdk/v1/startTask", c -> start(s, st, c));
        add(s, "/kkz/sdk/v2/ongoingTask", c -> finish(s, st, c, false));
        add(s, "/kkz/sdk/v2/endTask", c -> finish(s, st, c, true));
        add(s, "/kkz/sdk/v1/endTask", c -> finish(s, st, c, true));
        add(s, "/kkz/sdk/v2/signIn", c -> {
            User u = user(st, c);
            if (u.signDays.contains(s.today())) return refuse("今日已签到");
            u.signDays.add(s.today());
            int day = u.signDays.size();
            long coin = 20L * Math.min(day, 7);
            add(s, u, coin);
            return ok(LaborCommon.map("coin", String.valueOf(coin), "flag", 1, "dateStr", s.today(), "day", day));
        });
        add(s, "/kkz/sdk/v1/getRemainderNum", c -> {
            User u = user(st, c);
            int left = 0;
            for (Object[] t : TASKS) if (!done(s, u, t)) left++;
            return ok(LaborCommon.map("remainderNum", left, "totalNum", TASKS.length));
        });
        add(s, "/kkz/sdk/v1/getUserCoins", c -> ok(coins(s, user(st, c))));
        add(s, "/kkz/sdk/v1/userBannerCoins", c -> ok(coins(s, user(st, c))));
        add(s, "/kkz/sdk/v1/receiveReward", c -> ok(coins(s, user(st, c))));
        add(s, "/kkz/sdk/v1/withdraw", c -> {
            User u = user(st, c);
            double amount = c.dbl("amount", 0);
            double balance = (u.coins - u.withdrawn) / (double) RATE;
            if (c.str("account").isEmpty()) return Answer.json(LaborCommon.map("code", 0, "msg", "请先绑定支付宝账号"));
            if (amount < MIN_WITHDRAW) return Answer.json(LaborCommon.map("code", 0, "msg", "满" + MIN_WITHDRAW + "元可提现"));
            if (amount > balance + 1e-9) return Answer.json(LaborCommon.map("code", 0, "msg", "余额不足"));
            u.withdrawn += Math.round(amount * RATE);
            u.withdrawals.add(s.today() + " " + amount + " " + c.str("account") + " 审核中");
            return ok(LaborCommon.map("amount", amount, "status", "审核中"));
        });
        StubServer.Handler track = c -> {
            st.tracks.add(c.path + " " + c.str("eventName"));
            if (st.tracks.size() > 500) st.tracks.remove(0);
            return ok(null);
        };
        for (String p : new String[]{"/kkz/sdk/v1/appTrack", "/kkz/sdk/v1/appTrackPoint", "/kkz/sdk/v1/appError",
                "/kkz/sdk/v2/init", "/kkz/sdk/v2/media", "/kkz/sdk/v1/feedback"}) {
            add(s, p, track);
        }
        add(s, "/kkz/h5/home", c -> home(s, st.users.get(c.str("userId"))));
        s.addPrefix("/kkz/news/", c -> LaborCommon.html("资讯", "<p>" + "今日资讯正文，读满时长即可领取金币。".repeat(30) + "</p>"));
    }

    /** A route whose refusals (RefuseFailure) are answered with HTTP 400. */
    static void add(StubServer s, String path, StubServer.Handler h) {
        s.add(path, c -> {
            try {
                return h.handle(c);
            } catch (RefuseFailure f) {
                return refuse(f.getMessage());
            }
        });
    }

    static void checkApp(Call c) {
        String key = LaborCommon.partner("kanNewsConfig", "appKey");
        if (c.str("userId").isEmpty()) throw new RefuseFailure("userId不能为空");
        if (key.isEmpty() || !key.equals(c.str("appKey"))) throw new RefuseFailure("appKey无效");
    }

    /** A refusal the route turns into HTTP 400. */
    static final class RefuseFailure extends RuntimeException {
        RefuseFailure(String msg) {
            super(msg);
        }
    }

    static User user(State st, Call c) {
        checkApp(c);
        User u = st.users.get(c.str("userId"));
        if (u == null || u.token == null || !u.token.equals(c.str("token"))) throw new RefuseFailure("登录已失效");
        return u;
    }

    static Object[] task(String id) {
        for (Object[] t : TASKS) if (t[0].equals(id)) return t;
        return null;
    }

    static int read(StubServer s, User u, Object[] t) {
        String id = (String) t[0];
        if (!s.today().equals(u.progressDay.get(id))) return 0;
        return u.progress.getOrDefault(id, 0);
    }

    static boolean done(StubServer s, User u, Object[] t) {
        return read(s, u, t) >= (Integer) t[4];
    }

    static String article(StubServer s, String id) {
        return s.baseUrl() + "/kkz/news/article?task=" + id;
    }

    static List<Object> tasks(StubServer s, User u) {
        List<Object> list = new ArrayList<>();
        int position = 0;
        for (Object[] t : TASKS) {
            int read = u == null ? 0 : read(s, u, t);
            boolean done = read >= (Integer) t[4];
            list.add(LaborCommon.map("taskId", t[0], "taskName", t[1], "coin", String.valueOf(t[2]), "status", done ? 1 : 0,
                    "statusLabel", done ? "已完成" : "去阅读", "url", article(s, (String) t[0]), "readTime", t[3],
                    "taskCount", t[4], "taskProgress", read, "home", true, "fromBanner", false,
                    "track_position", ++position, "iconType", 1, "urlIntent", 0));
        }
        return list;
    }

    static Map<String, Object> coins(StubServer s, User u) {
        return LaborCommon.map("coin", String.valueOf(u.coins), "todayCoin", String.valueOf(u.todayCoins.getOrDefault(s.today(), 0L)),
                "balance", String.format(java.util.Locale.ROOT, "%.2f", (u.coins - u.withdrawn) / (double) RATE));
    }

    static void add(StubServer s, User u, long coin) {
        u.coins += coin;
        u.todayCoins.merge(s.today(), coin, Long::sum);
    }

    /** Starts reading one article of a task: the answer's uuid names this reading. */
    static Object start(StubServer s, State st, Call c) {
        try {
            User u = user(st, c);
            Object[] t = task(c.str("taskId"));
            if (t == null) return refuse("任务不存在");
            if (done(s, u, t)) return refuse("今日任务已完成");
            Run run = new Run();
            run.taskId = (String) t[0];
            run.startedAt = s.now();
            String uuid = s.randomText(16);
            u.runs.put(uuid, run);
            return ok(progress(s, u, t, uuid, 0));
        } catch (RefuseFailure f) {
            return refuse(f.getMessage());
        }
    }

    /** One article read (ongoing) or the last one (end): only after the task's reading time has passed. */
    static Object finish(StubServer s, State st, Call c, boolean end) {
        try {
            User u = user(st, c);
            Run run = u.runs.get(c.str("uuid"));
            if (run == null) return refuse("任务未开始");
            if (run.done) return refuse("该次阅读已提交");
            Object[] t = task(run.taskId);
            if (s.now() - run.startedAt < (Integer) t[3] * 1000L) return refuse("阅读时长不足");
            run.done = true;
            if (!s.today().equals(u.progressDay.get(run.taskId))) u.progress.put(run.taskId, 0);
            u.progressDay.put(run.taskId, s.today());
            int read = u.progress.merge(run.taskId, 1, Integer::sum);
            long coin = 0;
            if (read >= (Integer) t[4]) {
                coin = (Integer) t[2];
                add(s, u, coin);
            }
            return ok(progress(s, u, t, c.str("uuid"), coin));
        } catch (RefuseFailure f) {
            return refuse(f.getMessage());
        }
    }

    static Map<String, Object> progress(StubServer s, User u, Object[] t, String uuid, long coin) {
        int read = read(s, u, t);
        return LaborCommon.map("orderId", "o" + uuid, "coin", String.valueOf(coin == 0 ? t[2] : coin),
                "taskStatus", read >= (Integer) t[4] ? 1 : 0, "time", String.valueOf(t[3]), "uuid", uuid,
                "taskProcess", read, "taskCount", t[4]);
    }

    static Answer ok(Object data) {
        return Answer.json(ok0(data));
    }

    static Map<String, Object> ok0(Object data) {
        return LaborCommon.map("code", 1, "msg", "success", "data", data);
    }

    static Answer refuse(String msg) {
        return Answer.status(400, StubServer.GSON.toJson(LaborCommon.map("code", 0, "msg", msg)));
    }

    /** The home page: the user's tasks (clickTask with the task), sign-in (sign), withdrawal, back. */
    static Answer home(StubServer s, User u) {
        StringBuilder b = new StringBuilder("<ul id='tasks'>");
        for (Object t : tasks(s, u)) {
            Map<?, ?> task = (Map<?, ?>) t;
            b.append("<li>").append(LaborCommon.esc((String) task.get("taskName"))).append(" +").append(task.get("coin"))
                    .append(" (").append(task.get("taskProgress")).append('/').append(task.get("taskCount")).append(") <button onclick=\"kankanzhuan.clickTask(")
                    .append(LaborCommon.esc(LaborCommon.js(StubServer.GSON.toJson(task)))).append(")\">")
                    .append(task.get("statusLabel")).append("</button></li>");
        }
        boolean signed = u != null && u.signDays.contains(s.today());
        b.append("</ul>").append(signed ? "<p>已签到</p>" : "<button onclick=\"kankanzhuan.sign(" + LaborCommon.esc(LaborCommon.js(
                StubServer.GSON.toJson(LaborCommon.map("coin", String.valueOf(20L * Math.min(u == null ? 1 : u.signDays.size() + 1, 7)),
                        "flag", 0, "dateStr", s.today(), "day", u == null ? 1 : u.signDays.size() + 1)))) + ")\">签到</button>")
                .append("<button onclick=\"kankanzhuan.withDraw()\">提现</button><button onclick=\"kankanzhuan.backClick()\">返回</button>")
                .append("<script>function setUserInfo(j){}function refreshTasks(x){location.reload()}function signSuccess(x){}function continueTask(x){}</script>");
        return LaborCommon.html("浏览赚", b.toString());
    }
}
