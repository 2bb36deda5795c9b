package app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.bus.dispatch.Callback2;
import app.novel.hudong.comment.input.binding.action.BackgroundColorUpdater;
import core.core.reader.event.AdRefreshEvent;

/** A chapter end is shown again: its comment entry loads the chapter's comment count anew. */
public class AdRequestParams implements Callback2<AdRefreshEvent> {
    public final NovelChapterEndCommentView view;

    public AdRequestParams(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onDelivered(AdRefreshEvent event) {
        if (event == null || event.commentId == null) {
            return;
        }
        BackgroundColorUpdater presenter = new BackgroundColorUpdater(event.commentId);
        view.presenter = presenter;
        presenter.loadComments(view);
    }
}
