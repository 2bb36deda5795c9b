package app.novel.detail.js;

public class OpenReaderDelayRunnable {
}
