package app.novel.bookfree;

public class PayStateListenerImpl {
}
