package app.novel.core.ui.base.support;

public class ShelfEventTracker {
}
