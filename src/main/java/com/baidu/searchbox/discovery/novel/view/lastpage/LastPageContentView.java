package com.baidu.searchbox.discovery.novel.view.lastpage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.novel.comment.CommentClickListener;
import app.novel.comment.CommentPageResponse;
import app.novel.comment.FollowClickListener;
import app.novel.comment.LastPageCommentView;
import app.novel.comment.LastPageRecommendView;
import app.novel.comment.PromptUpdateView;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.sync.AdTaskHolder.ResultListener;

/**
 * The last page of a book, shown over the reading screen when the reader asks for it ("show_last_page"): the
 * update prompt (its count, "催更" and "写评论"), the recommended books and the book's comments, from the last page's
 * data (head, rec, comment) loaded from its address (the reader's commentUrl).
 */
public class LastPageContentView extends FrameLayout implements ResultListener<CommentPageResponse> {

    public final PromptUpdateView promptView = new PromptUpdateView();
    public final LastPageRecommendView recommendView = new LastPageRecommendView();
    public final LastPageCommentView commentView = new LastPageCommentView();

    public LastPageContentView(Context context, long gid) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.novel_lastpage_content_layout, this, true);
        setClickable(true);
        promptView.setupViews((ViewGroup) findViewById(R.id.novel_lastpage_prompt));
        recommendView.initView((ViewGroup) findViewById(R.id.novel_lastpage_recommend));
        commentView.initView((ViewGroup) findViewById(R.id.novel_lastpage_comment));
        promptView.title = commentView.title = String.valueOf(gid);
        promptView.context = recommendView.context = commentView.context = context;
    }

    /** Shows the book's last page over the activity (once) and loads its data from url. */
    public static void show(Activity activity, long gid, String url) {
        if (activity == null || activity.findViewById(R.id.novel_lastpage_root) != null) {
            return;
        }
        LastPageContentView view = new LastPageContentView(activity, gid);
        view.setId(R.id.novel_lastpage_root);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LastPageTask task = new LastPageTask(gid);
        task.url = url;
        task.listener = view;
        task.executeAsync();
    }

    /** The data came: the prompt's words and count, the recommended books and the comments. */
    @Override
    public void onResult(CommentPageResponse data) {
        if (data == null || !data.success) {
            return;
        }
        promptView.titleView.setText(data.head.title);
        promptView.subtitleView.setText(data.head.getSubtitle());
        promptView.updateNumView.setText(data.head.count);
        promptView.updateButton.setOnClickListener(new FollowClickListener(promptView));
        promptView.writeCommentButton.setOnClickListener(new CommentClickListener(promptView, data.comment));
        recommendView.bindModel(data.rec);
        commentView.bindData(data.comment);
    }

    /** The last page's data of a book (posted {gid}): {head, rec, comment} in the answer's data. */
    public static class LastPageTask extends NovelBaseTask<CommentPageResponse> implements ResponseParser {
        public final long gid;

        public LastPageTask(long gid) {
            super("lastpage", 0);
            this.gid = gid;
        }

        @Override
        public ResponseParser<CommentPageResponse> getParser() {
            return this;
        }

        @Override
        public List<ChapterParam<?>> createParams() {
            List<ChapterParam<?>> params = new ArrayList<>(1);
            params.add(new ChapterParam<String>("data", "{\"gid\":" + gid + "}"));
            return params;
        }

        @Override
        public Object parse(ApiRequest request, ApiResponse response) {
            CommentPageResponse page = new CommentPageResponse();
            JSONObject data = response != null ? response.entry.optJSONObject("data") : null;
            return page.parse(data) ? page : null;
        }
    }
}
