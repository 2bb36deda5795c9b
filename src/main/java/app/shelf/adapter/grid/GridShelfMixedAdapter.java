package app.shelf.adapter.grid;

public class GridShelfMixedAdapter {
}
