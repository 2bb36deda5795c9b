package app.shelf.adapter.grid;

import app.novel.shelf.adapter.linear.LinearShelfMixedAdapter;

/**
 * The shelf's grid mode: the same book, group and ad cells as the list, laid out three to a row
 * by the grid layout manager.
 */
public class GridShelfMixedAdapter extends LinearShelfMixedAdapter {
}
