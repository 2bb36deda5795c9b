package lib.novel.core.util.url;

public class UrlUtils {
}
