package app.novel.sdk.data;

public class NovelDataUtils {
}
