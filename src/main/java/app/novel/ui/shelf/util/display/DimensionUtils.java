package app.novel.ui.shelf.util.display;

public class DimensionUtils {
}
