package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/** Click handler that forwards the click to the given reading widget. */
public class OuterClickListener2 implements android.view.View.OnClickListener {
    public final ZLAndroidWidget outer;

    public OuterClickListener2(ZLAndroidWidget outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.showMenu();
    }
}
