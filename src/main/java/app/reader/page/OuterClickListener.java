package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

public class OuterClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$1 outer;

    public OuterClickListener(ZLAndroidWidget$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to a static helper on the widget instance that encloses the outer
        // listener.
        ZLAndroidWidget.HsO5żHsO5ɨż(this.outer.this$0);
    }
}
