/*
 * Shows the reader view's loading indicator inside its loading container. The LoadingView2 is
 * created on the first run and stored on the view, and later runs reuse it. Each run clears its
 * content background, makes the container visible and calls show.
 */
package app.reader.litereader.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.reader.menu.LoadingView2;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

public class LoadingViewRunnable implements Runnable {

    public final LiteReaderView view;

    public LoadingViewRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        RelativeLayout loadingContainer = (RelativeLayout) view.findViewById(R.id.layoutLoadingContainer);
        if (LiteReaderView.getLoadingView(view) == null) {
            LiteReaderView.setLoadingView(this.view, new LoadingView2(this.view.getContext(), loadingContainer));
        }
        LoadingView2 loadingView = LiteReaderView.getLoadingView(this.view);
        // An alpha of 0 makes the content layout's background fully transparent, so the page under
        // the loading container stays visible behind the indicator.
        int argb = Color.argb(0, 0, 0, 0);
        LinearLayout contentLayout = loadingView.contentLayout;
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(argb);
        }
        // The container is made visible before show, so the indicator appears inside a parent that
        // is already shown.
        loadingContainer.setVisibility(View.VISIBLE);
        LiteReaderView.getLoadingView(this.view).show(null, new ReaderOwnerHolder(this));
    }
}
