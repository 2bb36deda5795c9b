/*
 * Displays a book's chapter catalog inside the reader menu, with a list, an empty placeholder and
 * an error panel that offers a retry button. onCreateView builds these views with an inflater
 * themed to the menu's Day or Night theme, fills the adapter from the shared ReadingController,
 * and scrolls near the current position. refreshTheme compares the reader's color profile with the
 * menu theme and, on a mismatch, restyles the views and rebuilds the list. The fields ascending,
 * chapterAdapter and chapterListView are shared by every method, and the view fields must be set
 * by onCreateView before the theme and update methods run.
 */
package app.reader.menu2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.novel.util2.ReaderUtils;
import reader.listener.ReaderHost;
import app.reader.menu.ReaderBridge;
import app.reader.tabbar.TabStyle;
import core.ui.base.fragment.BaseFragment;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;

import app.reader.view.PageDirection;
import app.reader.ui.ReadingController;
import app.image.ImageUtils2;
import app.novel.util.NovelUtils;

public class ChapterMenuFragment2 extends BaseFragment {
    public View errorView;
    public RelativeLayout emptyLayout;
    public ListView chapterListView;

    public boolean ascending = true;
    public TabStyle tabStyle;
    public ChapterListAdapter chapterAdapter;
    public ChangeChapterMenuView menuView;

    public TextView retryButton;

    public TextView emptyText;

    public ImageView errorIcon;

    public TextView errorTitle;

    public View.OnClickListener retryClickListener;

