// Stand-in for the backend of the invite team (multi-level fission) pages: identity, team, upline contacts, the
// team's income and its wallet, withdrawals and invoices, the products to share.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.UiRoutes.money;
import static stubs.server.UiRoutes.obj;

/**
 * The fission paths, answered from the user tree (a user's inviter is CoreState.User.extra "masterId", set when a
 * friend signs up with the user's invite code on the invite page, see UiRoutes) and the kept {@link FissionState}.
 *
 * Rules:
 * <ul>
 * <li>Identity: 团长 (level 5) with {@link #LEADER_DIRECTS} or more direct invitees, 会员 (6) with one or more, 新用户 (7)
 * a user who joined through an invite and invited no one yet, 未激活 (0) anyone else. Members and leaders earn.</li>
 * <li>Income (to the team wallet): {@link #JOIN_REWARD} yuan to the inviter for each friend who signs up with the code;
 * when a user withdraws cash, the inviter gets {@link #NEW_RATE}% of it, the inviter's inviter (a leader)
 * {@link #MEMBER_RATE}%.</li>
 * <li>Wallet: what is available is the income less what was withdrawn; a withdrawal takes at least
 * {@link #MIN_WITHDRAW} yuan, never more than available, and waits for review with its invoice.</li>
 * <li>Team: the invitees down to {@link #DEPTH} levels; a user sees the team and contacts of the users above and
 * below it only.</li>
 * </ul>
 */
public class FissionRoutes implements Routes {

    static final double JOIN_REWARD = 1;
    static final int NEW_RATE = 10;
    static final int MEMBER_RATE = 5;
    static final double MIN_WITHDRAW = 1;
    static final int LEADER_DIRECTS = 10;
    static final int DEPTH = 4;
    static final int LEVEL_NONE = 0;
    static final int LEVEL_LEADER = 5;
    static final int LEVEL_MEMBER = 6;
    static final int LEVEL_NEW = 7;

    /** The team part's kept state (saved as "fission"). */
    public static class FissionState {
        /** userId -> the contact card the user filled in (name, phone, qq, wechat, groupQrCode, nickName, avatar). */
        public Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
        /** Income records, oldest first: incomeId, userId (who earns), kind, amount, fromUserId, title, time. */
        public List<Map<String, Object>> incomes = new ArrayList<>();
        /** Withdrawals from the team wallet, oldest first: withdrawId, userId, amount, status, time, invoiceUrl. */
        public List<Map<String, Object>> withdrawals = new ArrayList<>();
        public int nextId = 1;
        public int uploads;
    }

    StubServer s;
    FissionState st;

