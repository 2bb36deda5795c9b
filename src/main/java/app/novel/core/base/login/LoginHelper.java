package app.novel.core.base.login;


public class LoginHelper {
}
