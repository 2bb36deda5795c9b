package app.novel.ui.tab;

public interface TabInfo {
}
