// Stand-in for the novel backend's ad and new-user types: the reader's in-page ad,
// the reward video ad, and the new user's one-day free coupon. Ad pictures are plain solid placeholders made here.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Types on the novel API (see {@link NovelApi}): "ad" (the ad of a reader's ad page: a banner picture with its
 * landing page), "rewardad" (a reward video ad), "addguestcoupon" (the new user's one-day free coupon: granted once
 * per reader), "taskrewardget" (a new-user task hook: "afterComplete" of a finished task answers the task's adoption
 * once per reader and task, "onClick" answers the adoption pop-up), "eva" (the reward video a chapter's pay page plays
 * instead of a purchase) and "evareward" (the report of that video watched to its end: it opens the chapter for the
 * reader, once per video handed out), "vipcharge" (the VIP charge page: its plans, each bought through the page's
 * script with the novel pages' in-app purchase, Bdbox_android_novel.novelSubIAP). Paths /novel3a/ad/NAME.png give the
 * ads' pictures, /novel3a/ad/landing their landing page.
 */
public class NovelAdRoutes implements Routes {
    static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

    StubServer server;
    NovelAdState st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("novel4", NovelAdState.class);
        NovelApi.on(s, "ad", this::pageAd);
        NovelApi.on(s, "rewardad", this::rewardAd);
        NovelApi.on(s, "addguestcoupon", this::guestCoupon);
        NovelApi.on(s, "taskrewardget", this::taskReward);
        NovelApi.on(s, "eva", this::evaVideo);
        NovelApi.on(s, "evareward", this::evaReward);
        NovelApi.on(s, "vipcharge", this::vipCharge);
        s.add("/novel3a/ad/banner.png", c -> Answer.bytes(png(0xFF4A90D9), "image/png"));
        s.add("/novel3a/ad/cover.png", c -> Answer.bytes(png(0xFFE8A33D), "image/png"));
        s.add("/novel3a/ad/bonus.png", c -> Answer.bytes(png(0xFFD94A4A), "image/png"));
        s.add("/novel3a/ad/landing", c -> Answer.text("<html><body><h3>广告落地页</h3></body></html>", "text/html; charset=utf-8"));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    /**
     * The ad of one ad page: {ad_type_new 1, reward_conf {show_freq, reward_info [{key, text, type, value,
     * retry_times}]} (the page's "watch a video" entry), afd {ad [{adInfo [{id, extra, material [{info [...]}]}]}]}}.
     */
    Object pageAd(Call c, Map<String, Object> d) {
        int n;
        synchronized (st) {
            n = ++st.adsServed;
        }
        Map<String, Object> info = obj("style", "banner", "title", "小说广告" + n, "desc", "点击了解详情",
                "images", list(HOST + "/novel3a/ad/banner.png"), "jumpurl", HOST + "/novel3a/ad/landing?n=" + n,
                "monitor_url", list());
        Map<String, Object> material = obj("id", "page-ad-" + n, "extra", list(obj("k", "extraParam", "v", "page-" + n)),
                "material", list(obj("info", list(info))));
        return list(obj("ad_type_new", 1, "ad_page_type", "chapter",
                "reward_conf", obj("show_freq", 1, "reward_info", list(obj("key", "free_ad_30", "text", "看视频免30分钟广告",
                        "type", "freead", "value", "30", "retry_times", 1))),
                "afd", obj("reqId", n, "compose_type", "banner", "ad", list(obj("locCode", "reader", "adInfo", list(material))))));
    }

    /**
     * A reward video ad: {video_sound, ad_info [{info: JSON text of {id, extra, material [{info [{style, title,
     * content {video {url, cover, duration}, ad_common {title,
     * brand_name, brand_url, jump_url}}}]}]}, extra, close_time}]}.
     */
    Object rewardAd(Call c, Map<String, Object> d) {
        int n;
        synchronized (st) {
            n = ++st.rewardAdsServed;
        }
        Map<String, Object> video = obj("url", HOST + "/novel3a/ad/video" + n + ".mp4", "cover", HOST + "/novel3a/ad/cover.png",
                "duration", "15", "video_type", 1);
        Map<String, Object> material = obj("info", list(obj("style", "largeVideo", "title", "激励视频" + n,
                "tpl_name", "reward_video", "images", list(HOST + "/novel3a/ad/cover.png"), "content", obj("video", video, "ad_common", obj("title", "激励视频" + n, "brand_name", "示例品牌",
                        "brand_url", HOST + "/novel3a/ad/cover.png", "jump_url", HOST + "/novel3a/ad/landing?n=" + n)))));
        Map<String, Object> ad = obj("id", "reward-" + n, "extra", list(obj("k", "extraParam", "v", "com.example.rewardapp")),
                "material", list(material));
        return list(obj("video_sound", 1, "ad_info", list(obj("info", StubServer.GSON.toJson(ad),
                "extra", StubServer.GSON.toJson(obj("video_judge_time", 15)), "close_time", 5))));
    }

    /** The salt of a reward report's sign (RewardRequest): sign = md5(salt + book_id + chapter_id + reward). */
    static final String EVA_SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * A pay page's reward video. The app reads the answer's data itself (VideoRequest: the novel entry must be there,
     * the ads stand beside it): {"novel": {"eva": {errno 0}}, "ads": [{ad_common {title, brand_name, brand_url,
     * jump_url}, video {url, cover, duration, video_type}, ad_monitor_url [{show_url, click_url}]}]}. Each video handed
     * out lets the reader earn one reward.
     */
    Object evaVideo(Call c, Map<String, Object> d) {
        // the reader as the chapter's content call names it (the common parameters' ids are not read there either)
        String reader = NovelPayAndCommentRoutes.reader(c, d);
        int n = st.serveEva(reader);
        Map<String, Object> ad = obj("ad_common", obj("title", "看视频免费读" + n, "brand_name", "示例品牌",
                        "brand_url", HOST + "/novel3a/ad/cover.png", "jump_url", HOST + "/novel3a/ad/landing?eva=" + n),
                "video", obj("url", HOST + "/novel3a/ad/eva" + n + ".mp4", "cover", HOST + "/novel3a/ad/cover.png",
                        "duration", "15", "video_type", 1),
                "operate", obj("type", "check", "desc", "查看详情", "url", HOST + "/novel3a/ad/landing?eva=" + n),
                "ad_monitor_url", list(obj("show_url", HOST + "/novel3a/ad/show?eva=" + n, "click_url",
                        HOST + "/novel3a/ad/click?eva=" + n)));
        return Answer.json(obj("errno", 0, "timestamp", c.server.now() / 1000L,
                "data", obj("novel", obj("eva", obj("errno", 0, "errmsg", "")), "ads", list(ad))));
    }

    /**
     * The report of a reward video watched to its end {reward, sign, req_time, book_id, chapter_id}: with a right
     * sign and a video handed out to the reader and not yet rewarded, the chapter (and reward - 1 after it) opens for
     * the reader as if bought. Else the answer fails as a whole (errno 1): nothing opens.
     */
    Object evaReward(Call c, Map<String, Object> d) throws Exception {
        String reader = NovelPayAndCommentRoutes.reader(c, d);
        String book = NovelPayAndCommentRoutes.text(d, "book_id");
        String chapter = NovelPayAndCommentRoutes.text(d, "chapter_id");
        int reward = NovelPayAndCommentRoutes.number(d, "reward", 0);
        String refusal = null;
        if (book.isEmpty() || chapter.isEmpty() || reward <= 0) {
            refusal = "no reward named";
        } else if (!md5(EVA_SIGN_SALT + book + chapter + reward).equals(NovelPayAndCommentRoutes.text(d, "sign"))) {
            refusal = "bad sign";
        } else if (!st.takeEvaReward(reader)) {
            refusal = "no video watched";
        }
        if (refusal != null) {
            return Answer.json(obj("errno", 1, "errmsg", refusal, "timestamp", c.server.now() / 1000L));
        }
        server.state("novel3", NovelPayAndCommentState.class).markBought(reader, book, chapter, reward);
        NovelApi.Entry e = new NovelApi.Entry();
        e.put("book_id", book);
        e.put("chapter_id", chapter);
        return e;
    }

    static String md5(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The VIP plans: product id, name, price (yuan). */
    static final String[][] VIP_PLANS = {{"vip_month", "连续包月会员", "15"}, {"vip_season", "季卡会员", "40"},
            {"vip_year", "年卡会员", "148"}};

    /**
     * The VIP charge page (an HTML page): one button per plan, whose tap hands the plan to the app's in-app purchase
     * (novelSubIAP {from, goods_id, ext, callback, product_id, desc, price, app_code}); the order then goes to the
     * cashier stand-in and stays unpaid (NovelPayAndCommentRoutes "polymercashierpurchase").
     */
    Object vipCharge(Call c, Map<String, Object> d) {
        String from = c.str("from");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>开通会员</title>"
                + "</head><body><h3>开通会员 全站免费读</h3>\n");
        for (String[] plan : VIP_PLANS) {
            String order = StubServer.GSON.toJson(obj("from", from == null ? "" : from, "goods_id", 0, "ext", "{}",
                    "callback", "onVipPaid", "product_id", plan[0], "desc", plan[1], "price", plan[2],
                    "app_code", plan[0]));
            html.append("<button class=\"plan\" onclick='Bdbox_android_novel.novelSubIAP(").append(
                    StubServer.GSON.toJson(order)).append(")'>").append(plan[1]).append(" ").append(plan[2])
                    .append("元</button>\n");
        }
        html.append("<script>function onVipPaid(r){document.title='paid';}</script></body></html>");
        return Answer.text(html.toString(), "text/html; charset=utf-8");
    }

    /** The new user's one-day free coupon: the first claim of a reader gets it, later claims get a tip. */
    Object guestCoupon(Call c, Map<String, Object> d) {
        String reader = NovelPayAndCommentRoutes.reader(c, d);
        NovelApi.Entry e = new NovelApi.Entry();
        if (!"novel_newuser_oneday_free".equals(NovelPayAndCommentRoutes.text(d, "app_code"))) {
            throw new Failure("unknown app_code");
        }
        if (st.claimCoupon(reader, server.now())) {
            e.put("got_guest_oneday_free", 1);
            e.put("tip", "");
            e.put("success_img_url", HOST + "/novel3a/ad/bonus.png");
        } else {
            e.put("got_guest_oneday_free", 0);
            e.put("tip", "你已领取过新人免费读");
            e.put("success_img_url", "");
        }
        return e;
    }

    /**
     * A new-user task hook {hook, taskId}. "afterComplete": the reader finished task taskId ("read" / "tts"); the first
     * report of a reader's task adopts it and answers the new-user task {is_new_user, task_type, adopted 1,
     * activity_content {title, bonus_description, bonus_img_day/night, next_task_description, left/right_btn_description,
     * left_btn_cmd}}, a repeated report answers adopted 0. "onClick": the adoption pop-up (interact 2, popup JSON text of
     * {title, totalRewardsText, rewards [{text, subtext}], leftBtnText, rightBtnText, moreUrl}).
     */
    Object taskReward(Call c, Map<String, Object> d) {
        String reader = NovelPayAndCommentRoutes.reader(c, d);
        String hook = NovelPayAndCommentRoutes.text(d, "hook");
        String task = NovelPayAndCommentRoutes.text(d, "taskId");
        NovelApi.Entry e = new NovelApi.Entry();
        if ("afterComplete".equals(hook)) {
            if (!"read".equals(task) && !"tts".equals(task)) {
                throw new Failure("unknown task " + task);
            }
            boolean first = st.adoptTask(reader, task);
            e.put("is_new_user", 1);
            e.put("task_type", task);
            e.put("adopted", first ? 1 : 0);
            String what = "read".equals(task) ? "阅读" : "听书";
            e.put("activity_content", obj("title", "新人" + what + "任务完成", "bonus_description", "获得3天免费读",
                    "bonus_img_day", HOST + "/novel3a/ad/bonus.png", "bonus_img_night", HOST + "/novel3a/ad/bonus.png",
                    "next_task_description", "read".equals(task) ? "再听书10分钟可再得2天" : "再阅读10分钟可再得2天",
                    "left_btn_description", "查看详情", "right_btn_description", "知道了",
                    "left_btn_cmd", HOST + "/novel3a/newuser"));
        } else if ("onClick".equals(hook)) {
            e.put("interact", 2);
            e.put("popup", StubServer.GSON.toJson(obj("title", "新人任务", "totalRewardsText", "共获得3天免费读",
                    "rewards", list(obj("text", "阅读10分钟", "subtext", "3天免费读")), "leftBtnText", "查看详情",
                    "rightBtnText", "知道了", "moreUrl", HOST + "/novel3a/newuser")));
        } else {
            throw new Failure("unknown hook " + hook);
        }
        return e;
    }

    /** A small picture of one colour (argb). */
    static byte[] png(int argb) throws Exception {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