    /**
     * Reads the controller through ReaderHost.instance each time, so it does nothing but update
     * the sort button while no reader is registered or its profile name is null.
     */
    public void refreshTheme(Context context) {
        ReadingController reader = (ReadingController) ReaderHost.instance;
        if (reader != null && reader.getColorProfileName() != null) {
            boolean nightModeChanged = false;
            if (menuView != null) {
                // Despite its name, this is true whenever the menu theme is out of step with the
                // profile: "defaultDark" while the menu is Day, or any other profile while it is
                // Night.
                boolean shouldBeNight = (reader.getColorProfileName().equals("defaultDark") && menuView.getTheme() == BMenuView.Theme.Day) || (!reader.getColorProfileName().equals("defaultDark") && menuView.getTheme() == BMenuView.Theme.Night);
                if (shouldBeNight) {
                    nightModeChanged = true;
                    menuView.reapplyTheme();
                }
            }
            if (nightModeChanged) {
                if (menuView != null) {
                    // Both calls use the theme that menuView reports after reapplyTheme, so they
                    // must come after it.
                    applyThemeToViews(menuView.getTheme(), context);
                    recreateChapterList(menuView.getTheme(), context);
                }
            }
        }
        // Runs on every call, even when no theme change was found.
        updateSortButton(tabStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get themed inflater
        LayoutInflater themedInflater = ReaderUtils.createThemedInflater(
                this.getActivity(),
                this.menuView != null ? this.menuView.getTheme() : BMenuView.Theme.Day);
        // Falls back to the inflater passed in when no themed inflater could be made.
        if (themedInflater != null) inflater = themedInflater;
        // Later views and the adapter take the themed context, so theme attributes resolve against
        // the menu theme.
        Context context = inflater.getContext();
        // On a first creation the adapter is still null, so only resources are read; a kept
        // adapter gets its colors reset here.
        applyColors(context);
        LinearLayout chapterMenuFragment = new LinearLayout(context);
        chapterMenuFragment.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns the root, so rootView is the horizontal wrapper
        // and every lookup below searches the inflated layout under it.
        View rootView = inflater.inflate(R.layout.bdreader_chapter_menu, chapterMenuFragment, true);
        // Colors and drawables come from the host context, not from the themed context above.
        Resources resources = this.getHostContext().getResources();

        ReadingController readingController_chapter = (ReadingController) ReaderHost.instance;

        if (readingController_chapter != null) {
            // Touches the chapter data and read type; the results are unused
            NovelChapterDirectory chapterList = readingController_chapter.getChapterData();
            if (chapterList != null) chapterList.chapters.size();
            if (readingController_chapter.book != null) {
                readingController_chapter.book.getReadType();
            }
        }

        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.chapter_empty);
        emptyText = (TextView)rootView.findViewById(R.id.chapter_empty_text);
        Drawable drawable = this.getHostContext().getResources()
                .getDrawable(R.drawable.bdreader_chapter_empty);
        // setCompoundDrawables draws a drawable only within its bounds, so the empty icon is sized
        // to a 69dp square before it is placed above the text.
        drawable.setBounds(0, 0, this.getHostContext().getResources()
                .getDimensionPixelOffset(R.dimen.dimen_69dp), this.getHostContext()
                .getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        this.emptyText.setCompoundDrawables(null, drawable, null, null);

        LinearLayout listContainer = (LinearLayout)rootView.findViewById(R.id.chapter_list_container);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listContainer.setLayoutParams(listParams);

        this.errorView = rootView.findViewById(R.id.chapter_error);
        this.errorView.setBackgroundResource(R.color.ffffff);
        // A clickable view takes the taps on it, so they are not passed on to the views behind the
        // error panel.
        this.errorView.setClickable(true);

        this.retryButton = (TextView)this.errorView.findViewById(R.id.empty_btn_reload);
        this.retryButton.setText(ImageUtils2.getErrorMessage("actionRetry"));
        this.retryButton.setTextColor(resources.getColor(R.color.ff666666));
        this.retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        this.retryButton.setOnClickListener(new ForwardClickListener(this));

        this.errorIcon = (ImageView)this.errorView.findViewById(R.id.empty_icon);
        this.errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);

        this.errorTitle = (TextView)this.errorView.findViewById(R.id.detail_title);
        this.errorTitle.setText(ImageUtils2.getErrorMessage("dataError"));
        this.errorTitle.setTextColor(resources.getColor(R.color.ff666666));

        this.chapterListView = (ListView)rootView.findViewById(R.id.chapterList);
        // emptyLayout is already assigned, so setupListView can attach it as the list's empty
        // view.
        setupListView(this.chapterListView);

        // The adapter is a field kept across view recreations, so it is made only once and its
        // data outlives the views.
        if(this.chapterAdapter == null) {
            this.chapterAdapter = new ChapterListAdapter(context);
        }

        this.chapterAdapter.setAscending(this.ascending);
        this.chapterAdapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        this.chapterAdapter.setNormalColor(NovelUtils.resolveColor(R.color.NC1));
        this.chapterAdapter.setCurrentColor(NovelUtils.resolveColor(R.color.GC5));
        this.chapterAdapter.setOfflineColor(NovelUtils.resolveColor(R.color.GC5));

        this.chapterListView.setAdapter(this.chapterAdapter);
        int currentPage = 0;
        if (readingController_chapter != null) {
            // Local TXT books get null chapter data; every other read type gets the controller's
            // chapter directory.
            if (readingController_chapter.book != null && readingController_chapter.book.getReadType() == ReadType.LOCAL_TXT) {
                this.chapterAdapter.updateChapterOnUi(null);
            } else {
                this.chapterAdapter.updateChapterOnUi(readingController_chapter.getChapterData());
            }
            if (readingController_chapter.readingProgress != null) {
                currentPage = readingController_chapter.readingProgress.getPageIndex(PageDirection.current);
            }
        }
        ZLibrary library = ZLibrary.Instance();
        String currentOrient = library != null ? library.getOrientationOption().getValue() : null;
        // The selected item is scrolled to the top, so backing off 2 rows (landscape) or 3
        // (otherwise) shows the current entry below the top edge; for example, page index 10 in
        // portrait selects 7, while index 3 stays 3 because it is not above the offset.
        int offset = "landscape".equals(currentOrient) ? 2 : 3;
        int target = currentPage;
        if (target > offset) target = target - offset;
        this.chapterListView.setSelection(target);
        this.chapterListView.postInvalidate();

        return chapterMenuFragment;
    }

