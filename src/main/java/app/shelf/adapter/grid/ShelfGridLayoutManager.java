package app.shelf.adapter.grid;

public class ShelfGridLayoutManager {
}
