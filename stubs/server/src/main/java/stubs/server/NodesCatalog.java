// Stand-in for the node backend's content: the apps and entries the node pages promote.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Promoted apps and function entries of the look-around, search and dose pages, and the little-red
 * note tasks. Product type 0 is an app to download, 1 a function entry of the app.
 */
final class NodesCatalog {

    private NodesCatalog() {
    }

    static List<Map<String, Object>> apps() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] apps = {{"101", "快乐消消乐", "com.standin.a101"}, {"102", "天天赚步数", "com.standin.a102"}, {"103", "阅读赚", "com.standin.a103"}, {"104", "答题王", "com.standin.a104"}};
        for (String[] a : apps) {
            list.add(ActRoutes.obj("productType", 0, "appId", Integer.parseInt(a[0]), "appName", a[1], "packageName", a[2],
                    "appVersionCode", "1", "appVersionName", "1.0", "appIcon", "/icon/app" + a[0] + ".png",
                    "appIconPath", "/icon/app" + a[0] + ".png", "appDownUrl", ActRoutes.HOST + "/download/" + a[2] + ".apk",
                    "description", a[1] + "，下载试玩即可赚钱"));
        }
        return list;
    }

    static List<Map<String, Object>> functions() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] funcs = {{"OPEN_LOOK_GIFT_EARN", "看看赚"}, {"OPEN_FACAI_TREE", "摇钱树"}, {"OPEN_SHAKE_ACT", "摇一摇"}, {"OPEN_MILLION_JACKPOT", "百万奖池"}};
        for (String[] f : funcs) {
            list.add(ActRoutes.obj("productType", 1, "funcOpt", f[0], "funcName", f[1], "funcIcon", "/icon/" + f[0].toLowerCase() + ".png",
                    "description", f[1] + "，天天领红包"));
        }
        return list;
    }

    /** Type 1 apps to watch ads in, 2 tasks, 3 both kinds. */
    static List<Map<String, Object>> promotes(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (type != 2) {
            list.addAll(apps());
        }
        if (type != 1) {
            list.addAll(functions());
        }
        return list;
    }

    static List<Map<String, Object>> searchable() {
        List<Map<String, Object>> list = new ArrayList<>(apps());
        list.addAll(functions());
        for (Map<String, Object> m : list) {
            m.put("productType", String.valueOf(m.get("productType")));
            m.put("appId", String.valueOf(m.getOrDefault("appId", "")));
        }
        return list;
    }

    static List<Map<String, Object>> redTasks() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] tasks = {{"301", "小红书点赞", "0.30"}, {"302", "小红书关注", "0.50"}, {"303", "小红书笔记收藏", "0.20"}};
        for (String[] t : tasks) {
            list.add(ActRoutes.obj("taskId", t[0], "taskName", t[1], "taskIcon", "/icon/red" + t[0] + ".png", "rewardAmount", Double.parseDouble(t[2]),
                    "totalReward", "1000", "showNum", 1200, "remainNum", "88"));
        }
        return list;
    }
}
