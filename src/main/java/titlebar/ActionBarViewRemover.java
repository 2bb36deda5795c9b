package titlebar;

import android.view.View;

import app.discovery.novel.listener.NovelHomeViewHandler;

/**
 * Takes views off the wrapped action bar (the novel home page drops its custom bar views this way).
 */
public class ActionBarViewRemover {
    public final ActionBarWrapper actionBar;
    public final NovelHomeViewHandler handler;

    public ActionBarViewRemover(ActionBarWrapper actionBar, NovelHomeViewHandler handler) {
        this.actionBar = actionBar;
        this.handler = handler;
    }

    public void a(View view) {
        if (actionBar != null) {
            actionBar.removeView(view);
        }
    }
}
