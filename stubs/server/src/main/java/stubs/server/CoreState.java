package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's own kept state (saved as "core" in the state file): devices, tokens, users and their balances,
 * and the keys of the app's second-stage encryption. Other parts keep theirs via {@link StubServer#state}.
 */
public class CoreState {

    public static class Device {
        public String deviceId;
        public String oaid;
        public String userId;
        public String channel;
        public String brand;
        public String model;
        public long firstSeen;
        public long activatedAt;
        /** How often the device sent the activation (first launch and each token refresh). */
        public int activations;
    }

    public static class User {
        public String userId;
        public String deviceId;
        public String hzToken;
        public String nickname;
        public String avatar;
        public String openid;
        public String unionid;
        public String phone;
        public String alipayUserId;
        /** Logged in through WeChat / phone / one-key login (a fresh device user is a guest). */
        public boolean loggedIn;
        public String loginType;
        public double cash;
        public long gold;
        public long createdAt;
        /** Black-list: login banned with this reason. */
        public boolean banLogin;
        public String banReason;
        /** Free-form values parts keep per user (invite code, real name ...). */
        public Map<String, Object> extra = new LinkedHashMap<>();
        /** Money and gold movements, newest last. */
        public List<Map<String, Object>> ledger = new ArrayList<>();
    }

    public Map<String, Device> devices = new LinkedHashMap<>();
    public Map<String, User> users = new LinkedHashMap<>();
    /** hzToken -> userId. */
    public Map<String, String> tokens = new LinkedHashMap<>();
    public long nextUserId = 100001;
    /** RSA pair (Base64 X509 / PKCS8) of the key exchange (/user/api/wz/s/k and /s/d). */
    public String rsaPublic;
    public String rsaPrivate;
    /** AES key and iv the app uses after the key exchange (skType 2). */
    public String poolKey;
    public String poolIv;
}
