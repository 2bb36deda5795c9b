/*
 * The backend stand-in: one plain-Java HTTP server (com.sun.net.httpserver) on 127.0.0.1:PORT (PORT = the port of
 * urlConstants.api_domain in src/main/assets/base_final.json, 18080), answering from kept state that is saved to a
 * JSON file after every request, so a restarted app (and a restarted server) sees the same devices, users, balances.
 *
 * HOW TO ADD YOUR PATHS (one file per part, e.g. stubs/server/src/main/java/stubs/server/NovelRoutes.java):
 *
 *   public class NovelRoutes implements Routes {           // public, public no-arg constructor
 *       public void register(StubServer s) {
 *           NovelState st = s.state("novel", NovelState.class);   // your kept state: a plain class Gson can save
 *           s.add("/app/api/wz/novel/shelf", c -> {               // exact path; s.addPrefix(prefix, h) for a prefix
 *               CoreState.User u = c.user();                      // caller (by hzToken/deviceId); refuses if unknown
 *               int page = c.integer("page", 1);                  // params: c.str / integer / lng / dbl / bool / map / list
 *               if (page < 1) throw new Failure("bad page");       // -> error=true, msg="bad page"
 *               s.addCash(u.userId, 0.1, "阅读奖励");    // balances live in CoreState.User (cash yuan, gold)
 *               Map<String, Object> bean = new LinkedHashMap<>();  // answer the bean the app parses (maps/lists/POJOs)
 *               bean.put("list", st.shelf(u.userId));
 *               return bean;
 *           });
 *       }
 *   }
 *
 * and make sure its class name is in ROUTE_CLASSES below (UiRoutes, AdRoutes, ActRoutes, LaborRoutes, NovelRoutes,
 * NovelShelfRoutes..3 are already there; a missing class is skipped).
 *
 * What the framework does for every request:
 *  - params = the JSON body's fields (or form / multipart fields, or the query) with the app's encrypted `data` field
 *    decrypted and merged over them: the app's api (HttpParams: AES with the built-in key (skType 1), or with the key
 *    and iv handed out by /user/api/wz/s/d (skType 2)) and the stat sdk (BaseRequest: AES with its key, or a plain
 *    nested object). A request carrying `sign` is checked (md5(appId+cid+deviceId+hzToken+data plain text+timestamp));
 *    a wrong sign is refused.
 *  - the returned object is wrapped the way the caller reads it:
 *      app api  -> ResultBean {error:false, errCode:"0000", msg:"success", obj: JSON text of the object, security,
 *                  timestamp}; after the key exchange (skType 2) an object payload is sealed (security=true, AES with
 *                  the pool key and iv) as the app decrypts it;
 *      stat sdk -> {error:false, errCode:"0000", msg:"success", obj: JSON text}, RC4-hex with the sdk key when the
 *                  request came through the sdk's encrypted post (skType header).
 *    A String payload is sent as obj/data text as is. null -> empty obj. Answer.json(x) / Answer.text(..) send a body
 *    without the envelope (plain beans, other hosts' formats); Answer.sealed(x, key, iv) forces a sealed envelope.
 *  - a thrown Failure (or any RuntimeException) -> error=true with its message; unknown paths -> HTTP 404 and a
 *    "NO ROUTE" line in the log (STATEFILE.log) so the missing path is easy to spot.
 *  - calls(path) lists the requests the app made (tests assert on them).
 *
 * Run alone: java -cp ... stubs.server.StubServer [port] [stateFile]. Tests: stubs.server.TestServer (src/test/java).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** The parts' route classes, created by reflection when present. */
    public static final String[] ROUTE_CLASSES = {
            "stubs.server.StartRoutes", "stubs.server.UiRoutes", "stubs.server.AdRoutes", "stubs.server.ActRoutes",
            "stubs.server.LaborRoutes", "stubs.server.NovelRoutes", "stubs.server.NovelShelfRoutes",
            "stubs.server.NovelReaderRoutes", "stubs.server.NovelPayAndCommentRoutes", "stubs.server.NovelAdRoutes",
            "stubs.server.FissionRoutes", "stubs.server.AppsRoutes"};

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler {
        Object handle(Call c) throws Exception;
    }

    private final Map<String, Handler> routes = new TreeMap<>();
    private final Map<String, Handler> prefixes = new TreeMap<>();
    private final Map<String, Object> states = new LinkedHashMap<>();
    private final Map<String, JsonElement> savedStates = new LinkedHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final Object lock = new Object();
    private final File stateFile;
    private final Random random = new Random();
    private PrintStream log;
    private HttpServer http;
    private int port;
    private long clockOffset;

    public StubServer(File stateFile) {
        this.stateFile = stateFile;
        load();
        CoreState core = core();
        if (core.rsaPrivate == null) {
            String[] pair = Crypto.rsaKeyPair();
            core.rsaPublic = pair[0];
            core.rsaPrivate = pair[1];
            core.poolKey = randomText(16);
            core.poolIv = randomText(16);
        }
        for (String name : ROUTE_CLASSES) {
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!Routes.class.isAssignableFrom(cls)) {
                log("SKIP " + name + ": does not implement stubs.server.Routes (see StubServer's top comment)");
                continue;
            }
            try {
                ((Routes) cls.getConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                log("SKIP " + name + ": " + e);
            }
        }
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts a server on 127.0.0.1:port with its state in stateFile (created when missing). */
    public static StubServer start(int port, File stateFile) throws IOException {
        StubServer s = new StubServer(stateFile);
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        this.port = http.getAddress().getPort();
        log("LISTEN 127.0.0.1:" + this.port + " state " + stateFile);
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        save();
        if (http != null) http.stop(0);
        http = null;
        if (log != null && log != System.err) log.close();
        log = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File state = new File(args.length > 1 ? args[1] : "target/stub-server/state.json");
        StubServer s = start(port, state);
        System.out.println("stub server on " + s.baseUrl() + ", state " + state + ", log " + s.logFile());
    }

    // ---------------------------------------------------------------- registration and state

    public void add(String path, Handler handler) {
        if (routes.put(path, handler) != null) log("DUPLICATE " + path + " (the later registration wins)");
    }

    /** Handles every path starting with prefix that has no exact route (the longest prefix wins). */
    public void addPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    /** A part's kept state: loaded from the state file under name, or a new instance (public no-arg constructor). */
    public <T> T state(String name, Class<T> cls) {
        synchronized (lock) {
            Object o = states.get(name);
            if (o == null) {
                JsonElement saved = savedStates.get(name);
                try {
                    o = saved != null ? GSON.fromJson(saved, cls) : cls.getConstructor().newInstance();
                } catch (Exception e) {
                    log("STATE " + name + " unreadable, starting empty: " + e);
                    try {
                        o = cls.getConstructor().newInstance();
                    } catch (ReflectiveOperationException e2) {
                        throw new IllegalStateException(e2);
                    }
                }
                states.put(name, o);
            }
            return cls.cast(o);
        }
    }

    public CoreState core() {
        return state("core", CoreState.class);
    }

    public Random random() {
        return random;
    }

    /** Server time (ms); tests move it with {@link #setClockOffset}. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void setClockOffset(long ms) {
        clockOffset = ms;
    }

    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now()));
    }

    public String randomText(int n) {
        String abc = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    // ---------------------------------------------------------------- users and balances

    public CoreState.User user(String userId) {
        return userId == null ? null : core().users.get(userId);
    }

    public void addCash(String userId, double yuan, String why) {
        CoreState.User u = user(userId);
        if (u == null) throw new Failure(Failure.TOKEN_INVALID, "请先登录");
        u.cash = Math.round((u.cash + yuan) * 100) / 100.0;
        ledger(u, "cash", yuan, why);
    }

    public void addGold(String userId, long gold, String why) {
        CoreState.User u = user(userId);
        if (u == null) throw new Failure(Failure.TOKEN_INVALID, "请先登录");
        u.gold += gold;
        ledger(u, "gold", gold, why);
    }

    private void ledger(CoreState.User u, String kind, Object amount, String why) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("amount", amount);
        m.put("why", why);
        m.put("time", now());
        u.ledger.add(m);
    }

    // ---------------------------------------------------------------- requests seen

    /** The requests made to path so far (oldest first). */
    public List<Call> calls(String path) {
        synchronized (lock) {
            List<Call> out = new ArrayList<>();
            for (Call c : calls) if (c.path.equals(path)) out.add(c);
            return out;
        }
    }

    public List<Call> calls() {
        synchronized (lock) {
            return new ArrayList<>(calls);
        }
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> {
                if (!v.isEmpty()) headers.put(k.toLowerCase(), v.get(0));
            });
            synchronized (lock) {
                Object[] r = dispatch(method, path, ex.getRequestURI().getRawQuery(), body, headers);
                status = (Integer) r[0];
                type = (String) r[1];
                out = (byte[]) r[2];
                save();
            }
        } catch (Throwable t) {
            log("FAIL " + t);
            t.printStackTrace(logStream());
            status = 500;
            out = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** {status, content type, body}. */
    private Object[] dispatch(String method, String path, String query, String body, Map<String, String> headers) {
        Map<String, Object> params = new LinkedHashMap<>();
        parseForm(query, params);
        String ctype = headers.getOrDefault("content-type", "");
        JsonObject json = null;
        if (ctype.contains("multipart/form-data")) {
            parseMultipart(body, ctype, params);
        } else if (ctype.contains("x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (body.trim().startsWith("{")) {
            try {
                json = JsonParser.parseString(body).getAsJsonObject();
                params.putAll(GSON.fromJson(json, Map.class));
            } catch (RuntimeException ignored) {
            }
        }
        Call.Family family = headers.containsKey("appid") && !params.containsKey("sign") ? Call.Family.SDK : Call.Family.WZ;
        int skType = 0;
        String failure = null;
        Object data = params.get("data");
        if (data instanceof String && !((String) data).isEmpty()) {
            String plain = null;
            if (family == Call.Family.SDK) {
                plain = Crypto.aesDecrypt((String) data, Crypto.SDK_DATA_KEY, null);
                skType = headers.containsKey("sktype") ? 1 : 0;
            } else {
                CoreState core = core();
                int asked = params.get("skType") == null ? 1 : (int) Double.parseDouble(String.valueOf(params.get("skType")));
                String[][] keys = asked == 2
                        ? new String[][]{{core.poolKey, core.poolIv}, {Crypto.WZ_AES_KEY, null}}
                        : new String[][]{{Crypto.WZ_AES_KEY, null}, {Crypto.WZ_AES_KEY, Crypto.WZ_AES_KEY}, {core.poolKey, core.poolIv}};
                for (String[] k : keys) {
                    String p = Crypto.aesDecrypt((String) data, k[0], k[1]);
                    if (p != null && p.trim().startsWith("{")) {
                        plain = p;
                        skType = k[0].equals(core.poolKey) ? 2 : 1;
                        break;
                    }
                }
            }
            if (plain != null && plain.trim().startsWith("{")) {
                JsonObject inner = JsonParser.parseString(plain).getAsJsonObject();
                params.remove("data");
                params.putAll(GSON.fromJson(inner, Map.class));
                if (json != null && json.has("sign")) {
                    String expect = Crypto.md5(text(inner, "appId") + text(inner, "cid") + text(json, "deviceId")
                            + text(inner, "hzToken") + plain + text(json, "timestamp"));
                    if (!expect.equals(text(json, "sign"))) failure = "签名错误";
                }
            } else if (!"/searchbox".equals(path) && (family == Call.Family.WZ || !((String) data).trim().startsWith("{"))) {
                // the novel API (/searchbox, NovelApi) posts data=<plain JSON>: kept as is for NovelApi.data
                // also a non-JSON data there (readtimesync posts Base64 JSON): kept as text for its route
                failure = "数据解密失败";
            }
        } else if (data instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) data;
            params.remove("data");
            params.putAll(m);
        }
        Call call = new Call(this, method, path, body, headers, params, family, skType);
        calls.add(call);
        if (calls.size() > 5000) calls.remove(0);

        Handler h = routes.get(path);
        if (h == null) {
            String best = null;
            for (String p : prefixes.keySet()) {
                if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            if (best != null) h = prefixes.get(best);
        }
        if (h == null) {
            log("NO ROUTE " + call);
            return new Object[]{404, "text/plain;charset=utf-8", ("no route " + path).getBytes(StandardCharsets.UTF_8)};
        }
        Object result;
        // the app reads "0000" as success (e.g. KanJiaPresenter, SearchPresenter, MustEarnPresenter)
        String errCode = "0000";
        try {
            if (failure != null) throw new Failure(failure);
            result = h.handle(call);
            log("OK " + call);
        } catch (Failure f) {
            log("REFUSED " + call + " -> " + f.getMessage());
            failure = f.getMessage();
            errCode = f.errCode;
            result = null;
        } catch (Exception e) {
            log("ERROR " + call + " -> " + e);
            e.printStackTrace(logStream());
            failure = String.valueOf(e.getMessage());
            errCode = "500";
            result = null;
        }
        if (result instanceof Answer && !((Answer) result).isSealed()) {
            Answer a = (Answer) result;
            return new Object[]{a.status, a.contentType, a.body};
        }
        return new Object[]{200, "application/json;charset=utf-8",
                envelope(call, failure, errCode, result).getBytes(StandardCharsets.UTF_8)};
    }

    private String envelope(Call call, String failure, String errCode, Object result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("error", failure != null);
        env.put("errCode", errCode);
        env.put("msg", failure != null ? failure : "success");
        String payload;
        Answer sealed = result instanceof Answer ? (Answer) result : null;
        Object value = sealed != null ? sealed.payload : result;
        payload = value == null ? "" : value instanceof String ? (String) value : GSON.toJson(value);
        // the sdk's encrypted post (skType header) reads the sdk envelope, also when it carries the app's signed
        // params (the H5 bridge's requestApi)
        if (call.family == Call.Family.SDK || call.headers.containsKey("sktype")) {
            if (call.skType > 0 && !payload.isEmpty() && failure == null) {
                payload = Crypto.rc4Hex(payload, Crypto.SDK_ANSWER_KEY);
            }
            env.put("obj", payload);
        } else {
            boolean security = false;
            if (sealed != null) {
                payload = Crypto.aesEncrypt(payload, sealed.sealKey, sealed.sealIv);
                security = true;
            } else if (call.skType == 2 && payload.trim().startsWith("{")) {
                payload = Crypto.aesEncrypt(payload, core().poolKey, core().poolIv);
                security = true;
            }
            env.put("obj", payload);
            env.put("security", security);
            env.put("timestamp", now());
        }
        return GSON.toJson(env);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "null";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void parseForm(String text, Map<String, Object> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Text fields as their text; file fields as "file:<name>:<bytes>". */
    private static void parseMultipart(String body, String ctype, Map<String, Object> params) {
        int b = ctype.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + ctype.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher m = NAME.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) {
                params.put(m.group(1), "file:" + m.group(1) + ":" + value.length());
            } else {
                params.put(m.group(1), value);
            }
        }
    }

    // ---------------------------------------------------------------- persistence and log

    private void load() {
        if (stateFile == null || !stateFile.isFile()) return;
        try {
            String text = new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8);
            JsonObject all = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) savedStates.put(e.getKey(), e.getValue());
        } catch (Exception e) {
            log("STATE FILE unreadable, starting empty: " + e);
        }
    }

    /** Writes every state (the ones not touched this run as they were loaded). */
    public void save() {
        if (stateFile == null) return;
        synchronized (lock) {
            JsonObject all = new JsonObject();
            for (Map.Entry<String, JsonElement> e : savedStates.entrySet()) all.add(e.getKey(), e.getValue());
            for (Map.Entry<String, Object> e : states.entrySet()) all.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            try {
                File dir = stateFile.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                File tmp = new File(stateFile.getPath() + ".tmp");
                try (OutputStream os = new FileOutputStream(tmp)) {
                    os.write(GSON.toJson(all).getBytes(StandardCharsets.UTF_8));
                }
                Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                log("SAVE failed: " + e);
            }
        }
    }

    public File logFile() {
        return stateFile == null ? null : new File(stateFile.getPath() + ".log");
    }

    private PrintStream logStream() {
        if (log == null) {
            try {
                File f = logFile();
                if (f == null) {
                    log = System.err;
                } else {
                    if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
                    log = new PrintStream(new FileOutputStream(f, true), true, "UTF-8");
                }
            } catch (IOException e) {
                log = System.err;
            }
        }
        return log;
    }

    public void log(String line) {
        String t = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        logStream().println(t + " " + (line.length() > 2000 ? line.substring(0, 2000) + "..." : line));
    }
}
