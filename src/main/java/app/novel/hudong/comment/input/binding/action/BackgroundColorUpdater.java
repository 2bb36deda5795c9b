/*
 * Loads a chapter's comments for one comment id and binds the returned rule to a comment view.
 * loadComments starts a CommentListRequest whose CommentResultListener passes the result to
 * applyRule. applyRule posts a RuleApplyRunnable to bind the view. bindWithSource subscribes a
 * CommentBindAction, so each AdCardHolder event reloads comments. register and release add and
 * remove this object on the bus.
 */
package app.novel.hudong.comment.input.binding.action;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.bus.dispatch.BusFactory;
import app.comment.chapter.CommentListRequest;
import app.novel.util.NovelUtils;
import app.model.data.ItemBundle;
import app.novel.ad.view.tracking.event.EventHelper;
import app.novel.ads.AdPrefs;
import app.novel.detail.entry.AdCardHolder;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.util.ResourceUtils2;
import app.rule.model.RuleEntry;

/**
 * 章节评论的加载与绑定
 */

public class BackgroundColorUpdater {
    /**
     * This key is used for the cache lookup and the request; if it is null or empty, loadComments
     * does nothing.
     */
    public String commentId;


    public void register() {
        // Pair this with release(), which unregisters the same object.
        BusFactory.getBus().register(this);
    }

    public void loadComments(View view){
        if(!TextUtils.isEmpty(commentId)){
            List beans = null;
            // Cached items, if there are any, go with the request; otherwise null is passed.
            ItemBundle cache = AdPrefs.getBundle(commentId);
            if(cache != null){
                beans = cache.items;
            }

            // The value from parseBeforePipe is sent as a string along with the full commentId.
            final int rowPos = NovelUtils.parseBeforePipe(commentId);
            //请求
            NovelBaseTask task = new CommentListRequest(String.valueOf(rowPos)
                    ,commentId
                    ,beans);
            // The listener must be set before execute(), so the result reaches applyRule with this
            // same view.
            task.listener = new CommentResultListener(this, view);
            task.execute();
        }
    }

    public BackgroundColorUpdater(String commentId) {
        this.commentId = commentId;
    }

    public final void applyRule(final View view, final RuleEntry rule){
        if (view != null) {
            // The bind goes through EventHelper.postOnMain and does not run inline; a null view
            // skips it.
            EventHelper.postOnMain(new RuleApplyRunnable(this, rule, view));
        }

    }

    public void bindWithSource(View view, String statId) {
        ResourceUtils2.NovelUtils.sendStatistic(statId);
        EventHelper.sendEvent("novel", "click", "readpage", "chapterscomment", null);
        // Each AdCardHolder event on this subscription reloads comments into the same view.
        EventHelper.subscribe(this,  AdCardHolder.class, new CommentBindAction(this, view));
    }

    /** The pay preview's comment entry shows this chapter's comments. */
    public void apply(NovelPayPreviewCommentView novelPayPreviewCommentView) {
        loadComments(novelPayPreviewCommentView);
    }

    /** The view is gone: no more events reach this loader. */
    public void release() {
        BusFactory.getBus().unregister(this);
    }


}
