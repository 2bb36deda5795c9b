package app.novel.ad.bridge.source;

/**
 * Where a novel page's event comes from: its name.
 */
public interface HandlerSource {

    String getName();
}
