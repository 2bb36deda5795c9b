/*
 * Binds one chapter row in the download list and handles clicks on it. bind stores the item, then
 * updateTitle sets the status label from the download state and sale type, sets the title and
 * calls updateIcon, and updateColors sets the background, divider, status and title colors. Click
 * listeners are attached to the title, icon and status views on every bind. handleItemClick
 * changes the item's check state, applies the sale-type and whole-book rules, and then passes the
 * changed item to the adapter for a refresh.
 */
package app.download.ui.list.model.entry.chapter;

import app.novel.download.list.item.NovelDownloadListAdapter;
import novel.download.manager.DownloadStatus2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.common.text.util.StringHelper;
import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterItemBase;
import app.novel.util.NovelUtils;
import lib.novel.core.download.chapters.select.state.ChapterSelectionHelper;

public class ChapterViewHolder extends DownloadListViewHolder {

    public TextView titleView;
    public TextView statusView;
    public ImageView iconView;
    public ViewGroup containerView;
    public View dividerView;

    /**
     * Set on each bind; the update methods and handleItemClick read it, so they must not run
     * before a bind with a non-null item.
     */
    public ChapterItem item;

    /**
     * Each child view is looked up once here, so the inflated row layout must contain all five
     * ids; a missing one leaves a null field that throws on first use.
     */
    public ChapterViewHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter, ViewGroup adViewContainer, LayoutInflater inflater, int viewType) {
        super(activity, adapter, adViewContainer, viewType, inflater);

        titleView = (TextView) itemView.findViewById(R.id.title_content);
        statusView = (TextView) itemView.findViewById(R.id.status_desc);
        iconView = (ImageView) itemView.findViewById(R.id.left_icon);
        containerView = (ViewGroup) itemView.findViewById(R.id.container);
        dividerView = itemView.findViewById(R.id.dividing_line);
    }

    @Override
    public void bind(int position, ChapterItemBase item) {
        // A null item returns early and leaves the row showing its previous content and listeners.
        if (item == null) {
            return;
        }

        // Only ChapterItem is accepted; any other ChapterItemBase subtype, such as a ChapterList,
        // throws ClassCastException here.
        this.item = (ChapterItem) item;

        // updateTitle also refreshes the icon, so these two calls set the text, the icon and the
        // colors.
        updateTitle();
        updateColors();

        // New listeners are made on every bind, and each is given this holder rather than the
        // item.
        titleView.setOnClickListener(new ChapterTitleClickListener(this));
        iconView.setOnClickListener(new ChapterIconListener(this));
        statusView.setOnClickListener(new ChapterStatusListener(this));
    }

    public final void updateTitle() {
        // the formatted title is not used
        String.format(activity.getResources().getString(R.string.novel_download_list_chapter_cell_title),
                Integer.valueOf(item.index + 1));
        ChapterItem chapterItem = item;
        // A downloaded chapter shows one fixed label whatever its sale type; only otherwise does
        // saleType pick the label.
        if (chapterItem.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
            statusView.setText("已离线");
        } else {
            String statusText;
            // Sale types 1 to 10 each map to a label; type 3 is the only one built from data, from
            // beanPrice and a fixed suffix, and any other value clears the text.
            switch (chapterItem.saleType) {
                case 1:
                    statusText = "免费";
                    break;
                case 2:
                    statusText = "VIP专享离线";
                    break;
                case 3:
                    statusText = StringHelper.appendAndBuild(new StringBuilder(), chapterItem.beanPrice, "书豆");
                    break;
                case 4:
                    statusText = "已购买";
                    break;
                case 5:
                    statusText = "限免期不可离线";
                    break;
                case 6:
                    statusText = "特惠包不可离线";
                    break;
                case 7:
                    statusText = "已下架";
                    break;
                case 8:
                    statusText = "新用户不可离线";
                    break;
                case 9:
                    statusText = "不可离线";
                    break;
                case 10:
                    statusText = "仅支持整本购买";
                    break;
                default:
                    statusText = "";
                    break;
            }
            statusView.setText(statusText);
        }

        // The label's text changes length between cases, so the view is asked to measure again.
        statusView.requestLayout();

        titleView.setText(item.title);

        updateIcon();
    }

    public final void updateColors() {
        containerView.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        dividerView.setBackgroundColor(NovelUtils.getColor(R.color.GC34));

        // Only a type-2 chapter that is not yet downloaded gets the NC201 status color; a
        // downloaded type-2 chapter uses GC4 like every other row.
        if (item.saleType == 2
                && item.downloadStatus != DownloadStatus2.STATUS_DOWNLOADED) {
            statusView.setTextColor(NovelUtils.getColor(R.color.NC201));
        } else {
            statusView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        // Title color follows selectability alone, not download state, so it can differ from the
        // status color.
        if (!ChapterSelectionHelper.isSelectable(item)) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC4));
        } else {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
    }

    /**
     * A null downloadStatus is shown as unchecked, the same way a click treats it.
     */
    public final void updateIcon() {
        // A status outside these four checks leaves the background from the previous bind in
        // place.
        if (item.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (item.downloadStatus == null || item.downloadStatus == DownloadStatus2.STATUS_NO_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (item.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (item.downloadStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }
    }

    // Toggles the chapter's check state and passes the change to the adapter.
    public static void handleItemClick(ChapterViewHolder holder) {
        // Downloaded, uncheckable or unselectable chapters ignore the click entirely: no state
        // change and no adapter update.
        if (holder.item.downloadStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK ||
                holder.item.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED ||
                !ChapterSelectionHelper.isSelectable(holder.item)) {
            return;
        }
        if (holder.item.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
            holder.item.downloadStatus = DownloadStatus2.STATUS_NO_CHECK;
        } else if (holder.item.downloadStatus == null || holder.item.downloadStatus == DownloadStatus2.STATUS_NO_CHECK) {
            holder.item.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
        }

        // For sale type 2, only a click that has just checked the item reports the VIP select
        // click; when the adapter reports a non-VIP user, the item is also added to the shared
        // pendingChapters and the activity rebuilds its menu items.
        if (holder.item.saleType == 2) {
            if (holder.item.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
                if (holder.activity != null) {
                    holder.activity.reportSelectVipClick();
                }

                if (holder.adapter != null && !holder.adapter.isVip()) {
                    ChapterSelectionHelper.pendingChapters.add(holder.item);

                    if (holder.activity != null) {
                        holder.activity.buildMenuItems();
                    }
                }

            }

        }

        // When the book is whole-book-only, checking or unchecking a type-10 chapter selects or
        // clears every row through the adapter, so one click changes the whole list.
        if (holder.activity != null && ChapterSelectionHelper.isWholeBookOnly(holder.activity.getBookId())) {
            if (holder.item.saleType == 10) {
                if (holder.item.downloadStatus == DownloadStatus2.STATUS_YES_CHECK) {
                    if (holder.adapter != null) {
                        holder.adapter.selectAll();
                    }
                } else if (holder.item.downloadStatus == DownloadStatus2.STATUS_NO_CHECK) {
                    if (holder.adapter != null) {
                        holder.adapter.unselectAll();
                    }
                }
            }
        }

        // The changed item is handed to the adapter before the refresh is requested; without an
        // adapter the item's state still changes but nothing is redrawn.
        if (holder.adapter != null) {
            holder.adapter.updateItem(holder.item);
            holder.adapter.refresh();
        }
    }
}
