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
        public int shares;
        /** Users who signed up with this user's invite code. */
        public List<String> invited = new ArrayList<>();
    }

    public Map<String, UserUi> users = new LinkedHashMap<>();
    /** mobile -> last code sent, and when (ms). */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public Map<String, Long> smsSentAt = new LinkedHashMap<>();
    /** Messages everyone sees: id, typeId, title, content, createTime. */
    public List<Map<String, Object>> messages = new ArrayList<>();
    public int nextMessageId = 1;

    public UserUi of(String userId) {
        return users.computeIfAbsent(userId, k -> new UserUi());
    }
}
