// Stand-in for the novel backend's ad and new-user types (novel3a part, issue 9 jobs 4-5): the reader's in-page ad,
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
 * once per reader and task, "onClick" answers the adoption pop-up). Paths /novel3a/ad/NAME.png give the ads' pictures.
 */
public class NovelRoutes4 implements Routes {
    static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

    StubServer server;
    NovelState4 st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("novel4", NovelState4.class);
        NovelApi.on(s, "ad", this::pageAd);
        NovelApi.on(s, "rewardad", this::rewardAd);
        NovelApi.on(s, "addguestcoupon", this::guestCoupon);
        NovelApi.on(s, "taskrewardget", this::taskReward);
        s.add("/novel3a/ad/banner.png", c -> Answer.bytes(png(0xFF4A90D9), "image/png"));
        s.add("/novel3a/ad/cover.png", c -> Answer.bytes(png(0xFFE8A33D), "image/png"));
        s.add("/novel3a/ad/bonus.png", c -> Answer.bytes(png(0xFFD94A4A), "image/png"));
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
        Map<String, Object> material = obj("id", "page-ad-" + n, "extra", list(obj("extraParam", "page", "v", "page-" + n)),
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
        Map<String, Object> ad = obj("id", "reward-" + n, "extra", list(obj("extraParam", "package", "v", "com.example.rewardapp")),
                "material", list(material));
        return list(obj("video_sound", 1, "ad_info", list(obj("info", StubServer.GSON.toJson(ad),
                "extra", StubServer.GSON.toJson(obj("video_judge_time", 15)), "close_time", 5))));
    }

    /** The new user's one-day free coupon: the first claim of a reader gets it, later claims get a tip. */
    Object guestCoupon(Call c, Map<String, Object> d) {
        String reader = NovelRoutes3.reader(c, d);
        NovelApi.Entry e = new NovelApi.Entry();
        if (!"novel_newuser_oneday_free".equals(NovelRoutes3.text(d, "app_code"))) {
            throw new Failure("unknown app_code");
        }
        if (st.claimCoupon(reader)) {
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
        String reader = NovelRoutes3.reader(c, d);
        String hook = NovelRoutes3.text(d, "hook");
        String task = NovelRoutes3.text(d, "taskId");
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