    @Override
    public void register(StubServer server) {
        s = server;
        st = s.state("fission", FissionState.class);
        String p = "/app/api/wz/multiFission/";
        s.add(p + "info", c -> info(c.user()));
        s.add(p + "infoRule", c -> infoRule(c.user()));
        s.add(p + "myTeam", c -> myTeam(c.user()));
        s.add(p + "inviteList", c -> {
            CoreState.User u = c.user();
            CoreState.User of = visible(u, c.str("queryMemberId"), false);
            int type = c.integer("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CoreState.User m : children(of.userId)) {
                int level = level(m);
                if (type == 0 || (type == 1 && level == LEVEL_MEMBER) || (type == 2 && level == LEVEL_LEADER)
                        || (type == 3 && level == LEVEL_NEW)) rows.add(member(m));
            }
            return obj("total", rows.size(), "list", UiRoutes.page(UiRoutes.newestFirst(rows), c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        s.add(p + "otherTeam", c -> {
            CoreState.User of = visible(c.user(), c.str("queryMemberId"), false);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CoreState.User m : children(of.userId)) rows.add(member(m));
            Map<String, Object> m = member(of);
            m.put("list", UiRoutes.newestFirst(rows));
            return m;
        });
        s.add(p + "contact", c -> contact(visible(c.user(), c.str("queryMemberId"), true)));
        s.add(p + "updateInfo", c -> {
            CoreState.User u = c.user();
            String phone = c.str("phone").trim();
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new Failure("请输入正确的手机号");
            Map<String, Object> card = profile(u);
            for (String k : new String[]{"name", "phone", "qq", "wechat", "groupQrCode", "nickName", "avatar"}) {
                if (!"null".equals(c.str(k))) card.put(k, c.str(k).trim());
            }
            return null;
        });
        s.add(p + "file/upload/image", c -> {
            c.user();
            if (!c.str("file").startsWith("file:")) throw new Failure("请选择图片");
            return obj("filePath", s.baseUrl() + "/fission/upload/" + (++st.uploads) + ".png");
        });
        s.addPrefix("/fission/upload/", c -> Answer.bytes(NovelAdRoutes.png(Entries.COLOURS[Math.floorMod(c.path.hashCode(),
                Entries.COLOURS.length)]), "image/png"));
        s.add(p + "withdraw/myWallet", c -> {
            CoreState.User u = c.user();
            return obj("availableWithdrawal", money(available(u)), "todayAmount", money(earned(u, s.today())),
                    "yesterdayAmount", money(earned(u, day(s.now() - DAY))), "totalAmount", money(earned(u, null)));
        });
        s.add(p + "withdraw/withdrawDetail", c -> {
            CoreState.User u = c.user();
            return obj("availableWithdrawal", money(available(u)), "totalIncome", money(earned(u, null)),
                    "withdrawnAmount", money(earned(u, null) - available(u)));
        });
        s.add(p + "withdraw/apply", c -> {
            CoreState.User u = c.user();
            double amount = c.dbl("availableWithdrawal", 0);
            if (amount < MIN_WITHDRAW) throw new Failure("满" + money(MIN_WITHDRAW) + "元才能提现");
            if (amount > available(u) + 1e-9) throw new Failure("可提现金额不足");
            st.withdrawals.add(obj("withdrawId", st.nextId++, "userId", u.userId, "amount", amount,
                    "withdrawType", c.str("withdrawType"), "status", 1, "time", s.now(), "invoiceUrl", ""));
            return obj("showAmount", money(amount));
        });
        // the withdrawal records, and their billing (the record page reads it): the user's withdrawals, newest first
        for (String path : new String[]{p + "withdraw/list", p + "income/billingStat"}) {
            s.add(path, c -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> w : withdrawalsOf(c.user())) rows.add(withdrawal(w));
                return obj("total", rows.size(), "list", UiRoutes.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 20)));
            });
        }
        // one withdrawal (no id: the newest)
        s.add(p + "income/withdrawDetail", c -> withdrawal(withdrawalOf(c.user(), c.str("withdrawId"))));
        s.add(p + "income/invoice", c -> {
            Map<String, Object> w = withdrawalOf(c.user(), c.str("invoiceId"));
            return obj("withdrawId", w.get("withdrawId"), "filePath", w.get("invoiceUrl"),
                    "invoiceStatus", String.valueOf(w.get("invoiceUrl")).isEmpty() ? "未上传发票" : "已上传发票");
        });
        s.add(p + "income/commitInvoice", c -> {
            Map<String, Object> w = withdrawalOf(c.user(), c.str("withdrawId"));
            if (c.str("invoiceUrl").trim().isEmpty()) throw new Failure("请上传发票");
            w.put("invoiceUrl", c.str("invoiceUrl").trim());
            return null;
        });
        s.add(p + "income/summary", c -> {
            CoreState.User u = c.user();
            Map<String, Object> m = sums(incomesOf(u));
            m.put("totalIncome", money(earned(u, null)));
            return m;
        });
        // income per day, newest first
        s.add(p + "income/dayStat", c -> {
            Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
            for (Map<String, Object> i : UiRoutes.newestFirst(incomesOf(c.user()))) {
                byDay.computeIfAbsent(day(((Number) i.get("time")).longValue()), k -> new ArrayList<>()).add(i);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
                Map<String, Object> m = sums(e.getValue());
                m.put("createDate", e.getKey());
                m.put("totalIncome", money(total(e.getValue())));
                m.put("totalIncomeSummary", money(total(e.getValue())));
                rows.add(m);
            }
            return obj("total", rows.size(), "list", UiRoutes.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        s.add(p + "income/detail", c -> incomeList(c));
        s.add("/app/api/wz/fission/teamRewardList", c -> incomeList(c));
        s.add(p + "recommendList", c -> {
            CoreState.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(obj("appId", "0", "appName", "本应用", "appIconPath", s.baseUrl() + "/icon/app0.png",
                    "totalIncome", money(earned(u, null))));
            for (Map<String, Object> a : NodesCatalog.apps()) {
                list.add(obj("appId", String.valueOf(a.get("appId")), "appName", a.get("appName"),
                        "appIconPath", s.baseUrl() + a.get("appIconPath"), "totalIncome", money(0)));
            }
            return obj("directNum", String.valueOf(children(u.userId).size()), "total", String.valueOf(list.size()), "list", list);
        });
        // the direct invitees (新徒弟) with what each brought in
        s.add("/app/api/wz/fission/prenticeList", c -> {
            CoreState.User u = c.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CoreState.User m : children(u.userId)) {
                double brought = 0;
                for (Map<String, Object> i : incomesOf(u)) if (m.userId.equals(i.get("fromUserId"))) brought += amount(i);
                rows.add(obj("avatar", card(m, "avatar"), "nickName", card(m, "nickName"), "reward", "+" + money(brought) + "元",
                        "createTime", UiRoutes.time(m.createdAt)));
            }
            return obj("list", UiRoutes.page(UiRoutes.newestFirst(rows), c.integer("pageNum", 1), c.integer("pageSize", 15)));
        });
        s.add("/app/api/wz/fission/teamMemberList", c -> {
            CoreState.User u = c.user();
            int[] n = new int[DEPTH];
            List<String> level = List.of(u.userId);
            for (int d = 0; d < DEPTH; d++) {
                List<String> next = new ArrayList<>();
                for (String id : level) for (CoreState.User m : children(id)) next.add(m.userId);
                n[d] = next.size();
                level = next;
            }
            return obj("teamTotalNum", String.valueOf(n[0] + n[1] + n[2] + n[3]), "firstTeamNum", String.valueOf(n[0]),
                    "secondTeamNum", String.valueOf(n[1]), "thirdTeamNum", String.valueOf(n[2]), "fourthTeamNum", String.valueOf(n[3]));
        });
    }

    static final long DAY = 24L * 3600 * 1000;

    // ---------------------------------------------------------------- hooks of the other paths

    /** A friend signed up with the inviter's code: the inviter's join reward. */
    static void onJoin(StubServer s, CoreState.User inviter, CoreState.User friend) {
        income(s, inviter, "inviteNew", JOIN_REWARD, friend, "邀请新人奖励");
    }

    /** A user withdrew cash: the inviter's share of a new user's withdrawal, a leader above it its member share. */
    static void onWithdraw(StubServer s, CoreState.User u, double yuan) {
        CoreState.User parent = s.user(master(u));
        if (parent == null || level(s, parent) == LEVEL_NONE || level(s, parent) == LEVEL_NEW) return;
        income(s, parent, "inviteNew", yuan * NEW_RATE / 100, u, "新用户提现分成");
        CoreState.User grand = s.user(master(parent));
        if (grand != null && level(s, grand) == LEVEL_LEADER) income(s, grand, "member", yuan * MEMBER_RATE / 100, u, "会员收益");
    }

    static void income(StubServer s, CoreState.User to, String kind, double yuan, CoreState.User from, String title) {
        FissionState st = s.state("fission", FissionState.class);
        st.incomes.add(obj("incomeId", st.nextId++, "userId", to.userId, "kind", kind,
                "amount", Math.round(yuan * 100) / 100.0, "fromUserId", from.userId, "title", title, "time", s.now()));
    }

    // ---------------------------------------------------------------- the tree

    static String master(CoreState.User u) {
        Object m = u.extra.get("masterId");
        return m == null || String.valueOf(m).isEmpty() ? null : String.valueOf(m);
    }

    List<CoreState.User> children(String userId) {
        List<CoreState.User> list = new ArrayList<>();
        for (CoreState.User m : s.core().users.values()) if (userId.equals(master(m))) list.add(m);
        return list;
    }

    static int level(StubServer s, CoreState.User u) {
        int directs = 0;
        for (CoreState.User m : s.core().users.values()) if (u.userId.equals(master(m))) directs++;
        return directs >= LEADER_DIRECTS ? LEVEL_LEADER : directs > 0 ? LEVEL_MEMBER : master(u) != null ? LEVEL_NEW : LEVEL_NONE;
    }

    int level(CoreState.User u) {
        return level(s, u);
    }

    static String levelName(int level) {
        return level == LEVEL_LEADER ? "团长" : level == LEVEL_MEMBER ? "会员" : level == LEVEL_NEW ? "新用户" : "未激活身份";
    }

    /** The users above u, nearest first (at most 3). */
    List<CoreState.User> upline(CoreState.User u) {
        List<CoreState.User> list = new ArrayList<>();
        for (CoreState.User p = s.user(master(u)); p != null && list.size() < 3 && !list.contains(p); p = s.user(master(p))) list.add(p);
        return list;
    }

    boolean below(CoreState.User m, CoreState.User u) {
        int hops = 0;
        for (CoreState.User p = s.user(master(m)); p != null && hops++ < 16; p = s.user(master(p))) if (p == u) return true;
        return false;
    }

    /**
     * The member a request asks about: the caller itself when none is named (its inviter when upline is set), else a
     * user above or below the caller.
     */
    CoreState.User visible(CoreState.User u, String memberId, boolean upline) {
        if (memberId.isEmpty() || "null".equals(memberId)) {
            if (!upline) return u;
            CoreState.User p = s.user(master(u));
            if (p == null) throw new Failure("暂无上级，邀请好友组建自己的团队吧");
            return p;
        }
        CoreState.User m = s.user(memberId);
        if (m == null) throw new Failure("用户不存在");
        if (m != u && !below(m, u) && !upline(u).contains(m)) throw new Failure("只能查看自己团队的成员");
        return m;
    }

    int teamSize(String userId) {
        int n = 0;
        for (CoreState.User m : children(userId)) n += 1 + teamSize(m.userId);
        return n;
    }

    // ---------------------------------------------------------------- beans

    Map<String, Object> profile(CoreState.User u) {
        return st.profiles.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
    }

    /** A value of the user's team card; nickName and avatar default to the user's own. */
    String card(CoreState.User u, String key) {
        Object v = profile(u).get(key);
        if (v != null && !String.valueOf(v).isEmpty()) return String.valueOf(v);
        if ("nickName".equals(key)) return u.nickname == null ? "用户" + u.userId : u.nickname;
        if ("avatar".equals(key)) return u.avatar == null ? "" : u.avatar;
        return "";
    }

    Map<String, Object> member(CoreState.User m) {
        int level = level(m);
        return obj("memberId", m.userId, "nickName", card(m, "nickName"), "avatar", card(m, "avatar"), "identityLevel", level,
                "identityName", levelName(level), "directNum", String.valueOf(children(m.userId).size()),
                "teamNum", String.valueOf(teamSize(m.userId)), "createTime", UiRoutes.time(m.createdAt));
    }

    Map<String, Object> contact(CoreState.User m) {
        Map<String, Object> c = member(m);
        for (String k : new String[]{"name", "phone", "qq", "wechat", "groupQrCode"}) c.put(k, card(m, k));
        return c;
    }

    /** The rates of a level: its own (current) or those of the level above it (next). */
    static String[] rates(int level) {
        if (level == LEVEL_LEADER) return new String[]{NEW_RATE + "%", MEMBER_RATE + "%", "0%", "0%"};
        return new String[]{NEW_RATE + "%", "0%", "0%", "0%"};
    }

    Map<String, Object> info(CoreState.User u) {
        int level = level(u), today = 0, yesterday = 0;
        String[] r = rates(level);
        for (CoreState.User m : children(u.userId)) {
            if (day(m.createdAt).equals(s.today())) today++;
            if (day(m.createdAt).equals(day(s.now() - DAY))) yesterday++;
        }
        return obj("memberId", u.userId, "devId", u.deviceId == null ? "" : u.deviceId, "nickName", card(u, "nickName"), "avatar", card(u, "avatar"),
                "identityLevel", level, "identityName", levelName(level), "inviteRewardRate", r[0], "divideRate", r[1],
                "directRate", r[2], "indirectRate", r[3], "inviteNum", Math.max(0, LEADER_DIRECTS - children(u.userId).size()),
                "directNum", String.valueOf(children(u.userId).size()), "totalInviteNum", String.valueOf(teamSize(u.userId)),
                "todayInviteNum", String.valueOf(today), "yesterdayInviteNum", String.valueOf(yesterday),
                "todayAmount", money(earned(u, s.today())), "yesterdayAmount", money(earned(u, day(s.now() - DAY))),
                "availableWithdrawal", money(available(u)));
    }

    Map<String, Object> infoRule(CoreState.User u) {
        int level = level(u), directs = children(u.userId).size();
        boolean earns = level == LEVEL_MEMBER || level == LEVEL_LEADER;
        String[] next = rates(level == LEVEL_MEMBER || level == LEVEL_LEADER ? LEVEL_LEADER : LEVEL_MEMBER);
        int directTeams = 0;
        for (CoreState.User m : children(u.userId)) if (!children(m.userId).isEmpty()) directTeams++;
        Map<String, Object> m = info(u);
        m.putAll(obj("directNum", directs, "directTeamNum", directTeams, "isWelfare", earns ? 1 : 0,
                "isNextWelfare", level == LEVEL_LEADER ? 0 : 1, "nextDivideRate", next[1], "nextDirectRate", next[2],
                "nextIndirectRate", next[3], "isShowCondition", level == LEVEL_LEADER ? 0 : 1,
                "teamNum", level == LEVEL_MEMBER ? LEADER_DIRECTS : 1, "currentTeamNum", directs,
                "reachNum", 0, "currentReachNum", 0, "reachAmount", 0.0, "currentReachAmount", earned(u, null)));
        return m;
    }

    Map<String, Object> myTeam(CoreState.User u) {
        List<Map<String, Object>> parents = new ArrayList<>();
        for (CoreState.User p : upline(u)) parents.add(member(p));
        int today = 0, teams = 0;
        for (CoreState.User m : children(u.userId)) {
            if (day(m.createdAt).equals(s.today())) today++;
            if (!children(m.userId).isEmpty()) teams++;
        }
        return obj("identityLevel", level(u), "teamNum", String.valueOf(teamSize(u.userId)),
                "todayDirectNum", String.valueOf(today), "totalDirectNum", String.valueOf(children(u.userId).size()),
                "directTeamNum", String.valueOf(teams), "myParentList", parents);
    }

    // ---------------------------------------------------------------- money

    List<Map<String, Object>> incomesOf(CoreState.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : st.incomes) if (u.userId.equals(i.get("userId"))) list.add(i);
        return list;
    }

