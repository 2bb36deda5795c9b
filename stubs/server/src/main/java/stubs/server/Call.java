package stubs.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a route sees it: the path, the decrypted parameters (body fields, the decrypted `data` fields
 * merged over them, query and form fields), the headers, the caller's device and user.
 */
public class Call {

    /** WZ = the app's api (ResultBean answer), SDK = the stat sdk (BaseRequest; {error,msg,obj} answer). */
    public enum Family { WZ, SDK }

    public final String method;
    public final String path;
    public final String body;
    /** Header names lower-case, first value. */
    public final Map<String, String> headers;
    public final Map<String, Object> params;
    public final Family family;
    /** 0 = request data not encrypted, 1 = the app's built-in key, 2 = the exchanged pool key. */
    public final int skType;
    final StubServer server;

    Call(StubServer server, String method, String path, String body, Map<String, String> headers,
         Map<String, Object> params, Family family, int skType) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.params = params;
        this.family = family;
        this.skType = skType;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public Object get(String key) {
        return params.get(key);
    }

    /** A param as text ("" when missing; numbers without a trailing .0). */
    public String str(String key) {
        Object v = params.get(key);
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public long lng(String key, long dflt) {
        String s = str(key);
        try {
            return s.isEmpty() ? dflt : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public int integer(String key, int dflt) {
        return (int) lng(key, dflt);
    }

    public double dbl(String key, double dflt) {
        String s = str(key);
        try {
            return s.isEmpty() ? dflt : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public boolean bool(String key) {
        String s = str(key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        Object v = params.get(key);
        if (v instanceof Map) return (Map<String, Object>) v;
        if (v instanceof String && ((String) v).trim().startsWith("{")) {
            return StubServer.GSON.fromJson((String) v, Map.class);
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object v = params.get(key);
        if (v instanceof List) return (List<Object>) v;
        if (v instanceof String && ((String) v).trim().startsWith("[")) {
            return StubServer.GSON.fromJson((String) v, List.class);
        }
        return new java.util.ArrayList<>();
    }

    public String deviceId() {
        String d = str("deviceId");
        return d.isEmpty() ? (header("deviceId") == null ? "" : header("deviceId")) : d;
    }

    public String token() {
        String t = str("hzToken");
        if (t.isEmpty() || "null".equals(t)) t = header("hzToken") == null ? "" : header("hzToken");
        return "null".equals(t) ? "" : t;
    }

    /** The caller's user id: by its hzToken, else by its device; null when neither is known. */
    public String userId() {
        CoreState core = server.core();
        String t = token();
        if (!t.isEmpty() && core.tokens.containsKey(t)) return core.tokens.get(t);
        CoreState.Device d = core.devices.get(deviceId());
        return d == null ? null : d.userId;
    }

    /** The caller's user; refuses with the token-invalid code when the app has no valid token yet. */
    public CoreState.User user() {
        String id = userId();
        CoreState.User u = id == null ? null : server.core().users.get(id);
        if (u == null) throw new Failure(Failure.TOKEN_INVALID, "请先登录");
        return u;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
