/*
 * Value converter that, on convert, shows a toast confirming the purchased book was added to the
 * shelf and posts a BookAddedToShelfEvent. A JsBaseHandler is attached as the toast's dismiss
 * callback, so closing the toast leads on to the home screen.
 */
package app.novel.detail.js;

import app.novel.event.bus.NovelEventBus;
import app.novel.event.model.BookAddedToShelfEvent;
import app.novel.runtime.AppRuntime;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;
import app.toast.ui.AppToast;

import com.example.novelaarmerge.R;

public class AddToShelfTask extends ValueConverter {
    public final ReaderTtsHolder activity;

    public AddToShelfTask(ReaderTtsHolder activity) {
        this.activity = activity;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        AppToast toast = AppToast.makeText(AppRuntime.getAppContext(),
                this.activity.instance().getResources().getString(R.string.novel_buy_successed_add_to_shelf))
                .setDuration(3);
        // Attached before show, so the dismissal hook is already set when the toast closes.
        toast.dismissCallback = new JsBaseHandler(this);
        toast.show();
        // Posted right after show, so listeners hear of the shelf change without waiting for the
        // toast to close.
        NovelEventBus.post(new BookAddedToShelfEvent());
        return null;
    }
}
