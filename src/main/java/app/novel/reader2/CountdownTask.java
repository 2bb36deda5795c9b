package app.novel.reader2;

public class CountdownTask {
}
