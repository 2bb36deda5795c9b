package app.novel.reader;

public class Range {
    public int value;
    public int value1;

    public Range(int value, int value1) {
        this.value = value;
        this.value1 = value1;
    }
}
