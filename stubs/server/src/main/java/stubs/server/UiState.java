package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Kept state of the ui part's paths (saved with the server's state file). */
public class UiState {

    /** Per user: sign-in days, withdrawals, exchanges, read messages, feedback, tags, done tasks. */
    public static class UserUi {
        /** Days signed (yyyy-MM-dd), oldest first. */
        public List<String> signDates = new ArrayList<>();
        /** Day of the current 7-day cycle last signed (1..7), 0 = never. */
        public int signDay;
        public List<Map<String, Object>> withdrawals = new ArrayList<>();
        public List<Map<String, Object>> exchanges = new ArrayList<>();
        public List<Integer> readMsgIds = new ArrayList<>();
        public List<Map<String, Object>> feedbacks = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        /** taskKey -> day it was done (daily tasks count once a day). */
        public Map<String, String> tasksDone = new LinkedHashMap<>();
        /** taskKey -> day its reward was claimed (through the reward notice of the TASK reward point). */
        public Map<String, String> tasksClaimed = new LinkedHashMap<>();
        public int shares;
        /** Users who signed up with this user's invite code. */
        public List<String> invited = new ArrayList<>();
        /** Apps the user plays (installed through the product pages): appId, appName, packageName, iconPath,
         *  showAmount, createTime. */
        public List<Map<String, Object>> playing = new ArrayList<>();
        /** Newcomer red packet: claimed task keys and the yuan gathered (not yet moved to the cash balance). */
        public List<String> newerClaimed = new ArrayList<>();
        public double newerBalance;
        /** One-money withdrawals taken (each used up UiRoutes.ONE_MONEY_TASKS products tried). */
        public int oneMoneyTaken;
        /** Splash notices: id -> day the user closed it (shown again the next day); ids the user muted for good. */
        public Map<String, String> noticeClosed = new LinkedHashMap<>();
        public List<Integer> noticeMuted = new ArrayList<>();
        /** Payment accounts the app reported bound: type (1 WeChat) -> account (unionId). */
        public Map<String, String> paymentBound = new LinkedHashMap<>();
        /** Pop-up reports: "day|popUpKey|type" -> count. */
        public Map<String, Integer> popUpReports = new LinkedHashMap<>();
    }

    public Map<String, UserUi> users = new LinkedHashMap<>();
    /** mobile -> last code sent, and when (ms). */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public Map<String, Long> smsSentAt = new LinkedHashMap<>();
    /** Messages everyone sees: id, typeId, title, content, createTime. */
    public List<Map<String, Object>> messages = new ArrayList<>();
    /** Notices the operator puts up on the main screen: id, title, content, imgPath, funcType, funcOpt, funcParam. */
    public List<Map<String, Object>> splashNotices = new ArrayList<>(List.of(new LinkedHashMap<>(Map.of("id", 1,
            "title", "平台公告", "content", "每日签到、看视频都能领金币，金币可兑换现金提现。", "imgPath", "",
            "funcType", 0, "funcOpt", "", "funcParam", ""))));
    public int nextMessageId = 1;
    /** Search words users searched -> times (the search page's hot words, most searched first). */
    public Map<String, Integer> searchCounts = new LinkedHashMap<>(Map.of("签到", 3, "提现", 2, "任务", 1));
    /** Packages of the apps this app runs in as a node (the operator's node apps). */
    public List<String> nodePackages = new ArrayList<>(List.of("com.standin.a101", "com.standin.a102",
            "com.standin.a103", "com.standin.a104"));
    /** Anti-fraud tips the operator keeps (shown in the tips pop-up of the main screen). */
    public String antiFraudTitle = "防骗提醒";
    public List<String> antiFraudTips = new ArrayList<>(List.of(
            "平台不会以任何理由要求您转账或缴纳保证金",
            "提现只能提到本人实名的微信或支付宝账户",
            "请勿相信私下联系您的“客服”，以应用内客服为准"));

    public UserUi of(String userId) {
        return users.computeIfAbsent(userId, k -> new UserUi());
    }
}
