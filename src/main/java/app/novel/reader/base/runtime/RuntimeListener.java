package app.novel.reader.base.runtime;

public class RuntimeListener {
}
