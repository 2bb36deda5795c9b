// Stand-in for the mini-app SDK's server (velnevia, labor job 5 "OPEN_APPLET_EARN"): the mini-game page the SDK's
// web view shows, its login (the user the app configured, signed through the SDK's JS interface "android":
// sign = md5(wzUserId + wzUserName + signKey), signKey from the labor settings' velnevia section), the games, and
// the play reward after the game's time. Answers {"code":0,"msg":...,"data":...}; refusals a non-zero code.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaborVelnevia {
    /** Mini games: id, name, path for jumpToGame, seconds to play, reward (gold). */
    static final Object[][] GAMES = {
            {"m801", "跳一跳", "pages/jump/index", 30, 50},
            {"m802", "答题王", "pages/quiz/index", 60, 80},
    };

    public static class State {
        /** wzUserId -> player. */
        public Map<String, Player> players = new LinkedHashMap<>();
    }

    public static class Player {
        public String name;
        public String channel;
        public String session;
        /** game id -> ms the play started. */
        public Map<String, Long> playing = new LinkedHashMap<>();
        /** game id -> day rewarded. */
        public Map<String, String> rewarded = new LinkedHashMap<>();
        public long gold;
    }

    private LaborVelnevia() {
    }

    static void register(StubServer s) {
        State st = s.state("labor.velnevia", State.class);
        s.add("/velnevia/api/login", c -> {
            String id = c.str("wzUserId");
            String name = c.str("wzUserName");
            if (id.isEmpty()) return fail(400, "wzUserId为空");
            String expect = LaborCommon.md5(id + name + LaborCommon.setting("velnevia", "signKey"));
            if (!expect.equals(c.str("sign"))) return fail(401, "签名错误");
            Player p = st.players.computeIfAbsent(id, k -> new Player());
            p.name = name;
            p.channel = c.str("wzChannel");
            p.session = s.randomText(24);
            return ok(LaborCommon.map("session", p.session, "gold", p.gold));
        });
        s.add("/velnevia/api/games", c -> {
            Player p = player(st, c);
            if (p == null) return fail(401, "请先登录");
            List<Object> list = new ArrayList<>();
            for (Object[] g : GAMES) {
                list.add(LaborCommon.map("id", g[0], "name", g[1], "path", g[2], "seconds", g[3], "reward", g[4],
                        "rewarded", s.today().equals(p.rewarded.get((String) g[0]))));
            }
            return ok(LaborCommon.map("games", list, "gold", p.gold));
        });
        s.add("/velnevia/api/play", c -> {
            Player p = player(st, c);
            if (p == null) return fail(401, "请先登录");
            Object[] g = game(c.str("gameId"));
            if (g == null) return fail(404, "游戏不存在");
            p.playing.put((String) g[0], s.now());
            return ok(LaborCommon.map("gameId", g[0], "path", g[2]));
        });
        s.add("/velnevia/api/reward", c -> {
            Player p = player(st, c);
            if (p == null) return fail(401, "请先登录");
            Object[] g = game(c.str("gameId"));
            if (g == null) return fail(404, "游戏不存在");
            if (s.today().equals(p.rewarded.get((String) g[0]))) return fail(409, "今日已领取");
            Long started = p.playing.get((String) g[0]);
            if (started == null) return fail(400, "请先开始游戏");
            long seconds = (s.now() - started) / 1000;
            if (seconds < (Integer) g[3]) return fail(400, "还需游戏" + ((Integer) g[3] - seconds) + "秒");
            p.playing.remove((String) g[0]);
            p.rewarded.put((String) g[0], s.today());
            p.gold += (Integer) g[4];
            return ok(LaborCommon.map("reward", g[4], "gold", p.gold));
        });
        s.addPrefix("/velnevia/", c -> page());
    }

    static Player player(State st, Call c) {
        String session = c.str("session");
        for (Player p : st.players.values()) if (!session.isEmpty() && session.equals(p.session)) return p;
        return null;
    }

    static Object[] game(String id) {
        for (Object[] g : GAMES) if (g[0].equals(id)) return g;
        return null;
    }

    static Answer ok(Object data) {
        return Answer.json(LaborCommon.map("code", 0, "msg", "success", "data", data));
    }

    static Answer fail(int code, String msg) {
        return Answer.json(LaborCommon.map("code", code, "msg", msg));
    }

    /** The game page: logs in with the configured user, lists the games, starts one and claims its reward. */
    static Answer page() {
        String script = "<script>var session='';"
                + "function post(p,b,f){b.session=session;var x=new XMLHttpRequest();x.open('POST','/velnevia/api/'+p);"
                + "x.setRequestHeader('Content-Type','application/json');x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.code!=0){android.showToast(r.msg);return}f(r.data)};x.send(JSON.stringify(b))}"
                + "function load(){post('games',{},function(d){var h='';d.games.forEach(function(g){h+='<li>'+g.name+' 玩'+g.seconds+'秒 +'+g.reward+'金币 '"
                + "+(g.rewarded?'已领取':'<button onclick=\"play(\\''+g.id+'\\',\\''+g.path+'\\')\">开始</button><button onclick=\"reward(\\''+g.id+'\\')\">领奖</button>')+'</li>'});"
                + "document.getElementById('games').innerHTML=h;document.getElementById('gold').innerText=d.gold})}"
                + "function play(id,path){post('play',{gameId:id},function(d){android.jumpToGame(d.path)})}"
                + "function reward(id){post('reward',{gameId:id},function(d){android.showToast('+'+d.reward+'金币');load()})}"
                + "var cfg=JSON.parse(android.getWzConfig());"
                + "post('login',{wzUserId:cfg.wzUserId,wzUserName:cfg.wzUserName,wzChannel:cfg.wzChannel,"
                + "sign:android.getSign(cfg.wzUserId,cfg.wzUserName)},function(d){session=d.session;load()});</script>";
        return LaborCommon.html("小程序赚", "<p>金币 <b id='gold'></b></p><ul id='games'></ul>"
                + "<button onclick='android.goBack()'>返回</button>" + script);
    }
}
