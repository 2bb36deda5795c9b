package app.novel.util2;


public final class ReaderUtils {
}
