// Stand-in for the channel task platform's backend (obrevel SDK): the control address that hands out
// the API base, the answer-task lists, detail, rob and answer report, and the user's tasks. Requests carry the
// device parameters encrypted with the channel key (app.params.crypto.Crypto: AES/CBC with the settings' key and
// iv); answers are {"code":"200","msg":...,"data":...} encrypted the same way, as the SDK reads them.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborObrevel {
    /** Seconds a robbed task stays the user's. */
    static final int EXPIRE_SECONDS = 60 * 60;
    /** Wrong answers allowed per task. */
    static final int ATTEMPTS = 2;

    /**
     * The answer tasks on offer: id, app, reward, places, questions {question, answers..., right index}, the app's
     * package (the answers are in the app: it is downloaded from the act part's stand-in packages and opened first).
     */
    static final Object[][] TASKS = {
            {"q1001", "知识问答·水果", "0.30", 50, new String[][]{
                    {"苹果通常是什么颜色？", "红色", "蓝色", "紫色", "0"},
                    {"香蕉成熟后是什么颜色？", "绿色", "黄色", "黑色", "1"},
                    {"哪种水果有很多籽？", "西瓜", "香蕉", "芒果", "0"}}, "com.answer.fruit"},
            {"q1002", "知识问答·城市", "0.50", 30, new String[][]{
                    {"中国的首都是？", "上海", "北京", "广州", "1"},
                    {"哪座城市有西湖？", "杭州", "成都", "武汉", "0"}}, "com.answer.citys"},
            {"q1003", "知识问答·节日", "0.20", 0, new String[][]{
                    {"春节在哪个季节？", "冬季", "夏季", "秋季", "0"}}, "com.answer.daysx"},
    };

    /** What the platform keeps per user (by the obrevel id it hands out). */
    public static class State {
        public Map<String, User> users = new LinkedHashMap<>();
        /** task id -> places taken. */
        public Map<String, Integer> taken = new LinkedHashMap<>();
    }

    public static class User {
        public String obrevelId;
        public double balance;
        public Map<String, UserTask> tasks = new LinkedHashMap<>();
    }

    public static class UserTask {
        /** 1 doing, 2 finished, 4 failed (no chance left, or expired). */
        public int state;
        public int question;
        public int attemptsLeft;
        public long expireAt;
        /** The day it was taken, or finished or lost by its answers: finished or lost, it is taken again only after it. */
        public String day;
        public String reward;
    }

    private LaborObrevel() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.obrevel", State.class);
        // the control address: the API base of the channel
        s.add("/obrevel/m/channel", c -> answer(map("base_url", s.baseUrl() + "/obrevel/")));
        s.add("/obrevel/app/channel/cpaList", c -> {
            User u = user(s, st, c);
            return ok(map("obrevel_id", u.obrevelId, "list", rows(s, st, u, false)));
        });
        s.add("/obrevel/app/channel/cpaListOngoing", c -> {
            User u = user(s, st, c);
            return ok(map("obrevel_id", u.obrevelId, "list", rows(s, st, u, true)));
        });
        s.add("/obrevel/app/channel/taskList", c -> {
            User u = user(s, st, c);
            return ok(map("obrevel_id", u.obrevelId, "task_list", rows(s, st, u, false),
                    "ongoing_task_list", rows(s, st, u, true), "recommend_list", new ArrayList<>()));
        });
        s.add("/obrevel/app/channel/myTask", c -> {
            User u = user(s, st, c);
            return ok(map("task_list", mine(s, st, u), "cpl_list", new ArrayList<>(), "recommend_list", rows(s, st, u, false)));
        });
        s.add("/obrevel/app/channel/qTaskDetail", c -> {
            User u = user(s, st, c);
            Object[] t = task(param(c).getOrDefault("task_id", c.str("task_id")));
            if (t == null) return code("404", "任务不存在");
            return ok(map("item", item(s, st, u, t)));
        });
        s.add("/obrevel/app/channel/robTask", c -> {
            User u = user(s, st, c);
            String id = c.str("task_id").isEmpty() ? param(c).get("task_id") : c.str("task_id");
            Object[] t = task(id);
            if (t == null) return code("404", "任务不存在");
            UserTask ut = current(s, u, id);
            if (ut != null && ut.state == 1) return code("200", "任务进行中");
            if (ut != null && s.today().equals(ut.day)) return code("402", "今日已完成，明天再来");
            if (left(st, t) <= 0) return code("401", "任务已被抢完");
            ut = new UserTask();
            ut.state = 1;
            ut.attemptsLeft = ATTEMPTS;
            ut.expireAt = s.now() + EXPIRE_SECONDS * 1000L;
            ut.day = s.today();
            u.tasks.put(id, ut);
            st.taken.merge(id, 1, Integer::sum);
            return code("200", "抢到任务");
        });
        s.add("/obrevel/app/channel/qTaskReport", c -> report(s, st, c));
        // statistics and events the SDK reports: kept as calls, acknowledged
        s.addPrefix("/obrevel/app/channel/", c -> {
            user(s, st, c);
            return code("200", "ok");
        });
    }

    static Object[] task(String id) {
        for (Object[] t : TASKS) {
            if (t[0].equals(id)) return t;
        }
        return null;
    }

    static int left(State st, Object[] t) {
        return (Integer) t[3] - st.taken.getOrDefault((String) t[0], 0);
    }

    /** The user's task, expired tasks counted as failed. */
    static UserTask current(StubServer s, User u, String id) {
        UserTask ut = u.tasks.get(id);
        if (ut != null && ut.state == 1 && s.now() > ut.expireAt) {
            ut.state = 4;
        }
        return ut;
    }

    /** The device parameters of the request (the "param" form field, encrypted with the channel key). */
    static Map<String, String> param(Call c) {
        String enc = c.str("param");
        Map<String, String> out = new LinkedHashMap<>();
        if (enc.isEmpty()) return out;
        String plain = LaborCommon.aesCbcDecrypt(enc, LaborCommon.setting("obrevel", "key"), LaborCommon.setting("obrevel", "iv"));
        if (plain == null) throw new Failure("param");
        @SuppressWarnings("unchecked") Map<String, Object> m = StubServer.GSON.fromJson(plain, Map.class);
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
        }
        return out;
    }

    /**
     * The platform's user of the request: the one of the obrevel id the SDK kept from an earlier answer, else the one
     * of the device's android id or the host's user id (first request), whose key is the obrevel id handed back.
     */
    static User user(StubServer s, State st, Call c) {
        Map<String, String> p = param(c);
        String key = "anonymous";
        for (String name : new String[]{"obrevel_id", "android_id", "user_id"}) {
            String v = p.getOrDefault(name, "");
            if (!v.isEmpty() && !"null".equals(v) && !"error".equals(v)) {
                key = v;
                break;
            }
        }
        User u = st.users.get(key);
        if (u == null) {
            u = new User();
            u.obrevelId = key;
            st.users.put(key, u);
        }
        return u;
    }

    static List<Object> rows(StubServer s, State st, User u, boolean ongoingOnly) {
        List<Object> out = new ArrayList<>();
        for (Object[] t : TASKS) {
            String id = (String) t[0];
            UserTask ut = current(s, u, id);
            boolean doing = ut != null && ut.state == 1;
            if (ongoingOnly && !doing) continue;
            if (!ongoingOnly && left(st, t) <= 0 && !doing) continue;
            out.add(map("task_id", id, "task_type", 1, "app_name", t[1], "app_logo", "",
                    "subtitle", ((String[][]) t[4]).length + "道题，答对即得", "reward", "+" + t[2] + "元",
                    "remainTime", doing ? Math.max(0, (ut.expireAt - s.now()) / 1000) : 0, "isPlaying", doing ? 1 : 0,
                    "state", ut == null ? 0 : ut.state, "easy", true));
        }
        return out;
    }

    static List<Object> mine(StubServer s, State st, User u) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, UserTask> e : u.tasks.entrySet()) {
            Object[] t = task(e.getKey());
            if (t == null) continue;
            UserTask ut = current(s, u, e.getKey());
            out.add(map("task_id", e.getKey(), "task_type", 1, "app_name", t[1], "reward", "+" + t[2] + "元",
                    "rewardGained", ut.state == 2 ? ut.reward : "", "state", ut.state == 2 ? 3 : ut.state,
                    "remainTime", ut.state == 1 ? Math.max(0, (ut.expireAt - s.now()) / 1000) : 0, "date", ut.day));
        }
        return out;
    }

    static Map<String, Object> item(StubServer s, State st, User u, Object[] t) {
        String id = (String) t[0];
        UserTask ut = current(s, u, id);
        int status = ut == null ? 0 : ut.state == 1 ? 1 : (s.today().equals(ut.day) ? 2 : 0);   // lost today: as finished
        List<Object> questions = new ArrayList<>();
        String[][] qs = (String[][]) t[4];
        for (int i = 0; i < qs.length; i++) {
            List<Object> answers = new ArrayList<>();
            for (int a = 1; a < qs[i].length - 1; a++) {
                answers.add(map("aid", a - 1, "answer", qs[i][a]));
            }
            questions.add(map("qid", i, "question", qs[i][0], "answers", answers));
        }
        return map("id", id, "name", t[1], "title", t[1], "type", "question", "status", status,
                "apkname", t[5], "app_url", s.baseUrl() + "/download/" + t[5] + ".apk",
                "remain_qty", Math.max(0, left(st, t)), "remain_qty_today", Math.max(0, left(st, t)),
                "expire_time", ut != null && ut.state == 1 ? Math.max(0, (ut.expireAt - s.now()) / 1000) : EXPIRE_SECONDS,
                "currentQuestion", ut != null && ut.state == 1 ? ut.question : 0,
                "total_reward", t[2], "got_reward", ut != null && ut.state == 2 ? t[2] : "0", "questions", questions,
                "timeline", stages(t, status == 2 ? ut.state : 0));
    }

    /**
     * An answer: the passcode must decrypt to "taskId|time" with the channel key; a robbed, unexpired task is
     * needed; a wrong answer uses one attempt (405 with the attempts left, 409 when none are left); the last right
     * answer pays the reward.
     */
    static Object report(StubServer s, State st, Call c) {
        User u = user(s, st, c);
        String id = c.str("task_id");
        Object[] t = task(id);
        if (t == null) return failed("404", "任务不存在", null, null);
        UserTask ut = current(s, u, id);
        String pass = LaborCommon.aesCbcDecrypt(c.str("passcode"), LaborCommon.setting("obrevel", "key"), LaborCommon.setting("obrevel", "iv"));
        if (pass == null || !pass.startsWith(id + "|")) return failed("409", "校验失败", t, ut);
        if (ut == null) return failed("404", "请先领取任务", t, null);
        if (ut.state == 4) return code("407", "该任务已超时");
        if (ut.state == 2) return code("402", "今日已完成");
        String[][] qs = (String[][]) t[4];
        List<Object> qa = c.list("qa");
        int qid = qa.isEmpty() ? -1 : (int) Double.parseDouble(String.valueOf(((Map<?, ?>) qa.get(0)).get("qid")));
        int aid = qa.isEmpty() ? -1 : (int) Double.parseDouble(String.valueOf(((Map<?, ?>) qa.get(0)).get("aid")));
        if (qid != ut.question) return failed("409", "题目不匹配", t, ut);
        String[] q = qs[qid];
        boolean right = String.valueOf(aid).equals(q[q.length - 1]);
        if (!right) {
            ut.attemptsLeft--;
            if (ut.attemptsLeft <= 0) {
                ut.state = 4;
                ut.day = s.today();
                return failed("409", "答题失败", t, ut);
            }
            Map<String, Object> a = map("code", "405", "msg", "答案错误", "qa_left_qty", String.valueOf(ut.attemptsLeft));
            return encrypt(a);
        }
        ut.question++;
        if (ut.question < qs.length) {
            return encrypt(map("code", "200", "msg", "回答正确", "price", "0"));
        }
        ut.state = 2;
        ut.day = s.today();
        ut.reward = (String) t[2];
        u.balance = Math.round((u.balance + Double.parseDouble((String) t[2])) * 100) / 100.0;
        return encrypt(map("code", "200", "msg", "完成", "price", t[2], "isVip", false, "to_cpl", false,
                "other", timeline(t, ut)));
    }

    /**
     * A failed answer, with the task's timeline as the SDK reads it from every answer (its stages: the failure
     * dialog lists them).
     */
    static Answer failed(String code, String msg, Object[] t, UserTask ut) {
        return encrypt(map("code", code, "msg", msg, "data", "{}", "other", timeline(t, ut)));
    }

    /** The task's stages for the user's state of it, and the reward it paid (0 until answered). */
    static Map<String, Object> timeline(Object[] t, UserTask ut) {
        int state = ut == null ? 0 : ut.state;        // a user's task exists only for a task that exists
        return map("timeline", map("pending_reward", state == 2 ? t[2] : "0", "data", StubServer.GSON.toJson(stages(t, state))));
    }

    /** The task's stage for a state of it (1 doing, 2 finished, 4 lost, else new), as its page and answers list it. */
    static List<Object> stages(Object[] t, int state) {
        List<Object> stages = new ArrayList<>();
        if (t != null) {
            stages.add(state == 2 ? map("title", "答题完成", "sub_title", "奖励已到账", "operation_request", "+" + t[2] + "元")
                    : state == 4 ? map("title", "答题失败", "sub_title", "答题机会已用完", "operation_request", "未获得" + t[2] + "元")
                    : map("title", "答题", "sub_title", "答对全部题目", "operation_request", "立即到账" + t[2] + "元"));
        }
        return stages;
    }

    static Map<String, Object> map(Object... kv) {
        return LaborCommon.map(kv);
    }

    static Answer ok(Object data) {
        return encrypt(map("code", "200", "msg", "", "data", StubServer.GSON.toJson(data)));
    }

    static Answer answer(Object data) {
        return Answer.json(map("code", "200", "msg", "", "data", StubServer.GSON.toJson(data)));
    }

    static Answer code(String code, String msg) {
        return encrypt(map("code", code, "msg", msg, "data", "{}"));
    }

    /** The answer encrypted with the channel key, as the SDK decrypts a non-JSON body. */
    static Answer encrypt(Object answer) {
        return Answer.text(LaborCommon.aesCbcEncrypt(StubServer.GSON.toJson(answer), LaborCommon.setting("obrevel", "key"),
                LaborCommon.setting("obrevel", "iv")), "text/plain;charset=utf-8");
    }
}
