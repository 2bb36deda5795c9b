/*
 * Builds the bookmark tab of the reader's catalog menu: a list of bookmarks with an empty-state
 * view, fed by a BookMarkAdapter that is created once and then kept. onCreateContentView must run
 * before applyTheme or refreshTheme, since those recolor the views it stores in fields.
 * refreshTheme reads the reader's current color profile and switches the menu view, list, empty
 * state and header title between night "defaultDark" resources and day ones. Taps go to
 * BookmarkItemClickListener and long presses go to a delete listener.
 */
package app.reader.menu2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R;


import app.novel.util.NovelUtils;
import reader.listener.ReaderHost;
import app.reader.tabbar.TabStyle;
import app.reader.ui.ReadingController;

import core.ui.base.fragment.BaseFragment;

public class ChapterMenuFragment extends BaseFragment {
    public ListView listView;
    /**
     * Created only on the first view creation and reused by later calls; while it is null,
     * applyTheme does nothing.
     */
    public BookMarkAdapter adapter;
    public View container;
    public TextView emptyText;
    /**
     * refreshTheme syncs this view's day/night theme only while it is non-null.
     */
    public ChangeChapterMenuView menuView;
    public RelativeLayout emptyLayout;
    public TabStyle headerHolder;
    /**
     * Accent color read in initHighlightColor and used as the adapter's time color.
     */
    public int highlightColor;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (adapter == null) {
            adapter = new BookMarkAdapter(context);
        }

        // Runs after the adapter exists, so the accent color reaches it.
        initHighlightColor(context);

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns rootView itself. So menuContent and container
        // refer to the outer LinearLayout, and the lookups below search its whole subtree.
        View menuContent = inflater.inflate(
                R.layout.bdreader_chapter_menu,
                rootView, true);
        menuContent.setBackgroundColor(Color.parseColor("#FFFFFF"));

        this.container = menuContent;
        getHostActivity().getResources();

        emptyLayout = (RelativeLayout) menuContent.findViewById(R.id.chapter_empty);
        emptyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        emptyText = (TextView) menuContent.findViewById(R.id.chapter_empty_text);
        getContext();
        emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
        TextView tv_reminder = (TextView) menuContent.findViewById(R.id.chapter_empty_text_remind);
        String emptyTextStr = getHostActivity().getResources().getString(R.string.bdreader_empty_bookmark_text);
        emptyText.setText(emptyTextStr);
        Drawable drawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);


        LinearLayout listLayout = (LinearLayout) menuContent.findViewById(R.id.chapter_list_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        listLayout.setLayoutParams(params);
        listView = (ListView) menuContent.findViewById(R.id.chapterList);
        // The list hides itself and shows emptyLayout while the adapter has no rows.
        listView.setEmptyView(emptyLayout);

        // Uses the day selector by default; applyTheme swaps it for the night one.
        adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        listView.setAdapter(adapter);
        listView.postInvalidate();

        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        // a long press deletes a bookmark (after a confirmation)
        listView.setOnItemLongClickListener(new app.bookmark.BookmarkDeleteListener());

        return rootView;
    }

    /**
     * Brings the fragment in line with the reader's active color profile. A null controller or
     * profile name skips the menu view and list recoloring, but the header title is still
     * recolored when present.
     */
    public void refreshTheme(Context context) {
        final ReadingController readingController = (ReadingController) ReaderHost.instance;
        // 菜单视图的日夜模式与当前主题不一致时切换
        if (readingController != null
                && readingController.getColorProfileName() != null  && menuView != null) {
            // Only a mismatch calls applyReaderTheme, for example profile "defaultDark" with the
            // menu in Day, or any other profile with the menu in Night.
            if ( (readingController.getColorProfileName().equals("defaultDark") && menuView.currentTheme() == BMenuView.Theme.Day)
                 || (!readingController.getColorProfileName().equals("defaultDark") && menuView.currentTheme() == BMenuView.Theme.Night )){
             menuView.applyReaderTheme();
            }
        }
        if (readingController != null
                && readingController.getColorProfileName() != null) {
            applyTheme(readingController.getColorProfileName());
        }
        if(headerHolder != null && headerHolder.titleView != null) {
            getContext();
            headerHolder.titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
    }

    /**
     * Needs the views set by onCreateContentView and a non-null profileName. Only the exact name
     * "defaultDark" picks night resources; any other name picks day ones.
     */
    public final void applyTheme(String profileName) {
        if (null == adapter) return;

        if (profileName.equals("defaultDark")) { // 黑夜模式下的相关资源
            container.setBackgroundColor(Color.parseColor("#191919"));
            adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            adapter.setTimeColor(Color.parseColor("#666666"));
            // The night branch sets no text color, so the adapter keeps whatever text color it had
            // before.
            adapter.setTitleColor(Color.parseColor("#494949"));

            emptyLayout.setBackgroundColor(Color.parseColor("#191919"));
            getContext();
            emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
            Drawable drawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty_night);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        }else { // 白天模式下的相关资源
            container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            adapter.setTimeColor(getHostActivity().getResources().getColor(R.color.FFFF824A));
            adapter.setTitleColor(getHostActivity().getResources().getColor(R.color.FF1F1F1F));
            adapter.setTextColor(getHostActivity().getResources().getColor(R.color.FF858585));

            emptyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            getContext();
            emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
            Drawable drawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        // Rows are rebound so the new colors reach the visible items.
        adapter.notifyDataSetChanged();
        listView.postInvalidate();
    }

    /**
     * Stores the accent color and hands it to the adapter when one exists. onCreateContentView
     * calls it before the adapter is bound to the list.
     */
    public final void initHighlightColor(Context context) {
        highlightColor = getResources().getColor(R.color.FFFF824A);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff999999);
        getResources().getColor(R.color.ff666666);

        if (null != adapter) {
            adapter.setTimeColor(highlightColor);
        }
    }
}
