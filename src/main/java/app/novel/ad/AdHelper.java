package app.novel.ad;

public interface AdHelper {
}
