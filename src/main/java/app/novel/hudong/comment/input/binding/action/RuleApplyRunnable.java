/*
 * Binds a rule entry to a comment view, and picks the bind by the view's type. A chapter-end view
 * is bound and then the reader's auto scroll starts. A pay-preview view is only bound. A rule that
 * is null or has an empty source is skipped, as is any other view type.
 */
package app.novel.hudong.comment.input.binding.action;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.reader.data2.ReaderManager;
import app.rule.model.RuleEntry;
import bridge.impl.NovelSdk;

public class RuleApplyRunnable implements Runnable {

    public final RuleEntry rule;
    public final View view;

    public RuleApplyRunnable(BackgroundColorUpdater updater, RuleEntry rule, View view){
        this.rule = rule;
        this.view = view;
    }

    @Override
    public void run() {
        if(rule != null && !TextUtils.isEmpty(rule.source)){
            if(view instanceof NovelChapterEndCommentView){
                ((NovelChapterEndCommentView)view).bind(rule);
                // Auto scroll starts only on the chapter-end path, after the bind.
                ReaderManager.getInstance(
                        NovelSdk.getAppContext()).startAutoScroll();
             } else if (view instanceof NovelPayPreviewCommentView) {
                ((NovelPayPreviewCommentView) view).bind(rule);
             }
        }
    }


}
