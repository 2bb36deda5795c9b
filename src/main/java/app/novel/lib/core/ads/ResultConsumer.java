package app.novel.lib.core.ads;

public class ResultConsumer {
}
