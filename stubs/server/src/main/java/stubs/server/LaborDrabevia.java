// Stand-in for the H5 task hall's backend (drabevia SDK): user registration (signed init), the hall
// and news pages, the outside (news reading) tasks with their start and finish, the reading ads configuration, the
// anti-cheat check, the CPA offer trials and the statistics. Every call sends its parameters as m=<encrypted
// "k=v&..."> (the settings' drabevia cipher); answers are {"code":1|0,"msg":...,"data":...}.
package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborDrabevia {
    /** Outside tasks: id, name, articles to read, seconds per article, price. */
    static final Object[][] OUTSIDE = {
            {101, "阅读资讯赚金币", 2, 8, "10金币"},
            {102, "浏览热点新闻", 3, 6, "15金币"},
    };
    /** CPA offers: id, name, type ("H5" web page to browse), seconds to try, price. */
    static final Object[][] OFFERS = {
            {"cpa201", "浏览活动页", "H5", 10, "0.20元"},
    };

    public static class State {
        /** cid -> the channel key it registered with. */
        public Map<String, String> channels = new LinkedHashMap<>();
        /** cuid -> user. */
        public Map<String, User> users = new LinkedHashMap<>();
        /** URLs flagged by the anti-cheat check. */
        public List<String> flagged = new ArrayList<>();
    }

    public static class User {
        public String cid;
        public String token;
        /** outside task id -> 1 started, 2 finished (today). */
        public Map<String, Integer> outside = new LinkedHashMap<>();
        public Map<String, String> outsideDay = new LinkedHashMap<>();
        /** offer id -> 2 rewarded. */
        public Map<String, Integer> offers = new LinkedHashMap<>();
        public long gold;
        public double cash;
        public List<String> events = new ArrayList<>();
    }

    private LaborDrabevia() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.drabevia", State.class);
        s.add("/drabevia/api/ads/appinit", c -> init(s, st, c));
        s.add("/drabevia/api/cps/outsidetasks", c -> {
            User u = user(st, c);
            return Answer.json(ok(outsideList(s, u)));
        });
        s.add("/drabevia/api/xwzv/getads", c -> {
            user(st, c);
            List<Object> ads = new ArrayList<>();
            ads.add(LaborCommon.map("id", 1, "name", "阅读奖励", "description", "读完文章领取奖励", "price", "5金币",
                    "end_price", "5金币", "other_price", "明日再来", "read_num", 1, "keeptime", 30, "is_after_read", 1,
                    "is_done", 0, "interstitial_index_show", 0, "interstitial_rate", 0, "is_splash", 0, "is_video", 0));
            return Answer.json(ok(ads));
        });
        s.add("/drabevia/api/cps/outsidetask", c -> Answer.json(start(s, user(st, c), task(c))));
        s.add("/drabevia/api/cps/outsidetaskok", c -> {
            User u = user(st, c);
            String id = task(c);
            Object[] t = outside(id);
            if (t == null) return Answer.json(fail("任务不存在"));
            if (Integer.valueOf(2).equals(u.outside.get(id)) && s.today().equals(u.outsideDay.get(id))) {
                return Answer.json(fail("任务已完成，请勿重复领取"));
            }
            u.outside.put(id, 2);
            u.outsideDay.put(id, s.today());
            long gold = Long.parseLong(((String) t[4]).replaceAll("[^0-9]", ""));
            u.gold += gold;
            return Answer.json(ok(LaborCommon.map("taskId", id, "gold", gold, "total", u.gold)));
        });
        s.add("/drabevia/api/anti/url/", c -> {
            user(st, c);
            String url = decoded(param(c).get("url"));
            if (st.flagged.contains(url)) {
                return Answer.json(ok(LaborCommon.map("url", s.baseUrl() + "/drabevia/pages/warn-page/newredirectconfirmcgi.html")));
            }
            return Answer.json(fail("正常页面"));
        });
        s.add("/drabevia/api/cpa/monitor/", c -> {
            User u = user(st, c);
            Map<String, String> p = param(c);
            if (!"finish".equals(p.get("type"))) {
                u.events.add("cpa " + p.get("type") + " " + p.get("task_id"));
                return Answer.json(ok(LaborCommon.map()));
            }
            String id = p.getOrDefault("task_id", "");
            Object[] offer = offer(id);
            if (offer == null) return Answer.json(fail("任务不存在"));
            if (Integer.valueOf(2).equals(u.offers.get(id))) return Answer.json(fail("奖励已领取"));
            long seconds = Long.parseLong(p.getOrDefault("duration", "0").replaceAll("[^0-9]", "0"));
            if (seconds < (Integer) offer[3]) return Answer.json(fail("试玩时间不足"));
            u.offers.put(id, 2);
            u.cash = Math.round((u.cash + Double.parseDouble(((String) offer[4]).replace("元", ""))) * 100) / 100.0;
            return Answer.json(ok(LaborCommon.map("taskId", id, "reward", offer[4])));
        });
        // pages of the hall, the news articles and the warning page
        s.addPrefix("/drabevia/h5/", c -> hall(s, st, c));
        s.addPrefix("/drabevia/news/", c -> article(s, c));
        s.addPrefix("/drabevia/pages/", c -> LaborCommon.html("温馨提示", "<p>该页面存在风险，已为你拦截。</p>"
                + "<button onclick='midong.antiNewsPageClose()'>返回</button>"));
        // statistics: read events, monitor, errors, visits, shares, positions
        s.addPrefix("/drabevia/", c -> {
            User u = user(st, c);
            u.events.add(c.path + " " + param(c).getOrDefault("type", param(c).getOrDefault("report_type", "")));
            return Answer.json(ok(LaborCommon.map()));
        });
    }

    /** Starts an outside task for the user (once a day). */
    static Map<String, Object> start(StubServer s, User u, String id) {
        if (!isOutside(id)) return fail("任务不存在");
        if (Integer.valueOf(2).equals(u.outside.get(id)) && s.today().equals(u.outsideDay.get(id))) {
            return fail("今日已完成");
        }
        u.outside.put(id, 1);
        u.outsideDay.put(id, s.today());
        return ok(LaborCommon.map("taskId", id));
    }

    /** The request's parameters (the encrypted m, or the plain query when encryption is off). */
    static Map<String, String> param(Call c) {
        String m = c.str("m");
        if (m.isEmpty()) {
            Map<String, String> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : c.params.entrySet()) out.put(e.getKey(), String.valueOf(e.getValue()));
            return out;
        }
        String plain = LaborCommon.drabeviaDecrypt(m);
        if (plain == null) throw new Failure("参数解密失败");
        return LaborCommon.pairs(plain);
    }

    static String decoded(String v) {
        try {
            return v == null ? "" : URLDecoder.decode(v, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return v;
        }
    }

    static String task(Call c) {
        return param(c).getOrDefault("task_id", "");
    }

    static Map<String, Object> ok(Object data) {
        return LaborCommon.map("code", 1, "msg", "success", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return LaborCommon.map("code", 0, "msg", msg, "data", null);
    }

    /**
     * Registration: the channel must be given and its key must sign the request (md5(cid + cuid + device +
     * timestamp + key), key = the channel's key the app was given). The answer names the hall's pages.
     */
    static Answer init(StubServer s, State st, Call c) {
        Map<String, String> p = param(c);
        String cid = p.getOrDefault("cid", "");
        String cuid = p.getOrDefault("cuid", "");
        String device = p.getOrDefault("imei", "");
        String ts = p.getOrDefault("timestamp", "");
        String sign = p.getOrDefault("sign", "");
        if (cid.isEmpty() || cuid.isEmpty()) return Answer.json(fail("渠道或用户为空"));
        // the channel the app was given (tt_config.json cheerfulearn) and its key; other channels are unknown
        String key = cid.equals(LaborCommon.partner("cheerfulearn", "cid")) ? LaborCommon.partner("cheerfulearn", "key") : null;
        if (key == null || key.isEmpty()) return Answer.json(fail("渠道不存在"));
        if (!LaborCommon.md5(cid + cuid + device + ts + key).equals(sign)) return Answer.json(fail("签名错误"));
        st.channels.putIfAbsent(cid, key);
        User u = st.users.computeIfAbsent(cuid, k -> new User());
        u.cid = cid;
        if (u.token == null) u.token = s.randomText(24);
        String base = s.baseUrl() + "/drabevia/h5/";
        Map<String, Object> pages = new LinkedHashMap<>();
        for (int type = 0; type <= 14; type++) pages.put(String.valueOf(type), base + "hall?type=" + type);
        return Answer.json(ok(LaborCommon.map("token", u.token, "pos_id", 7, "task_url", base + "hall",
                "home_url", base + "home", "list_url", base + "list", "news_url", base + "news",
                "config_url", base + "config", "pages", pages, "wechat_app_id", "")));
    }

    static User user(State st, Call c) {
        Map<String, String> p = param(c);
        String cuid = p.getOrDefault("cuid", "");
        User u = st.users.get(cuid);
        if (u == null) throw new Failure("请先注册");
        return u;
    }

    static boolean isOutside(String id) {
        return outside(id) != null;
    }

    static Object[] outside(String id) {
        for (Object[] t : OUTSIDE) if (String.valueOf(t[0]).equals(id)) return t;
        return null;
    }

    static Object[] offer(String id) {
        for (Object[] o : OFFERS) if (o[0].equals(id)) return o;
        return null;
    }

    static Map<String, Object> outsideList(StubServer s, User u) {
        List<Object> list = new ArrayList<>();
        int done = 0;
        int todo = 0;
        for (Object[] t : OUTSIDE) {
            String id = String.valueOf(t[0]);
            boolean finished = Integer.valueOf(2).equals(u.outside.get(id)) && s.today().equals(u.outsideDay.get(id));
            int gold = Integer.parseInt(((String) t[4]).replaceAll("[^0-9]", ""));
            if (finished) done += gold; else todo += gold;
            list.add(LaborCommon.map("taskId", t[0], "name", t[1], "readtimes", t[2], "duration", t[3], "price", t[4],
                    "url", s.baseUrl() + "/drabevia/news/article?task=" + id + "&n=1", "status", finished ? 1 : 0,
                    "task_type", 1, "sliding_event", 0, "url_monitor", 0, "dialog_switch", 1,
                    "dialog_msg", "还需阅读newsPageNum篇可获得outsideTaskPrice", "bottom_tip_switch", 1, "bottom_tip_msg", "",
                    "guide", "点击文章阅读", "icon", "", "label", "阅读", "put_time_end", "", "sence_code", "news",
                    "is_check_domain", 0));
        }
        return LaborCommon.map("list", list, "dadi_url", s.baseUrl() + "/drabevia/news/article?task=dadi&n=1",
                "todo_points", todo, "done_points", done, "total", (done + todo) + "金币", "outside_task_textsize", 100);
    }

    /**
     * The hall: outside tasks handed to the app through the midong bridge (the app times the reading) and CPA
     * offers (mdtec links); a task finished today shows as done.
     */
    static Answer hall(StubServer s, State st, Call c) {
        User u = c.str("m").isEmpty() ? null : user(st, c);
        StringBuilder b = new StringBuilder("<ul>");
        for (Object[] t : OUTSIDE) {
            String id = String.valueOf(t[0]);
            b.append("<li>").append(LaborCommon.esc((String) t[1])).append(" ").append(t[4]).append(" ");
            if (u != null && Integer.valueOf(2).equals(u.outside.get(id)) && s.today().equals(u.outsideDay.get(id))) {
                b.append("已完成</li>");
                continue;
            }
            Map<String, Object> task = LaborCommon.map("url", s.baseUrl() + "/drabevia/news/article?task=" + id + "&n=1",
                    "taskId", id, "readtimes", t[2], "sliding_event", 0, "duration", t[3], "price", t[4],
                    "url_monito", 0, "taskType", "1", "dialog_switch", 1, "dialog_msg", "", "bottom_tip_switch", 1,
                    "bottom_tip_msg", "", "name", t[1], "filterDomain", "");
            b.append("<button onclick=\"midong.openYyzOutsideTask(").append(LaborCommon.esc(LaborCommon.js(StubServer.GSON.toJson(task))))
                    .append(")\">去阅读</button></li>");
        }
        for (Object[] o : OFFERS) {
            String link = "mdtec://capItemClick?id=" + o[0] + "&type=" + o[2] + "&name=" + o[1] + "&duration=" + o[3]
                    + "&price=" + o[4] + "&download_link=" + java.net.URLEncoder.encode(s.baseUrl() + "/drabevia/news/article?task=" + o[0] + "&n=1", StandardCharsets.UTF_8);
            b.append("<li>").append(LaborCommon.esc((String) o[1])).append(" ").append(o[4])
                    .append(" <a href=\"").append(LaborCommon.esc(link)).append("\">去试玩</a></li>");
        }
        b.append("</ul><script>function refreshPage(){location.reload()}function receiveCpaMonitorMsg(m){}function tb618Result(r){}</script>");
        return LaborCommon.html("轻松赚", b.toString());
    }

    /** A news article with a link to the next one. */
    static Answer article(StubServer s, Call c) {
        String task = c.str("task");
        int n = c.integer("n", 1);
        String next = s.baseUrl() + "/drabevia/news/article?task=" + task + "&n=" + (n + 1);
        return LaborCommon.html("资讯 " + n, "<p>第" + n + "篇：今日资讯正文，阅读满时长即可计入任务。</p>"
                + "<p>" + "本地新闻内容……".repeat(20) + "</p><a href='" + LaborCommon.esc(next) + "'>下一篇</a>");
    }
}
