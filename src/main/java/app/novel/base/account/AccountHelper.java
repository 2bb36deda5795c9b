package app.novel.base.account;

public class AccountHelper {
}
