package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The paths the app's start calls: domain probe and pool, key exchange, the stat sdk's device check
 * and activation (hzToken), user info, black list, channel remark, dynamic config, version check, push id, event
 * records and the risk-control uploads, the customer service entry and its group's QR code picture.
 */
public class StartRoutes implements Routes {

    /** Server-side settings and records of the start paths (saved as "spine"). */
    public static class StartState {
        /** The newest app version the backend offers; the app is told to update when it runs an older one. */
        public int latestVersionCode = 35020;
        public String latestVersionName = "3.5.2.0";
        public String appDownUrl = "";
        public String updateDesc = "";
        public int forceUpdate = 0;
        /** channel id -> channel remark (2 = the single-video style); a missing channel is 0. */
        public Map<String, Integer> channelRemarks = new LinkedHashMap<>();
        /** The dynamic config the app fetches (seeded from src/main/assets/wz_dynamic_config.json). */
        public Map<String, Object> dynamicConfig;
        /** The risk plans (list of RiskBean maps; the first one whose condition the device meets applies): the app's
         *  channel gets daily reward-video limits per ad network and for the platform. */
        public List<Object> riskPlans = new ArrayList<>(List.of(Map.of("riskSubId", 1,
                "riskCondition", Map.of("cidRisk", List.of("101750")),
                "riskItem", Map.of("ad", Map.of("ylhDayLimit", Map.of("ylhDayVideo", 10),
                        "ksDayLimit", Map.of("ksDayVideo", 10), "csjDayLimit", Map.of("csjDayVideo", 10),
                        "bdDayLimit", Map.of("bdDayVideo", 10), "platformDayLimit", Map.of("platformDayVideo", 30))))));
        /** deviceId -> push registration id. */
        public Map<String, String> pushIds = new LinkedHashMap<>();
        /** Event and risk records the app uploaded: kind -> records, newest last (kept short). */
        public Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    }

    private StubServer s;
    private StartState st;

    @Override
    public void register(StubServer server) {
        this.s = server;
        this.st = server.state("spine", StartState.class);
        if (st.dynamicConfig == null) st.dynamicConfig = operatorConfig(seedDynamicConfig());

        // Domain probe (GET) and the domain pool.
        s.add("/app/api/wz/connect/cfg", c -> Answer.text("ok", "text/plain;charset=utf-8"));
        s.add("/app/api/wz/v2/domainName", c -> {
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("domainName", s.baseUrl());
            Map<String, Object> sdk = new LinkedHashMap<>();
            sdk.put("useType", 4);
            sdk.put("domainNameList", new ArrayList<>(List.of(name)));
            return List.of(sdk);
        });
        s.add("/app/api/wz/v2/domainName/disable", c -> null);
        s.add("/app/api/wz/interfaceError/report", c -> record("interfaceError", c));

        // Key exchange: the RSA private key, then the pool key and iv encrypted with its public key. The app reads
        // both through BaseResultBean, which decrypts a sealed obj with its built-in AES key.
        s.add("/user/api/wz/s/k", c -> Answer.sealed(s.core().rsaPrivate, Crypto.WZ_AES_KEY, null));
        s.add("/user/api/wz/s/d", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("setyKy", Crypto.rsaEncrypt(s.core().poolKey, s.core().rsaPublic));
            m.put("setyVi", Crypto.rsaEncrypt(s.core().poolIv, s.core().rsaPublic));
            return Answer.sealed(m, Crypto.WZ_AES_KEY, null);
        });

        // The stat sdk: device id, then activation giving the hzToken.
        s.add("/user/api/wz/user/device/check", this::deviceCheck);
        s.add("/user/api/wz/user/activity", this::activate);
        s.add("/app/api/wz/event/record", c -> record("event", c));
        s.add("/user/api/wz/user/push-regId", c -> {
            st.pushIds.put(c.deviceId(), c.str("pushRegisterId"));
            return null;
        });

