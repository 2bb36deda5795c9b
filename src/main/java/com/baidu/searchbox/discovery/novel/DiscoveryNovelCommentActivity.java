package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.discovery.novel.listener.CommentClickListener;
import app.discovery.novel.listener.CommentCountUpdater;
import app.discovery.novel.listener.CommentRefreshRunnable;
import app.discovery.novel.listener.CommentResultCallback;
import app.discovery.novel.listener.CommentsLoadCallback;
import app.discovery.novel.listener.PullRefreshRunnable;
import app.discovery.novel.listener.RefreshListTask;
import app.discovery.novel.listener.WriteCommentClickListener;
import app.novel.model.CommentItem;
import app.novel.sync.CommentTask;
import app.novel.sync.UserNameTask;
import app.novel.util.NovelUtils;

/**
 * All comments of one book ("gid" extra), newest first, 20 per page; the button at the bottom
 * writes a comment (DiscoveryNovelWriteCommentActivity). Comments are loaded with CommentTask
 * (subType 0) and the list grows by pages as the user scrolls to its end.
 */
public class DiscoveryNovelCommentActivity extends FragmentActivity {
    public static final int PAGE_SIZE = 20;
    public static final int MSG_LIST_CHANGED = 0;
    public static final int MSG_LOAD_FAILED = 2;
    public static final int REQUEST_WRITE = 0;

    /** The title bar: the page title with the comment count. */
    public static class TitleBar extends TextView {
        public TitleBar(Context context) {
            super(context);
        }

        public TitleBar(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setSearchHint(String hint) {
            setText(hint);
        }
    }

    /** Shows the name the user comments under. */
    public static class UserNameView extends TextView {
        public UserNameView(Context context) {
            super(context);
        }

        public UserNameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setUserName(String name) {
            setText(name);
        }
    }

