package app.novel.tab;

public class FallbackTabFactory {
}
