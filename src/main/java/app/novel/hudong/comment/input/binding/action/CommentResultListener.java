/*
 * Receives the comment list result, casts it to ItemBundle, and passes its rule entry and the
 * stored view to the updater's applyRule.
 */
package app.novel.hudong.comment.input.binding.action;

import android.view.View;

import app.model.data.ItemBundle;
import app.novel.sync.AdTaskHolder.ResultListener;

/**
 * 评论列表请求结果回调
 */

public class CommentResultListener implements ResultListener {
    public final BackgroundColorUpdater updater;
    public final View view;
    public CommentResultListener(BackgroundColorUpdater updater, View view) {
        this.updater = updater;
        this.view = view;
    }

    @Override
    public void onResult(Object obj) {
        final ItemBundle bean = (ItemBundle)obj;
        // A null result is ignored, so no bind is posted.
        if(bean != null){
            updater.applyRule(view, bean.getEntry());
        }
    }

    @Override
    public void execute() {

    }

}
