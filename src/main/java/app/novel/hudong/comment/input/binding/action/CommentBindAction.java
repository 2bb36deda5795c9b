/*
 * Callback that, on each result, casts it to AdCardHolder, registers itself on the bus and reloads
 * the updater's comments into the stored view.
 */
package app.novel.hudong.comment.input.binding.action;

import android.view.View;

import app.bus.dispatch.BusFactory;
import app.image.cache2.RequestCallback;
import app.novel.detail.entry.AdCardHolder;

/*
绑定事件
 */

public class CommentBindAction implements RequestCallback {

    public final BackgroundColorUpdater updater;
    public final View view;
    public CommentBindAction(BackgroundColorUpdater updater, View view){
        this.updater = updater;
        this.view = view;
    }

    @Override
    public void onResult(Object obj) {

        AdCardHolder eventObj = (AdCardHolder) obj;
        // Registration repeats on every result.
        BusFactory.getBus().register(this);
        updater.loadComments(view);

    }

}
