package app.discovery.novel.listener;

public class NovelDetailEnvelope {
}
