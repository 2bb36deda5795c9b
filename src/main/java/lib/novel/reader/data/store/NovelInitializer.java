package lib.novel.reader.data.store;

public class NovelInitializer {
}
