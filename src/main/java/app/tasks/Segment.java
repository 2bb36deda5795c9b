package app.tasks;

/** A horizontal run [minValue, maxValue] over the vertical band [start, end) of the page (for hit distances). */
public final class Segment {
    public int minValue;
    public int maxValue;
    public int start;
    public int end;

    public Segment(int minValue, int maxValue, int start, int end) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.start = start;
        this.end = end;
    }

    public Segment(Segment other) {
        this(other.minValue, other.maxValue, other.start, other.end);
    }
}
