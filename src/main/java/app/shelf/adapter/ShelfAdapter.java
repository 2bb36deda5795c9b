package app.shelf.adapter;

public class ShelfAdapter {
}
