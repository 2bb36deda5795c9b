/*
 * Builds and drives the reader's "more" menu row, which holds the bookmark, barrage, comment and
 * detail buttons. bindViews asks the launcher host for the row, picks the four buttons out of its
 * child views by position, decides which are visible, and then attaches each click handler. The
 * refresh methods repaint text colours, icons and labels from the current reading state. These
 * include the day/night mode from mainMenuView, the bookmark state from the ReadingController
 * singleton, and the barrage switch and ad-loading flag from the bridge and ad singletons.
 * setAnchorView and setMainMenuView must run before bindViews and before any bookmark update,
 * because those paths read both fields without null checks.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;

import app.novel.util.ResourceUtils2;
import app.novel.util2.ReaderUtils;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.VoiceEventListener;
import app.reader.callback.ReaderEvents;
import app.reader.data2.BookInfo;
import reader.listener.ReaderHost;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.BarrageToggleListener;
import app.reader.menu.MarkMoreClickListener;
import app.reader.menu.MenuItem3;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMarkMoreClickListener;
import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;
import app.book.text.ReadType;
import ads.cache.ReaderCanvasAd;

public class ReaderMarkMoreView {
    /**
     * Guards the barrage exposure statistic so bindViews reports it at most once per instance,
     * however often the menu is rebuilt.
     */
    public boolean barrageReported = false;

    /**
     * Source of the day/night mode read by the bookmark click and by updateBookmarkText; it is
     * dereferenced without a null check.
     */
    public MainMenuView mainMenuView;
    public View moreMenuView;
    /**
     * Container taken from moreMenuView's tag; its first child is the button row that bindViews
     * indexes into.
     */
    public ViewGroup moreMenuGroup;
    public TextView bookmarkView;
    public TextView barrageView;
    public TextView commentView;
    public TextView detailView;

    public ReaderViewHost viewHost;
    public MenuItem3 barrageMenuItem;
    public Context context;
    /**
     * Read only when bindCommentClick builds the comment listener, so it must be set before
     * binding.
     */
    public String commentUrl;
    /**
     * Passed to the host when the more-menu row is created in bindViews.
     */
    public View anchorView;

    public ReaderMarkMoreView(Context context) {
        this.context = context;
    }

    /**
     * 绑定书签点击监听
     */
    public void bindBookmarkClick() {
        if (bookmarkView != null) {
            bookmarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while the canvas ad is loading, which matches the
                    // disabled state set by updateBookmarkText.
                    if (ReaderCanvasAd.getInstance().isLoading()) return;
                    // A click is handled only when ReaderBridge.isWithinThrottle(500L) reports
                    // false, which drops rapid repeat taps.
                    if (!ReaderBridge.isWithinThrottle(500L)) {
                        String type;
                        ReadingController readingController = (ReadingController) ReaderHost.instance;
                        if (readingController != null) {
                            final VoiceEventListener onEventListener = ListenerRegistry.sInstance.voiceEventListener;
                            // Toggles the bookmark: with none present it shows the "added" icon
                            // and adds one (report type "0"); otherwise it shows the "add" icon
                            // and removes it (type "1"). The day and night branches set the same
                            // drawable and text.
                            if (!readingController.hasBookmark()) {
                                type = "0";
                                if (mainMenuView.getMode() == BMenuView.Theme.Day) {
                                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_remove");
                                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    bookmarkView.setText("已加书签");
                                } else {
                                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_remove");
                                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    bookmarkView.setText("已加书签");
                                }
                                readingController.addBookmark();
                            } else {
                                type = "1";
                                if (mainMenuView.getMode() == BMenuView.Theme.Day) {
                                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add");
                                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    bookmarkView.setText("添加书签");
                                } else {
                                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add");
                                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    bookmarkView.setText("添加书签");
                                }
                                readingController.removeBookmark();
                            }
                            // The report runnable is posted 500 ms after the click and carries the
                            // listener captured above plus the toggle type. onBookmarkChanged runs
                            // immediately, without waiting for it.
                            final String reportType = type;
                            view.postDelayed(new app.reader.menu.BookmarkClickRunnable(ReaderMarkMoreView.this,
                                    onEventListener, reportType), 500L);
                            readingController.onBookmarkChanged();
                        }
                        // This statistic is sent for every click that passes the throttle, even
                        // when no ReadingController is present.
                        ReaderUtils.sendClickStat(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "add_bookmark");
                    }
                }
            });
        }
    }

    /**
     * 绑定弹幕点击监听
     */
    public void bindBarrageClick() {
        if (barrageView != null) {
            // The toggle logic lives in BarrageToggleListener, which receives this view so it can
            // reach barrageView and the refresh methods.
            barrageView.setOnClickListener(new BarrageToggleListener(this));
        }
    }

    /**
     * 显示评论角标
     */
    public void showCommentBadge(String content) {
        ReaderViewHost viewHost = ReaderBridge.findActiveViewHost();
        // Does nothing unless an active host exists and the comment button is visible. bindViews
        // leaves it GONE, so this is a no-op after a normal bind.
        if (viewHost == null || commentView == null || commentView.getVisibility() != View.VISIBLE) {
            return;
        }

        try {
            // Maps the count to badge text: a value of 0 becomes "抢沙发" and 1000 or more becomes
            // "999+". For example "1500" shows "999+", while "25" is kept unchanged as "25".
            long comment = ReaderBridge.parseLongOrDefault(content);
            if (comment == 0) {
                content = "抢沙发";
            } else if (comment >= 1000) {
                content = "999+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge text travels in the view's tag; the host reads it after receiving the view
        // under NOTIFY_SHOW_COMMENT_BADGE.
        commentView.setTag(content);
        viewHost.putParam("NOTIFY_SHOW_COMMENT_BADGE", (Object) commentView);
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 绑定评论点击监听
     */
    public void bindCommentClick() {
        // The URL is taken now and passed to the listener's constructor, so setCommentUrl called
        // after binding has no effect until this method runs again.
        String url = commentUrl;
        if (commentView != null) {
            MarkMoreClickListener commentListener = new MarkMoreClickListener(this, url);
            commentView.setOnClickListener(commentListener);
        }
    }

    /**
     * 绑定详情点击监听
     */
    public void bindDetailClick() {
        if (detailView != null) {
            ReaderMarkMoreClickListener detailListener = new ReaderMarkMoreClickListener(this);
            detailView.setOnClickListener(detailListener);
        }
    }

    public void refreshBarrageText() {
        // Uses barrageView without a null check, so call this only after bindViews has assigned
        // it. The icon and label follow ReaderBridge.isDanmuOn().
        barrageView.setTextColor(ResourceUtils2.getColor(R.color.GC1));
        if (ReaderBridge.isDanmuOn()) {
            Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_actionbar_danmu_open");
            barrageView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            barrageView.setText("已开弹幕");
        } else {
            Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_actionbar_danmu_close");
            barrageView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            barrageView.setText("开启弹幕");
        }
    }

    public final BookInfo getBookInfo() {
        // Falls back to a freshly constructed BookInfo when there is no ReadingController or no
        // open book, instead of returning null.
        BookInfo bookInfo = new BookInfo();
        ReadingController readingController = (ReadingController) ReaderHost.instance;
        if (readingController != null) {
            Book book = readingController.book;
            if (book != null) {
                bookInfo = book.createBookInfo();
            }
        }
        return bookInfo;
    }

    public void refreshIcons() {
        // 更新多按钮文字颜色
        bookmarkView.setTextColor(ResourceUtils2.getColor(R.color.GC1));
        detailView.setTextColor(ResourceUtils2.getColor(R.color.GC1));
        commentView.setTextColor(ResourceUtils2.getColor(R.color.GC1));
        // 更新多按钮图标
        Drawable bookmarkDrawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add");
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, bookmarkDrawable, null, null);
        Drawable markMoreCommentDrawable = ReaderBridge.getNovelDrawable("bdreader_actionbar_comment_icon");
        commentView.setCompoundDrawablesWithIntrinsicBounds(null, markMoreCommentDrawable, null, null);
        Drawable markMoreDetailDrawable = ReaderBridge.getNovelDrawable("bdreader_actionbar_detail");
        detailView.setCompoundDrawablesWithIntrinsicBounds(null, markMoreDetailDrawable, null, null);
    }

    public void updateBookmarkText() {
        bookmarkView.setTextColor(ResourceUtils2.getColor(R.color.GC1));
        BMenuView.Theme mode = mainMenuView.getMode();
        ReadingController readingController = (ReadingController) ReaderHost.instance;
        // The day and night branches are identical. In each, a loading ad disables the button,
        // shows the neutral "书签" icon and returns before the bookmark state is consulted.
        if (mode == BMenuView.Theme.Day) {
            if (ReaderCanvasAd.getInstance().isLoading()) {
                Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add_null");
                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkView.setEnabled(false);
                bookmarkView.setText("书签");
                return;
            } else {
                bookmarkView.setEnabled(true);
            }
            // With no ReadingController the button is re-enabled, but its icon and label are left
            // as they were.
            if (readingController != null) {
                if (readingController.hasBookmark()) {
                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_remove");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("已加书签");
                } else {
                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("添加书签");
                }
            }
        } else {
            if (ReaderCanvasAd.getInstance().isLoading()) {
                Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add_null");
                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkView.setEnabled(false);
                bookmarkView.setText("书签");
                return;
            } else {
                bookmarkView.setEnabled(true);
            }
            if (readingController != null) {
                if (readingController.hasBookmark()) {
                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_remove");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("已加书签");
                } else {
                    Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_bookmark_add");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("添加书签");
                }
            }
        }
    }

    public void setMainMenuView(MainMenuView mainMenuView) {
        this.mainMenuView = mainMenuView;
    }

    public void bindViews() {
        ReaderManager readerManager = ReaderManager.getInstance(context);
        ReaderViewHost host = readerManager.launcher;
        // Without a launcher host nothing is created or bound, so all view fields keep their
        // previous values.
        if (host == null) {
            return;
        }
        // The returned row is expected to carry its container as a ViewGroup tag; the child
        // lookups below assume moreMenuGroup has been set.
        moreMenuView = host.createRow("GET_MORE_MENU_VIEW", anchorView);
        if (moreMenuView.getTag() instanceof ViewGroup) {
            moreMenuGroup = (ViewGroup) moreMenuView.getTag();
        }

        viewHost = ReaderManager.getInstance(context).launcher;
        // Fixed child positions: 0 is the bookmark button, 1 is the barrage button, 3 is the
        // detail button, and 2 is a wrapper whose first child is the comment button.
        ViewGroup secondRow = (ViewGroup) moreMenuGroup.getChildAt(0);
        bookmarkView = (TextView) secondRow.getChildAt(0);
        barrageView = (TextView) secondRow.getChildAt(1);
        commentView = (TextView) ((ViewGroup) secondRow.getChildAt(2)).getChildAt(0);
        ReaderMarkMoreView.this.detailView = (TextView) secondRow.getChildAt(3);
        ReadingController readingController = (ReadingController) ReaderHost.instance;
        if (readingController != null) {
            Book book = readingController.book;
            // Local TXT books hide the comment, detail and barrage buttons. Other books show
            // comment and detail, and show barrage only while ReaderBridge.isBookOpen() is true.
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                commentView.setVisibility(View.GONE);
                detailView.setVisibility(View.GONE);
                barrageView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                if (!ReaderBridge.isBookOpen()) {
                    barrageView.setVisibility(View.GONE);
                } else {
                    barrageView.setVisibility(View.VISIBLE);
                    // The statistic value records whether barrage was on or off when the button
                    // was first shown.
                    if (!barrageReported) {
                        barrageReported = true;
                        // 弹幕按钮曝光统计，只上报一次
                        String value = ReaderBridge.isDanmuOn() ? "openbarrage" : "closebarrage";
                        ReaderUtils.sendGroupStat("novel", "show", "readpage", "barrage", value);
                    }
                }
            }
        }

        // Whatever the branch above decided, comment and detail end up GONE here. The detail
        // button first takes the comment button's left margin, whose params are RelativeLayout
        // params because it sits inside the wrapper.
        ReaderMarkMoreView.this.commentView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailView.getLayoutParams();
        params.leftMargin = ((RelativeLayout.LayoutParams) commentView.getLayoutParams()).leftMargin;
        detailView.setLayoutParams(params);
        detailView.setVisibility(View.GONE);
        // 绑定事件
        bindBookmarkClick();
        bindBarrageClick();
        bindCommentClick();
        bindDetailClick();
    }

    /**
     * Dismiss menu
     */
    public final void dismiss(boolean requestHideBar) {
        if (requestHideBar) {
            // When requested, the "menu_hide" action is looked up in the controller's action map
            // and run with an empty argument array. It is skipped if the controller or the action
            // is missing.
            ReadingController readingController = (ReadingController) ReaderHost.instance;
            if (readingController != null) {
                Object[] args = new Object[]{};
                ReaderMenuAction hideMenuAction = readingController.actions.get("menu_hide");
                if (hideMenuAction != null) {
                    hideMenuAction.execute(args);
                }
            }
        }
        ReaderViewHost host = ReaderBridge.findActiveViewHost();
        // The host is notified with moreMenuView only when commentView is set, which happens once
        // bindViews has reached its view assignments.
        if (host != null && commentView != null) {
            host.putParam("NOTIFY_MENU_MORE_DISMISS", (Object) moreMenuView);
        }
    }
}
