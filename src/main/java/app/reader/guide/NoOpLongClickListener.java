/*
 * Ignores long clicks and returns false so the event is not consumed; the host argument is unused.
 */
package app.reader.guide;

import android.view.View;

public class NoOpLongClickListener implements View.OnLongClickListener {
    public NoOpLongClickListener(ThanksTailController host) {
    }

    @Override
    public boolean onLongClick(View view) {
		/* Does nothing */
        return false;
    }
}
