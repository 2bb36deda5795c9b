// Stand-in for the novel backend's one address (NovelApi base URL "/searchbox?action=novel&type=TYPE"): the types
// of the novel parts' route files (NovelShelfRoutes..3) share it through this dispatcher.
package stubs.server;

import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The novel API dispatcher. The app form-posts "data" (JSON text) to /searchbox with the query action=novel&type=T;
 * {@link #on} registers a handler for one type. The answer is the novel envelope the app's tasks read:
 * {"errno":0,"timestamp":sec,"data":{"novel":{T:{"errno":0,"errmsg":"","data":X}}}} (a Failure gives errno 1 and
 * its message in errmsg).
 */
public final class NovelApi {

    /**
     * A handler's answer with keys of its own beside "data" in the type's entry (for example "val" or "preset"):
     * every key of the map is put into the entry.
     */
    public static class Entry extends LinkedHashMap<String, Object> {
        /** Keys put beside the type's entry, in the answer's "novel" object (as "bookfree"'s voice config). */
        public final Map<String, Object> beside = new LinkedHashMap<>();
    }

    /** One type's handler: the call and the posted "data" JSON as a map. */
    public interface TypeHandler {
        Object handle(Call c, Map<String, Object> data) throws Exception;
    }

    private static final Map<StubServer, Map<String, TypeHandler>> TYPES = new LinkedHashMap<>();

    private NovelApi() {
    }

    public static synchronized void on(StubServer s, String type, TypeHandler handler) {
        Map<String, TypeHandler> types = TYPES.get(s);
        if (types == null) {
            types = new LinkedHashMap<>();
            TYPES.put(s, types);
            final Map<String, TypeHandler> table = types;
            s.add("/searchbox", c -> answer(c, table));
        }
        types.put(type, handler);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Call c) {
        Object d = c.get("data");
        if (d instanceof Map) {
            return (Map<String, Object>) d;
        }
        if (d instanceof String && ((String) d).trim().startsWith("{")) {
            return StubServer.GSON.fromJson(JsonParser.parseString((String) d), Map.class);
        }
        // the framework merges a decoded "data" object into the params
        return new LinkedHashMap<>(c.params);
    }

    private static Answer answer(Call c, Map<String, TypeHandler> types) throws Exception {
        String type = c.str("type");
        TypeHandler h = types.get(type);
        Map<String, Object> entry = new LinkedHashMap<>();
        Map<String, Object> beside = null;
        if (h == null) {
            entry.put("errno", 404);
            entry.put("errmsg", "unknown type " + type);
        } else {
            try {
                Object result = h.handle(c, data(c));
                if (result instanceof Answer) {
                    // a page or other body of its own (the detail page is HTML)
                    return (Answer) result;
                }
                entry.put("errno", 0);
                entry.put("errmsg", "");
                if (result instanceof Entry) {
                    entry.putAll((Entry) result);
                    beside = ((Entry) result).beside;
                } else {
                    entry.put("data", result);
                }
            } catch (Failure f) {
                entry.put("errno", 1);
                entry.put("errmsg", f.getMessage());
            }
        }
        Map<String, Object> novel = new LinkedHashMap<>();
        novel.put(type, entry);
        if (beside != null) {
            novel.putAll(beside);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("novel", novel);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("errno", 0);
        root.put("timestamp", c.server.now() / 1000L);
        root.put("data", data);
        return Answer.json(root);
    }
}
