package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/** Click handler that forwards the click to the widget enclosing the given {@code ZLAndroidWidget$1}. */
public class OuterClickListener2 implements android.view.View.OnClickListener {
    public final ZLAndroidWidget$1 outer;

    public OuterClickListener2(ZLAndroidWidget$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The enclosing widget is reached through this$0 each time a click arrives.
        outer.this$0.sQEJmŴsQEJmڅŴ();
    }
}
