package app.novel.sync;

public class WelfareTask {
}
