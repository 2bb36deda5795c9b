// Stand-in for the app-store backend of the product pages (apps part): an app's detail, the apps like it, the user's
// collected apps.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The product paths answer from the catalogue's apps (NodesCatalog: the apps the node pages promote, each with its
 * package at /download/) and the user's kept collections (ActState).
 */
public class AppsRoutes implements Routes {

    StubServer server;
    ActState st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("act", ActState.class);
        s.add("/app/api/wz/app/detail", c -> {
            Map<String, Object> a = app(c.integer("targetAppId", 0));
            if (a == null) {
                throw new Failure("应用不存在或已下架");
            }
            boolean fav = false;
            for (Map<String, Object> f : st.collections("fav" + c.user().userId)) {
                fav |= String.valueOf(a.get("appId")).equals(String.valueOf(f.get("appId")));
            }
            return ActRoutes.obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                    "appBrif", a.get("description"), "appType", 0, "packageName", a.get("packageName"),
                    "appVersionCode", a.get("appVersionCode"), "appDownUrl", a.get("appDownUrl"), "isOfficial", 1, "isFav", fav ? 1 : 0);
        });
        // The other apps of the catalogue, a page of them.
        s.add("/app/api/wz/app/similar-list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : NodesCatalog.apps()) {
                if (c.integer("targetAppId", 0) != ((Number) a.get("appId")).intValue()) {
                    list.add(ActRoutes.obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                            "packageName", a.get("packageName"), "appVersionCode", a.get("appVersionCode"), "appBrif", a.get("description")));
                }
            }
            return ActRoutes.page(list, c.params);
        });
        // Collect (opt 1) or remove (opt 2) an app; the collect page lists them, the latest first.
        s.add("/app/api/wz/app/fav/fav", c -> {
            List<Map<String, Object>> mine = st.collections("fav" + c.user().userId);
            int appId = c.integer("favAppId", 0);
            mine.removeIf(f -> String.valueOf(appId).equals(String.valueOf(f.get("appId"))));
            if (c.integer("opt", 0) == 1) {
                Map<String, Object> a = app(appId);
                if (a == null) {
                    throw new Failure("应用不存在或已下架");
                }
                mine.add(0, ActRoutes.obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                        "appDownUrl", a.get("appDownUrl"), "appVersionCode", a.get("appVersionCode"), "packageName", a.get("packageName"),
                        "collectTime", s.now()));
            }
            return ActRoutes.obj("favAppId", appId, "opt", c.integer("opt", 0));
        });
        s.add("/app/api/wz/app/fav/list", c -> ActRoutes.page(st.collections("fav" + c.user().userId), c.params));
    }

    static Map<String, Object> app(int appId) {
        for (Map<String, Object> a : NodesCatalog.apps()) {
            if (((Number) a.get("appId")).intValue() == appId) {
                return a;
            }
        }
        return null;
    }
}
