// Stand-in for the smaller partner pages of the labor modules: the stable-earn page (labor settings
// "labor.stableEarnUrl", shown in the app's web page), the Moku task wall ("疯狂赚", opened by the Moku stand-in
// with the appId the app was given, tt_config.json frenziedearn, for the user and the device's OAID or IMEI), and
// the Yw CPA tasks ("体验赚": the task list the app pages through, {code:200, data:[...]}, and a task's page the Yw
// SDK stand-in shows).
package stubs.server;

final class LaborMisc {
    private LaborMisc() {
    }

    /** Yw CPA tasks: id, app, what to do, reward (gold). */
    static final Object[][] YW_TASKS = {
            {7001L, "开心消消乐", "下载并试玩3分钟", "300"},
            {7002L, "记账本", "注册并记一笔账", "500"},
    };

    static void register(StubServer s) {
        s.add("/yw/v2/cpa-advert-list/index", c -> {
            if (c.str("appId").isEmpty() || c.str("mediaUserId").isEmpty()) {
                return Answer.json(LaborCommon.map("code", 400, "message", "参数错误"));
            }
            java.util.List<Object> list = new java.util.ArrayList<>();
            if (c.integer("page", 1) == 1) {
                for (Object[] t : YW_TASKS) {
                    list.add(LaborCommon.map("taskId", t[0], "detailType", 1, "adName", t[1], "appIcon", "",
                            "currencyName", "金币", "taskDescription", t[2], "userCurrency", t[3], "status", 0, "isPlaying", 0));
                }
            }
            return Answer.json(LaborCommon.map("code", 200, "message", "success", "data", list));
        });
        s.add("/yw/v2/task/detail", c -> {
            for (Object[] t : YW_TASKS) {
                if (String.valueOf(t[0]).equals(c.str("taskId"))) {
                    return LaborCommon.html(LaborCommon.esc((String) t[1]), "<p>" + LaborCommon.esc((String) t[2]) + "，奖励 "
                            + t[3] + " 金币</p><ol><li>下载安装应用</li><li>按要求体验</li><li>回到此页领取奖励</li></ol>");
                }
            }
            return LaborCommon.html("体验赚", "<p id='err'>任务不存在</p>");
        });
        s.addPrefix("/labor/stable/", c -> LaborCommon.html("稳定赚",
                "<p>每日签到、阅读与试玩任务，完成后奖励发放至账户。</p><ul><li>每日签到 +10金币</li><li>阅读资讯 +20金币</li></ul>"));
        s.add("/moku/wall", c -> {
            String appId = LaborCommon.partner("frenziedearn", "appId");
            if (appId.isEmpty() || !appId.equals(c.str("appId"))) {
                return LaborCommon.html("疯狂赚", "<p id='err'>应用未授权</p>");
            }
            if (c.str("userId").isEmpty()) return LaborCommon.html("疯狂赚", "<p id='err'>用户id为空</p>");
            if (c.str("oaid").isEmpty() && c.str("imei").isEmpty()) return LaborCommon.html("疯狂赚", "<p id='err'>设备标识为空</p>");
            return LaborCommon.html(LaborCommon.esc(c.str("titleText").isEmpty() ? "疯狂赚" : c.str("titleText")),
                    "<p>用户 " + LaborCommon.esc(c.str("userId")) + "</p><ul><li>试玩游戏30秒 +0.30元</li><li>注册体验App +1.00元</li></ul>");
        });
    }
}
