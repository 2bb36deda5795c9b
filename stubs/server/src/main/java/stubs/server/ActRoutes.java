// Stand-in for the backend of the earn mini-activities, node pages, game centre and task hall (act part).
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The act paths: each handler reads the caller, the request's parameters and the kept
 * {@link ActState} and answers the bean the app parses (as maps and lists), or refuses with a
 * message the app shows. Money is in yuan, gold in coins; rewards go to the user's balances.
 */
public class ActRoutes implements Routes {

    /** The backend as the app's config names it (base_final.json api_domain): absolute download links. */
    static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

    interface Handler {
        Object handle(String userId, Map<String, Object> p);
    }

    // Limits and amounts of the activities.
    static final int LOOK_DAILY_MAX = 10;
    static final double LOOK_REWARD = 0.05;
    static final int LUCK_DAILY_MAX_PER_TYPE = 3;
    static final double MONEY_TREE_REWARD = 0.1;
    static final double MONEY_TREE_WITHDRAW_MIN = 0.2;
    static final int JACKPOT_TASK_GOLD = 100;
    static final int JACKPOT_SHARE_GOLD = 500;
    static final int CARD_DAILY_MAX = 10;
    static final double CARD_SET_MONEY = 0.3;
    static final int CLOCK_IN_GOLD = 20;
    static final int PUNCH_GOLD = 30;
    static final double PUNCH_GIFT_MONEY = 0.3;
    static final int DOSE_DAILY_MAX = 20;
    static final int SHAKE_DAILY_MAX = 10;
    static final double SHAKE_WITHDRAW_MIN = 0.1;
    static final double KANJIA_TARGET = 100;
    static final int KANJIA_DAILY_MAX = 20;
    static final int PASS_MAX_LEVEL = 50;
    static final int PASS_LEVEL_GOLD = 50;
    static final int CPL_DAILY_MAX = 5;
    static final double CPL_REWARD = 0.2;
    static final double RED_GROUP_REWARD = 0.3;
    static final int RED_GROUP_DAILY_MAX = 5;
    static final long TASK_REVIEW_MILLIS = 60 * 1000L;

