package app.novel.reader;

public class KeyValueCache {
}
