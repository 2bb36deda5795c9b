package app.novel.ad.bridge;

public interface JsMessageChannel {

    String getName();

    void postMessage(String action, String param);
}
