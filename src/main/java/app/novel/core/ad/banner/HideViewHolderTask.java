package app.novel.core.ad.banner;

public class HideViewHolderTask {
}
