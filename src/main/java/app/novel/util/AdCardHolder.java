package app.novel.util;

public interface AdCardHolder {
}
