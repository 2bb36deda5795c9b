package app.novel.reader;

public interface RangeHolder {
}
