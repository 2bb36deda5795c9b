// Stand-in for the smaller partner pages of the labor modules: the stable-earn page (labor settings
// "labor.stableEarnUrl", shown in the app's web page), the Moku task wall ("疯狂赚", opened by the Moku stand-in
// with the appId the app was given, tt_config.json frenziedearn, for the user and the device's OAID or IMEI), the
// Yw CPA tasks ("体验赚": the task list the app pages through, {code:200, data:[...]}, and a task's page the Yw
// SDK stand-in shows), the reward-task sale page ("悬赏赚", www.rewardtasks.example) and the points exchange page
// ("积分兑换", m.changyoyo.com), whose elements call the app's bridges with literal arguments.
package stubs.server;

final class LaborMisc {
    private LaborMisc() {
    }

    /** Yw CPA tasks: id, app, what to do, reward (gold). */
    static final Object[][] YW_TASKS = {
            {7001L, "开心消消乐", "下载并试玩3分钟", "300"},
            {7002L, "记账本", "注册并记一笔账", "500"},
    };

    /** 悬赏赚's reward tasks: id, what to do, reward (yuan); each has a QR code of its link. */
    static final String[][] XS_TASKS = {
            {"x301", "关注公众号", "0.50"},
            {"x302", "扫码注册领券", "1.20"},
    };
    /** Where a reward task's own page is (outside the app: the phone's browser opens it). */
    static final String XS_TASK_LINK = "https://www.rewardtasks.example/task/detail?id=";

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
        // 悬赏赚: the sale page of the user the app names (pid), signed md5(saleId + "-" + pid + "&" + key) with the
        // app's base_final.json earn_sale_id and earn_key; the page reaches the app through its bridge "native".
        s.add("/xsearn/task/api/saleIndex", c -> {
            String saleId = LaborCommon.baseFinal("earn_sale_id");
            if (saleId.isEmpty() || !saleId.equals(c.str("saleId"))) return LaborCommon.html("悬赏赚", "<p id='err'>渠道无效</p>");
            if (c.str("pid").isEmpty()) return LaborCommon.html("悬赏赚", "<p id='err'>用户id为空</p>");
            if (!LaborCommon.md5(saleId + "-" + c.str("pid") + "&" + LaborCommon.baseFinal("earn_key")).equals(c.str("sign"))) {
                return LaborCommon.html("悬赏赚", "<p id='err'>签名错误</p>");
            }
            StringBuilder b = new StringBuilder("<ul>");
            for (String[] t : XS_TASKS) {
                String qr = LaborCommon.esc(LaborCommon.js(s.baseUrl() + "/xsearn/qr/" + t[0] + ".png"));
                b.append("<li>").append(t[1]).append(" +").append(t[2]).append("元 <button onclick=\"native.GotoWithOpenURL(")
                        .append(LaborCommon.esc(LaborCommon.js(XS_TASK_LINK + t[0]))).append(")\">去").append(t[1])
                        .append("</button><button onclick=\"native.saveImg(").append(qr).append(")\">保存二维码·").append(t[1])
                        .append("</button><button onclick=\"native.readQrImg(").append(qr).append(")\">识别二维码·").append(t[1])
                        .append("</button><button onclick=\"native.weChatScan(").append(qr).append(")\">微信扫码·").append(t[1])
                        .append("</button></li>");
            }
            return LaborCommon.html("悬赏赚", b + "</ul><button onclick=\"native.exit()\">退出悬赏赚</button>");
        });
        // a reward task's QR code: its link
        s.addPrefix("/xsearn/qr/", c -> {
            String id = c.path.substring("/xsearn/qr/".length()).replace(".png", "");
            for (String[] t : XS_TASKS) {
                if (t[0].equals(id)) return Answer.bytes(qrPng(XS_TASK_LINK + id), "image/png");
            }
            return Answer.status(404, "no such task");
        });
        // 积分兑换: the points exchange activity (the address's own part after "#" stays on the phone); the page
        // reaches the app through its bridge "android" (WebJsBridge).
        s.addPrefix("/changyoyo/activity", c -> LaborCommon.html("积分兑换",
                "<p>中国移动、中国银行和东方航空积分随心兑换</p><ul><li>中国移动 1000积分 兑 10元话费</li>"
                        + "<li>中国银行 5000积分 兑 20元立减券</li><li>东方航空 2000里程 兑 视频会员月卡</li></ul>"
                        + "<button onclick=\"android.bindPhone()\">绑定手机号兑换</button>"
                        + "<button onclick=\"android.contactWxCustomer()\">联系客服</button>"
                        + "<button onclick=\"android.taskGoBack()\">返回</button>"));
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

    /** A PNG of the QR code of the text. */
    static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
