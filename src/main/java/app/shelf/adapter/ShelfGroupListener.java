package app.shelf.adapter;

public class ShelfGroupListener {
}
