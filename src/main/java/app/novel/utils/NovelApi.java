package app.novel.utils;

public class NovelApi {
}
