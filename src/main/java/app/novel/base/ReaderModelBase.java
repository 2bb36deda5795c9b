package app.novel.base;

public class ReaderModelBase {
}
