package app.novel.detail.platform.util.context;

public class ContextUtils {
}
