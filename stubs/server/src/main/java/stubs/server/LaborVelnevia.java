// Stand-in for the mini-app SDK's server (velnevia, "OPEN_APPLET_EARN"): the page the SDK's web view
// shows for the user the app configured (wzUserId in its address). Its entries reach the app through the SDK's JS
// interface "android": jumpToGame(route) hands the host app one of its own pages (the app's main page opens it),
// copyWebText copies the invite code.
package stubs.server;

final class LaborVelnevia {
    /** Entries: label, the app's page (route key) jumpToGame hands over. */
    static final String[][] ENTRIES = {
            {"玩游戏赚金币", "GAME_MISSION_HALL"},
            {"看视频赚金币", "OPEN_LOOK_GIFT_EARN"},
    };

    private LaborVelnevia() {
    }

    static void register(StubServer s) {
        s.addPrefix("/velnevia/", c -> page(c.str("wzUserId")));
    }

    static Answer page(String user) {
        if (user.isEmpty()) return LaborCommon.html("小程序赚", "<p id='err'>用户未配置</p>");
        StringBuilder b = new StringBuilder("<ul>");
        for (String[] e : ENTRIES) {
            b.append("<li><button onclick=\"android.jumpToGame(").append(LaborCommon.esc(LaborCommon.js(e[1]))).append(")\">")
                    .append(e[0]).append("</button></li>");
        }
        String code = "WZ" + LaborCommon.md5(user).substring(0, 6).toUpperCase(java.util.Locale.ROOT);
        b.append("</ul><p>邀请码 ").append(code).append("</p><button onclick=\"android.copyWebText(")
                .append(LaborCommon.esc(LaborCommon.js(code))).append(")\">复制邀请码</button>");
        return LaborCommon.html("小程序赚", b.toString());
    }
}
