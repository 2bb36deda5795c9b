package app.novel.hudong.comment.input.binding.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.novel.util.NovelUtils;

/** A tap on the pay preview's comment entry opens the book's comments. */
public class ReaderTtsHolder implements View.OnClickListener {
    public NovelPayPreviewCommentView novelPayPreviewCommentView;

    public ReaderTtsHolder() {
    }

    public ReaderTtsHolder(NovelPayPreviewCommentView novelPayPreviewCommentView) {
        this.novelPayPreviewCommentView = novelPayPreviewCommentView;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        String sourceId = novelPayPreviewCommentView == null ? null
                : NovelPayPreviewCommentView.getSourceId(novelPayPreviewCommentView);
        long gid = TextUtils.isEmpty(sourceId) ? NovelUtils.getBookId() : NovelUtils.parseLongSafe(sourceId);
        if (gid == 0L) {
            return;
        }
        Intent intent = new Intent(context, DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("fromaction", "paypreview");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