    static double amount(Map<String, Object> m) {
        return ((Number) m.get("amount")).doubleValue();
    }

    static double total(List<Map<String, Object>> list) {
        double t = 0;
        for (Map<String, Object> i : list) t += amount(i);
        return Math.round(t * 100) / 100.0;
    }

    /** Income of a day (yyyy-MM-dd), or all of it (null). */
    double earned(CoreState.User u, String day) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : incomesOf(u)) if (day == null || day.equals(day(((Number) i.get("time")).longValue()))) list.add(i);
        return total(list);
    }

    double available(CoreState.User u) {
        return Math.round((earned(u, null) - total(withdrawalsOf(u))) * 100) / 100.0;
    }

    /** The income beans' amounts per kind. */
    static Map<String, Object> sums(List<Map<String, Object>> incomes) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] kinds = {{"inviteNew", "inviteNewDivideAmt"}, {"member", "memberDivideAmt"}, {"direct", "directDivideAmt"},
                {"indirect", "inDirectDivideAmt"}, {"range", "rangeDivideAmt"}};
        for (String[] k : kinds) {
            List<Map<String, Object>> of = new ArrayList<>();
            for (Map<String, Object> i : incomes) if (k[0].equals(i.get("kind"))) of.add(i);
            m.put(k[1], money(total(of)));
        }
        m.put("totalCount", incomes.size());
        return m;
    }

    Object incomeList(Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : UiRoutes.newestFirst(incomesOf(c.user()))) {
            CoreState.User from = s.user(String.valueOf(i.get("fromUserId")));
            rows.add(obj("incomeId", i.get("incomeId"), "title", i.get("title"), "showAmount", "+" + money(amount(i)),
                    "memberId", i.get("fromUserId"), "nickName", from == null ? "" : card(from, "nickName"),
                    "createTime", UiRoutes.time(((Number) i.get("time")).longValue())));
        }
        return obj("total", rows.size(), "list", UiRoutes.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 20)));
    }

    List<Map<String, Object>> withdrawalsOf(CoreState.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : UiRoutes.newestFirst(st.withdrawals)) if (u.userId.equals(w.get("userId"))) list.add(w);
        return list;
    }

    Map<String, Object> withdrawalOf(CoreState.User u, String id) {
        for (Map<String, Object> w : withdrawalsOf(u)) {
            if (id.isEmpty() || "null".equals(id) || id.equals(String.valueOf(((Number) w.get("withdrawId")).intValue()))) return w;
        }
        throw new Failure(id.isEmpty() || "null".equals(id) ? "暂无提现记录" : "提现记录不存在");
    }

    static Map<String, Object> withdrawal(Map<String, Object> w) {
        boolean invoiced = !String.valueOf(w.get("invoiceUrl")).isEmpty();
        return obj("withdrawId", String.valueOf(((Number) w.get("withdrawId")).intValue()), "showAmount", money(amount(w)),
                "statusDesc", "审核中", "invoiceStatus", invoiced ? "已上传发票" : "未上传发票", "invoiceUrl", w.get("invoiceUrl"),
                "createTime", UiRoutes.time(((Number) w.get("time")).longValue()));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }
}
