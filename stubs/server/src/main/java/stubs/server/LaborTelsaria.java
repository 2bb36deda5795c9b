// Stand-in for the task platform's gateway and its H5 pages (telsaria SDK, "OPEN_HELPEACH_EARN"):
// the user registration of the app (appId/appSecret the app was given, tt_config.json kandianconfig), the
// mission and order lists the SDK reads, and the mission pages the SDK's web page shows. The pages reach the
// app through the SDK's JS bridge ("actionlistner"): a page opens the next one with startPage(url), and taking or
// handing in a mission is the page of /telsaria/web/act/apply|submit, which does it and shows the mission.
// Gateway answers: HTTP 200 {"code":200,"message":"success","result":...}; a refusal is HTTP 400 {"message":...}.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborTelsaria {
    /** Missions: id, title, reward (yuan), steps. */
    static final Object[][] MISSIONS = {
            {301, "下载体验记账App", "1.50", new String[]{"在应用商店下载记账App", "注册并记一笔账", "截图记账页面并填写账号"}},
            {302, "关注公众号并签到", "0.50", new String[]{"搜索公众号并关注", "发送“签到”", "填写收到的签到码"}},
    };

    public static class State {
        /** appId:thirdUserId -> user. */
        public Map<String, User> users = new LinkedHashMap<>();
        public List<String> errors = new ArrayList<>();
    }

    public static class User {
        public String id;
        public String token;
        public String thirdUserId;
        public String nickName;
        public String device;
        /** mission id -> applied / passed. */
        public Map<String, String> missions = new LinkedHashMap<>();
        public double income;
    }

    private LaborTelsaria() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.telsaria", State.class);
        s.add("/telsaria/api/gateway/user/save", c -> save(s, st, c));
        s.add("/telsaria/api/gateway/sdk/error", c -> {
            st.errors.add(c.str("code") + " " + c.str("message") + c.str("msg"));
            if (st.errors.size() > 200) st.errors.remove(0);
            return ok(null);
        });
        s.add("/telsaria/order/api/mission/mission-record/getMyApplyMission", c -> {
            User u = byApp(st, c);
            if (u == null) return refuse("用户未注册");
            List<Object> list = new ArrayList<>();
            for (Object[] m : MISSIONS) {
                if ("applied".equals(u.missions.get(String.valueOf(m[0])))) list.add(mission(s, u, m));
            }
            return ok(list);
        });
        s.add("/telsaria/order/api/mission/mission-record/missionRecordQueryByUser", c -> {
            User u = byApp(st, c);
            if (u == null) return refuse("用户未注册");
            List<Object> list = new ArrayList<>();
            for (Object[] m : MISSIONS) if (u.missions.containsKey(String.valueOf(m[0]))) list.add(mission(s, u, m));
            return ok(page(list, c));
        });
        s.add("/telsaria/order/api/order/general-order/getOrderList", c -> {
            User u = byApp(st, c);
            if (u == null) return refuse("用户未注册");
            List<Object> list = new ArrayList<>();
            for (Object[] m : MISSIONS) list.add(mission(s, u, m));
            return ok(page(list, c));
        });
        s.add("/telsaria/order/api/order/order-type-collection/getCollection", c -> {
            List<Object> list = new ArrayList<>();
            list.add(LaborCommon.map("id", 1, "name", "全部"));
            list.add(LaborCommon.map("id", 2, "name", "简单任务"));
            return ok(list);
        });
        s.addPrefix("/telsaria/web/", c -> page(s, st, c));
    }

    /**
     * Registration of the app's user: the app must be the one given out (appId and appSecret), the user id must be
     * there. The first save creates the user; later saves return the same id and token.
     */
    static Answer save(StubServer s, State st, Call c) {
        String appId = c.str("appId");
        String secret = c.str("appSecret");
        String third = c.str("thirdUserId");
        if (appId.isEmpty() || !appId.equals(LaborCommon.partner("kandianconfig", "appId"))) return refuse("appId不存在");
        if (!secret.equals(LaborCommon.partner("kandianconfig", "secretKey"))) return refuse("appSecret错误");
        if (third.isEmpty()) return refuse("thirdUserId不能为空");
        User u = st.users.computeIfAbsent(appId + ":" + third, k -> new User());
        if (u.id == null) {
            u.id = String.valueOf(100000 + st.users.size());
            u.token = s.randomText(32);
            u.thirdUserId = third;
        }
        String params = c.str("params");
        if (!params.isEmpty()) {
            try {
                String json = new String(Base64.getMimeDecoder().decode(params), StandardCharsets.UTF_8);
                Map<?, ?> info = StubServer.GSON.fromJson(json, Map.class);
                u.nickName = String.valueOf(info.get("nickName"));
                u.device = String.valueOf(info.containsKey("androidId") ? info.get("androidId") : info.get("imei"));
            } catch (Exception e) {
                return refuse("params格式错误");
            }
        }
        String web = s.baseUrl() + "/telsaria/web/";
        Map<String, Object> entry = LaborCommon.map(
                "orderUrl", web + "order?token=" + u.token,
                "missionUrl", web + "mission?token=" + u.token,
                "myOrderUrl", web + "my-order?token=" + u.token,
                "myMissionUrl", web + "my-mission?token=" + u.token,
                "miniProgramId", "");
        return ok(LaborCommon.map("id", u.id, "token", u.token, "sdkEntryMap", entry));
    }

    static User byApp(State st, Call c) {
        User u = st.users.get(c.str("appId") + ":" + c.str("thirdUserId"));
        if (u == null || !c.str("appSecret").equals(LaborCommon.partner("kandianconfig", "secretKey"))) return null;
        return u;
    }

    static User byToken(State st, Call c) {
        String token = c.str("token");
        for (User u : st.users.values()) if (u.token != null && u.token.equals(token)) return u;
        return null;
    }

    static Object[] find(String id) {
        for (Object[] m : MISSIONS) if (String.valueOf(m[0]).equals(id)) return m;
        return null;
    }

    static Map<String, Object> mission(StubServer s, User u, Object[] m) {
        String id = String.valueOf(m[0]);
        String state = u.missions.getOrDefault(id, "none");
        return LaborCommon.map("id", m[0], "missionId", m[0], "title", m[1], "price", m[2], "steps", m[3],
                "status", state,
                "detailUrl", s.baseUrl() + "/telsaria/web/mission/detail?id=" + id + "&token=" + u.token);
    }

    static Map<String, Object> page(List<Object> list, Call c) {
        return LaborCommon.map("records", list, "total", list.size(), "current", c.integer("page", 1),
                "size", c.integer("pageSize", 10));
    }

    static Answer ok(Object result) {
        return Answer.json(LaborCommon.map("code", 200, "message", "success", "result", result));
    }

    static Answer refuse(String message) {
        return Answer.status(400, StubServer.GSON.toJson(LaborCommon.map("code", 400, "message", message)));
    }

    /** The platform's pages: mission list, a mission's page (after taking or handing it in), the user's missions. */
    static Answer page(StubServer s, State st, Call c) {
        User u = byToken(st, c);
        if (u == null) return LaborCommon.html("提示", "<p>登录已失效，请重新进入</p>");
        String path = c.path.substring("/telsaria/web/".length());
        if (path.startsWith("mission/detail") || path.startsWith("act/")) {
            Object[] m = find(c.str("id"));
            if (m == null) return LaborCommon.html("任务", "<p>任务不存在</p>");
            String id = String.valueOf(m[0]);
            String note = "";
            if (path.equals("act/apply")) {
                if (u.missions.containsKey(id)) note = "已领取该任务";
                else u.missions.put(id, "applied");
            } else if (path.equals("act/submit")) {
                if (!"applied".equals(u.missions.get(id))) {
                    note = "请先领取任务";
                } else {
                    u.missions.put(id, "passed");
                    u.income = Math.round((u.income + Double.parseDouble((String) m[2])) * 100) / 100.0;
                }
            }
            String state = u.missions.getOrDefault(id, "none");
            StringBuilder b = new StringBuilder("<p>奖励 " + m[2] + " 元 · 状态 <b id='st'>" + state + "</b></p>");
            if (!note.isEmpty()) b.append("<p id='note'>").append(note).append("</p>");
            b.append("<ol>");
            for (String step : (String[]) m[3]) b.append("<li>").append(LaborCommon.esc(step)).append("</li>");
            b.append("</ol>");
            String act = s.baseUrl() + "/telsaria/web/act/%s?id=" + id + "&token=" + u.token;
            if ("none".equals(state)) b.append(action("startPage", String.format(act, "apply"), "领取任务"));
            if ("applied".equals(state)) b.append(action("startPage", String.format(act, "submit"), "提交审核"));
            b.append("<button onclick=\"actionlistner.goBack()\">").append("passed".equals(state) ? "审核通过，返回" : "返回")
                    .append("</button>");
            return LaborCommon.html(LaborCommon.esc((String) m[1]), b.toString());
        }
        boolean mine = path.startsWith("my-");
        StringBuilder b = new StringBuilder("<p>累计收入 " + u.income + " 元</p><ul>");
        for (Object[] m : MISSIONS) {
            String state = u.missions.getOrDefault(String.valueOf(m[0]), "none");
            if (mine && "none".equals(state)) continue;
            b.append("<li>").append(LaborCommon.esc((String) m[1])).append(" +").append(m[2]).append("元 [").append(state)
                    .append("] ").append(action("startPage", s.baseUrl() + "/telsaria/web/mission/detail?id=" + m[0] + "&token=" + u.token,
                            "查看 " + m[1])).append("</li>");
        }
        b.append("</ul>");
        return LaborCommon.html(mine ? "我的任务" : "任务大厅", b.toString());
    }

    /** A button calling the bridge's method with the url. */
    static String action(String method, String url, String label) {
        return "<button onclick=\"actionlistner." + method + "(" + LaborCommon.esc(LaborCommon.js(url)) + ")\">"
                + LaborCommon.esc(label) + "</button>";
    }
}
