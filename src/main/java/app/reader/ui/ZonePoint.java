package app.reader.ui;

/** A cell of the tap zone grid (column x, row y). */
public final class ZonePoint {
    public final int x;
    public final int y;

    public ZonePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZonePoint && ((ZonePoint) o).x == x && ((ZonePoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return (x << 5) + y;
    }
}
