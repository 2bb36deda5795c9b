package app.novel.ad.bridge.listener;

public class GoBackTask {
}
