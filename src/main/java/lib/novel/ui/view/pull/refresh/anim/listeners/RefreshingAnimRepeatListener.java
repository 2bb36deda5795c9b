package lib.novel.ui.view.pull.refresh.anim.listeners;

public class RefreshingAnimRepeatListener {
}
