package sdk.novel.core.session.state;

public class SessionState {

    public static boolean current() {
        return false;
    }
}
