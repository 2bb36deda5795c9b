/*
 * Shows a centred, clickable loading panel inside a parent view group and hides it again. The
 * constructor inflates the layout once. Each show detaches the panel from the parent, re-adds it
 * with centring params and colours the message for day or night mode. When a show asks for a
 * timeout, message 1 is posted to the handler after five seconds. Hide makes the panel gone and
 * removes any pending message 1.
 */
package app.reader.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.litereader.callback.ReaderOwnerHolder;
import app.reader.page.ShiftPageViewController;

import com.example.novelaarmerge.R;

public class LoadingView2 {
    public LinearLayout loadingLayout;
    /** The loading view's content (the same layout as loadingLayout). */
    public LinearLayout contentLayout;
    public Context context;
    public ViewGroup parentView;
    public TextView messageView;
    public ReaderOwnerHolder ownerHolder;
    /**
     * Handler bound to this view; message 1 is the delayed timeout posted by showLoadingInternal.
     */
    public LiteReaderHandler handler = new LiteReaderHandler(this);

    public LoadingView2(Context context, ViewGroup viewGroup) {
        this.context = context;
        this.parentView = viewGroup;
        initView();
    }

    public synchronized void hide() {
        if (this.loadingLayout != null) {
            // 8 is View.GONE, so the hidden panel takes no layout space.
            this.loadingLayout.setVisibility(8);
        }
        this.handler.removeMessages(1);
    }

    public final void initView() {
        // This guard stops repeated calls from inflating a second layout.
        if (this.loadingLayout == null) {
            this.loadingLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.bdreader_main_loading_layout_pirated, (ViewGroup) null, false);
            this.contentLayout = this.loadingLayout;
            this.messageView = (TextView) this.loadingLayout.findViewById(R.id.message);
            // A clickable view consumes touches, so taps on the panel do not reach views beneath
            // it.
            this.loadingLayout.setClickable(true);
        }
    }

    public synchronized void show(PageMarker bdReader, ReaderOwnerHolder readerOwnerHolder) {
        // A plain show never schedules the five-second timeout.
        showLoadingInternal(false, bdReader, readerOwnerHolder);
    }

    public synchronized void showLoadingInternal(boolean scheduleTimeout, PageMarker marker, ReaderOwnerHolder holder) {
        // While page shifting is busy, nothing is shown and no timeout is scheduled.
        if (ShiftPageViewController.isBusy()) {
            return;
        }
        if (this.loadingLayout != null && this.messageView != null && this.parentView != null) {
            // Removing the panel first lets a repeat show re-add it. Adding a view that still has
            // a parent would throw IllegalStateException.
            this.parentView.removeView(this.loadingLayout);
            this.ownerHolder = holder;
            if (!ReaderBridge.isNightMode()) {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.ffffff));
            } else {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.color_88ffffff));
            }
            // -2 is WRAP_CONTENT for both sizes, and rule 13 is CENTER_IN_PARENT for a
            // RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13);
            this.parentView.addView(this.loadingLayout, layoutParams);
            this.loadingLayout.setVisibility(0);
        }
        // The timeout is posted even when the views were null and nothing was shown.
        if (scheduleTimeout) {
            this.handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }
}
