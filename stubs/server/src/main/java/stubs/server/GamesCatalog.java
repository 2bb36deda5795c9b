// Stand-in for the game centre backend's content: the games and categories it lists.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Games of the game centre; each belongs to a category and pays what showAmount says for its
 * reward stages. Ranks order them by pay (profit) or by players (hot/new).
 */
final class GamesCatalog {

    private GamesCatalog() {
    }

    static final String[][] GAMES = {
            {"201", "1", "三国战纪", "1.30", "12000"},
            {"202", "1", "仙侠传说", "2.00", "8000"},
            {"203", "2", "开心斗地主", "0.80", "30000"},
            {"204", "2", "欢乐麻将", "0.60", "25000"},
            {"205", "3", "消除大作战", "0.50", "40000"},
    };

    static List<Map<String, Object>> types() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] types = {{"1", "角色扮演"}, {"2", "棋牌"}, {"3", "休闲"}};
        for (String[] t : types) {
            list.add(ActRoutes.obj("id", Integer.parseInt(t[0]), "name", t[1], "icon", "/icon/type" + t[0] + ".png", "sort", Integer.parseInt(t[0])));
        }
        return list;
    }

    static Map<String, Object> toMap(String[] g) {
        return ActRoutes.obj("id", Integer.parseInt(g[0]), "adId", Integer.parseInt(g[0]), "typeId", Integer.parseInt(g[1]), "name", g[2],
                "iconPath", "/icon/game" + g[0] + ".png", "description", g[2] + "，试玩即可赚钱", "showAmount", g[3],
                "totalShowPlayNum", g[4], "downloadUrl", ActRoutes.HOST + "/h5/game/" + g[0] + ".html", "remainNum", "100", "totalShowRewardAmount", g[3]);
    }

    /** Games of a category; 0 is every game. */
    static List<Map<String, Object>> ofType(int typeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : GAMES) {
            if (typeId == 0 || Integer.parseInt(g[1]) == typeId) {
                list.add(toMap(g));
            }
        }
        return list;
    }

    static Map<String, Object> game(int id) {
        for (String[] g : GAMES) {
            if (Integer.parseInt(g[0]) == id) {
                return toMap(g);
            }
        }
        return null;
    }

    /** rankType 1 by pay, otherwise by players. */
    static List<Map<String, Object>> ranked(int rankType) {
        List<Map<String, Object>> list = ofType(0);
        list.sort((a, b) -> rankType == 1
                ? Double.compare(Double.parseDouble((String) b.get("showAmount")), Double.parseDouble((String) a.get("showAmount")))
                : Integer.compare(Integer.parseInt((String) b.get("totalShowPlayNum")), Integer.parseInt((String) a.get("totalShowPlayNum"))));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("ranking", i + 1);
        }
        return list;
    }
}
