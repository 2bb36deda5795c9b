/*
 * Shows a centered loading panel that is inflated once and placed in a parent group. showMessage
 * re-adds the panel, sets the close button's visibility and the night-mode text color, stores the
 * callback and listener, and can queue a delayed cancel message. dismiss hides the panel, drops
 * that message and, when a callback is set, notifies the reader and may schedule a notice. Public
 * methods lock on the overlay.
 */
package app.reader.menu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu3.LegalNoticeTask;
import app.reader.page.ShiftPageViewController;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReaderLoadingCallback;

public class LoadingOverlay {
    public Context context;
    public LinearLayout layout;
    public TextView messageView;
    public View closeButton;
    public ViewGroup parent;
    /**
     * Message 1 on this handler is the delayed cancel queued by showMessage, and dismiss and reset
     * both remove it.
     */
    public CancelHandler cancelHandler = new CancelHandler(this);

    public MenuCallback callback;
    public CancelListener cancelListener;

    public boolean shown;

    public LoadingOverlay(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        shown = false;
        inflateLayout();
    }

    public final void inflateLayout() {
        // Inflates only once; after reset sets layout to null, showMessage skips the panel until
        // this runs again.
        if (layout == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            layout = (LinearLayout) inflater.inflate(R.layout.bdreader_main_loading_layout, null, false);
            messageView = (TextView) layout.findViewById(R.id.message);
            layout.setClickable(true);
            closeButton = layout.findViewById(R.id.close);
            closeButton.setOnClickListener(new CancelClickListener(this));
        }
    }

    public synchronized void cancel() {
        // Dismiss runs first, so the listener sees the panel already hidden and the reader already
        // notified.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public synchronized void dismiss() {
        if (layout != null) {
            shown = false;
            layout.setVisibility(View.GONE);

            if (callback != null) {
                // The callback belongs to the reader activity, which reacts to the overlay going away
                FBReaderLoadingCallback readerCallback = (FBReaderLoadingCallback) callback;
                FBReader.onLoadingDismissed(readerCallback.reader);
                // The notice is scheduled at most once per reader, because the requested flag is
                // set before posting; readers whose book info field c equals 4 never get it.
                if (readerCallback.reader.getBookInfo() != null
                        && readerCallback.reader.getBookInfo().c != 4
                        && !FBReader.isNoticeRequested(readerCallback.reader)) {
                    FBReader.setNoticeRequested(readerCallback.reader, true);
                    // new Handler() binds to the calling thread's looper, so this path must run on
                    // a thread that has one.
                    if (FBReader.getNoticeHandler(readerCallback.reader) == null) {
                        FBReader.setNoticeHandler(readerCallback.reader, new Handler());
                    }
                    FBReader.setNoticeTask(readerCallback.reader, new LegalNoticeTask(readerCallback));
                    FBReader.getNoticeHandler(readerCallback.reader)
                            .postDelayed(FBReader.getNoticeTask(readerCallback.reader), 1000L);
                }
                readerCallback.reader.restartReadProgress();
            }
        }

        // Runs even when layout is null, so a pending cancel never fires after dismiss.
        cancelHandler.removeMessages(1);
    }

    public synchronized void reset() {
        layout = null;
        cancelHandler.removeMessages(1);
    }

    public synchronized void show(MenuCallback callback, CancelListener cancelListener) {
        showMessage(false, callback, cancelListener);
    }

    public synchronized void showMessage(boolean showCancel, MenuCallback callback,
                                         CancelListener cancelListener) {
        // While the shift-page controller is active, nothing is shown and no cancel timer is
        // queued.
        if (ShiftPageViewController.isActive()) {
            return;
        }
        if (layout != null && messageView != null && parent != null) {
            // Removing the panel first lets a repeated show re-add it, since addView rejects a
            // child that already has a parent.
            parent.removeView(layout);
            closeButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            this.callback = callback;
            this.cancelListener = cancelListener;
            if (ReaderBridge.isNightMode()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else{
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(layout, params);
            shown = true;
            layout.setVisibility(View.VISIBLE);
        }
        if (showCancel) {
            cancelHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }
}
