package app.novel.ad.bridge.source;

public interface HandlerSource {

    /*?*/Object getName(); // GEN
}
