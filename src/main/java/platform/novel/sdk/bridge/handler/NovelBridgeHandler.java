package platform.novel.sdk.bridge.handler;

public class NovelBridgeHandler {
}
