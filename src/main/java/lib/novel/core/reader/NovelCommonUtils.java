package lib.novel.core.reader;

public class NovelCommonUtils {
}
