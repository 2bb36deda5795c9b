/*
 * Turns the shared book directory held by PiratedBookLoader into a two-level expandable catalog,
 * with volumes as groups and their chapters as children. The current chapter is tracked both as a
 * title and as a group and child index pair. selectTitle and updateGroup resolve a title to
 * indices, and getChildView also takes on the indices of any row it draws whose title matches.
 * getHeaderState feeds the pinned header and records firstVisibleGroup and remainingChildren,
 * which onGroupClicked later reads to choose where to scroll. The static accessors let the
 * separate click listener and runnable classes read and change this adapter's state.
 */
package app.reader.litereader.callback.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.litereader.view.litemenu.HeaderFixedExpandableListView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView.CatalogListCallback;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.ReaderManager;
import app.reader.menu.ReaderBridge;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import reader.util.ThreadUtils;
import app.reader.data.PiratedCatalogService;
import app.novel.util2.ReaderUtils;
import app.book.text.Chapter;
import app.book.text.NovelChapterDirectory;
import app.book.text.Volume;
import app.novel.util.NovelUtils;

/**
 * Implements HeaderAdapter, so the list view asks getHeaderState which header mode to use and
 * calls configureHeader to fill the pinned header view.
 */
public class VolumeChapterListAdapter extends BaseExpandableListAdapter implements HeaderFixedExpandableListView.HeaderAdapter {
    /**
     * Holds the same list object as the directory's volumes after loadGroups; it stays as it was
     * when the book directory is null.
     */
    public List<Volume> groups;
    public HeaderFixedExpandableListView listView;
    public Context context;

    /**
     * 当前选中章节的title
     */
    public String selectedTitle;
    /**
     * A value of -1 for both indices means no resolved selection, which refreshData treats as the
     * cue to restore the selection from selectedTitle.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;

    /**
     * These three colors and the two indicator drawables are filled once by initResources during
     * construction.
     */
    public int normalColor;
    public int unavailableColor;
    public int selectedColor;
    public Drawable expandedIndicator; // 展开指示器
    public Drawable collapsedIndicator; // 收起指示器
    public SparseArray<ImageView> indicators; // 指示器

    /**
     * 第一个可见的分组
     */
    public int firstVisibleGroup = 0;
    /**
     * 是否收起其他的目录
     */
    public boolean collapsedOthers = false;
    /**
     * 剩余的子项数
     */
    public int remainingChildren;
    /**
     * Whenever the group count is reported, this is cast to CatalogListCallback, so any non-null
     * value must be that type or the cast throws ClassCastException.
     */
    public MenuItemCallback menuCallback;

    /**
     * Listeners and the header are installed first, and setupListView skips this when listView is
     * null. The indicators map is then created and groups and resources are loaded, before any row
     * can be drawn.
     */
    public VolumeChapterListAdapter(Context context, HeaderFixedExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        setupListView();
        indicators = new SparseArray<>();
        loadGroups();
        initResources();
    }

    /**
     * 点击分组时收起其他分组，并展开或收起当前分组
     */
    /** Selects the chapter with this title (its volume and row) and shows the list again. */
    public void updateGroup(String title, Object extra) {
        // Scans every chapter of every volume without stopping, so if several chapters share the
        // title the last one wins. When nothing matches, the earlier selection is kept.
        if (groups != null && title != null) {
            for (int g = 0; g < groups.size(); g++) {
                Volume v = groups.get(g);
                List<Chapter> list = v != null ? v.chapters : null;
                if (list == null) {
                    continue;
                }
                for (int c = 0; c < list.size(); c++) {
                    Chapter ch = list.get(c);
                    if (ch != null && title.equals(ch.chapterName)) {
                        selectedTitle = title;
                        selectedGroup = g;
                        selectedChild = c;
                    }
                }
            }
        }
        // The refresh happens whether or not a match was found, so visible rows are drawn again
        // with the current colors.
        super.notifyDataSetChanged();
    }

    // ---- accessors the click listeners use ----