        // The user, the black list, the channel, the config, the version.
        s.add("/user/api/wz/user/user-info", c -> mineInfo(c.user()));
        s.add("/user/api/wz/blackUser/black-info", c -> blackInfo(c.user()));
        s.add("/ch/api/ch/mark/check", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("chRemark", st.channelRemarks.getOrDefault(c.str("cid"), 0));
            return m;
        });
        s.add("/app/api/wz/app/v3/cfg", c -> st.dynamicConfig);
        s.add("/app/api/wz/app/version/check", c -> {
            int running = c.integer("appVersionCode", 0);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("isUpdate", running > 0 && running < st.latestVersionCode ? 1 : 0);
            v.put("isForceUpdate", st.forceUpdate);
            v.put("versionCode", st.latestVersionCode);
            v.put("versionName", st.latestVersionName);
            v.put("versionId", String.valueOf(st.latestVersionCode));
            v.put("appDownUrl", st.appDownUrl);
            v.put("desc", st.updateDesc);
            return v;
        });

        // Customer service entry (type = where it is shown), app action stats, installs.
        s.add("/user/api/wz/cs/new/customer/cfg", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("entranceType", c.integer("type", 0));
            m.put("btnName", c.integer("type", 0) == 1 ? "加入官方群" : "联系客服");
            m.put("url", s.baseUrl() + "/h5/customer_service");
            // the join-group dialog's QR code (entrance type 1): a code of the group's page
            m.put("qrCode", s.baseUrl() + "/qrcode?text=" + URLEncoder.encode(s.baseUrl() + "/h5/customer_service?group=1",
                    StandardCharsets.UTF_8));
            m.put("desce", "工作日 9:00-18:00 在线");
            m.put("coreIncome", 0);
            return m;
        });
        // A QR code picture of the text.
        s.add("/qrcode", c -> Answer.bytes(qrPng(c.str("text")), "image/png"));
        s.add("/app/api/wz/app/act/stat", c -> record("actStat", c));
        s.add("/user/api/wz/package/install", c -> record("install", c));

        // Start-time configs: web pages to preload (none), the ad flow segment (none = "0"), recommended nodes.
        s.add("/app/api/wz/webview/cfg", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("h5Config", new ArrayList<>());
            return m;
        });
        s.add("/ad/api/wz/flowPolicy/segment", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("segmentName", "0");
            m.put("limitCfgId", 0);
            return m;
        });
        s.add("/app/api/wz/recApp/cfg", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("clickNum", 0);
            m.put("popupMaxClickNum", 0);
            m.put("checkVideoNum", 0);
            m.put("checkFullVideoNum", 0);
            m.put("avgVideoEcpm", 0);
            m.put("avgFullVideoEcpm", 0);
            return m;
        });
        s.add("/app/api/wz/recApp/list", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", new ArrayList<>());
            return m;
        });

        // Risk control (stat sdk requests).
        s.add("/app/api/wz/risk/cfg", c -> st.riskPlans);
        s.add("/app/api/wz/risk/stat", c -> record("riskStat", c));
        // LoginStatusManager: how many accounts used this device, how many devices this account used.
        s.add("/app/api/wz/risk/login-num", c -> {
            CoreState.User u = c.user();
            int devicesOfUser = 0;
            for (CoreState.Device d : s.core().devices.values()) if (u.userId.equals(d.userId)) devicesOfUser++;
            java.util.Set<String> accountsOfDevice = new java.util.LinkedHashSet<>();
            for (CoreState.User other : s.core().users.values()) {
                if (c.deviceId().equals(other.deviceId)) accountsOfDevice.add(other.userId);
            }
            accountsOfDevice.add(u.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceLoginMultipleAccounts", accountsOfDevice.size());
            m.put("accountLoginMultipleDevices", Math.max(devicesOfUser, 1));
            return m;
        });
        s.add("/user/api/wz/user/tracking/nature", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isNature", 1);
            return m;
        });
        s.add("/user/api/wz/package/type", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("normalPackageList", new ArrayList<>());
            m.put("pgPackageList", new ArrayList<>());
            m.put("xsPackageList", new ArrayList<>());
            return m;
        });
        // AdDataModel: Android API level -> the version names the risk rules match (its built-in table's shape).
        s.add("/user/api/wz/package/version", c -> {
            List<Object> list = new ArrayList<>();
            String[][] table = {{"35", "15,15.0.*,15.*"}, {"34", "14,14.0.*,14.*"}, {"33", "13,13.0.*,13.*"},
                    {"32", "12,12.0.*,12.*"}, {"31", "12,12.0.*,12.*"}, {"30", "11,11.0.*,11.*"},
                    {"29", "10,10.0.*,10.*"}, {"28", "9,9.0.*,9.*"}, {"27", "8.1,8.1.*"}, {"26", "8,8.0.*,8.0"},
                    {"25", "7.1,7.1.*"}, {"24", "7,7.0.*,7.0"}, {"23", "6,6.0.*,6.*"}, {"22", "5.1,5.1.*"},
                    {"21", "5,5.0.*,5.0"}};
            for (String[] row : table) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("osVersionCode", row[0]);
                m.put("osVersionName", row[1]);
                list.add(m);
            }
            return list;
        });
        s.add("/user/api/wz/ddi/risk", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceType", 0);
            return m;
        });
        s.add("/user/api/wz/user/aliyunDevice/deviceToken", c -> new ArrayList<>());
        // The domain check's IP black list (none) and the accessibility report (watching a video).
        s.add("/app/api/wz/ipAnalysis/list", c -> Map.of("list", List.of()));
        s.add("/user/api/wz/package/openBarrierFree", c -> record("barrierFree", c));
    }

    // ---------------------------------------------------------------- stat sdk

    /** The device id: the one the app already has (top-level deviceId), or a new one. Plain {deviceId}. */
    private Object deviceCheck(Call c) {
        String given = "";
        Object top = StubServer.GSON.fromJson(c.body, Map.class).get("deviceId");
        if (top != null) given = String.valueOf(top);
        String id = given.isEmpty() || "null".equals(given) ? UUID.randomUUID().toString().replace("-", "") : given;
        device(id, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceId", id);
        return m;
    }

    /** Activation: the device's user (a new guest user on first sight) and its hzToken. */
    private Object activate(Call c) {
        String id = c.header("deviceId");
        if (id == null || id.isEmpty() || "null".equals(id)) id = c.deviceId();
        if (id.isEmpty()) throw new Failure("设备信息缺失");
        CoreState.Device d = device(id, c);
        CoreState core = s.core();
        CoreState.User u = d.userId == null ? null : core.users.get(d.userId);
        if (u == null) {
            u = new CoreState.User();
            u.userId = String.valueOf(core.nextUserId++);
            u.deviceId = id;
            u.nickname = "用户" + u.userId;
            u.createdAt = s.now();
            core.users.put(u.userId, u);
            d.userId = u.userId;
        }
        if (u.hzToken == null) {
            u.hzToken = UUID.randomUUID().toString().replace("-", "");
            core.tokens.put(u.hzToken, u.userId);
        }
        if (d.activatedAt == 0) d.activatedAt = s.now();
        d.activations++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hzToken", u.hzToken);
        m.put("userId", u.userId);
        return m;
    }

    private CoreState.Device device(String id, Call c) {
        CoreState.Device d = s.core().devices.get(id);
        if (d == null) {
            d = new CoreState.Device();
            d.deviceId = id;
            d.firstSeen = s.now();
            s.core().devices.put(id, d);
        }
        if (!c.str("oaid").isEmpty()) d.oaid = c.str("oaid");
        String cid = c.str("cid").isEmpty() ? c.header("cid") : c.str("cid");
        if (cid != null && !cid.isEmpty()) d.channel = cid;
        if (!c.str("brand").isEmpty()) d.brand = c.str("brand");
        if (!c.str("model").isEmpty()) d.model = c.str("model");
        return d;
    }

    /** The QR code of the text as a PNG (black modules on white, 240 px). */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- beans

    /** MineInfo as the app parses it. */
    public static Map<String, Object> mineInfo(CoreState.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("memberId", u.userId);
        m.put("userName", u.nickname);
        m.put("nickName", u.nickname);
        m.put("avatar", u.avatar == null ? "" : u.avatar);
        m.put("mobile", u.phone == null ? "" : u.phone);
        m.put("devId", u.deviceId);
        m.put("unionId", u.unionid == null ? "" : u.unionid);
        m.put("wxBind", u.openid != null ? 1 : 0);
        m.put("alipayBind", u.alipayUserId != null ? 1 : 0);
        m.put("amount", u.cash);
        m.put("showAmount", String.format("%.2f", u.cash));
        m.put("gold", u.gold);
        m.put("showGold", String.valueOf(u.gold));
        // the gold the user has exchanged for cash so far (UiRoutes exc-gold)
        m.put("exchangeGold", ((Number) u.extra.getOrDefault("exchangeGold", 0)).longValue());
        m.put("exchangeRule", "10000金币=1元");
        m.put("userLevelName", "");
        m.put("levelDesc", "");
        // The ids partner task SDKs get for this user (channel / outside user uuid) and the inviter.
        m.put("chUuid", uuid(u, "chUuid"));
        m.put("extUuid", uuid(u, "extUuid"));
        Object master = u.extra.get("masterId");
        m.put("masterId", master == null ? "" : String.valueOf(master));
        m.put("checkAmount", 0);
        return m;
    }

    /** A per-user id kept in the user's extra values (made on first use). */
    private static String uuid(CoreState.User u, String key) {
        Object v = u.extra.get(key);
        if (v == null) {
            v = UUID.nameUUIDFromBytes((key + ":" + u.userId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            u.extra.put(key, v);
        }
        return String.valueOf(v);
    }

    /** BlackInfo: every ban is 0 except login when the user is on the black list. */
    public static Map<String, Object> blackInfo(CoreState.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banLogin", u.banLogin ? 1 : 0);
        m.put("banReason", u.banReason == null ? "" : u.banReason);
        m.put("isCheckAd", 0);
        return m;
    }

    private Object record(String kind, Call c) {
        List<Map<String, Object>> list = st.records.computeIfAbsent(kind, k -> new ArrayList<>());
        Map<String, Object> r = new LinkedHashMap<>(c.params);
        r.put("time", s.now());
        list.add(r);
        while (list.size() > 200) list.remove(0);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seedDynamicConfig() {
        File f = new File("src/main/assets/wz_dynamic_config.json");
        try {
            if (f.isFile()) {
                return StubServer.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Map.class);
            }
        } catch (Exception ignored) {
        }
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("intervalTime", 600000);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("base", base);
        m.put("appIn", new LinkedHashMap<>());
        return m;
    }

    /** The operator's settings over the app's own defaults: the timer ad (a full-screen video, then an interstitial)
     *  and the timed red packet (claimed at once, then after a video), each every 3 minutes. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> operatorConfig(Map<String, Object> config) {
        Map<String, Object> appIn = (Map<String, Object>) config.computeIfAbsent("appIn", k -> new LinkedHashMap<>());
        Map<String, Object> timer = (Map<String, Object>) appIn.computeIfAbsent("timerAd", k -> new LinkedHashMap<>());
        timer.putAll(Map.of("intervalTime", 180000, "showFullVideoAdNum", 1, "showInterstitialAdNum", 1));
        appIn.putAll(Map.of("timingRdSenceHBInterNum", 180000, "timingRdSenceHBNumDirect", 1,
                "timingRewardSenceHBNumWVideo", 1));
        return config;
    }
}
