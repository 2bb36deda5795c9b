package app.novel.reader;

public class CidRange {
}
