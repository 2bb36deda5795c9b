package app.novel.model;

public class NovelAd {

    public boolean parsed;

    public boolean isParsed() {
        return parsed;
    }
}
