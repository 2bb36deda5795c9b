package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class OuterClickListener implements View.OnClickListener {
    public final ZLAndroidWidget outer;

    public OuterClickListener(ZLAndroidWidget outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to a static helper on the reading widget.
        ZLAndroidWidget.onFailedPageTapped(this.outer);
    }
}
