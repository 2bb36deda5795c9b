// Stand-in for the backend of the ad part: the ad statistics uploads, the reward-video robot check, the voice red-packet
// reward, the per-user ad watch counts the ad limits are checked against, the banner stay-time and white-list answers,
// and the reward points of the ad scenes (timer red packet, short videos, share, the clock-in bonus).
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad paths. Every statistic upload is kept (per user, or per device before a user exists, and per day) and the
 * watch counts are computed from the kept SHOW records, so the limits the app checks follow what the app reported.
 */
public class AdRoutes implements Routes {
    /** Voice red packets: reward per packet in yuan and how many a user may take a day. */
    static final double VOICE_REWARD = 0.1;
    static final int VOICE_DAILY_MAX = 10;
    /** Banner stay time (seconds) after which the app refreshes the user's black-list info. */
    static final int BANNER_STAY_SECONDS = 30;

    /** What the ad paths keep (saved with the server state). */
    public static class AdState {
        /** caller -> kept ad action records (maps as uploaded, plus "day"). */
        public Map<String, List<Map<String, Object>>> actions = new LinkedHashMap<>();
        /** caller -> voice stat records. */
        public Map<String, List<Map<String, Object>>> voiceStats = new LinkedHashMap<>();
        /** caller -> error records. */
        public Map<String, List<Map<String, Object>>> errors = new LinkedHashMap<>();
        /** caller -> fill stat records. */
        public Map<String, List<Map<String, Object>>> fills = new LinkedHashMap<>();
        /** caller -> show entries of the ad-show upload. */
        public Map<String, List<Map<String, Object>>> shows = new LinkedHashMap<>();
        /** userId + day -> voice red packets rewarded. */
        public Map<String, Integer> voiceRewards = new LinkedHashMap<>();
        /** tagIds of voice red packets already rewarded. */
        public List<String> voiceTags = new ArrayList<>();
        /** uuid of a checked reward video -> the sign given for it. */
        public Map<String, String> signs = new LinkedHashMap<>();
        /** userIds on the white list. */
        public List<String> whiteList = new ArrayList<>();
        /** userId + day -> reward point claims. */
        public Map<String, Integer> pointClaims = new LinkedHashMap<>();
        /** userId + day + rewardSign of the once-a-day points claimed. */
        public List<String> onceClaims = new ArrayList<>();

