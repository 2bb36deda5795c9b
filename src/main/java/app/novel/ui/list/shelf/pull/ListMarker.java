package app.novel.ui.list.shelf.pull;

public interface ListMarker {
}
