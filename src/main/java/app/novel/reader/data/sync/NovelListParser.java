package app.novel.reader.data.sync;

public class NovelListParser {
}
