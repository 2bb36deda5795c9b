package app.novel.reader;

public class MergedRange {
}
