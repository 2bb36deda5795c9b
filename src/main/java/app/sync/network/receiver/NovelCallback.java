package app.sync.network.receiver;

public class NovelCallback {
}
