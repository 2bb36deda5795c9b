package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.novelaarmerge.R;

import app.discovery.novel.listener.CommentFetchCallback;
import app.discovery.novel.listener.CommentSentRunnable;
import app.discovery.novel.listener.SendCommentClickListener;
import app.lifecycle.NovelSlideActivity;
import app.novel.model.CommentItem;
import app.novel.sync.CommentTask;
import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;

/**
 * Writes a comment on a book ("gid" extra) and posts it with CommentTask (subType 1). On success
 * the page closes with the new comment in the result ("KEY_COMMENT_CONTENT").
 */
public class DiscoveryNovelWriteCommentActivity extends NovelSlideActivity {
    public static final int MAX_LENGTH = 500;

    public long gid;
    public EditText inputView;
    public View commentView;
    public View loadingView;
    public View sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_write_comment_activity);
        gid = getIntent().getLongExtra("gid", -1);
        commentView = findViewById(R.id.novel_write_comment_container);
        inputView = (EditText) findViewById(R.id.novel_write_comment_input);
        loadingView = findViewById(R.id.novel_write_comment_loading);
        sendButton = findViewById(R.id.novel_write_comment_send);
        sendButton.setOnClickListener(new SendCommentClickListener(this));
        loadingView.setVisibility(View.GONE);
    }

    /** Posts what was typed; an empty or too long text is refused with a toast. */
    public static void startWriteComment(DiscoveryNovelWriteCommentActivity a) {
        String content = a.inputView.getText() == null ? "" : a.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.makeText(a, a.getString(R.string.novel_comment_empty)).show();
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastHelper.makeText(a, a.getString(R.string.novel_comment_too_long)).show();
            return;
        }
        a.loadingView.setVisibility(View.VISIBLE);
        CommentTask task = new CommentTask(a.gid, 1);
        task.content = content;
        task.userName = NovelUtils.getUserName(a);
        task.listener = new CommentFetchCallback(a, content);
        if (!task.executeAsync()) {
            showError(a, a.getString(R.string.novel_net_error));
        }
    }

    public static void showComment(final DiscoveryNovelWriteCommentActivity a, CommentItem item) {
        item.userName = NovelUtils.getUserName(a);
        a.runOnUiThread(new CommentSentRunnable(a, item));
    }

    public static void showError(final DiscoveryNovelWriteCommentActivity a, final String message) {
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.loadingView.setVisibility(View.GONE);
                ToastHelper.makeText(a, message).show();
            }
        });
    }

    public static View getCommentView(DiscoveryNovelWriteCommentActivity a) {
        return a.commentView;
    }

    public static View getLoadingView(DiscoveryNovelWriteCommentActivity a) {
        return a.loadingView;
    }
}
