package lib.novel.ui.view.pull.refresh.anim.listeners;

public class RefreshingAnimRepeatListener {
    public RefreshingAnimView refreshingAnimView;

    public RefreshingAnimRepeatListener(RefreshingAnimView refreshingAnimView) {
        this.refreshingAnimView = refreshingAnimView;
    }
}
