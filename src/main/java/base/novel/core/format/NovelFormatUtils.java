package base.novel.core.format;

public class NovelFormatUtils {
}
