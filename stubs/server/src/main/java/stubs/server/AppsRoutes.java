// Stand-in for the app-store backend of the product pages (apps part): an app's detail, the apps like it, the user's
// collected apps, the play reports behind 最近在玩, and the read page (wxread) of the video zone and the players' group.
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
                fav |= ((Number) a.get("appId")).intValue() == ((Number) f.get("appId")).intValue();
            }
            return ActRoutes.obj("appId", a.get("appId"), "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                    "appBrif", a.get("description"), "appType", 0, "packageName", a.get("packageName"),
                    "appVersionCode", a.get("appVersionCode"), "appDownUrl", a.get("appDownUrl"), "isOfficial", 1, "isFav", fav ? 1 : 0);
        });
        // The product a node page's head promotes (NodesInfo), refused like the detail when the catalogue has no such app.
        s.add("/app/api/wz/app/contentDetail", c -> {
            Map<String, Object> a = app(c.integer("targetAppId", 0));
            if (a == null) {
                throw new Failure("应用不存在或已下架");
            }
            return ActRoutes.obj("appId", String.valueOf(a.get("appId")), "appName", a.get("appName"),
                    "appIcon", s.baseUrl() + a.get("appIcon"), "packageName", a.get("packageName"), "active", 1);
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
            mine.removeIf(f -> ((Number) f.get("appId")).intValue() == appId);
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
        // The read page the video zone (视频介绍) and the players' group (玩家群) open.
        s.addPrefix("/h5/wxread", c -> LaborCommon.html("阅读赚", "<p>阅读推荐文章，每篇读满30秒可得金币，每天更新。</p>"
                + "<ul><li>玩赚攻略：新手如何一天赚够一元</li><li>玩家群：和玩家一起交流赚钱心得</li><li>视频介绍：三分钟看懂玩赚</li></ul>"));
    }

    static Map<String, Object> app(int appId) {
        for (Map<String, Object> a : NodesCatalog.apps()) {
            if (((Number) a.get("appId")).intValue() == appId) {
                return a;
            }
        }
        // A game of the game catalogue (the home's 推荐游戏 / 热门游戏 rows) as a product: its package to download.
        Map<String, Object> g = GamesCatalog.game(appId);
        return g == null ? null : ActRoutes.obj("appId", g.get("id"), "appName", g.get("name"), "appIcon", g.get("iconPath"),
                "packageName", GamesCatalog.packageName(appId), "appVersionCode", "1",
                "appDownUrl", ActRoutes.HOST + "/download/" + GamesCatalog.packageName(appId) + ".apk", "description", g.get("description"));
    }

    /**
     * A play report (/user/api/wz/report/play): what the user opened joins the front of 最近在玩, once: an app (type 0,
     * by appId) or an entry (type 1, by funcOpt).
     */
    static void played(StubServer s, Call c) {
        ActState st = s.state("act", ActState.class);
        String key = "recent" + c.user().userId;
        boolean app = c.integer("type", 1) == 0;
        Map<String, Object> a = app ? app(c.integer("appId", 0)) : null;
        if (app && a == null) {
            return;
        }
        String id = app ? c.str("appId") : c.str("funcOpt");
        st.records(key).removeIf(r -> id.equals(String.valueOf(r.get(app ? "appId" : "funcOpt"))));
        st.record(key, app
                ? ActRoutes.obj("productType", "0", "appId", id, "appName", a.get("appName"), "appIcon", s.baseUrl() + a.get("appIcon"),
                        "appVersionCode", a.get("appVersionCode"), "appVersionName", a.get("appVersionName"))
                : ActRoutes.obj("productType", "1", "funcOpt", id, "funcName", c.str("name"), "funcIcon", c.str("icon")));
    }
}
