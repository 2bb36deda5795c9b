// Stand-in for the backend of the ad part: the ad statistics uploads, the reward-video robot check, the voice red-packet
// reward, the per-user ad watch counts the ad limits are checked against, and the banner stay-time and white-list answers.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The ad paths. Every statistic upload is kept (per user and day) and the watch counts are computed from the kept
 * SHOW records, so the limits the app checks follow what the app itself reported.
 */
public class AdRoutes {
    /** Voice red packets: reward per packet in yuan and how many a user may take a day. */
    static final double VOICE_REWARD = 0.1;
    static final int VOICE_DAILY_MAX = 10;
    /** Banner stay time (seconds) after which the app refreshes the user's black-list info. */
    static final int BANNER_STAY_SECONDS = 30;

    /** What the ad paths keep. */
    public static class AdState {
        /** userId -> kept ad action records (maps as uploaded, plus "day"). */
        final Map<String, List<Map<String, Object>>> actions = new HashMap<>();
        /** userId -> voice stat records. */
        final Map<String, List<Map<String, Object>>> voiceStats = new HashMap<>();
        /** userId -> error records. */
        final Map<String, List<Map<String, Object>>> errors = new HashMap<>();
        /** userId -> fill stat records. */
        final Map<String, List<Map<String, Object>>> fills = new HashMap<>();
        /** userId -> show entries of the ad-show upload. */
        final Map<String, List<Map<String, Object>>> shows = new HashMap<>();
        /** userId + day -> voice red packets rewarded. */
        final Map<String, Integer> voiceRewards = new HashMap<>();
        /** uuid of a checked reward video -> the sign given for it. */
        final Map<String, String> signs = new HashMap<>();
        /** userIds on the white list. */
        final List<String> whiteList = new ArrayList<>();

