// Stand-in for the reward module's server (valtebex "玩赚赏金", "OPEN_IBX_SDK"): the task wall page, whose
// address the module signs (sign = md5(appKey + userId + deviceId + timestamp + appSecret), appkey/appsecret the app
// was given, tt_config.json ibxconfig). The page reaches the app through the module's JS bridge ("ibxsdk"): openApp
// opens an installed app to play (the module times it), download fetches one that is not (the act part's stand-in
// packages, /download/<package>.apk), getPlayTime reads the time the module measured, close leaves the wall.
package stubs.server;

final class LaborIbx {
    /** Apps to play: id, name, package, seconds to play, reward (yuan). */
    static final Object[][] APPS = {
            {"g701", "消消乐", "com.example.xiaoxiaole", 60, "0.30"},
            {"g702", "成语大师", "com.example.chengyu", 120, "0.60"},
    };
    /** Seconds a wall address stays valid. */
    static final long VALID = 3600;

    private LaborIbx() {
    }

    static void register(StubServer s) {
        s.add("/ibx/h5/index", c -> {
            String refused = check(s, c);
            if (refused != null) return LaborCommon.html("玩赚赏金", "<p id='err'>" + LaborCommon.esc(refused) + "</p>");
            return wall(s);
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

    /** The wall: each app is opened when installed, else its package downloaded. */
    static Answer wall(StubServer s) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Object[] a : APPS) {
            String pkg = LaborCommon.esc(LaborCommon.js((String) a[2]));
            b.append("<li>").append(a[1]).append(" 试玩").append(a[3]).append("秒 +").append(a[4]).append("元 ")
                    .append("<button onclick=\"ibxsdk.openApp(").append(pkg).append(")\">试玩").append(a[1])
                    .append("</button><button onclick=\"ibxsdk.download(")
                    .append(LaborCommon.esc(LaborCommon.js(s.baseUrl() + "/download/" + a[2] + ".apk"))).append(")\">下载")
                    .append(a[1]).append("</button></li>");
        }
        return LaborCommon.html("玩赚赏金", b + "</ul><button onclick=\"ibxsdk.getPlayTime()\">查看试玩时长</button>"
                + "<button onclick=\"ibxsdk.close()\">关闭</button>");
    }
}
