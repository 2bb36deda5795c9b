package app.novel.base.account;

public class AccountHelper {

    public static void isLoggedIn() { // GEN
        
    }
    public static void isLogin() { // GEN
        
    }

    public static Object accountId;

    public static Object getAccountId() {
        return accountId;
    }
}