        synchronized List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> m, String userId) {
            return m.computeIfAbsent(userId, k -> new ArrayList<>());
        }
    }

    final AdState st;
    final ActRoutes.Wallet wallet;
    final Map<String, ActRoutes.Handler> routes = new TreeMap<>();

    public AdRoutes(AdState state, ActRoutes.Wallet wallet) {
        this.st = state;
        this.wallet = wallet;
        stats();
        checks();
        voice();
    }

    public Map<String, ActRoutes.Handler> routes() {
        return routes;
    }

    void route(String path, ActRoutes.Handler h) {
        routes.put(path, h);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> p, String key) {
        Object v = p.get(key);
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Map) out.add(new HashMap<>((Map<String, Object>) o));
            }
        }
        return out;
    }

    /** Keeps each uploaded record with the day it arrived. */
    void keep(Map<String, List<Map<String, Object>>> where, String userId, List<Map<String, Object>> records) {
        String day = today();
        List<Map<String, Object>> kept = st.of(where, userId);
        synchronized (st) {
            for (Map<String, Object> r : records) {
                r.put("day", day);
                kept.add(r);
            }
        }
    }

    // ---------------------------------------------------------------- statistics uploads

    void stats() {
        route("/ad/api/wz/xad/put-stat", (u, p) -> {
            keep(st.actions, u, list(p, "stats"));
            return ActRoutes.obj("count", list(p, "stats").size());
        });
        route("/ad/api/wz/yad/put-stat", (u, p) -> {
            keep(st.shows, u, list(p, "stats"));
            return ActRoutes.obj("count", list(p, "stats").size());
        });
        route("/ad/api/wz/voice/ad-voice-stat", (u, p) -> {
            keep(st.voiceStats, u, list(p, "stats"));
            return ActRoutes.obj("count", list(p, "stats").size());
        });
        route("/ad/api/wz/pad/fill-stat", (u, p) -> {
            keep(st.fills, u, list(p, "stats"));
            return ActRoutes.obj("count", list(p, "stats").size());
        });
        route("/ad/api/wz/pad/global-fill-stat", (u, p) -> {
            keep(st.fills, u, list(p, "stats"));
            return ActRoutes.obj("count", list(p, "stats").size());
        });
        route("/ad/api/wz/pad/error-stat", (u, p) -> {
            Map<String, Object> error = new HashMap<>();
            error.put("type", p.get("type"));
            error.put("errorObject", p.get("errorObject"));
            keep(st.errors, u, java.util.Collections.singletonList(error));
            return ActRoutes.obj();
        });
    }

    // ---------------------------------------------------------------- checks the ad code asks for

    void checks() {
        // The robot check of a reward video: the stand-in asks no challenge, it signs the video's uuid at once.
        route("/ad/api/wz/pad/capt/check", (u, p) -> {
            String uuid = ActRoutes.s(p, "uuid");
            String sign;
            synchronized (st) {
                sign = st.signs.computeIfAbsent(uuid, k -> Integer.toHexString((u + ":" + k).hashCode()));
            }
            return ActRoutes.obj("sign", sign, "errorFlag", 0);
        });
        route("/ad/api/wz/pad/video-num", (u, p) -> watchNum(u));
        route("/user/api/wz/whiteUser/white-info", (u, p) -> ActRoutes.obj("whiteInfo", st.whiteList.contains(u) ? 1 : 0));
        route("/user/api/wz/brushReport/bannerTime", (u, p) -> ActRoutes.obj("stayTime", BANNER_STAY_SECONDS));
        // A reward video's eCPM after it was watched (isEcpm 2): the stand-in only acknowledges it.
        route("/ad/api/wz/kankan/check", (u, p) -> ActRoutes.obj("ecpm", p.get("ecpm")));
    }

    /** Counts of the user's shown ads (today per network, today and all time in total) and the eCPM sums. */
    Map<String, Object> watchNum(String userId) {
        String day = today();
        Map<String, Object> out = new HashMap<>();
        String[] networks = {"ylh", "ks", "csj", "bd"};
        String[] keys = {"gdt", "ks", "tt", "bd"};
        String[] formats = {"Video", "FullVideo", "infoad", "banner", "interstitial"};
        String[] adTypes = {"rewardedVideo", "fullVideo", "nativeExpress", "banner", "interstitial"};
        for (String prefix : new String[]{"ylhDay", "ksDay", "csjDay", "bdDay", "platformDay", "platformLife",
                "oneProductDay", "oneProductLife"}) {
            for (String f : formats) out.put(prefix + f, 0);
        }
        double dayEcpm = 0;
        double lifeEcpm = 0;
        Map<String, Double> networkEcpm = new HashMap<>();
        synchronized (st) {
            for (Map<String, Object> r : st.of(st.actions, userId)) {
                if (!"HZ_AD_STAT_NODE_SHOW".equals(r.get("actionType"))) continue;
                String adType = String.valueOf(r.get("adType"));
                int f = java.util.Arrays.asList(adTypes).indexOf(adType);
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
                int n = java.util.Arrays.asList(keys).indexOf(String.valueOf(r.get("adProviderKey")));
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
        route("/app/api/wz/voice/get-reward", (u, p) -> {
            String tagId = ActRoutes.s(p, "tagId");
            if (tagId.isEmpty()) throw new ActRoutes.Refused("缺少奖励标识");
            String dayKey = u + ":" + today();
            synchronized (st) {
                if (st.signs.containsKey("voice:" + tagId)) throw new ActRoutes.Refused("奖励已领取");
                int taken = st.voiceRewards.getOrDefault(dayKey, 0);
                if (taken >= VOICE_DAILY_MAX) throw new ActRoutes.Refused("今日语音红包已达上限～");
                st.voiceRewards.put(dayKey, taken + 1);
                st.signs.put("voice:" + tagId, dayKey);
            }
            wallet.addCash(u, VOICE_REWARD);
            return ActRoutes.obj("reward", ActRoutes.money(VOICE_REWARD), "stageNum", ActRoutes.i(p, "stageNum", 1));
        });
    }
}
