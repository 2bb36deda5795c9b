// Stand-in for the help-earn SDK's server (yj / obrovia, "OPEN_HELPOTHER_EARN"): the signed login of the
// app's user (appId/appKey the app was given, tt_config.json helpConfig), the task hall, a task's page data, sign-up,
// submission with its review, giving up, and the appeal of a rejected submission (submit, apply, revoke).
// Requests carry the login's token in the "authorization" header; answers {"code":200,"msg":...,"data":...},
// refusals {"code":4xx,"msg":...} (the SDK shows msg).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborHelp {
    /** Tasks: id, title, reward, description, steps, text to copy, the word the proof must contain, places. */
    static final Object[][] TASKS = {
            {"h601", "帮好友助力砍价", "0.80元", "打开活动页为好友助力一次",
                    new String[]{"复制下方口令", "打开活动页粘贴口令", "助力成功后填写助力编号"}, "助力口令HELP601", "HELP", 50},
            {"h602", "关注店铺领券", "0.30元", "关注店铺并领取优惠券",
                    new String[]{"复制店铺名搜索", "关注店铺", "领券后填写券码"}, "本地好店", "券", 100},
    };
    /** Seconds a login's timestamp may differ from the server's clock. */
    static final long SKEW = 600;

    public static class State {
        /** appId:userId -> user. */
        public Map<String, User> users = new LinkedHashMap<>();
        public int nextId = 1;
    }

    public static class User {
        public String token;
        public String deviceId;
        /** user task id -> task. */
        public Map<String, UserTask> tasks = new LinkedHashMap<>();
        public double income;
    }

    public static class UserTask {
        public String id;
        public String taskId;
        /** doing / submitted / passed / rejected / appealing. */
        public String status;
        public String proof;
        public String appealId;
        public String reason;
    }

    private LaborHelp() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.help", State.class);
        s.add("/help/api/user/login", c -> {
            String appId = c.str("appId");
            String key = LaborCommon.partner("helpConfig", "appKey");
            if (appId.isEmpty() || !appId.equals(LaborCommon.partner("helpConfig", "appId"))) return fail(401, "应用不存在");
            if (c.str("userId").isEmpty()) return fail(400, "用户id不能为空");
            long ts = c.lng("timestamp", 0);
            if (Math.abs(s.now() / 1000 - ts) > SKEW) return fail(400, "请求已过期");
            String expect = LaborCommon.md5(appId + c.str("userId") + c.str("deviceId") + c.str("timestamp") + key);
            if (!expect.equals(c.str("sign"))) return fail(401, "签名错误");
            User u = st.users.computeIfAbsent(appId + ":" + c.str("userId"), k -> new User());
            u.token = s.randomText(32);
            u.deviceId = c.str("deviceId");
            return ok(LaborCommon.map("token", u.token, "userId", c.str("userId")));
        });
        s.add("/help/api/task/list", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            List<Object> list = new ArrayList<>();
            for (Object[] t : TASKS) list.add(info(st, t));
            return ok(LaborCommon.map("list", list, "page", c.integer("page", 1), "income", u.income));
        });
        s.addPrefix("/help/api/task/detail/", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            Object[] t = task(tail(c, "/help/api/task/detail/"));
            if (t == null) return fail(404, "任务不存在");
            UserTask ut = current(u, (String) t[0]);
            List<Object> steps = new ArrayList<>();
            for (String step : (String[]) t[4]) steps.add(LaborCommon.map("content", step));
            return ok(LaborCommon.map("task", info(st, t), "steps", steps, "copyData", t[5],
                    "userTask", ut == null ? null : LaborCommon.map("id", ut.id, "status", ut.status,
                            "appealId", ut.appealId == null ? "" : ut.appealId, "proof", ut.proof)));
        });
        s.addPrefix("/help/api/task/signup/", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            Object[] t = task(tail(c, "/help/api/task/signup/"));
            if (t == null) return fail(404, "任务不存在");
            UserTask ut = current(u, (String) t[0]);
            if (ut != null && !"rejected".equals(ut.status)) return fail(409, "已报名该任务");
            if (remain(st, t) <= 0) return fail(409, "名额已满");
            ut = new UserTask();
            ut.id = "u" + (st.nextId++);
            ut.taskId = (String) t[0];
            ut.status = "doing";
            u.tasks.put(ut.id, ut);
            return ok(LaborCommon.map("userTaskId", ut.id, "status", ut.status));
        });
        s.add("/help/api/task/submit", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            UserTask ut = u.tasks.get(c.str("userTaskId"));
            if (ut == null) return fail(400, "请先报名任务");
            if (!"doing".equals(ut.status)) return fail(409, "任务已提交");
            String proof = c.str("proof").trim();
            if (proof.isEmpty()) return fail(400, "请填写任务凭证");
            Object[] t = task(ut.taskId);
            ut.proof = proof;
            // the review: the proof must name what the last step asks for
            if (proof.contains((String) t[6])) {
                ut.status = "passed";
                u.income = Math.round((u.income + Double.parseDouble(((String) t[2]).replace("元", ""))) * 100) / 100.0;
            } else {
                ut.status = "rejected";
            }
            return ok(LaborCommon.map("userTaskId", ut.id, "status", ut.status));
        });
        s.addPrefix("/help/api/task/cancel/", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            UserTask ut = u.tasks.get(tail(c, "/help/api/task/cancel/"));
            if (ut == null || !"doing".equals(ut.status)) return fail(409, "任务不可放弃");
            u.tasks.remove(ut.id);
            return ok(null);
        });
        s.add("/help/api/appeal/submit", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            UserTask ut = u.tasks.get(c.str("userTaskId"));
            if (ut == null || !"rejected".equals(ut.status)) return fail(409, "该任务不可申诉");
            if (c.str("reason").trim().isEmpty()) return fail(400, "请填写申诉理由");
            ut.reason = c.str("reason").trim();
            ut.appealId = "a" + ut.id;
            return ok(LaborCommon.map("appealId", ut.appealId));
        });
        s.addPrefix("/help/api/appeal/apply/", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            UserTask ut = u.tasks.get(tail(c, "/help/api/appeal/apply/"));
            if (ut == null || ut.appealId == null || !"rejected".equals(ut.status)) return fail(409, "请先填写申诉");
            ut.status = "appealing";
            return ok(LaborCommon.map("appealId", ut.appealId, "status", ut.status));
        });
        s.addPrefix("/help/api/appeal/revoke/", c -> {
            User u = user(st, c);
            if (u == null) return fail(401, "登录已失效");
            String appealId = tail(c, "/help/api/appeal/revoke/");
            for (UserTask ut : u.tasks.values()) {
                if (appealId.equals(ut.appealId) && "appealing".equals(ut.status)) {
                    ut.status = "rejected";
                    return ok(LaborCommon.map("status", ut.status));
                }
            }
            return fail(409, "申诉不存在");
        });
    }

    static String tail(Call c, String prefix) {
        return c.path.substring(prefix.length());
    }

    static User user(State st, Call c) {
        String token = c.header("authorization");
        if (token == null || token.isEmpty()) return null;
        for (User u : st.users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    static Object[] task(String id) {
        for (Object[] t : TASKS) if (t[0].equals(id)) return t;
        return null;
    }

    /** The user's latest task of that kind. */
    static UserTask current(User u, String taskId) {
        UserTask last = null;
        for (UserTask ut : u.tasks.values()) if (ut.taskId.equals(taskId)) last = ut;
        return last;
    }

    static int remain(State st, Object[] t) {
        int taken = 0;
        for (User u : st.users.values()) for (UserTask ut : u.tasks.values()) if (ut.taskId.equals(t[0])) taken++;
        return (Integer) t[7] - taken;
    }

    static Map<String, Object> info(State st, Object[] t) {
        return LaborCommon.map("id", t[0], "title", t[1], "reward", t[2], "desc", t[3], "icon", "", "remain", remain(st, t));
    }

    static Answer ok(Object data) {
        return Answer.json(LaborCommon.map("code", 200, "msg", "success", "data", data));
    }

    static Answer fail(int code, String msg) {
        return Answer.json(LaborCommon.map("code", code, "msg", msg));
    }
}
