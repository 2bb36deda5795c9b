package app.novel.sdk.core.function;

public interface Acceptor {

    void accept(Object obj);
}
