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
 * per reader). Paths /novel3a/ad/NAME.png give the ads' pictures.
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

    /** The ad of one ad page: {ad_type_new 1, afd {ad [{adInfo [{id, extra, material [{info [...]}]}]}]}}. */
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
                "afd", obj("reqId", n, "compose_type", "banner", "ad", list(obj("locCode", "reader", "adInfo", list(material))))));
    }

    /**
     * A reward video ad: {video_sound, ad_info [{info: JSON text of {id, extra, material [{info [{style, title,
     * content {video {url, cover, duration}}}]}]}, extra, close_time}]}.
     */
    Object rewardAd(Call c, Map<String, Object> d) {
        int n;
        synchronized (st) {
            n = ++st.rewardAdsServed;
        }
        Map<String, Object> video = obj("url", HOST + "/novel3a/ad/video" + n + ".mp4", "cover", HOST + "/novel3a/ad/cover.png",
                "duration", "15", "video_type", 1);
        Map<String, Object> material = obj("info", list(obj("style", "largeVideo", "title", "激励视频" + n,
                "tpl_name", "reward_video", "images", list(HOST + "/novel3a/ad/cover.png"), "content", obj("video", video))));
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
