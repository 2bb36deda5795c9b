/*
 * Row view for a range of chapters in the download list. The constructor looks up the container,
 * open/close icon, title, selection icon and divider in the inflated layout. bind records the row
 * position on the range, fills the title and icons, sets colors and attaches two click listeners:
 * the container goes to AdCardHolder, and the left icon goes to BannerAdContainerView, which runs
 * applySelection to move the range through its check states.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterItemBase;
import app.download.ui.list.model.entry.item.ChapterList;
import app.novel.util.NovelUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.novel.download.list.item.NovelDownloadListAdapter;
import novel.download.manager.DownloadStatus2;

/**
 * 小说章节区间条目
 */
public class ChapterItemView extends AsyncTasks {

    /** 章节信息 **/
    public ChapterList chapter;

    /** 整个区间条目容器 **/
    public ViewGroup loading;
    
    /** 展开/收起图标 **/
    public ImageView query;

    /** 具体内容展示标题 **/
    public TextView titleView;
    
    /** 选中状态 **/
    public ImageView chapterId;

    /** 分割线 **/
    public View instance;

    public ChapterItemView(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                           ViewGroup parentContainer, LayoutInflater inflater, int layoutId) {
        super(activity, adapter, parentContainer, layoutId, inflater);

        loading = (ViewGroup) adsById.findViewById(R.id.novel_download_interval_cell_container);
        query = (ImageView) adsById.findViewById(R.id.right_icon);
        titleView = (TextView) adsById.findViewById(R.id.title_content);
        chapterId = (ImageView) adsById.findViewById(R.id.left_icon);
        
        instance = adsById.findViewById(R.id.novel_download_interval_cell__dividing_line);
    }

    @Override
    public void bind(int position, ChapterItemBase item) {
        // A null item leaves the views and chapter as they were.
        if (item == null) {
            return;
        }

        chapter = (ChapterList) item;
        // The position is stored on the data object so the click listeners, which only hold this
        // view, can give the adapter the group position later.
        chapter.chapterCount = position;
        
        updateTitle();
        applyColors();

        // New listeners are created on every bind; each reads chapter from this view at click
        // time, so they follow the latest binding.
        loading.setOnClickListener(new AdCardHolder(this));
        chapterId.setOnClickListener(new BannerAdContainerView(this));
    }

    /**
     * 更新设置标题
     */
    public final void updateTitle() {

        ArrayList<ChapterItem> items = chapter.items;
        // With a null or empty item list, or a null first or last item, the title text is left
        // unchanged.
        if (items != null && items.size() > 0) {
            ChapterItem firstItem = items.get(0);
            ChapterItem lastItem = items.get(items.size() - 1);
            if (firstItem != null && lastItem != null) {
                String duration;
                // Indices are zero-based and shown one-based: items from index 0 to 49 format the
                // range string with 1 and 50, while a first and last item both at index 5 use the
                // single-chapter string with 6.
                int begin = firstItem.index;
                int end = lastItem.index;
                if (begin == end) {
                    duration = String.format(activity.getResources()
                                    .getString(R.string.novel_download_list_chapter_cell_title),
                                    begin + 1);
                } else {
                    duration = String.format(activity.getResources()
                                    .getString(R.string.novel_download_list_interval_cell_duration),
                                    begin + 1, end + 1);
                }
                titleView.setText(duration);
            }
        }

        // allSelected picks the open or closed drawable, so this icon matches the flag that
        // AdCardHolder flips.
        query.setImageDrawable(NovelUtils.loadDrawable(chapter.allSelected
                ? R.drawable.novel_download_chapter_list_open
                : R.drawable.novel_download_chapter_list_close));

        updateIcon();
    }

    /**
     * 切换颜色
     */
    public final void applyColors() {

        instance.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
        loading.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
    }

    /**
     * 处理章节条目选中状态
     */
    public static void applySelection(ChapterList chapter, NovelDownloadListAdapter adapter,
                                      boolean fromClick) {
        // Ranges already downloaded or marked not selectable ignore selection, and the adapter is
        // not told.
        if (chapter.downloadStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK
                || chapter.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }

        boolean hasSection;
        // Fully checked goes to unchecked; unchecked, partly checked or unset all go to fully
        // checked, so a click on a partly checked range selects all of it. hasSection carries the
        // new checked state to the adapter.
        if (chapter.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
            chapter.downloadStatus = DownloadStatus2.STATUS_NO_CHECK;
            hasSection = false;

        } else if (chapter.downloadStatus == null
                || chapter.downloadStatus == DownloadStatus2.STATUS_NO_CHECK
                || chapter.downloadStatus == DownloadStatus2.STATUS_PART_CHECK) {
            chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
            hasSection = true;

        } else {
            // Any other status keeps its value and is passed on as unchecked.
            hasSection = false;
        }

        // applyGroupSelection runs before syncGroupStatus; with a null adapter only the status
        // field changes.
        if (adapter != null) {
            adapter.applyGroupSelection(chapter, fromClick, hasSection);
            adapter.syncGroupStatus();
        }
    }

    /**
     * 更新选中状态图标
     */
    public final void updateIcon() {
        // A null status matches no branch and leaves the previous background in place.
        if (chapter.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
            chapterId.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_download_chapters_all_select));
        } else if (chapter.downloadStatus == DownloadStatus2.STATUS_NO_CHECK) {
            chapterId.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_download_chapters_not_select));
        } else if (chapter.downloadStatus == DownloadStatus2.STATUS_PART_CHECK) {
            chapterId.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_download_chapters_part_select));
        } else if (chapter.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
            chapterId.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_download_chapters_all_downloaded));
        } else if (chapter.downloadStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            chapterId.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_download_chapters_cant_not_select));
        }
    }

}
