package app.novel.shelf.recycler;

public class HeaderLayoutChangeListener {
}
