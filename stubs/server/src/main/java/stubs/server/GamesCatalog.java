// Stand-in for the game centre backend's content: the games and categories it lists.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Games of the game centre; each belongs to a category and pays what showAmount says for its
 * reward stages. A game has a stock of trials: each play takes one ({@link #taken}, kept in ActState), and a game
 * whose stock is gone is off the shelf (listed nowhere; the users who played it see it under 已下架).
 * Ranks order them by pay (profit), by players (hot) or, among the games online for NEW_DAYS, by players (new);
 * players count within the rank's period (day, week, all time).
 */
final class GamesCatalog {

    private GamesCatalog() {
    }

    /** A game online for fewer days than this is new (新游榜). */
    static final int NEW_DAYS = 30;

    /** id, category, name, pay, players (all time, this week, today), days online, trial stock. */
    static final String[][] GAMES = {
            {"201", "1", "三国战纪", "1.30", "12000", "900", "350", "20", "500"},
            {"202", "1", "仙侠传说", "2.00", "8000", "2100", "90", "5", "3"},
            {"203", "2", "开心斗地主", "0.80", "30000", "700", "60", "400", "500"},
            {"204", "2", "欢乐麻将", "0.60", "25000", "1500", "310", "12", "500"},
            {"205", "3", "消除大作战", "0.50", "40000", "800", "200", "600", "500"},
    };

    /** Game id -> trials taken so far (ActState's counters of the "games" key). */
    static java.util.function.ToIntFunction<String> taken = id -> 0;

    static List<Map<String, Object>> types() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] types = {{"1", "角色扮演"}, {"2", "棋牌"}, {"3", "休闲"}};
        for (String[] t : types) {
            list.add(ActRoutes.obj("id", Integer.parseInt(t[0]), "name", t[1], "icon", "/icon/type" + t[0] + ".png", "sort", Integer.parseInt(t[0])));
        }
        return list;
    }

    static int remain(String[] g) {
        return Math.max(0, Integer.parseInt(g[8]) - taken.applyAsInt(g[0]));
    }

    static Map<String, Object> toMap(String[] g) {
        return ActRoutes.obj("id", Integer.parseInt(g[0]), "adId", Integer.parseInt(g[0]), "typeId", Integer.parseInt(g[1]), "name", g[2],
                "iconPath", "/icon/game" + g[0] + ".png", "description", g[2] + "，试玩即可赚钱", "showAmount", g[3],
                "totalShowPlayNum", g[4], "downloadUrl", ActRoutes.HOST + "/h5/game/" + g[0] + ".html", "remainNum", String.valueOf(remain(g)),
                "totalShowRewardAmount", g[3], "onShelf", remain(g) > 0);
    }

    /** Games on the shelf of a category; 0 is every category. */
    static List<Map<String, Object>> ofType(int typeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : GAMES) {
            if ((typeId == 0 || Integer.parseInt(g[1]) == typeId) && remain(g) > 0) {
                list.add(toMap(g));
            }
        }
        return list;
    }

    /** The package a game downloads as when it is shown as a product (the home's game rows, their product page). */
    static String packageName(Object id) {
        return "com.standin.g" + id;
    }

    /** A game on the shelf or off it ("onShelf" tells which). */
    static Map<String, Object> game(int id) {
        for (String[] g : GAMES) {
            if (Integer.parseInt(g[0]) == id) {
                return toMap(g);
            }
        }
        return null;
    }

    /**
     * rankType 1 by pay; 2 (hot) by players in the period (groupType 1 today, 2 this week, else all time): the
     * catalogue's count plus the plays the users made in it (userPlays: game name -> plays); 3 (new) the same among
     * the games online for fewer than NEW_DAYS days.
     */
    static List<Map<String, Object>> ranked(int rankType, int groupType, Map<String, Integer> userPlays) {
        int column = groupType == 1 ? 6 : groupType == 2 ? 5 : 4;
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : GAMES) {
            if (remain(g) == 0 || (rankType == 3 && Integer.parseInt(g[7]) >= NEW_DAYS)) {
                continue;
            }
            Map<String, Object> m = toMap(g);
            m.put("totalShowPlayNum", String.valueOf(Integer.parseInt(g[column]) + userPlays.getOrDefault(g[2], 0)));
            list.add(m);
        }
        list.sort((a, b) -> rankType == 1
                ? Double.compare(Double.parseDouble((String) b.get("showAmount")), Double.parseDouble((String) a.get("showAmount")))
                : Integer.compare(Integer.parseInt((String) b.get("totalShowPlayNum")), Integer.parseInt((String) a.get("totalShowPlayNum"))));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("ranking", i + 1);
        }
        return list;
    }
}