    /**
     * Does nothing unless isNightModeEnabled() returns true, and it needs the views from
     * onCreateView, which it uses without null checks.
     */
    public final void applyThemeToViews(BMenuView.Theme theme, Context context) {
        if (!isNightModeEnabled()) return;
        this.chapterAdapter.setNormalColor(NovelUtils.resolveColor(R.color.NC1));
        this.chapterAdapter.setCurrentColor(NovelUtils.resolveColor(R.color.GC5));
        this.chapterAdapter.setOfflineColor(NovelUtils.resolveColor(R.color.GC5));
        this.chapterAdapter.setOtherColor(NovelUtils.resolveColor(R.color.GC1));
        // This second call wins, so the current-item color ends as NC1, not GC5.
        this.chapterAdapter.setCurrentColor(NovelUtils.resolveColor(R.color.NC1));
        Resources resources = this.getHostContext().getResources();
        if (theme == BMenuView.Theme.Day) {
            this.chapterAdapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            this.retryButton.setTextColor(resources.getColor(R.color.ff666666));
            this.emptyText.setTextColor(resources.getColor(R.color.ff666666));
            Drawable drawable = this.getHostContext().getResources()
                    .getDrawable(R.drawable.bdreader_chapter_empty);
            drawable.setBounds(0, 0, this.getHostContext().getResources()
                    .getDimensionPixelOffset(R.dimen.dimen_69dp), this.getHostContext()
                    .getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            this.emptyText.setCompoundDrawables(null, drawable, null, null);
            // The Day branch uses white panels and day drawables; the else branch uses #191919 and
            // the night drawables.
            this.errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.emptyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            this.errorTitle.setTextColor(resources.getColor(R.color.ff666666));
            this.retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        else {
            this.chapterAdapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            this.retryButton.setTextColor(resources.getColor(R.color.ff666666));
            this.emptyText.setTextColor(resources.getColor(R.color.ff666666));

            Drawable drawable = this.getHostContext().getResources()
                    .getDrawable(R.drawable.bdreader_chapter_empty_night);
            drawable.setBounds(0, 0, this.getHostContext().getResources()
                    .getDimensionPixelOffset(R.dimen.dimen_69dp), this.getHostContext()
                    .getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            this.emptyText.setCompoundDrawables(null, drawable, null, null);
            this.errorView.setBackgroundColor(Color.parseColor("#191919"));
            this.emptyLayout.setBackgroundColor(Color.parseColor("#191919"));
            this.errorIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            this.errorTitle.setTextColor(resources.getColor(R.color.ff666666));
            this.retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        // Makes visible rows re-bind so the new colors and item backgrounds take effect.
        this.chapterAdapter.notifyDataSetChanged();

        this.chapterListView.postInvalidate();
    }

    /**
     * Swaps the list for a fresh ListView inflated with the given theme, because theme attributes
     * resolve only at inflation, and it keeps the old list's position among its siblings and its
     * adapter.
     */
    public final void recreateChapterList(BMenuView.Theme theme, Context context) {
        if (this.chapterListView == null) return;

        ViewParent parent = this.chapterListView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentLayout = (ViewGroup) parent;
            int index = parentLayout.indexOfChild(this.chapterListView);
            // Both early returns happen before anything is removed, so a failure leaves the old
            // list in place.
            if (index < 0) return;

            LayoutInflater themedInflater = ReaderUtils.createThemedInflater(context, theme);
            if (themedInflater == null) return;

            parentLayout.removeView(this.chapterListView);
            ListAdapter adapter = this.chapterListView.getAdapter();
            // Detaching the adapter keeps it from being bound to two lists at once.
            this.chapterListView.setAdapter(null);

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // The whole layout is inflated into a throwaway container only to get a list styled by
            // the theme; the error and empty views stay as they are.
            View newView = themedInflater.inflate(R.layout.bdreader_chapter_menu, container, true);
            ListView newListView = (ListView)newView.findViewById(R.id.chapterList);

            ViewParent newParent = newListView.getParent();
            // A view may have only one parent, and addView throws if the list is still attached to
            // its temporary parent.
            if (newParent != null && newParent instanceof ViewGroup) {
                ((ViewGroup) newParent).removeView(newListView);
            }

            parentLayout.addView(newListView, index);
            // The new list needs its divider, selector and empty view set again, since these were
            // set on the old list.
            setupListView(newListView);
            newListView.setAdapter(adapter);
            newListView.postInvalidate();
            // Later methods act on this field, so it must point at the list that is now on screen.
            this.chapterListView = newListView;
        }
    }

    public final void applyColors(Context context) {
        // Resource values are read but not used
        Resources res = this.getHostContext().getResources();
        res.getColor(R.color.FF1F1F1F);
        res.getColor(R.color.ff666666);
        res.getColor(R.color.FFFF824A);
        res.getColor(R.color.ff76310f);
        res.getString(R.string.bdreader_pager_tab_order_tip);
        res.getColor(R.color.ff999999);

        // Null on the first onCreateView, as applyColors runs before the adapter is made.
        if(this.chapterAdapter != null) {
            this.chapterAdapter.setOtherColor(NovelUtils.resolveColor(R.color.GC1));
            this.chapterAdapter.setCurrentColor(NovelUtils.resolveColor(R.color.NC1));
        }
    }

    public void updateChapterList() {
        int currentPage = 0;
        int totalPages = 0;
        ReadingController rc = (ReadingController) ReaderHost.instance;
        boolean shouldShowError = false;
        // Offline books never show the error panel from here.
        if (rc != null && rc.isOrganizedOnline()) {
            // An online book whose catalog has not arrived (no chapters) shows the error view.
            NovelChapterDirectory directory = rc.getChapterData();
            shouldShowError = directory == null || directory.chapters == null || directory.chapters.isEmpty();
        }
        if (this.chapterListView != null && this.chapterListView.getParent() != null) {
            // LayoutParams: LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup)this.chapterListView.getParent()).setLayoutParams(lp);
        }
        // If either view is still null, visibility is left as it was.
        if (shouldShowError && this.errorView != null && this.chapterListView != null) {
            this.errorView.setVisibility(View.VISIBLE);
            this.chapterListView.setVisibility(View.GONE);
        }
        else if (!shouldShowError && this.errorView != null && this.chapterListView != null) {
            this.errorView.setVisibility(View.GONE);
            this.chapterListView.setVisibility(View.VISIBLE);
        }

        // Overwritten by the orientation check below.
        int offset = 3;
        if (rc != null) {
            NovelChapterDirectory chapterList = null;
            if (rc.book != null) {
                chapterList = rc.getChapterData();
            }
            // The adapter is used without a null check, so this method needs onCreateView to have
            // run once a reader is registered.
            this.chapterAdapter.updateChapterOnUi(chapterList);
            // currentPage takes the chapter count, or 0 with no directory, and totalPages takes
            // the controller's page count.
            currentPage = chapterList != null ? chapterList.chapters.size() : 0;
            totalPages = rc.getPageCount();
        }

        ZLibrary library = ZLibrary.Instance();
        String currentOrient = library != null ? library.getOrientationOption().getValue() : null;
        offset = "landscape".equals(currentOrient) ? 2 : 3;
        // Ascending targets totalPages minus offset; descending targets (count - totalPages - 1)
        // minus offset, clamped to 0. For example, 100 chapters, page count 40 and portrait give
        // 37 ascending and 56 descending.
        int target = this.ascending ? totalPages - offset : (currentPage - totalPages - 1) - offset;
        if (target < 0) target = 0;

        if (this.chapterListView != null && this.chapterAdapter != null) {
            this.chapterListView.setSelection(target);
            // The adapter's current index receives the page count, not the scroll target.
            this.chapterAdapter.setCurrentIndex(totalPages);
            this.chapterAdapter.notifyDataSetChanged();
            // The same target is handed to a runnable on the list's message queue, which runs
            // after the current layout pass.
            this.chapterListView.post(new SelectionRunnable(this, target));
        }
    }

    /**
     * A null tabStyle or title view makes this a no-op; otherwise the sort icon follows ascending
     * and sits at the title's right end.
     */
    public final void updateSortButton(TabStyle tabStyle) {
        if (tabStyle == null) return;
        TextView titleView = tabStyle.titleView;
        if (titleView == null) return;
        Drawable drawable = ReaderBridge.getNovelDrawable(
                this.ascending ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon");
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleView.setTextColor(NovelUtils.resolveColor(R.color.NC1));
    }

    /**
     * Only stores the flag; callers must refresh the adapter and sort button themselves.
     */
    public static boolean setAscending(ChapterMenuFragment2 fragment, boolean ascending) {
        fragment.ascending = ascending;
        return fragment.ascending;
    }

    /**
     * These static helpers give code outside the instance access to its fields and its sort-button
     * update.
     */
    public static View.OnClickListener getRetryListener(ChapterMenuFragment2 fragment) {
        return fragment.retryClickListener;
    }

    public static ListView getChapterList(ChapterMenuFragment2 fragment) {
        return fragment.chapterListView;
    }

    public static void updateSortButtonStatic(ChapterMenuFragment2 fragment, TabStyle tabStyle) {
        fragment.updateSortButton(tabStyle);
    }

    public static ChapterListAdapter getChapterAdapter(ChapterMenuFragment2 fragment) {
        return fragment.chapterAdapter;
    }

    public static boolean isAscending(ChapterMenuFragment2 fragment) {
        return fragment.ascending;
    }

    /**
     * The divider is removed and the day selector is set whatever the theme; with no emptyLayout
     * yet, the list gets no empty view.
     */
    public final void setupListView(ListView listView) {
        if (listView == null) return;
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        RelativeLayout emptyView = this.emptyLayout;
        if (emptyView == null) return;
        listView.setEmptyView(emptyView);
    }

    /** Brings the catalog to the menu's theme (ChapterMenuRunnable). */
    public void refreshCatalogTheme(Context context) {
        refreshTheme(context);
    }
}
