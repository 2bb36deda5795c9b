package app.novel.reader;

public class Diff {
}
