// Stand-in for the task hall backend's content: the tasks, their categories and steps.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Tasks of the task hall. Each has a group (1 high reward, 2 easy), a category and steps the user
 * works through (download, screenshot, copy...).
 */
final class TasksCatalog {

    private TasksCatalog() {
    }

    static final String[][] TASKS = {
            {"401", "1", "1", "下载注册领现金", "3.00"},
            {"402", "2", "2", "关注公众号", "0.50"},
            {"403", "2", "3", "填写问卷", "1.00"},
            {"404", "1", "1", "试玩App三天", "5.00"},
    };

    static List<Map<String, Object>> types() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] types = {{"1", "下载"}, {"2", "关注"}, {"3", "问卷"}};
        for (String[] t : types) {
            list.add(ActRoutes.obj("id", Integer.parseInt(t[0]), "name", t[1]));
        }
        return list;
    }

    static Map<String, Object> toMap(String[] t) {
        return ActRoutes.obj("id", Integer.parseInt(t[0]), "adId", Integer.parseInt(t[0]), "groupType", Integer.parseInt(t[1]),
                "typeId", Integer.parseInt(t[2]), "name", t[3], "iconPath", "/icon/task" + t[0] + ".png",
                "description", t[3] + "，完成即得" + t[4] + "元", "showAmount", t[4], "amount", t[4], "remainNum", "50",
                "totalShowPlayNum", "300", "perReward", t[4], "totalShowRewardAmount", t[4]);
    }

    /** Tasks of a group (0 every group) whose category is one of the comma-separated ids ("0" every one). */
    static List<Map<String, Object>> list(int groupType, String typeIds) {
        List<String> ids = typeIds == null || typeIds.isEmpty() || "0".equals(typeIds) ? null : Arrays.asList(typeIds.split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            if ((groupType == 0 || Integer.parseInt(t[1]) == groupType) && (ids == null || ids.contains(t[2]))) {
                list.add(toMap(t));
            }
        }
        return list;
    }

    static Map<String, Object> task(int id) {
        for (String[] t : TASKS) {
            if (Integer.parseInt(t[0]) == id) {
                return toMap(t);
            }
        }
        return null;
    }

    /** The steps of a task: download the app, then upload a screenshot. */
    static List<Map<String, Object>> steps(Map<String, Object> task) {
        return Arrays.asList(
                ActRoutes.obj("num", 1, "stepType", 0, "stepDesc", "下载并安装App", "content", ActRoutes.HOST + "/download/com.standin.t" + task.get("id") + ".apk", "packageName", "com.standin.t" + task.get("id")),
                ActRoutes.obj("num", 2, "stepType", 4, "stepDesc", "上传注册成功截图", "exampleImgPath", "/icon/example.png", "enable", true));
    }

    /** rankType 1 by pay, otherwise by participants. */
    static List<Map<String, Object>> ranked(int rankType) {
        List<Map<String, Object>> list = list(0, "0");
        if (rankType == 1) {
            list.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("showAmount")), Double.parseDouble((String) a.get("showAmount"))));
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("ranking", i + 1);
        }
        return list;
    }
}
