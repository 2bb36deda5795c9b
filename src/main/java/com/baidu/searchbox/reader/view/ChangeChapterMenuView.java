package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.novelaarmerge.R;

import app.reader.menu.ChapterMenuRunnable;
import app.reader.menu2.ChapterMenuFragment;
import app.reader.menu2.ChapterMenuFragment2;

/**
 * The table of contents menu: two tabs, the catalog (ChapterMenuFragment2: a chapter picked goes to
 * the event listener with its index) and the bookmarks (ChapterMenuFragment). It fills most of the
 * screen from the bottom.
 */
public class ChangeChapterMenuView extends BMenuView {

    private ChapterMenuFragment2 catalogFragment;
    private ChapterMenuFragment bookmarkFragment;
    private TextView catalogTab;
    private TextView bookmarkTab;
    private FrameLayout catalogContainer;
    private FrameLayout bookmarkContainer;
    private View.OnClickListener retryListener;
    private boolean showingBookmarks;

    public ChangeChapterMenuView(Context context) {
        this(context, null);
    }

    public ChangeChapterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        catalogTab = tab(context, R.string.bdreader_menu_catalog, R.id.bdreader_chapter_menu_catalog_tab);
        catalogTab.setOnClickListener(v -> showTab(false));
        tabs.addView(catalogTab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bookmarkTab = tab(context, R.string.bdreader_menu_bookmarks, R.id.bdreader_chapter_menu_bookmark_tab);
        bookmarkTab.setOnClickListener(v -> showTab(true));
        tabs.addView(bookmarkTab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        body.addView(tabs);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        FrameLayout content = new FrameLayout(context);
        catalogContainer = new FrameLayout(context);
        catalogContainer.setId(R.id.bdreader_chapter_menu_catalog);
        content.addView(catalogContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bookmarkContainer = new FrameLayout(context);
        bookmarkContainer.setId(R.id.bdreader_chapter_menu_bookmarks);
        content.addView(bookmarkContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        body.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        return body;
    }

    private TextView tab(Context context, int label, int id) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Adds the two lists once the menu is in the reading screen. */
    private void attachFragments() {
        if (catalogFragment != null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        catalogFragment = new ChapterMenuFragment2();
        catalogFragment.menuView = this;
        catalogFragment.retryClickListener = retryListener;
        bookmarkFragment = new ChapterMenuFragment();
        bookmarkFragment.menuView = this;
        manager.beginTransaction()
                .add(catalogContainer.getId(), catalogFragment)
                .add(bookmarkContainer.getId(), bookmarkFragment)
                .commitNowAllowingStateLoss();
        ChapterListAdapter adapter = ChapterMenuFragment2.getChapterAdapter(catalogFragment);
        if (adapter != null) {
            adapter.setCallback(this::dispatchMenuEvent);
        }
    }

    /** Shows the catalog (false) or the bookmarks (true). */
    public void showTab(boolean bookmarks) {
        showingBookmarks = bookmarks;
        if (catalogContainer == null) {
            return;
        }
        catalogContainer.setVisibility(bookmarks ? View.GONE : View.VISIBLE);
        bookmarkContainer.setVisibility(bookmarks ? View.VISIBLE : View.GONE);
        catalogTab.setSelected(!bookmarks);
        bookmarkTab.setSelected(bookmarks);
        onThemeChanged();
    }

    public boolean isShowingBookmarks() {
        return showingBookmarks;
    }

    @Override
    public void onShow() {
        attachFragments();
        if (catalogFragment != null && catalogFragment.chapterAdapter != null) {
            catalogFragment.applyThemeToViews(getThemeMode(), getContext());
            catalogFragment.updateChapterList();
        }
        showTab(showingBookmarks);
        post(new ChapterMenuRunnable(this));
    }

    /** The listener of the catalog's "retry" (loads the catalog again). */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        if (catalogFragment != null) {
            catalogFragment.retryClickListener = listener;
        }
    }

    /** Takes the reader's theme again. */
    public void reapplyTheme() {
        resetMenuTheme();
    }

    @Override
    public void onThemeChanged() {
        if (catalogTab == null) {
            return;
        }
        boolean day = getThemeMode() == Theme.Day;
        View body = getContentView(this);
        if (body != null) {
            body.setBackgroundColor(day ? 0xFFFFFFFF : 0xFF191919);
        }
        int normal = day ? 0xFF333333 : 0xFF999999;
        catalogTab.setTextColor(catalogTab.isSelected() ? 0xFFFF824A : normal);
        bookmarkTab.setTextColor(bookmarkTab.isSelected() ? 0xFFFF824A : normal);
    }

    /** The catalog list (theme refresh of ChapterMenuRunnable). */
    public static ChapterMenuFragment2 getCatalogFragment(ChangeChapterMenuView view) {
        return view.catalogFragment;
    }

    /** The bookmark list. */
    public static ChapterMenuFragment getBookmarkFragment(ChangeChapterMenuView view) {
        return view.bookmarkFragment;
    }
}
