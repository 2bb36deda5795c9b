package app.novel.reader.ad.data;

public class AdFeed {
}
