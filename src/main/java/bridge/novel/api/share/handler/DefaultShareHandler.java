package bridge.novel.api.share.handler;

public class DefaultShareHandler {
}