    public long gid;
    public String fromAction;
    public TitleBar titleBar;
    public UserNameView userNameView;
    public PullToRefreshListView listView;
    public View emptyView;
    public NovelCommentAdapter adapter;
    public final List<CommentItem> commentList = new ArrayList<>();
    public final Set<String> seenIds = new HashSet<>();
    public int maxId;
    public int pageNum;
    public int commentCount;
    public boolean hasMore = true;
    public boolean loading;
    public String userName;
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onUiMessage(msg);
        }
    };

    /** Newest first; createTime is epoch seconds as text. */
    public final Comparator<CommentItem> timeComparator = new Comparator<CommentItem>() {
        @Override
        public int compare(CommentItem a, CommentItem b) {
            return Long.compare(NovelUtils.parseLongSafe(b.createTime), NovelUtils.parseLongSafe(a.createTime));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_comment_list_activity);
        gid = getIntent().getLongExtra("gid", -1);
        fromAction = getIntent().getStringExtra("fromaction");
        titleBar = (TitleBar) findViewById(R.id.novel_comment_title_bar);
        userNameView = (UserNameView) findViewById(R.id.novel_comment_user_name);
        listView = (PullToRefreshListView) findViewById(R.id.novel_comment_list);
        emptyView = findViewById(R.id.novel_comment_empty);
        adapter = new NovelCommentAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        findViewById(R.id.novel_comment_write).setOnClickListener(new WriteCommentClickListener(this));
        userNameView.setOnClickListener(new CommentClickListener(this));
        userName = NovelUtils.getUserName(this);
        userNameView.setUserName(userName);
        adapter.setCurrentUsername(userName);
        if (gid <= 0) {
            finish();
            return;
        }
        loadNextPage();
    }

    /** Asks for the next page of comments; the answer goes to CommentsLoadCallback. */
    public void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        CommentTask task = new CommentTask(gid, 0);
        task.pageNum = pageNum + 1;
        task.count = PAGE_SIZE;
        task.fromAction = fromAction;
        task.listener = new CommentsLoadCallback(this);
        if (!task.executeAsync()) {
            loading = false;
            uiHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    public final void onUiMessage(Message msg) {
        loading = false;
        if (msg.what == MSG_LIST_CHANGED) {
            pageNum++;
            adapter.setComments(commentList);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
            new CommentCountUpdater(this).run();
        } else if (msg.what == MSG_LOAD_FAILED) {
            emptyView.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE && resultCode == RESULT_OK) {
            // A new comment was posted: list again from the first page.
            commentList.clear();
            seenIds.clear();
            pageNum = 0;
            hasMore = true;
            loadNextPage();
        }
    }

    public static int getCommentCount(DiscoveryNovelCommentActivity a) {
        return Math.max(a.commentCount, a.commentList.size());
    }

    public static List<CommentItem> getCommentList(DiscoveryNovelCommentActivity a) {
        return a.commentList;
    }

    public static Set<String> getSeenIds(DiscoveryNovelCommentActivity a) {
        return a.seenIds;
    }

    public static int getMaxId(DiscoveryNovelCommentActivity a) {
        return a.maxId;
    }

    public static void setMaxId(DiscoveryNovelCommentActivity a, int id) {
        a.maxId = id;
    }

    public static Comparator<CommentItem> getTimeComparator(DiscoveryNovelCommentActivity a) {
        return a.timeComparator;
    }

    public static Handler getHandler(DiscoveryNovelCommentActivity a) {
        return a.uiHandler;
    }

    public static Handler getUiHandler(DiscoveryNovelCommentActivity a) {
        return a.uiHandler;
    }

    public static PullToRefreshListView getListView(DiscoveryNovelCommentActivity a) {
        return a.listView;
    }

    public static TitleBar getTitleBar(DiscoveryNovelCommentActivity a) {
        return a.titleBar;
    }

    public static UserNameView getUserNameView(DiscoveryNovelCommentActivity a) {
        return a.userNameView;
    }

    public static String getUserName(DiscoveryNovelCommentActivity a) {
        return a.userName;
    }

    public static void setUserName(DiscoveryNovelCommentActivity a, String name) {
        a.userName = name;
    }

    public static void setHasMore(DiscoveryNovelCommentActivity a, String hasMore) {
        a.hasMore = "1".equals(hasMore) || "true".equalsIgnoreCase(hasMore);
    }

    public static void updateList(DiscoveryNovelCommentActivity a) {
        Collections.sort(a.commentList, a.timeComparator);
    }

    public static void onNewItems(DiscoveryNovelCommentActivity a) {
        a.commentCount = Math.max(a.commentCount, a.commentList.size());
    }

    public static void setFooterLoading(DiscoveryNovelCommentActivity a, PullToRefreshListView list, boolean more) {
        a.runOnUiThread(new RefreshListTask(a, list, more));
    }

    public static void refreshFooter(DiscoveryNovelCommentActivity a, PullToRefreshListView list) {
        a.runOnUiThread(new CommentRefreshRunnable(a, list));
    }

    public static void setPullToRefreshEnabled(DiscoveryNovelCommentActivity a, PullToRefreshListView list, boolean more) {
        a.runOnUiThread(new PullRefreshRunnable(a, list, more));
    }

    /** The user picked a comment name: it is checked by the server (UserNameTask) before use. */
    public static void requestLogin(DiscoveryNovelCommentActivity a) {
        UserNameTask task = new UserNameTask();
        task.userName = a.userName;
        task.listener = new CommentResultCallback(a);
        task.executeAsync();
    }

    public static void onUserNameRequestFinished(DiscoveryNovelCommentActivity a) {
        a.adapter.setCurrentUsername(a.userName);
        if (!TextUtils.isEmpty(a.userName)) {
            showCommentInput(a);
        }
    }

    public static void showCommentInput(DiscoveryNovelCommentActivity a) {
        Intent intent = new Intent(a, DiscoveryNovelWriteCommentActivity.class);
        intent.putExtra("gid", a.gid);
        a.startActivityForResult(intent, REQUEST_WRITE);
    }
}
