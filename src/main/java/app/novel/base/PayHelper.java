package app.novel.base;

public class PayHelper {
}
