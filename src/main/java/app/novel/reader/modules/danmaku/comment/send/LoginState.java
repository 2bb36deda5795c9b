package app.novel.reader.modules.danmaku.comment.send;

public abstract class LoginState {
    /**
     * CommentSender passes this as the first argument to EventBus.register.
     */
    public static Object lock = new Object();
    public static String authToken;
    public static boolean loggedIn;
    public static boolean loginPending;

    public static boolean sendPending;
    /** True while sending bullet comments is not allowed (the input opens disabled). */
    public static boolean inputLocked;
}
