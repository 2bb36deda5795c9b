package app.novel.bookfree;

public class PayStateListenerImpl {

    public PayStateListenerImpl(FreeReadCallback a0, ShelfBookInfo a1) { // GEN
    }
    public PayStateListenerImpl() { // GEN
    }
}
