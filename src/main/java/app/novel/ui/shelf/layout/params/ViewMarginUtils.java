package app.novel.ui.shelf.layout.params;

public class ViewMarginUtils {
}