    public static MenuItemCallback getListener(VolumeChapterListAdapter a) {
        return a.menuCallback;
    }

    public static void setSelectedGroupIndex(VolumeChapterListAdapter a, int group) {
        a.selectedGroup = group;
    }

    public static void setSelectedChildIndex(VolumeChapterListAdapter a, int child) {
        a.selectedChild = child;
    }

    public static HeaderFixedExpandableListView getListView(VolumeChapterListAdapter a) {
        return a.listView;
    }

    public static int childCountOf(VolumeChapterListAdapter a, int group) {
        return a.countChildren(group);
    }

    public static void setSelectedTitleOf(VolumeChapterListAdapter a, String title) {
        a.selectedTitle = title;
    }

    public static String getSelectedTitle(VolumeChapterListAdapter a) {
        return a.selectedTitle;
    }

    /** The chapter's index in the whole book (its place in its volume after all chapters of earlier volumes). */
    public static int indexOfChild(VolumeChapterListAdapter a, Chapter chapter) {
        if (a.groups == null || chapter == null) {
            return -1;
        }
        int before = 0;
        for (Volume v : a.groups) {
            List<Chapter> list = v != null ? v.chapters : null;
            // indexOf relies on Chapter.equals, and a null volume or chapter list adds nothing to
            // the running offset. For example, with volumes of 10 and 8 chapters, the third
            // chapter of the second volume gives 10 + 2 = 12.
            int at = list != null ? list.indexOf(chapter) : -1;
            if (at >= 0) {
                return before + at;
            }
            before += list != null ? list.size() : 0;
        }
        return -1;
    }

    public static void toggleGroup(VolumeChapterListAdapter a, ExpandableListView parent, View v, int groupPosition, long id) {
        // Same behavior as onGroupClicked; the listener can reach it under either name.
        onGroupClicked(a, parent, v, groupPosition, id);
    }

