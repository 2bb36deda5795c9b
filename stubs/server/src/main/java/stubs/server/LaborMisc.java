// Stand-in for the smaller partner pages of the labor modules: the stable-earn page (labor settings
// "labor.stableEarnUrl", shown in the app's web page) and the Moku task wall ("疯狂赚", opened by the Moku stand-in
// with the appId the app was given, tt_config.json frenziedearn).
package stubs.server;

final class LaborMisc {
    private LaborMisc() {
    }

    static void register(StubServer s) {
        s.addPrefix("/labor/stable/", c -> LaborCommon.html("稳定赚",
                "<p>每日签到、阅读与试玩任务，完成后奖励发放至账户。</p><ul><li>每日签到 +10金币</li><li>阅读资讯 +20金币</li></ul>"));
        s.add("/moku/wall", c -> {
            String appId = LaborCommon.partner("frenziedearn", "appId");
            if (appId.isEmpty() || !appId.equals(c.str("appId"))) {
                return LaborCommon.html("疯狂赚", "<p id='err'>应用未授权</p>");
            }
            if (c.str("userId").isEmpty()) return LaborCommon.html("疯狂赚", "<p id='err'>用户id为空</p>");
            return LaborCommon.html(LaborCommon.esc(c.str("titleText").isEmpty() ? "疯狂赚" : c.str("titleText")),
                    "<p>用户 " + LaborCommon.esc(c.str("userId")) + "</p><ul><li>试玩游戏30秒 +0.30元</li><li>注册体验App +1.00元</li></ul>");
        });
    }
}
