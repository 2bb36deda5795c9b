package app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.util.NovelUtils;

/** A tap on the chapter-end comment entry opens the book's comments. */
public class RootClickListener implements View.OnClickListener {
    public NovelChapterEndCommentView novelChapterEndCommentView;

    public RootClickListener(NovelChapterEndCommentView novelChapterEndCommentView) {
        this.novelChapterEndCommentView = novelChapterEndCommentView;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        String sourceId = NovelChapterEndCommentView.getSourceId(novelChapterEndCommentView);
        long gid = TextUtils.isEmpty(sourceId) ? NovelUtils.getBookId() : NovelUtils.parseLongSafe(sourceId);
        if (gid == 0L) {
            return;
        }
        Intent intent = new Intent(context, DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("fromaction", "chapterend");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
