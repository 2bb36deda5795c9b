package app.novel.core.ad.banner;

public class HideViewHolderTask {
    public LoadContext loadContext;

    public HideViewHolderTask(LoadContext loadContext) {
        this.loadContext = loadContext;
    }
}
