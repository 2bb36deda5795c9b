package app.novel.model;

public class NovelAd {
}