        List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> m, String caller) {
            return m.computeIfAbsent(caller, k -> new ArrayList<>());
        }
    }

    StubServer s;
    AdState st;

    @Override
    public void register(StubServer server) {
        this.s = server;
        this.st = server.state("ads", AdState.class);
        stats();
        checks();
        voice();
        rewardPoints();
    }

    /** Who sent a statistic: the user when the app has one, else its device. */
    static String caller(Call c) {
        String u = c.userId();
        return u != null ? u : "device:" + c.deviceId();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(Call c, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : c.list(key)) {
            if (o instanceof Map) out.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
        return out;
    }

    /** Keeps each uploaded record with the day it arrived; answers how many were kept. */
    Map<String, Object> keep(Map<String, List<Map<String, Object>>> where, Call c, List<Map<String, Object>> records) {
        String day = s.today();
        synchronized (st) {
            List<Map<String, Object>> kept = st.of(where, caller(c));
            for (Map<String, Object> r : records) {
                r.put("day", day);
                kept.add(r);
            }
        }
        return ActRoutes.obj("count", records.size());
    }

    // ---------------------------------------------------------------- statistics uploads

    void stats() {
        s.add("/ad/api/wz/xad/put-stat", c -> keep(st.actions, c, records(c, "stats")));
        s.add("/ad/api/wz/yad/put-stat", c -> keep(st.shows, c, records(c, "stats")));
        s.add("/ad/api/wz/voice/ad-voice-stat", c -> keep(st.voiceStats, c, records(c, "stats")));
        s.add("/ad/api/wz/pad/fill-stat", c -> keep(st.fills, c, records(c, "stats")));
        s.add("/ad/api/wz/pad/global-fill-stat", c -> keep(st.fills, c, records(c, "stats")));
        s.add("/ad/api/wz/pad/error-stat", c -> {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("type", c.get("type"));
            error.put("errorObject", c.get("errorObject"));
            keep(st.errors, c, Collections.singletonList(error));
            return ActRoutes.obj();
        });
    }

    // ---------------------------------------------------------------- checks the ad code asks for

    void checks() {
        // The robot check of a reward video: the stand-in asks no challenge, it signs the video's uuid at once.
        s.add("/ad/api/wz/pad/capt/check", c -> {
            String uuid = c.str("uuid");
            String who = caller(c);
            String sign;
            synchronized (st) {
                sign = st.signs.computeIfAbsent(uuid, k -> Integer.toHexString((who + ":" + k).hashCode()));
            }
            return ActRoutes.obj("sign", sign, "errorFlag", 0);
        });
        s.add("/ad/api/wz/pad/video-num", c -> watchNum(caller(c)));
        s.add("/user/api/wz/whiteUser/white-info", c -> {
            synchronized (st) {
                return ActRoutes.obj("whiteInfo", st.whiteList.contains(c.userId()) ? 1 : 0);
            }
        });
        s.add("/user/api/wz/brushReport/bannerTime", c -> ActRoutes.obj("stayTime", BANNER_STAY_SECONDS));
    }

    /** Counts of the caller's shown ads (today per network, today and all time in total) and the eCPM sums. */
    Map<String, Object> watchNum(String who) {
        String day = s.today();
        Map<String, Object> out = new LinkedHashMap<>();
        String[] networks = {"ylh", "ks", "csj", "bd"};
        List<String> keys = Arrays.asList("gdt", "ks", "tt", "bd");
        String[] formats = {"Video", "FullVideo", "infoad", "banner", "interstitial"};
        List<String> adTypes = Arrays.asList("rewardedVideo", "fullVideo", "nativeExpress", "banner", "interstitial");
        for (String prefix : new String[]{"ylhDay", "ksDay", "csjDay", "bdDay", "platformDay", "platformLife",
                "oneProductDay", "oneProductLife"}) {
            for (String f : formats) out.put(prefix + f, 0);
        }
        double dayEcpm = 0;
        double lifeEcpm = 0;
        Map<String, Double> networkEcpm = new LinkedHashMap<>();
        synchronized (st) {
            for (Map<String, Object> r : st.of(st.actions, who)) {
                if (!"HZ_AD_STAT_NODE_SHOW".equals(r.get("actionType"))) continue;
                int f = adTypes.indexOf(String.valueOf(r.get("adType")));
                double ecpm = parse(r.get("ecpm"));
                boolean isToday = day.equals(r.get("day"));
                lifeEcpm += ecpm;
                if (isToday) dayEcpm += ecpm;
                if (f < 0) continue;
                add(out, "platformLife" + formats[f]);
                add(out, "oneProductLife" + formats[f]);
                if (!isToday) continue;
                add(out, "platformDay" + formats[f]);
                add(out, "oneProductDay" + formats[f]);
                int n = keys.indexOf(String.valueOf(r.get("adProviderKey")));
                if (n >= 0) {
                    add(out, networks[n] + "Day" + formats[f]);
                    networkEcpm.merge(networks[n], ecpm, Double::sum);
                }
            }
        }
        for (String n : networks) out.put(n + "DayEcpm", networkEcpm.getOrDefault(n, 0.0));
        out.put("oneProductDayEcpm", dayEcpm);
        out.put("platformDayEcpm", dayEcpm);
        out.put("oneProductLifeEcpm", lifeEcpm);
        out.put("platformLifeEcpm", lifeEcpm);
        return out;
    }

    static void add(Map<String, Object> m, String key) {
        m.put(key, ((Integer) m.get(key)) + 1);
    }

    static double parse(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- voice red packet

    void voice() {
        // A read-aloud voice ad verified its reward: credit it once per tagId, VOICE_DAILY_MAX a day.
        s.add("/app/api/wz/voice/get-reward", c -> {
            CoreState.User u = c.user();
            String tagId = c.str("tagId");
            if (tagId.isEmpty()) throw new Failure("缺少奖励标识");
            String dayKey = u.userId + ":" + s.today();
            synchronized (st) {
                if (st.voiceTags.contains(tagId)) throw new Failure("奖励已领取");
                int taken = st.voiceRewards.getOrDefault(dayKey, 0);
                if (taken >= VOICE_DAILY_MAX) throw new Failure("今日语音红包已达上限～");
                st.voiceRewards.put(dayKey, taken + 1);
                st.voiceTags.add(tagId);
            }
            s.addCash(u.userId, VOICE_REWARD, "语音红包");
            return ActRoutes.obj("reward", ActRoutes.money(VOICE_REWARD), "stageNum", c.integer("stageNum", 1));
        });
    }

    // ---------------------------------------------------------------- reward points of the ad scenes

    static final int POINT_DAILY_MAX = 50;
    /**
     * Reward points (the rewardSign's part before "#"): preCondType (1 claim at once, 2 after a reward video), gold, the
     * title a user reads, once a day (1) or up to POINT_DAILY_MAX. The timer red packet's two points (TimedRedPacketScene
     * asks "point#1"), the short videos' timed and count rewards (the timer's, and the short-video page's watch-time and
     * watch-count gifts), the share's bonus ("SHARE#appId"), the clock-in
     * page's bonus of a punched day ("PUNCH#month": the day's reward of the clock-in calendar).
     */
    static final Object[][] POINTS = {
            {"timerSceneRewardRp", 1, 100, "定时红包", 0}, {"timerSceneRewardRpVideo", 2, 300, "定时红包", 0},
            {"videoSecond", 1, 50, "小视频时长奖励", 0}, {"videoNum", 1, 100, "小视频奖励", 0},
            {"SHORTVIDEOSINGLEGIFT", 1, 50, "小视频时长奖励", 0}, {"SHORTVIDEOVIDEOGIFT", 1, 100, "小视频奖励", 0},
            {"SHARE", 1, 100, "分享奖励", 0}, {"PUNCH", 1, ActRoutes.PUNCH_GOLD, "打卡奖励", 1}};

    Object[] point(Call c) {
        String sign = c.str("rewardSign");
        String name = sign.contains("#") ? sign.substring(0, sign.indexOf('#')) : sign;
        for (Object[] p : POINTS) if (p[0].equals(name)) return p;
        throw new Failure("奖励点不存在");
    }

    /** The once-a-day claim key of a point, null for the others; refused when taken. */
    String onceKey(Call c, Object[] p) {
        if ((int) p[4] != 1) return null;
        String key = c.user().userId + ":" + s.today() + ":" + c.str("rewardSign");
        if (st.onceClaims.contains(key)) throw new Failure("今日奖励已领取");
        return key;
    }

    /** Cash of the point today (yuan), 0 for a gold point: a clock-in gift day (every 7th) pays cash. */
    double cash(Object[] p) {
        return "PUNCH".equals(p[0]) && java.time.LocalDate.parse(s.today()).getDayOfMonth() % 7 == 0 ? ActRoutes.PUNCH_GIFT_MONEY : 0;
    }

    void rewardPoints() {
        // The offer of a reward point: what it gives and what the user does first (1 nothing, 2 watch a video).
        s.add("/app/api/wz/app/value/reward-info", c -> {
            Object[] p = point(c);
            synchronized (st) {
                onceKey(c, p);
            }
            double cash = cash(p);
            int gold = cash > 0 ? 0 : (int) p[2];
            return ActRoutes.obj("rewardSign", c.str("rewardSign"), "preCondType", p[1], "currencyType", cash > 0 ? 2 : 1,
                    "gold", gold, "rewardGold", gold, "showRewardGold", String.valueOf(gold), "amount", 0, "rewardAmount", 0,
                    "showRewardAmount", ActRoutes.money(cash), "rewardTitle", p[3], "rewardDesc", (int) p[1] == 2 ? "看视频领取" : "直接领取");
        });
        // The claim: a video point only after the video (isWatch 1); credited, POINT_DAILY_MAX claims a day.
        s.add("/app/api/wz/app/value/get-reward", c -> {
            Object[] p = point(c);
            if ((int) p[1] == 2 && c.integer("isWatch", 0) != 1) throw new Failure("请先观看视频");
            CoreState.User u = c.user();
            String dayKey = u.userId + ":" + s.today();
            synchronized (st) {
                String once = onceKey(c, p);
                int taken = st.pointClaims.getOrDefault(dayKey, 0);
                if (taken >= POINT_DAILY_MAX) throw new Failure("今日奖励已达上限～");
                st.pointClaims.put(dayKey, taken + 1);
                if (once != null) st.onceClaims.add(once);
            }
            double cash = cash(p);
            if (cash > 0) s.addCash(u.userId, cash, (String) p[3]);
            else s.addGold(u.userId, (int) p[2], (String) p[3]);
            return ActRoutes.obj("currencyType", cash > 0 ? 2 : 1, "showRewardGold", cash > 0 ? "0" : String.valueOf(p[2]),
                    "showRewardAmount", ActRoutes.money(cash));
        });
    }
}
