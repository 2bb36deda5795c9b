/*
 * Hides the loading container and dismisses the loading helper of a reader view.
 */
package app.reader.litereader.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

public class LoadingHideRunnable implements Runnable {
    public final LiteReaderView view;
    public LoadingHideRunnable(LiteReaderView v) { this.view = v; }
    @Override
    public void run() {
        // With no loading helper, the container is left as it is.
        if (LiteReaderView.getLoadingHelper(view) != null) {
            ((RelativeLayout)view.findViewById(R.id.layoutLoadingContainer)).setVisibility(View.GONE);
            LiteReaderView.getLoadingHelper(view).dismiss();
        }
    }
}
