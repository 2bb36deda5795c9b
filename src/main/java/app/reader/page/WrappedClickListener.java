/*
 * Wraps a click listener so that a hook on the enclosing object runs before it.
 */
package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

public class WrappedClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final ZLAndroidWidget$1 outer;

    public WrappedClickListener(ZLAndroidWidget$1 outer, View.OnClickListener onClickListener) {
        this.outer = outer;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no wrapped listener, a click does nothing, and the hook is skipped as well.
        if (this.listener != null) {
            // Runs the enclosing object's captured hook before delegating.
            this.outer.val$Q172qłQ172q৭ł.hAb9tŋhAb9tၦŋ();
            this.listener.onClick(view);
        }
    }
}
