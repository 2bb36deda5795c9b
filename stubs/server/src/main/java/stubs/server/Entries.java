package stubs.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The entry lists the app shows (/app/api/wz/enter/list per catKey, the more page's groups of /enter/moreList), read
 * from stubs/server/entries.json: each entry a name and the route key (funcOpt) the app's processors open, with its
 * funcParam; its icon a solid placeholder of its group's colour (/icon/entry/GROUP/KEY.png).
 */
public class Entries {

    static final int[] COLOURS = {0xFF4A90D9, 0xFFD94A4A, 0xFFE8A33D, 0xFF3DAA6E, 0xFF8E5BD9, 0xFF2BB5B5, 0xFF7A8B99,
            0xFFD95BA0, 0xFF5B6ED9};

    private final StubServer s;
    private final List<Map<String, Object>> groups = new ArrayList<>();
    private final Map<String, Map<String, Object>> byKey = new LinkedHashMap<>();
    private final Map<String, List<String>> lists = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Entries(StubServer s) {
        this.s = s;
        Map<String, Object> data;
        try {
            data = StubServer.GSON.fromJson(new String(Files.readAllBytes(new File("stubs/server/entries.json").toPath()),
                    StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/entries.json unreadable", e);
        }
        for (Map<String, Object> g : (List<Map<String, Object>>) data.get("groups")) {
            List<Object> funcs = new ArrayList<>();
            for (List<String> e : (List<List<String>>) g.get("entries")) {
                Map<String, Object> f = UiRoutes.obj("name", e.get(0), "title", e.get(0), "funcName", e.get(0),
                        "funcOpt", e.get(1), "funcParam", e.size() > 2 ? e.get(2) : "", "funcType", UiRoutes.FUNC_ANDROID,
                        "appletType", 0, "iconPath", "/icon/entry/" + groups.size() + "/" + e.get(1) + ".png");
                funcs.add(f);
                byKey.put(e.get(1), f);
            }
            groups.add(UiRoutes.obj("title", g.get("title"), "funcList", funcs));
        }
        lists.putAll((Map<String, List<String>>) data.get("lists"));
        s.addPrefix("/icon/entry/", c -> Answer.bytes(NovelAdRoutes.png(COLOURS[Integer.parseInt(
                c.path.split("/")[3]) % COLOURS.length]), "image/png"));
    }

    /** The entry of a route key (icon as a full address), or null. */
    Map<String, Object> of(String funcOpt) {
        Map<String, Object> f = byKey.get(funcOpt);
        if (f == null) return null;
        Map<String, Object> m = new LinkedHashMap<>(f);
        m.put("iconPath", s.baseUrl() + f.get("iconPath"));
        return m;
    }

    /** The list of a catKey (an unknown one is empty): {list: [{catKey, funcList}]}. */
    Map<String, Object> list(String catKey) {
        List<Object> funcs = new ArrayList<>();
        for (String key : lists.getOrDefault(catKey, List.of())) funcs.add(of(key));
        return UiRoutes.obj("list", List.of(UiRoutes.obj("catKey", catKey, "funcList", funcs)));
    }

    /** The more page: every group with its entries. */
    Map<String, Object> more() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            List<Object> funcs = new ArrayList<>();
            for (Object f : (List<?>) g.get("funcList")) funcs.add(of((String) ((Map<?, ?>) f).get("funcOpt")));
            out.add(UiRoutes.obj("title", g.get("title"), "funcList", funcs));
        }
        return UiRoutes.obj("list", out);
    }
}
