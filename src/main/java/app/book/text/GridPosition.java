/*
 * Column and row pair with value equality, so it can serve as a hash key.
 */
package app.book.text;

public class GridPosition {
    public int column;
    public int row;

    public GridPosition(int col, int row) {
        this.column = col;
        this.row = row;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof GridPosition) {
            GridPosition i = (GridPosition) obj;
            return column == i.column && row == i.row;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Row 2, column 5 gives 20005. Distinct pairs can collide once a column leaves the range 0
        // to 9999.
        return row * 10000 + column;
    }
}
