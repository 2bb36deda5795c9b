package lib.novel.core.reader;

public class NovelShareHelper {
}
