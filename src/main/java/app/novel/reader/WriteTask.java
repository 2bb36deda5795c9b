package app.novel.reader;

public class WriteTask {
}
