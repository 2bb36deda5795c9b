package app.novel.reader;

public class Range {
}
