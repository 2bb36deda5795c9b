package app.novel.core.base.login;

/** What a sign-in is asked for: its kind, the page it starts from and the source that asks. */
public class LoginParams {
    public final String type;
    public final String page;
    public final String source;

    public LoginParams(String type, String page, String source) {
        this.type = type;
        this.page = page;
        this.source = source;
    }
}
