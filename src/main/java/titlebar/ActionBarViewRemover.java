package titlebar;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import app.discovery.novel.listener.NovelHomeViewHandler;

/**
 * Forwards each view given to a to the handler's removeView.
 */
public class ActionBarViewRemover implements BdActionBar.Uc50Ryu101Uc50Ryu431u101 {
    public final NovelHomeViewHandler handler;

    public ActionBarViewRemover(ActionBarWrapper actionBar, NovelHomeViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(View view) {
        // The handler from construction must not be null, or this throws NullPointerException.
        handler.removeView(view);
    }
}