    StubServer server;
    ActState st;
    Random random;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("act", ActState.class);
        st.day = s::today;
        random = s.random();
        activities();
        dailyEarn();
        nodes();
        games();
        tasks();
        mediaPages(s);
        // The promoted apps' and tasks' packages (appDownUrl /download/<package>.apk): a minimal APK per package, so the
        // app's downloads (FileDownloader stand-in) fetch a package it can read from here.
        s.addPrefix("/download/", c -> {
            String name = c.path.substring("/download/".length());
            String packageName = name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
            return Answer.bytes(StandInApk.forPackage(packageName), "application/vnd.android.package-archive");
        });
        // The game centre's H5 games (downloadUrl): a page naming the game.
        s.addPrefix("/h5/game/", c -> {
            String id = c.path.substring("/h5/game/".length()).replace(".html", "");
            Map<String, Object> g = GamesCatalog.game(i(obj("id", id), "id", 0));
            String name = g == null ? "游戏" : String.valueOf(g.get("name"));
            return Answer.text("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><p>小游戏试玩中</p></body></html>", "text/html;charset=utf-8");
        });
    }

    /** The media pages (base_final.json little_red_earn, ktz_earn): what the page lists, and its calls of the app's bridge ("android"). */
    void mediaPages(StubServer s) {
        s.addPrefix("/h5/little_red_earn", c -> {
            StringBuilder list = new StringBuilder("<ul>");
            for (Map<String, Object> t : NodesCatalog.redTasks()) {
                list.append("<li>").append(t.get("taskName")).append(" +").append(money((Double) t.get("rewardAmount"))).append("元 剩余")
                        .append(t.get("remainNum")).append("份</li>");
            }
            return LaborCommon.html("小红书赚", list + "</ul><button onclick=\"android.requestApi('{&quot;pageNum&quot;:1,&quot;pageSize&quot;:20}',"
                    + "'/red/api/task/list','onTasks','onError')\">刷新任务</button><button onclick=\"android.taskGoBack()\">返回</button>");
        });
        s.addPrefix("/h5/ktz_earn", c -> LaborCommon.html("短视频推广赚", "<p>发布推广视频，按播放量赚钱</p>"
                + "<button onclick=\"android.requestApi('{}','/cpl/api/ktz/cfg/v2/get','onCfg','onError')\">联系客服</button>"
                + "<button onclick=\"android.taskGoBack()\">返回</button>"));
    }

    void addCash(String userId, double yuan, String why) {
        server.addCash(userId, yuan, why);
    }

    void addGold(String userId, long gold, String why) {
        server.addGold(userId, gold, why);
    }

    String userName(String userId) {
        CoreState.User u = server.user(userId);
        return u == null || u.nickname == null ? "游客" : u.nickname;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static int i(Map<String, Object> p, String k, int def) {
        Object v = p.get(k);
        if (v == null || String.valueOf(v).isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String s(Map<String, Object> p, String k) {
        Object v = p.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(server.now()));
    }

    /** Reward reports count only for a fully watched video (rewardBeh 1). */
    static void requireWatched(Map<String, Object> p) {
        if (i(p, "rewardBeh", 0) != 1) {
            throw new Failure("视频未看完整，未获得奖励");
        }
    }

    void limit(String userId, String key, int max) {
        if (st.daily(userId, key) >= max) {
            throw new Failure("今日奖励已领完，明天再来吧");
        }
    }

    /** The server clock's hour of day. */
    int hourNow() {
        return java.time.Instant.ofEpochMilli(server.now()).atZone(java.time.ZoneId.systemDefault()).getHour();
    }

    /** The day clock-in's slots (1..24) the user claimed today. */
    List<Integer> clockedSlots(String userId) {
        List<Integer> slots = new ArrayList<>();
        for (int slot = 1; slot <= 24; slot++) {
            if (st.daily(userId, "clock" + slot) > 0) {
                slots.add(slot);
            }
        }
        return slots;
    }

    void recordReward(String activity, String userId, Object reward) {
        st.record(activity, obj("userId", userId, "userName", userName(userId), "nickName", userName(userId),
                "reward", reward, "gold", reward, "createTime", now()));
    }

    static Map<String, Object> page(List<?> all, Map<String, Object> p) {
        int size = Math.max(1, i(p, "pageSize", 10));
        int num = Math.max(1, i(p, "pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("list", new ArrayList<>(all.subList(from, to)), "total", all.size());
    }

    void route(String path, Handler h) {
        server.add(path, c -> h.handle(c.user().userId, c.params));
    }

    // ---------------------------------------------------------------- daily earn, play-earn expert

    /** The daily-earn page's activities: {funcOpt, name, daily counter, daily max, zone}. */
    static final String[][] DAILY_EARN = {{"OPEN_LOOK_GIFT_EARN", "看看赚", "look", "" + LOOK_DAILY_MAX, "1"},
            {"OPEN_FUKA_COLLECT", "集卡抽红包", "card", "" + CARD_DAILY_MAX, "1"}, {"OPEN_SHAKE_ACT", "摇一摇", "shake", "" + SHAKE_DAILY_MAX, "1"},
            {"OPEN_KANJIA_KING", "砍价高手", "cut", "" + KANJIA_DAILY_MAX, "2"}, {"OPEN_CPL_LOOK_GIFT_EARN", "国民益起来", "cpl", "" + CPL_DAILY_MAX, "2"},
            {"OPEN_ALIPAY_RED_POCKET_GROUP", "拆红包", "redGroup", "" + RED_GROUP_DAILY_MAX, "2"}};
    static final int MISEMAN_GOAL = 3;
    static final int MISEMAN_GOLD = 100;

    /** How many of the daily-earn activities the user played today. */
    int playedToday(String userId) {
        int n = 0;
        for (String[] a : DAILY_EARN) {
            n += st.daily(userId, a[2]) > 0 ? 1 : 0;
        }
        return n;
    }

    void dailyEarn() {
        // 天天赚: the activities of a zone (zoneNum, empty for all) with the user's progress today; a row opens its funcOpt.
        route("/app/api/wz/activity/dailyEarn/cfg", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] a : DAILY_EARN) {
                if (!s(p, "zoneNum").isEmpty() && !s(p, "zoneNum").equals(a[4])) continue;
                int done = st.daily(u, a[2]);
                int max = Integer.parseInt(a[3]);
                list.add(obj("title", a[1], "desc", (done >= max ? "今日已完成 " : "今日进度 ") + done + "/" + max + "次", "funcOpt", a[0],
                        "funcParam", ""));
            }
            return page(list, p);
        });
        // 玩赚达人: the page's report; playing MISEMAN_GOAL of the daily-earn activities in a day makes the user the day's
        // expert, paid MISEMAN_GOLD once (status 1).
        route("/app/api/wz/activity/miseman/report", (u, p) -> {
            int played = playedToday(u);
            if (played >= MISEMAN_GOAL && st.daily(u, "miseman") == 0) {
                st.addDaily(u, "miseman", 1);
                addGold(u, MISEMAN_GOLD, "玩赚达人");
                recordReward("miseman", u, MISEMAN_GOLD);
            }
            boolean expert = st.daily(u, "miseman") > 0;
            return obj("title", expert ? "今日玩赚达人" : "玩赚达人", "desc", expert ? "今日已玩" + played + "个活动，" + MISEMAN_GOLD + "金币已到账"
                    : "今日已玩" + played + "个活动，再玩" + (MISEMAN_GOAL - played) + "个即成玩赚达人，奖励" + MISEMAN_GOLD + "金币",
                    "rewardAmount", String.valueOf(MISEMAN_GOLD), "status", expert ? 1 : 0);
        });
    }

    // ---------------------------------------------------------------- mini-activities

    void activities() {
        // 看看赚 (look-look): a video per claim, LOOK_DAILY_MAX a day.
        // One path for three callers: the look page (enable), the reward video's ecpm report (isEcpm 2,
        // reads only error) and the home page's level-hide check (hideOtherList, nothing hidden here).
        route("/ad/api/wz/kankan/check", (u, p) -> obj("enable", st.daily(u, "look") < LOOK_DAILY_MAX ? "1" : "2",
                "hideOtherList", new ArrayList<>()));
        // Ad-tips config: the apps recommended where an ad cannot be shown (dose page: type 2; also the
        // sign-in page and the ad-tips dialog, which send riskShowType / funcOpt / forbidType).
        route("/app/api/wz/adTips/cfg", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : NodesCatalog.apps()) {
                list.add(obj("appId", String.valueOf(a.get("appId")), "appPackageName", a.get("packageName"),
                        "funcOpt", "", "funcParam", "", "iconPath", a.get("appIcon"), "title", a.get("appName")));
            }
            int riskShowType = i(p, "riskShowType", 0);
            return obj("brushRelieveTime", riskShowType == 0 ? 0 : 30, "brushTipReason", riskShowType == 0 ? "" : "操作过于频繁",
                    "brushTipType", riskShowType, "tipWord", i(p, "type", 0) == 2 ? "广告暂时不足，试试这些应用" : "去体验更多应用",
                    "list", list);
        });
        route("/ad/api/wz/kankan/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "look", LOOK_DAILY_MAX);
            st.addDaily(u, "look", 1);
            addCash(u, LOOK_REWARD, "看看赚");
            recordReward("look", u, money(LOOK_REWARD));
            return obj("reward", money(LOOK_REWARD));
        });
        route("/ad/api/wz/kankan/rewardList", (u, p) -> obj("list", st.records("look")));
        route("/ad/api/wz/kankan/userRewardList", (u, p) -> {
            List<Map<String, Object>> mine = st.userRecordsToday("look", u);
            double total = 0;
            for (Map<String, Object> r : mine) {
                total += Double.parseDouble(String.valueOf(r.get("reward")));
            }
            return obj("totalReward", money(total), "list", mine);
        });
        route("/ad/api/wz/kankan/config", (u, p) -> obj("remark",
                "每看完一个视频可领取" + money(LOOK_REWARD) + "元红包，每天最多" + LOOK_DAILY_MAX + "次。"));

        // 看片测运势 (lucky test): each ad type tests a fortune with a reward; LUCK_DAILY_MAX_PER_TYPE a day per type.
        String[][] luckTypes = {{"1", "测今日运势", "今日运势"}, {"2", "测正缘桃花", "正缘桃花"}, {"3", "测偏财运", "偏财运"}, {"4", "测财富宝箱", "财富宝箱"}, {"5", "测红包运", "红包运"}};
        route("/ad/api/wz/luck/config", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : luckTypes) {
                list.add(obj("adType", Integer.parseInt(t[0]), "buttonName", t[1], "popName", t[2], "popDesc", "看完广告即可查看" + t[2],
                        "oneDayMaxNum", LUCK_DAILY_MAX_PER_TYPE, "receivedNum", st.daily(u, "luck" + t[0])));
            }
            return obj("luckyRewardConfigList", list);
        });
        route("/ad/api/wz/luck/check", (u, p) -> {
            int left = 0;
            for (String[] t : luckTypes) {
                left += LUCK_DAILY_MAX_PER_TYPE - st.daily(u, "luck" + t[0]);
            }
            return obj("enable", left > 0 ? "1" : "2");
        });
        String[] fortunes = {"大吉", "中吉", "小吉", "吉"};
        // A video type's test (reward / full-screen video) is paid when its video is reported.
        route("/ad/api/wz/luck/reward", (u, p) -> {
            requireWatched(p);
            int adType = i(p, "adType", 1);
            limit(u, "luck" + adType, LUCK_DAILY_MAX_PER_TYPE);
            double amount = round2(0.05 + random.nextInt(16) / 100.0);
            st.addDaily(u, "luck" + adType, 1);
            addCash(u, amount, "幸运测试");
            recordReward("luck", u, money(amount));
            return obj("showStr", "运势：" + fortunes[random.nextInt(fortunes.length)], "reward", money(amount));
        });
        // A shown feed / interstitial / banner gives the fortune and a signed reward, claimed after a video (getReward).
        route("/ad/api/wz/luck/rewardNotice", (u, p) -> {
            int adType = i(p, "adType", 1);
            limit(u, "luck" + adType, LUCK_DAILY_MAX_PER_TYPE);
            double amount = round2(0.05 + random.nextInt(16) / 100.0);
            String sign = st.issueSign(u, "luck" + adType, amount);
            return obj("showStr", "运势：" + fortunes[random.nextInt(fortunes.length)], "reward", money(amount), "rewardSign", sign);
        });
        route("/ad/api/wz/luck/getReward", (u, p) -> {
            requireWatched(p);
            int adType = i(p, "adType", 1);
            Map<String, Object> sign = st.openSign(s(p, "rewardSign"), u, "luck" + adType);
            if (sign == null) {
                throw new Failure("奖励已领取或已失效");
            }
            limit(u, "luck" + adType, LUCK_DAILY_MAX_PER_TYPE);
            sign.put("used", true);
            double amount = ((Number) sign.get("amount")).doubleValue();
            st.addDaily(u, "luck" + adType, 1);
            addCash(u, amount, "幸运测试奖励");
            recordReward("luck", u, money(amount));
            return obj("reward", money(amount));
        });

        // 摇钱树 (money tree): each watered video grows money on the tree; it is withdrawn from the tree.
        route("/app/api/wz/facai/detail", (u, p) -> obj("enable", 1,
                "todayReward", round2(st.get(u, st.today() + "|treeToday")),
                "totalReward", round2(st.get(u, "treeTotal")),
                "notWithdrawReward", round2(st.get(u, "treeBalance")),
                "list", st.userRecordsToday("tree", u)));
        route("/app/api/wz/facai/fake", (u, p) -> {
            requireWatched(p);
            st.add(u, st.today() + "|treeToday", MONEY_TREE_REWARD);
            st.add(u, "treeTotal", MONEY_TREE_REWARD);
            double balance = st.add(u, "treeBalance", MONEY_TREE_REWARD);
            recordReward("tree", u, MONEY_TREE_REWARD);
            return obj("reward", MONEY_TREE_REWARD, "noWithdrawReward", round2(balance));
        });
        route("/app/api/wz/facai/report", (u, p) -> obj("reported", st.addDaily(u, "treeReport", 1)));
        route("/app/api/wz/facai/rewardList", (u, p) -> obj("list", st.records("tree")));
        Handler treeWithdraw = (u, p) -> {
            double want = Double.parseDouble(s(p, "withdrawReward").isEmpty() ? "0" : s(p, "withdrawReward"));
            double balance = st.get(u, "treeBalance");
            if (want < MONEY_TREE_WITHDRAW_MIN) {
                throw new Failure("满" + money(MONEY_TREE_WITHDRAW_MIN) + "元才可提现");
            }
            if (balance + 1e-9 < want) {
                throw new Failure("摇钱树余额不足");
            }
            st.add(u, "treeBalance", -want);
            addCash(u, want, "摇钱树提现");
            return obj("rewardType", 1, "withdrawMoney", round2(want));
        };
        route("/app/api/wz/facai/withdraw", treeWithdraw);
        route("/app/api/wz/facai/withdrawToBalance", treeWithdraw);

        // 百万奖池 (million jackpot): tasks give gold after a video; sharing the pool once a day.
        String[][] jackpotTasks = {{"1", "观看视频"}, {"2", "瓜分奖池"}, {"3", "完成一次签到"}};
        route("/ad/api/wz/jackpot/task", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : jackpotTasks) {
                String key = "jackpot" + t[0];
                int status = st.daily(u, key + "Done") > 0 ? 2 : st.daily(u, key) > 0 ? 1 : 0;
                list.add(obj("actionType", Integer.parseInt(t[0]), "title", t[1], "gold", "2".equals(t[0]) ? JACKPOT_SHARE_GOLD : JACKPOT_TASK_GOLD, "status", status));
            }
            return obj("list", list);
        });
        route("/ad/api/wz/jackpot/report", (u, p) -> obj("actionType", i(p, "actionType", 0), "count", st.addDaily(u, "jackpot" + i(p, "actionType", 0), 1)));
        // enable 1 while today's pool is open: sharing it (action 2) ends the day's pool
        route("/ad/api/wz/jackpot/check", (u, p) -> obj("enable", st.daily(u, "jackpot2Done") > 0 ? 0 : 1, "gold", 0));
        route("/ad/api/wz/jackpot/rewardInfo", (u, p) -> {
            int action = i(p, "actionType", 0);
            if (st.daily(u, "jackpot" + action + "Done") > 0) {
                throw new Failure("该奖励今日已领取");
            }
            int gold = action == 2 ? JACKPOT_SHARE_GOLD : JACKPOT_TASK_GOLD;
            return obj("rewardSign", st.issueSign(u, "jackpot" + action, gold), "gold", gold);
        });
        Handler jackpotGet = (u, p) -> {
            requireWatched(p);
            int action = i(p, "actionType", 0);
            Map<String, Object> sign = st.openSign(s(p, "rewardSign"), u, "jackpot" + action);
            if (sign == null) {
                throw new Failure("奖励已领取或已失效");
            }
            sign.put("used", true);
            int gold = ((Number) sign.get("amount")).intValue();
            st.addDaily(u, "jackpot" + action + "Done", 1);
            addGold(u, gold, "百万奖池");
            recordReward("jackpot", u, gold);
            return obj("gold", gold, "enable", st.daily(u, "jackpot2Done") > 0 ? 0 : 1);
        };
        route("/ad/api/wz/jackpot/getReward", jackpotGet);
        route("/ad/api/wz/jackpot/fake", jackpotGet);
        route("/ad/api/wz/jackpot/rewardList", (u, p) -> obj("list", st.records("jackpot")));

        // 集福卡 (collect luck): every video draws a random card; a full set of five pays out.
        String[] cards = {"Wan", "Zhuan", "Ji", "Fu", "Ka"};
        Handler cardState = (u, p) -> {
            Map<String, Object> m = obj();
            boolean full = true;
            for (String c : cards) {
                int n = (int) st.get(u, "card" + c);
                m.put("card" + c, n);
                full &= n > 0;
            }
            m.put("withdrawFlag", full ? 1 : 0);
            m.put("availableAmount", full ? CARD_SET_MONEY : 0);
            m.put("list", st.records("card"));
            return m;
        };
        route("/app/api/jifu/enterDetail", cardState);
        route("/app/api/jifu/check", (u, p) -> {
            limit(u, "card", CARD_DAILY_MAX);
            return obj("remainNum", CARD_DAILY_MAX - st.daily(u, "card"));
        });
        route("/app/api/jifu/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "card", CARD_DAILY_MAX);
            st.addDaily(u, "card", 1);
            String drawn = cards[random.nextInt(cards.length)];
            st.add(u, "card" + drawn, 1);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) cardState.handle(u, p);
            for (String c : cards) {
                m.put("thisCard" + c, c.equals(drawn) ? 1 : 0);
            }
            m.remove("list");
            return m;
        });
        Handler cardWithdraw = (u, p) -> {
            for (String c : cards) {
                if (st.get(u, "card" + c) < 1) {
                    throw new Failure("集齐五张福卡才可提现");
                }
            }
            for (String c : cards) {
                st.add(u, "card" + c, -1);
            }
            addCash(u, CARD_SET_MONEY, "集卡抽红包");
            recordReward("card", u, CARD_SET_MONEY);
            return obj("rewardType", 1, "withdrawMoney", CARD_SET_MONEY);
        };
        route("/app/api/jifu/withdraw", cardWithdraw);
        route("/app/api/jifu/withdrawToBalance", cardWithdraw);

        // 整点打卡 (day clock-in): one claim per hour slot (type, from 1); signType 2 claims the slot within its hour,
        // 1 signs a later slot early, 3 makes up a missed one.
        // check: enable 1 while a slot of the day is left to claim, 2 (ended today) once all 24 are claimed.
        // report (sent as the page opens, read only for success): checked tells whether this hour's slot is claimed.
        route("/ad/api/wz/adDaySign/check", (u, p) -> obj("enable", clockedSlots(u).size() < 24 ? 1 : 2));
        route("/ad/api/wz/adDaySign/report", (u, p) -> obj("checked", st.daily(u, "clock" + (hourNow() + 1)) > 0 ? 1 : 0));
        route("/ad/api/wz/adDaySign/record", (u, p) -> obj("list", clockedSlots(u)));
        route("/ad/api/wz/adDaySign/fake", (u, p) -> {
            requireWatched(p);
            int slot = i(p, "type", 0);
            if (slot < 1 || slot > 24) {
                throw new Failure("打卡时段不存在");
            }
            if (st.daily(u, "clock" + slot) > 0) {
                throw new Failure("该时段您已经签到过了");
            }
            // Slot n is the hour from n-1 o'clock.
            int hour = hourNow();
            int signType = i(p, "signType", 2);
            boolean inTime = signType == 2 ? slot - 1 == hour : signType == 1 ? slot - 1 > hour : signType == 3 && slot - 1 < hour;
            if (!inTime) {
                throw new Failure("不在打卡时间内");
            }
            st.addDaily(u, "clock" + slot, 1);
            addGold(u, CLOCK_IN_GOLD, "早起打卡");
            recordReward("clock", u, CLOCK_IN_GOLD);
            return obj("gold", CLOCK_IN_GOLD);
        });
        route("/ad/api/wz/adDaySign/rewardList", (u, p) -> obj("list", st.records("clock")));

        // 每日打卡 (the header's clock-in page): a day of the month counts as punched when the user earned on it (a reward
        // in the user's ledger); every 7th day is a gift day paid in cash.
        route("/app/api/wz/activity/punch/in/cfg", (u, p) -> {
            java.time.LocalDate today = java.time.LocalDate.parse(st.today());
            java.util.Set<java.time.LocalDate> earned = new java.util.HashSet<>();
            for (Map<String, Object> e : server.user(u).ledger) {
                if (((Number) e.get("amount")).doubleValue() > 0) {
                    earned.add(java.time.Instant.ofEpochMilli(((Number) e.get("time")).longValue()).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
                }
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 1; d <= today.lengthOfMonth(); d++) {
                java.time.LocalDate day = today.withDayOfMonth(d);
                int gift = d % 7 == 0 ? 1 : 0;
                days.add(obj("dayText", d + "日", "weekCode", day.getDayOfWeek().getValue(), "punchGift", gift,
                        "status", earned.contains(day) ? 2 : day.equals(today) ? 1 : 0, "currencyType", gift == 1 ? 2 : 1,
                        "rewardGold", PUNCH_GOLD, "rewardAmount", PUNCH_GIFT_MONEY));
            }
            return obj("punchCfgId", today.toString().substring(0, 7), "punchTip", "当天领取任意奖励即完成打卡，每7天有现金礼包",
                    "todayDateCode", today.getDayOfMonth(), "todayPunchStatus", earned.contains(today) ? 2 : 1, "list", days);
        });

        // 天天看新闻 (user dose): videos of several ad types, each with stage rewards.
        int[] doseTypes = {1, 2, 4, 5, 6};
        route("/ad/api/wz/videoActivity/newConfig", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int t : doseTypes) {
                int done = st.daily(u, "dose" + t);
                List<Map<String, Object>> stages = new ArrayList<>();
                for (int n : new int[]{1, 3, 5}) {
                    stages.add(obj("totalNumber", n, "finishNumber", Math.min(done, n), "status", done >= n ? 1 : 0));
                }
                list.add(obj("adType", t, "activityStatus", 1, "taskName", "看视频寻宝" + t, "todayReward", money(st.get(u, st.today() + "|doseMoney" + t)),
                        "totalReward", "0.50", "finishNum", done, "totalNum", DOSE_DAILY_MAX, "rewardList", stages));
            }
            return obj("status", 1, "ruleInfo", "看完视频即可获得奖励，每天每类最多" + DOSE_DAILY_MAX + "次。", "list", list);
        });
        route("/ad/api/wz/videoActivity/v2/appList", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : NodesCatalog.apps()) {
                Map<String, Object> app = new LinkedHashMap<>(a);
                app.put("appPackageName", a.get("packageName"));
                list.add(app);
            }
            return obj("list", list);
        });
        route("/ad/api/wz/videoActivity/videoCount", (u, p) -> obj("videoNum", DOSE_DAILY_MAX - st.daily(u, "dose" + i(p, "adType", 1))));
        route("/ad/api/wz/videoActivity/v2/reward", (u, p) -> {
            requireWatched(p);
            int t = i(p, "adType", 1);
            limit(u, "dose" + t, DOSE_DAILY_MAX);
            st.addDaily(u, "dose" + t, 1);
            double amount = 0.02;
            st.add(u, st.today() + "|doseMoney" + t, amount);
            addCash(u, amount, "天天看新闻");
            return obj("isReward", 1, "reward", money(amount));
        });
        route("/ad/api/wz/videoActivity/subsidyReward", (u, p) -> {
            int t = i(p, "adType", 1);
            if (st.daily(u, "dose" + t) < 5 || st.daily(u, "doseSubsidy" + t) > 0) {
                return obj("isReward", 0, "reward", "0");
            }
            st.addDaily(u, "doseSubsidy" + t, 1);
            addCash(u, 0.1, "天天看新闻补贴");
            return obj("isReward", 1, "reward", money(0.1));
        });

        // 摇一摇 (shake): a check before each shake, a reward after the video, withdrawal from 0.1.
        Handler shakeDetail = (u, p) -> obj("availableAmount", round2(st.get(u, "shakeBalance")),
                "remainNum", SHAKE_DAILY_MAX - st.daily(u, "shake"), "list", st.records("shake"));
        route("/app/api/yao/enterDetail", shakeDetail);
        route("/app/api/yao/check", (u, p) -> {
            limit(u, "shake", SHAKE_DAILY_MAX);
            return shakeDetail.handle(u, p);
        });
        route("/app/api/yao/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "shake", SHAKE_DAILY_MAX);
            st.addDaily(u, "shake", 1);
            double amount = round2(0.01 + random.nextInt(5) / 100.0);
            st.add(u, "shakeBalance", amount);
            recordReward("shake", u, amount);
            return obj("reward", amount);
        });
        route("/app/api/yao/withdraw", (u, p) -> {
            double balance = round2(st.get(u, "shakeBalance"));
            if (balance < SHAKE_WITHDRAW_MIN) {
                throw new Failure("满" + money(SHAKE_WITHDRAW_MIN) + "元才可提现");
            }
            st.set(u, "shakeBalance", 0);
            addCash(u, balance, "摇一摇提现");
            return obj("actionType", 3, "withdrawMoney", balance);
        });

        // 砍价 (cut-down): each video cuts a share off the target; full withdrawal at the target.
        Handler cutState = (u, p) -> {
            double available = round2(st.get(u, "cutAvailable"));
            double already = round2(st.get(u, "cutWithdrawn"));
            return obj("availableAmount", available, "alreadyWithdrawMoney", already, "rewardNum", (int) st.get(u, "cutNum"),
                    "beforeWithdrawFlag", available > 0 ? 1 : 0, "allWithdrawFlag", available + already >= KANJIA_TARGET ? 1 : 0,
                    "list", st.records("cut"));
        };
        route("/app/api/cutDown/enterDetail", cutState);
        // The page lets the user cut while today's cuts are below the day's limit; a refusal shows "明日再来".
        route("/app/api/cutDown/check", (u, p) -> {
            limit(u, "cut", KANJIA_DAILY_MAX);
            return obj("allow", 1, "remainNum", KANJIA_DAILY_MAX - st.daily(u, "cut"));
        });
        route("/app/api/cutDown/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "cut", KANJIA_DAILY_MAX);
            st.addDaily(u, "cut", 1);
            double remaining = KANJIA_TARGET - st.get(u, "cutAvailable") - st.get(u, "cutWithdrawn");
            double cut = round2(Math.min(remaining, Math.max(0.01, remaining * 0.05)));
            st.add(u, "cutAvailable", cut);
            st.add(u, "cutNum", 1);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) cutState.handle(u, p);
            m.put("reward", cut);
            return m;
        });
        route("/app/api/cutDown/withdraw", (u, p) -> {
            double available = round2(st.get(u, "cutAvailable"));
            if (available <= 0) {
                throw new Failure("暂无可提现金额");
            }
            st.set(u, "cutAvailable", 0);
            st.add(u, "cutWithdrawn", available);
            addCash(u, available, "砍价高手提现");
            recordReward("cut", u, available);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) cutState.handle(u, p);
            m.put("rewardType", 1);
            m.put("withdrawMoney", available);
            return m;
        });

        // 闯关 (pass barrier): a video record signs the pass, the reward claims it and moves on a level.
        Handler passCfg = (u, p) -> {
            List<Map<String, Object>> claimed = new ArrayList<>();
            for (int id = 20001; id <= 20004; id++) {
                if (st.get(u, "passTask" + id) > 0) {
                    claimed.add(obj("taskId", id));
                }
            }
            return obj("banType", 0, "checkpointNum", (int) st.get(u, "passLevel") + 1, "maxCheckpointNum", PASS_MAX_LEVEL,
                    "receiveGoldNum", (int) st.get(u, "passGold"), "rewardGoldNum", PASS_LEVEL_GOLD, "taskList", claimed);
        };
        route("/app/api/wz/activity/checkpoint/cfg", passCfg);
        route("/app/api/wz/activity/checkpoint/record", (u, p) -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) passCfg.handle(u, p);
            m.put("signParam", st.issueSign(u, "pass", PASS_LEVEL_GOLD));
            return m;
        });
        route("/app/api/wz/activity/checkpoint/reward", (u, p) -> {
            requireWatched(p);
            Map<String, Object> sign = st.openSign(s(p, "signParam"), u, "pass");
            if (sign == null) {
                throw new Failure("请先完成闯关");
            }
            sign.put("used", true);
            int type = i(p, "type", 0);
            if (type == 0) {
                if (st.get(u, "passLevel") >= PASS_MAX_LEVEL) {
                    throw new Failure("恭喜您已全部通关");
                }
                st.add(u, "passLevel", 1);
            } else {
                int taskId = i(p, "taskId", 0);
                if (st.get(u, "passTask" + taskId) > 0) {
                    throw new Failure("该任务奖励已领取");
                }
                st.set(u, "passTask" + taskId, 1);
            }
            st.add(u, "passGold", PASS_LEVEL_GOLD);
            addGold(u, PASS_LEVEL_GOLD, "赶羊入圈");
            recordReward("pass", u, PASS_LEVEL_GOLD);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) passCfg.handle(u, p);
            return m;
        });
        route("/app/api/wz/activity/checkpoint/rewardList", (u, p) -> obj("list", st.records("pass")));

        // 支付宝红包群 and 红包码.
        // enterDetail: the pockets left today; check (before the video): the user is in the group (an Alipay account
        // bound) and has a pocket left today.
        route("/app/api/ali/redBagGroup/enterDetail", (u, p) -> obj("groupNum", RED_GROUP_DAILY_MAX - st.daily(u, "redGroup")));
        route("/app/api/ali/redBagGroup/check", (u, p) -> {
            if (server.user(u).alipayUserId == null) {
                throw new Failure("请先绑定支付宝");
            }
            limit(u, "redGroup", RED_GROUP_DAILY_MAX);
            return obj("joined", 1);
        });
        route("/app/api/ali/redBagGroup/totalReward", (u, p) -> obj("totalReward", round2(st.get(u, "redGroupTotal"))));
        route("/app/api/ali/redBagGroup/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "redGroup", RED_GROUP_DAILY_MAX);
            st.addDaily(u, "redGroup", 1);
            st.add(u, "redGroupTotal", RED_GROUP_REWARD);
            addCash(u, RED_GROUP_REWARD, "拆红包");
            // Paid to the balance: the Alipay payout service is not part of this stand-in.
            return obj("rewardType", 2, "reward", RED_GROUP_REWARD);
        });
        route("/app/api/ali/redBagConfig/redCode", (u, p) -> {
            String code = st.counters.containsKey(u) && st.get(u, "redCode") > 0 ? "HB" + (long) st.get(u, "redCode") : null;
            if (code == null) {
                long n = 10000000L + (st.nextId++);
                st.set(u, "redCode", n);
                code = "HB" + n;
            }
            return obj("code", code);
        });

        // 国民益起来 (cpl video task).
        route("/app/api/wz/cplVideo/cfg", (u, p) -> obj("enable", 1, "finishNum", st.daily(u, "cpl"), "totalNum", CPL_DAILY_MAX,
                "reward", money(CPL_REWARD), "remark", "每天可看" + CPL_DAILY_MAX + "个视频，每个奖励" + money(CPL_REWARD) + "元。"));
        route("/app/api/wz/cplVideo/reward", (u, p) -> {
            requireWatched(p);
            limit(u, "cpl", CPL_DAILY_MAX);
            st.addDaily(u, "cpl", 1);
            addCash(u, CPL_REWARD, "国民益起来");
            recordReward("cpl", u, money(CPL_REWARD));
            return obj("reward", money(CPL_REWARD));
        });
        route("/app/api/wz/cplVideo/rewardList", (u, p) -> obj("list", st.records("cpl")));
    }

    // ---------------------------------------------------------------- node pages

    void nodes() {
        route("/app/api/wz/recStar/list", (u, p) -> obj("redList", NodesCatalog.promotes(1), "adList", NodesCatalog.promotes(2), "taskList", NodesCatalog.promotes(3)));
        route("/app/api/wz/recStar/infoList", (u, p) -> page(NodesCatalog.promotes(i(p, "type", 1)), p));
        route("/app/api/wz/recStar/search", (u, p) -> {
            String key = s(p, "keyword");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> app : NodesCatalog.searchable()) {
                if (!key.isEmpty() && (String.valueOf(app.get("appName")).contains(key) || String.valueOf(app.get("funcName")).contains(key))) {
                    hits.add(app);
                }
            }
            return obj("list", hits);
        });
        // 最近在玩: what the user's play reports named (AppsRoutes.played), the latest first
        route("/user/api/wz/play/playList", (u, p) -> obj("list", st.records("recent" + u)));
        route("/user/api/wz/play/collectList", (u, p) -> obj("list", st.collections(u)));
        route("/user/api/wz/report/collect", (u, p) -> {
            List<Map<String, Object>> mine = st.collections(u);
            if ("2".equals(s(p, "opt"))) {
                mine.removeIf(c -> s(c, "collectId").equals(s(p, "collectId")));
                return obj("collectId", s(p, "collectId"));
            }
            String id = String.valueOf(st.nextId++);
            mine.add(0, obj("collectId", id, "productType", s(p, "productType"), "appId", s(p, "triggerAppId"),
                    "appVersionCode", s(p, "triggerAppVersionCode"), "appVersionName", s(p, "triggerAppVersionName"),
                    "funcOpt", s(p, "funcOpt"), "funcIcon", s(p, "funcIcon"), "funcName", s(p, "funcName"),
                    "appIcon", s(p, "funcIcon"), "appName", s(p, "funcName")));
            return obj("collectId", id);
        });
        route("/cpl/api/ktz/cfg/v2/get", (u, p) -> obj("list", Arrays.asList(
                obj("type", 1, "versionCode", 2, "versionName", "", "funcName", "https://qm.qq.com/cgi-bin/qm/qr?k=stand-in"),
                obj("type", 3, "versionCode", 2, "versionName", "", "funcName", "https://work.weixin.qq.com/kfid/stand-in"))));
        route("/red/api/task/list", (u, p) -> page(NodesCatalog.redTasks(), p));
    }

    // ---------------------------------------------------------------- game centre

    /** What one trial of a game pays at its start (its first stage), once a day per game. */
    static final double GAME_TRIAL_REWARD = 0.30;

    /** The users' plays of each game (game name -> plays) in a rank's period: groupType 1 today, 2 the last 7 days, else all. */
    Map<String, Integer> gamePlays(int groupType) {
        java.time.LocalDate today = java.time.LocalDate.parse(server.today());
        Map<String, Integer> plays = new LinkedHashMap<>();
        for (Map<String, Object> r : st.records("game")) {
            java.time.LocalDate day = java.time.LocalDate.parse(String.valueOf(r.get("createTime")).substring(0, 10));
            if (groupType == 1 ? day.equals(today) : groupType != 2 || day.isAfter(today.minusDays(7))) {
                plays.merge(String.valueOf(r.get("gameName")), 1, Integer::sum);
            }
        }
        return plays;
    }

    void games() {
        GamesCatalog.taken = id -> (int) st.get("games", "taken" + id);
        route("/game/api/wz/mission/types", (u, p) -> obj("list", GamesCatalog.types()));
        Handler gamesOfType = (u, p) -> page(GamesCatalog.ofType(i(p, "typeId", 0)), p);
        route("/game/api/wz/mission/list", gamesOfType);
        route("/game/api/wz/mission/games", gamesOfType);
        route("/game/api/wz/dynamic/rank", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : st.records("game")) {
                list.add(obj("userName", r.get("userName"), "userId", r.get("userId"), "content", "试玩" + r.get("gameName") + "获得",
                        "groupType", 1, "currencyType", 2, "showAmount", r.get("reward"), "showGold", "0"));
            }
            return obj("list", list);
        });
        route("/game/api/wz/game/detail", (u, p) -> {
            Map<String, Object> g = GamesCatalog.game(i(p, "adId", 0));
            if (g == null || !(Boolean) g.get("onShelf")) {
                throw new Failure(g == null ? "该游戏暂时不可用" : "该游戏已下架");
            }
            boolean collected = false;
            for (Map<String, Object> c : st.collections("game" + u)) {
                collected |= String.valueOf(g.get("id")).equals(s(c, "id"));
            }
            Map<String, Object> d = new LinkedHashMap<>(g);
            d.put("adId", g.get("id"));
            d.put("isCollect", collected ? 1 : 0);
            d.put("subtaskGroups", Arrays.asList(obj("title", "试玩3分钟", "reward", "0.30"), obj("title", "达到10级", "reward", "1.00")));
            return d;
        });
        route("/game/api/wz/game/check", (u, p) -> {
            Map<String, Object> g = GamesCatalog.game(i(p, "adId", 0));
            if (g == null || !(Boolean) g.get("onShelf")) {
                throw new Failure(g == null ? "该游戏暂时不可用" : "该游戏已下架");
            }
            // the user's played games, each once (the latest play first)
            st.records("play" + u).removeIf(r -> String.valueOf(g.get("id")).equals(String.valueOf(r.get("id"))));
            st.record("play" + u, g);
            plays(u, g.get("id"), g.get("name"), "", g.get("iconPath"), g.get("showAmount"));
            // each play takes one of the game's trials; the first in a day pays the trial reward
            st.add("games", "taken" + g.get("id"), 1);
            if (st.daily(u, "game" + g.get("id")) == 0) {
                st.addDaily(u, "game" + g.get("id"), 1);
                addCash(u, GAME_TRIAL_REWARD, "试玩" + g.get("name"));
                st.record("game", obj("userId", u, "userName", userName(u), "gameName", g.get("name"), "reward", money(GAME_TRIAL_REWARD),
                        "name", g.get("name"), "iconPath", g.get("iconPath"), "showAmount", money(GAME_TRIAL_REWARD), "createTime", now()));
            }
            return obj("downloadUrl", g.get("downloadUrl"));
        });
        Handler another = (u, p) -> {
            List<Map<String, Object>> all = GamesCatalog.ofType(0);
            Map<String, Object> g = all.get(random.nextInt(all.size()));
            return obj("adId", g.get("id"), "adName", g.get("name"), "reward", g.get("showAmount"), "iconPath", g.get("iconPath"));
        };
        route("/game/api/wz/game/other", another);
        route("/game/api/wz/game/recommend", another);
        route("/game/api/wz/collect/opt", (u, p) -> {
            int adId = i(p, "adId", 0);
            List<Map<String, Object>> mine = st.collections("game" + u);
            mine.removeIf(c -> String.valueOf(adId).equals(s(c, "id")));
            if (i(p, "opt", 0) == 1) {
                Map<String, Object> g = GamesCatalog.game(adId);
                if (g == null) {
                    throw new Failure("该游戏暂时不可用");
                }
                mine.add(0, new LinkedHashMap<>(g));
            }
            return obj("adId", adId, "opt", i(p, "opt", 0));
        });
        route("/game/api/wz/collect/list", (u, p) -> page(st.collections("game" + u), p));
        // type 1 the played games still on the shelf, 2 those taken off it since
        route("/game/api/wz/play/list", (u, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : st.records("play" + u)) {
                Map<String, Object> g = GamesCatalog.game(i(r, "id", 0));
                if (g != null && (Boolean) g.get("onShelf") == (i(p, "type", 1) != 2)) {
                    list.add(g);
                }
            }
            return page(list, p);
        });
        route("/game/api/wz/reward/record", (u, p) -> {
            List<Map<String, Object>> mine = new ArrayList<>(st.records("game"));
            mine.removeIf(r -> !u.equals(r.get("userId")));
            return page(mine, p);
        });
        route("/game/api/wz/search", (u, p) -> {
            String key = s(p, "hotKey");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> g : GamesCatalog.ofType(0)) {
                if (!key.isEmpty() && String.valueOf(g.get("name")).contains(key)) {
                    Map<String, Object> x = new LinkedHashMap<>(g);
                    x.put("xadId", String.valueOf(g.get("id")));
                    hits.add(x);
                }
            }
            return obj("xadList", hits);
        });
        route("/game/api/wz/rank/list", (u, p) -> page(GamesCatalog.ranked(i(p, "rankType", 1), i(p, "groupType", 0),
                gamePlays(i(p, "groupType", 0))), p));
        route("/game/api/wz/rank/rich", (u, p) -> page(richRank("game"), p));
    }

    /**
     * Submitted tasks pass review TASK_REVIEW_MILLIS after submission; the task's reward is then
     * credited once.
     */
    void reviewTasks(String userId) {
        for (Map.Entry<String, Map<String, Object>> e : st.tasks(userId).entrySet()) {
            Map<String, Object> mine = e.getValue();
            Object at = mine.get("finishedAt");
            if (((Number) mine.get("status")).intValue() == 2 && at != null
                    && server.now() - ((Number) at).longValue() >= TASK_REVIEW_MILLIS) {
                Map<String, Object> t = TasksCatalog.task(Integer.parseInt(e.getKey()));
                double amount = t == null ? 0 : Double.parseDouble(String.valueOf(t.get("showAmount")));
                mine.put("status", 3);
                addCash(userId, amount, "任务奖励");
                recordReward("task", userId, money(amount));
            }
        }
    }

    /** An app the user installed or a game the user played joins the apps the user plays (UiState.playing), once. */
    void plays(String userId, Object appId, Object name, String packageName, Object icon, Object amount) {
        List<Map<String, Object>> playing = server.state("ui", UiState.class).of(userId).playing;
        playing.removeIf(a -> String.valueOf(appId).equals(String.valueOf(a.get("appId"))));
        playing.add(obj("appId", appId, "appName", name, "packageName", packageName, "iconPath", icon, "showAmount", amount,
                "createTime", now()));
    }

    /** Users ranked by what the records of an activity paid them. */
    List<Map<String, Object>> richRank(String activity) {
        Map<String, Double> income = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map<String, Object> r : st.records(activity)) {
            String user = String.valueOf(r.get("userId"));
            income.merge(user, Double.parseDouble(String.valueOf(r.get("reward"))), Double::sum);
            count.merge(user, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        income.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> list.add(obj(
                "userId", e.getKey(), "userName", userName(e.getKey()), "avatar", "", "playNum", String.valueOf(count.get(e.getKey())),
                "income", e.getValue(), "showIncome", money(e.getValue()), "ranking", list.size() + 1)));
        return list;
    }

    // ---------------------------------------------------------------- task hall

    /** A grabbed task's key: its id as a number (the app sends it as 401 or 401.0). */
    static String taskKey(Map<String, Object> p) {
        return String.valueOf(i(p, "adId", 0));
    }

    void tasks() {
        route("/ad/api/wz/yad/type/list", (u, p) -> obj("list", TasksCatalog.types()));
        Handler list = (u, p) -> page(TasksCatalog.list(i(p, "groupType", 0), s(p, "typeId")), p);
        route("/ad/api/wz/yad/list", list);
        route("/ad/api/wz/yad/getRec", (u, p) -> {
            for (Map<String, Object> t : TasksCatalog.list(0, "0")) {
                if (!st.tasks(u).containsKey(String.valueOf(t.get("id")))) {
                    return obj("adId", t.get("id"), "adName", t.get("name"), "reward", Double.parseDouble(String.valueOf(t.get("showAmount"))), "iconPath", t.get("iconPath"));
                }
            }
            return obj("adId", 0);
        });
        route("/ad/api/wz/yad/v2/detail", (u, p) -> {
            Map<String, Object> t = TasksCatalog.task(i(p, "adId", 0));
            if (t == null) {
                throw new Failure("任务已下架");
            }
            Map<String, Object> mine = st.tasks(u).get(String.valueOf(t.get("id")));
            boolean collected = false;
            for (Map<String, Object> c : st.collections("task" + u)) {
                collected |= String.valueOf(t.get("id")).equals(s(c, "id"));
            }
            return obj("taskFast", obj("adId", t.get("id"), "istId", mine == null ? 0 : mine.get("istId"), "name", t.get("name"),
                    "iconPath", t.get("iconPath"), "showAmount", t.get("showAmount"), "description", t.get("description"),
                    "status", mine == null ? 0 : mine.get("status"), "lastTime", mine == null ? 0 : mine.get("lastTime"),
                    "isCollect", collected ? 1 : 0),
                    "yadStepList", TasksCatalog.steps(t));
        });
        route("/ad/api/wz/yad/grap", (u, p) -> {
            String id = taskKey(p);
            Map<String, Object> t = TasksCatalog.task(i(p, "adId", 0));
            if (t == null) {
                throw new Failure("任务已下架");
            }
            if (st.tasks(u).containsKey(id)) {
                throw new Failure("您已领取该任务");
            }
            long lastTime = server.now() + 30 * 60 * 1000L;
            st.tasks(u).put(id, obj("istId", st.nextId++, "status", 1, "lastTime", lastTime));
            return obj("lastTime", lastTime);
        });
        route("/ad/api/wz/yad/abandon", (u, p) -> {
            if (st.tasks(u).remove(taskKey(p)) == null) {
                throw new Failure("任务不存在");
            }
            return obj("adId", s(p, "adId"));
        });
        route("/ad/api/wz/yad/finish", (u, p) -> {
            Map<String, Object> mine = st.tasks(u).get(taskKey(p));
            if (mine == null) {
                throw new Failure("请先领取任务");
            }
            mine.put("status", 2);
            mine.put("finishedAt", server.now());
            mine.put("list", s(p, "list"));
            return obj("adId", s(p, "adId"), "status", 2);
        });
        route("/ad/api/wz/yad/playing-list", (u, p) -> {
            reviewTasks(u);
            int type = i(p, "type", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : st.tasks(u).entrySet()) {
                Map<String, Object> t = TasksCatalog.task(Integer.parseInt(e.getKey()));
                int status = ((Number) e.getValue().get("status")).intValue();
                // type 0 in progress, 1 in review, 2 done
                if (t == null || (type == 0 && status != 1) || (type == 1 && status != 2) || (type == 2 && status != 3)) {
                    continue;
                }
                all.add(obj("id", t.get("id"), "adName", t.get("name"), "iconPath", t.get("iconPath"), "adStatus", status,
                        "showAmount", t.get("showAmount"), "remainDesc", "剩余" + t.get("remainNum") + "份", "description", t.get("description")));
            }
            Map<String, Object> pg = page(all, p);
            return pg;
        });
        // The app's download / install reports of promoted apps and tasks (PutStatHelper: opt 1 detail, 2 download
        // started, 3 downloaded, 4 installed, 5 download failed); an install of a grabbed task's app is kept on it.
        route("/app/api/wz/app/put/stat", (u, p) -> {
            Object stats = p.get("stats");
            int n = 0;
            if (stats instanceof List) {
                for (Object o : (List<?>) stats) {
                    if (!(o instanceof Map)) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, Object> stat = (Map<String, Object>) o;
                    st.record("appStat" + u, obj("targetAppId", s(stat, "targetAppId"), "opt", i(stat, "opt", 0),
                            "loc", s(stat, "loc"), "errorMsg", s(stat, "errorMsg"), "time", server.now()));
                    Map<String, Object> mine = st.tasks(u).get(s(stat, "targetAppId"));
                    if (mine != null && i(stat, "opt", 0) == 4) {
                        mine.put("installed", true);
                        Map<String, Object> t = TasksCatalog.task(i(stat, "targetAppId", 0));
                        plays(u, t.get("id"), t.get("name"), "com.standin.t" + t.get("id"), t.get("iconPath"), t.get("showAmount"));
                    }
                    n++;
                }
            }
            return obj("count", n);
        });
        route("/ad/api/wz/yad/pending", (u, p) -> obj("list", new ArrayList<>(st.tasks(u).keySet())));
        route("/ad/api/wz/yad/fav", (u, p) -> {
            int adId = i(p, "adId", 0);
            List<Map<String, Object>> mine = st.collections("task" + u);
            mine.removeIf(c -> String.valueOf(adId).equals(s(c, "id")));
            if (i(p, "opt", 0) == 1) {
                Map<String, Object> t = TasksCatalog.task(adId);
                if (t == null) {
                    throw new Failure("任务已下架");
                }
                mine.add(0, new LinkedHashMap<>(t));
            }
            return obj("adId", adId);
        });
        // The collected tasks, each with its status: 1 while the task hall still offers it (its detail opens), 0 once it
        // is gone (下架).
        route("/ad/api/wz/yad/fav/list", (u, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.collections("task" + u)) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("status", TasksCatalog.task(i(c, "id", 0)) == null ? 0 : 1);
                rows.add(row);
            }
            return page(rows, p);
        });
        route("/ad/api/wz/xad/rank/xad-list", (u, p) -> page(TasksCatalog.ranked(i(p, "rankType", 1)), p));
        route("/user/api/wz/user/rank/rank-list", (u, p) -> page(richRank("task"), p));
    }
}
