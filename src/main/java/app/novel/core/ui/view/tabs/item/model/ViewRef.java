package app.novel.core.ui.view.tabs.item.model;

public class ViewRef {
}
