package sdk.novel.core.stat;

public class NovelStatHelper {
}
