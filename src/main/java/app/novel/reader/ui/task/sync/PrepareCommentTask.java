/*
 * Runnable that creates a comment helper for the SDK context and calls prepare on it.
 */
package app.novel.reader.ui.task.sync;

import bridge.impl.NovelSdk;
import app.novel.reader.modules.danmaku.comment.send.CommentHelper;

public final class PrepareCommentTask implements Runnable {

    @Override
    public void run() {
        CommentHelper.create(NovelSdk.getContext()).prepare();
    }
}
