package app.novel.sdk.core.function;

/**
 * Receives one result of any kind (a novel ad request's result among others).
 */
public interface Acceptor extends app.ads.ResultCallback<Object> {

    @Override
    void accept(Object obj);
}
