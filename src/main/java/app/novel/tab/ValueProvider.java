package app.novel.tab;

public interface ValueProvider {
}