    public static void onGroupClicked(VolumeChapterListAdapter adapter, ExpandableListView parent, View v, int groupPosition, long id) {
        // remainingChildren is the value last left by getHeaderState. For example, groupPosition
        // 5 with 3 remaining selects group 2.
        int remaining = adapter.remainingChildren;
        int targetGroup = groupPosition - remaining;
        // Reset here and set to true only when another group is actually collapsed. The expand
        // branch uses it to decide whether to jump back to the remembered first visible group.
        adapter.collapsedOthers = false;
        int groupCount = adapter.listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && adapter.listView.isGroupExpanded(i)) {
                adapter.listView.collapseGroup(i);
                adapter.collapsedOthers = true;
            }
        }
        if (adapter.listView.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
            // A non-zero remaining count means the header was showing a child partway through a
            // group, so the list scrolls to the computed target. Values of zero or below are
            // clamped to group 0; for example, position 1 with 3 remaining gives -2 and selects 0.
            if (remaining != 0) {
                ExpandableListView view = adapter.listView;
                if (targetGroup > 0) {
                    view.setSelectedGroup(targetGroup);
                } else {
                    view.setSelectedGroup(0);
                }
            } else if (adapter.collapsedOthers) {
                adapter.listView.setSelectedGroup(adapter.firstVisibleGroup);
            }
        }
    }

    @Override
    public Volume getGroup(int groupPosition) {
        if (groups == null || groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        int size = groups != null ? groups.size() : 0;
        // The count is pushed to the callback on every query, so the callback always holds the
        // latest volume count.
        if (menuCallback != null) {
            ((CatalogListCallback) menuCallback).setGroupCount(size);
        }
        return size;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and positions change when groups reload, so hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 计算返回item的type
     */
    public int getHeaderState(int groupPosition, int childPosition) {
        // Side effect: records the group that owns the top visible row, which onGroupClicked later
        // uses.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        firstVisibleGroup = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisiblePosition));

        // An empty volume counts as one row, matching the footer rule in getChildrenCount.
        int childCount = countChildren(groupPosition);
        if (childCount <= 0) {
            childCount = 1;
        }
        // Returns 2 for the last child, 0 for a collapsed group row and 1 otherwise. For a group
        // of 10 chapters, child 3 sets remainingChildren to 7 and returns 1, while child 9 returns
        // 2. An expanded group row (child -1) falls to the last branch, with remainingChildren set
        // to childCount + 1.
        if (childPosition == childCount - 1) { // last child
            remainingChildren = 0;
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) { // group item
            remainingChildren = 0;
            return 0;
        } else { // normal child
            remainingChildren = childCount - childPosition;
            return 1;
        }
    }

    public final void loadGroups() {
        // Reads the singleton's current book model each time, so a later call picks up a directory
        // that has been replaced since.
        PiratedBookLoader bookCache = PiratedBookLoader.getInstance();
        NovelChapterDirectory dir = bookCache.bookModel.bookDirectory;
        if (dir != null) {
            groups = dir.volumes;
        }
    }

    public void refreshData() {
        // The state is captured before reloading. Only when no indices are resolved and a title is
        // known does this post RestoreSelectionTask, with zero delay, through
        // ThreadUtils.postDelayedOnElastic.
        boolean needScrollToCurrent = false;
        if (selectedGroup == -1 && selectedChild == -1) {
            needScrollToCurrent = true;
        }
        loadGroups();
        super.notifyDataSetChanged();
        if (needScrollToCurrent && !TextUtils.isEmpty(selectedTitle)) {
            RestoreSelectionTask clickTask = new RestoreSelectionTask(this);
            ThreadUtils.postDelayedOnElastic(clickTask, 0L);
        }
    }

    /**
     * Gives the raw chapter count, or 0 for a null chapter list, and unlike getChildrenCount never
     * pads to 1. groupPosition must be a valid index into groups.
     */
    public final int countChildren(int groupPosition) {
        int childCount = 0;
        if (groups != null) {
            List<Chapter> selectedVolumeChapters = groups.get(groupPosition).chapters;
            if (selectedVolumeChapters != null) {
                childCount = selectedVolumeChapters.size();
            }
        }
        return childCount;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty volume still reports one child so the loading footer row can be shown.
        // getChildView and getHeaderState rely on the same rule.
        int count = countChildren(groupPosition);
        if (count <= 0) {
            count = 1; // footer item
        }
        return count;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuItemViewHolder holder;

        // Recycled views carry their holder in the view tag. Only group rows make the indicator
        // visible; child rows set it to INVISIBLE.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);

            holder = new MenuItemViewHolder();
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.summaryView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            holder.indicator.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemViewHolder) convertView.getTag();
        }
        holder.titleView.setTextColor(normalColor);
        holder.summaryView.setTextColor(unavailableColor);

        // Records this position's indicator, then sets its drawable from the expansion state. A
        // null drawable leaves whatever image the view already showed.
        indicators.put(groupPosition, holder.indicator);
        Drawable tmp;
        if (isExpanded) {
            tmp = expandedIndicator;
        } else {
            tmp = collapsedIndicator;
        }
        if (tmp != null) {
            indicators.get(groupPosition).setImageDrawable(tmp);
        }

        Volume volume = getGroup(groupPosition);
        if (volume != null) {
            // A group row shows volumeId as its title, and its summary is cleared so a recycled
            // view keeps no stale text.
            String titile = volume.volumeId;
            holder.summaryView.setText("");
            holder.titleView.setText(titile);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The footer is inflated fresh each time, with empty message text and a fixed width of 60
        // dp.
        if (countChildren(groupPosition) <= 0) {
            // 没有章节时显示footer
            convertView = inflater.inflate(R.layout.bdreader_listview_loading_footer, parent, false);
            TextView tvMessage = (TextView) convertView.findViewById(R.id.footer_message);
            tvMessage.setText("");
            convertView.getLayoutParams().width = ReaderUtils.dpToPx(context, 60.0F);
        } else {
            // 如果convertView是footer
            if (convertView != null && convertView.findViewById(R.id.footer_loading_progress) != null) {
                convertView = null;
            }
            MenuItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
                holder = new MenuItemViewHolder();
                holder.indicator = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
                holder.titleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
                holder.summaryView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
                holder.indicator.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }
            holder.titleView.setTextColor(normalColor);
            holder.summaryView.setTextColor(unavailableColor);

            Chapter chapter = getChild(groupPosition, childPosition);
            if (chapter != null) {
                String title = chapter.chapterName;
                boolean obtainable;
                // A title containing the ##已下架## marker is shown with the marker removed and in
                // unavailableColor. obtainable is true exactly in that case, and it decides the
                // summary text below.
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("##已下架##")) {
                        obtainable = true;
                        title = title.replace("##已下架##", "");
                        holder.titleView.setTextColor(unavailableColor);
                    } else {
                        obtainable = false;
                    }
                } else {
                    holder.titleView.setTextColor(normalColor);
                    obtainable = false;
                }

                // A match by index takes priority. Failing that, a title match takes on this row's
                // indices, so a selection known only by title resolves once its row is drawn; the
                // title is compared after the marker is removed.
                if (selectedGroup == groupPosition && selectedChild == childPosition) {
                    holder.titleView.setTextColor(selectedColor);
                } else {
                    if (selectedTitle != null && selectedTitle.equals(title)) {
                        selectedGroup = groupPosition;
                        selectedChild = childPosition;
                        holder.titleView.setTextColor(selectedColor);
                    }
                }

                holder.summaryView.setText(obtainable ? "已下架" : "");
                holder.titleView.setText(title);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Chapters with the marker cannot be selected. Any exception from the lookup, such as a
        // group index outside groups, is logged and the row stays selectable.
        try {
            Chapter chapter = getChild(groupPosition, childPosition);
            if (chapter != null) {
                String title = chapter.chapterName;
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("##已下架##")) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Searches the book directory's flat chapter list by chapterId, not by object equality. It
     * returns 0 on no match, or when the directory, the list or the chapter is null.
     */
    public final int findChildIndex(Chapter chapter) {
        PiratedBookLoader bookCache = PiratedBookLoader.getInstance();
        NovelChapterDirectory dir = bookCache.bookModel.bookDirectory;

        if (dir != null) {
            List<Chapter> chapters = dir.chapters;
            if (chapters != null && chapter != null) {
                int n = chapters.size();
                for (int i = 0; i < n; i++) {
                    Chapter ch = chapters.get(i);
                    if (chapter.chapterId.equals(ch.chapterId)) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Unlike updateGroup, this clears both indices first and stops at the first chapter whose name
     * matches.
     */
    public void selectTitle(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        selectedTitle = title;
        selectedGroup = -1;
        selectedChild = -1;

        int groupCount = groups != null ? groups.size() : 0;
        if (menuCallback != null) {
            ((CatalogListCallback) menuCallback).setGroupCount(groupCount);
        }

        for (int i = 0; i < groupCount; i++) {
            // 遍历每一个章节，找到对应的标题
            List<Chapter> chapters = getGroup(i).chapters;
            if (chapters == null || chapters.size() <= 0) {
                continue;
            }
            int chapterCount = chapters.size();
            for (int j = 0; j < chapterCount; j++) {
                Chapter chapter = chapters.get(j);
                if (chapter != null) {
                    if (title.equals(chapter.chapterName)) { // 已经找到了
                        selectedGroup = i;
                        selectedChild = j;
                        break;
                    }
                }
            }

            if (selectedGroup != -1 && selectedChild != -1) {
                break;
            }
        }

        // When a match is found in a volume with chapters, ExpandGroupRunnable is posted to the
        // main thread after 200 ms. The refresh task goes to runOnMainThread without that delay.
        if (selectedGroup != -1 && selectedChild != -1) {
            final int finalSelectedGroup = selectedGroup;
            final int finalSelectedChild = selectedChild;
            int childCount = countChildren(finalSelectedGroup);
            // 延时展开选中的分组
            if (listView != null && childCount > 0) {
                ExpandGroupRunnable task = new ExpandGroupRunnable(this, finalSelectedGroup, finalSelectedChild);
                ThreadUtils.postOnMainThreadDelayed(task, 200L);
            }
            AdapterNotifyRunnable notifyTask = new AdapterNotifyRunnable(this);
            ThreadUtils.runOnMainThread(notifyTask);
        } else {
            // No match: the list is refreshed, and if a url is given, a JSON message of type
            // pirated_reader_map_url_to_menu with the url under data is sent to ReaderManager's
            // renderer, when one exists.
            NotifyDataSetChangedTask task = new NotifyDataSetChangedTask(this);
            ThreadUtils.runOnMainThread(task);
            try {
                if (!TextUtils.isEmpty(url)) {
                    JSONObject json = new JSONObject();
                    json.put("type", "pirated_reader_map_url_to_menu");
                    JSONObject data = new JSONObject();
                    data.put("url", url);
                    json.put("data", data);
                    PiratedCatalogService renderer = ReaderManager.getInstance(null).renderer;
                    if (renderer != null) {
                        renderer.handlePiratedMessage(json.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void initResources() {
        // The primary text color and both indicators are looked up by name through ReaderBridge;
        // the other two colors come from resource ids through NovelUtils.
        String VEL_COLOR_TEXT_PRIMARY = "NC3";
        normalColor = ReaderBridge.getNovelColor(VEL_COLOR_TEXT_PRIMARY);

        unavailableColor = NovelUtils.getColor(R.color.GC5);

        selectedColor = NovelUtils.getColor(R.color.GC7);

        String VEL_DRAWABLE_INDICATOR_UP = "bdreader_chapter_list_group_item_indicator_expand";
        expandedIndicator = ReaderBridge.getNovelDrawable(VEL_DRAWABLE_INDICATOR_UP);
        String VEL_DRAWABLE_INDICATOR_DOWN = "bdreader_chapter_list_group_item_indicator_normal";
        collapsedIndicator = ReaderBridge.getNovelDrawable(VEL_DRAWABLE_INDICATOR_DOWN);
    }

    public final void setupListView() {
        if (listView == null) {
            return;
        }

        // Click handling lives in GroupClickListener and ChapterChildClickListener, which use the
        // static accessors above. The pinned header is inflated from its own title layout.
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChapterChildClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(context);
        View headView = inflater.inflate(R.layout.na_novel_chapter_list_item_title, listView, false);
        listView.setHeaderView(headView);
    }

    @Override
    public Chapter getChild(int groupPosition, int childPosition) {
        // Returns null for a null or empty chapter list, which is the case of the padded footer
        // row in an empty volume.
        if (groups != null) {
            Volume volume = groups.get(groupPosition);
            List<Chapter> selectedVolumeChapters = volume.chapters;
            if (selectedVolumeChapters != null && selectedVolumeChapters.size() > 0) {
                return selectedVolumeChapters.get(childPosition);
            }
        }
        return null;
    }

    public void configureHeader(View view, int groupPosition, int childPosition, int linePosition) {
        // A header holder also caches the background view, which list-row holders never set. The
        // header always shows the expanded indicator and a background from the NC81 color.
        MenuItemViewHolder holder = (MenuItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new MenuItemViewHolder();
            holder.indicator = (ImageView) view.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.background = view.findViewById(R.id.ll_na_novel_chapter_list_item_bg);
            view.setTag(holder);
        }
        Volume volume = getGroup(groupPosition);
        String titile = volume.volumeId;
        holder.titleView.setText(titile);
        holder.titleView.setTextColor(normalColor);
        holder.indicator.setImageDrawable(expandedIndicator);
        holder.background.setBackgroundColor(ReaderBridge.getNovelColor("NC81"));
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // 收起其他的title
        final int numberGroup = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < numberGroup; i++) {
            if ((i != groupPosition) && listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
    }
    
}
