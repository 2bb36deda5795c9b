package app.novel.sync;

public class OrderTask {
}
