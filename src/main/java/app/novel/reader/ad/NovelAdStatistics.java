package app.novel.reader.ad;

public class NovelAdStatistics {
}
