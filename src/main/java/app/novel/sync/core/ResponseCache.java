package app.novel.sync.core;

public class ResponseCache {
}
