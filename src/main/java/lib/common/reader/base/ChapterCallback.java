package lib.common.reader.base;

public interface ChapterCallback {
}
