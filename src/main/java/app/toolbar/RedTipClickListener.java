package app.toolbar;

import android.view.View;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;

/**
 * Can be set on any view; the view actually clicked is never passed on.
 */
public class RedTipClickListener implements View.OnClickListener {
    public final CommentRedTipLayout layout;

    public RedTipClickListener(CommentRedTipLayout layout) {
        this.layout = layout;
    }

    // Forwards the click to the layout's own click listener, with the layout as the clicked view.
    @Override
    public void onClick(View view) {
        CommentRedTipLayout.getRedTipClickListener(this.layout).onClick(this.layout);
    }
}
