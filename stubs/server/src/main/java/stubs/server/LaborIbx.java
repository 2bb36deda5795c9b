// Stand-in for the reward module's server (valtebex "玩赚赏金", labor job "OPEN_IBX_SDK"): the task wall page, whose
// address the module signs (sign = md5(appKey + userId + deviceId + timestamp + appSecret), appkey/appsecret the app
// was given, tt_config.json ibxconfig), the start of an app's play and the reward claim once it was played long
// enough (timed here: the module's own play timer only counts below Android 5). The page reaches the app
// through the module's JS bridge ("ibxsdk": isInstalled, openApp, getPlayTime, download, toast, close).
// Claim answers {"code":0,"msg":...,"data":...}; refusals carry a non-zero code.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborIbx {
    /** Apps to play: id, name, package, seconds to play, reward (yuan). */
    static final Object[][] APPS = {
            {"g701", "消消乐", "com.example.xiaoxiaole", 60, "0.30"},
            {"g702", "成语大师", "com.example.chengyu", 120, "0.60"},
    };
    /** Seconds a wall address stays valid. */
    static final long VALID = 3600;

    public static class State {
        /** appkey:userid -> user. */
        public Map<String, User> users = new LinkedHashMap<>();
    }

    public static class User {
        public String session;
        public String deviceId;
        /** app id -> ms its play started. */
        public Map<String, Long> playing = new LinkedHashMap<>();
        /** app id -> claimed. */
        public Map<String, Boolean> claimed = new LinkedHashMap<>();
        public double income;
    }

    private LaborIbx() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.ibx", State.class);
        s.add("/ibx/h5/index", c -> {
            String refused = check(s, c);
            if (refused != null) return LaborCommon.html("玩赚赏金", "<p id='err'>" + LaborCommon.esc(refused) + "</p>");
            User u = st.users.computeIfAbsent(c.str("appkey") + ":" + c.str("userid"), k -> new User());
            u.deviceId = c.str("deviceid");
            if (u.session == null) u.session = s.randomText(24);
            return wall(u);
        });
        s.add("/ibx/api/apps", c -> {
            User u = bySession(st, c.str("session"));
            if (u == null) return fail(401, "会话已失效");
            List<Object> list = new ArrayList<>();
            for (Object[] a : APPS) {
                list.add(LaborCommon.map("id", a[0], "name", a[1], "package", a[2], "seconds", a[3], "reward", a[4],
                        "claimed", Boolean.TRUE.equals(u.claimed.get((String) a[0]))));
            }
            return ok(LaborCommon.map("apps", list, "income", u.income));
        });
        s.add("/ibx/api/play", c -> {
            User u = bySession(st, c.str("session"));
            if (u == null) return fail(401, "会话已失效");
            Object[] a = app(c.str("appId"));
            if (a == null) return fail(404, "任务不存在");
            u.playing.put((String) a[0], s.now());
            return ok(LaborCommon.map("appId", a[0], "package", a[2]));
        });
        s.add("/ibx/api/claim", c -> {
            User u = bySession(st, c.str("session"));
            if (u == null) return fail(401, "会话已失效");
            Object[] a = app(c.str("appId"));
            if (a == null) return fail(404, "任务不存在");
            if (Boolean.TRUE.equals(u.claimed.get((String) a[0]))) return fail(409, "奖励已领取");
            Long started = u.playing.get((String) a[0]);
            if (started == null) return fail(400, "请先开始试玩");
            long played = s.now() - started;
            if (played < (Integer) a[3] * 1000L) {
                return fail(400, "还需试玩" + ((Integer) a[3] - played / 1000) + "秒");
            }
            u.claimed.put((String) a[0], true);
            u.income = Math.round((u.income + Double.parseDouble((String) a[4])) * 100) / 100.0;
            return ok(LaborCommon.map("reward", a[4], "income", u.income));
        });
    }

    /** Why the wall address is refused, null when it is the app's, signed and recent. */
    static String check(StubServer s, Call c) {
        String appKey = LaborCommon.partner("ibxconfig", "appkey");
        String secret = LaborCommon.partner("ibxconfig", "appsecret");
        if (appKey.isEmpty() || !appKey.equals(c.str("appkey"))) return "appkey无效";
        if (c.str("userid").isEmpty()) return "用户id为空";
        long ts = c.lng("timestamp", 0);
        if (Math.abs(s.now() / 1000 - ts) > VALID) return "链接已过期";
        String expect = LaborCommon.md5(c.str("appkey") + c.str("userid") + c.str("deviceid") + c.str("timestamp") + secret);
        if (!expect.equals(c.str("sign"))) return "签名错误";
        return null;
    }

    static User bySession(State st, String session) {
        for (User u : st.users.values()) if (session != null && session.equals(u.session)) return u;
        return null;
    }

    static Object[] app(String id) {
        for (Object[] a : APPS) if (a[0].equals(id)) return a;
        return null;
    }

    static Answer ok(Object data) {
        return Answer.json(LaborCommon.map("code", 0, "msg", "success", "data", data));
    }

    static Answer fail(int code, String msg) {
        return Answer.json(LaborCommon.map("code", code, "msg", msg));
    }

    /** The wall: each app can be opened (installed) or downloaded, then its reward claimed with the time played. */
    static Answer wall(User u) {
        String script = "<script>var session=" + LaborCommon.js(u.session) + ";var playing='';"
                + "function post(p,b,f){b.session=session;var x=new XMLHttpRequest();x.open('POST','/ibx/api/'+p);"
                + "x.setRequestHeader('Content-Type','application/json');x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.code!=0){ibxsdk.toast(r.msg);return}f(r.data)};x.send(JSON.stringify(b))}"
                + "function load(){post('apps',{},function(d){var h='';d.apps.forEach(function(a){h+='<li>'+a.name+' 试玩'+a.seconds+'秒 +'+a.reward+'元 '"
                + "+(a.claimed?'已领取':'<button onclick=\"play(\\''+a.id+'\\',\\''+a.package+'\\')\">试玩</button><button onclick=\"claim(\\''+a.id+'\\')\">领取</button>')+'</li>'});"
                + "document.getElementById('apps').innerHTML=h;document.getElementById('income').innerText=d.income})}"
                + "function play(id,pkg){post('play',{appId:id},function(d){playing=id;if(!ibxsdk.openApp(pkg)){ibxsdk.download('https://ibx.sdk-host.example/apk/'+id+'.apk')}})}"
                + "function claim(id){post('claim',{appId:id,playTime:ibxsdk.getPlayTime()},function(d){ibxsdk.toast('领取成功 +'+d.reward+'元');load()})}"
                + "window.onIbxResume=function(ms){load()};load();</script>";
        return LaborCommon.html("玩赚赏金", "<p>累计 <b id='income'></b> 元</p><ul id='apps'></ul>"
                + "<button onclick='ibxsdk.close()'>关闭</button>" + script);
    }
}
