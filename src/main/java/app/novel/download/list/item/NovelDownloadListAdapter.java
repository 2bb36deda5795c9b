/*
 * Drives a book's chapter-download list. It turns the cached chapter sections into a flat row list
 * of collapsible group rows, expanded chapter rows and one closing footer row, and it holds every
 * row's check state. Each chapter carries a DownloadStatus2, and a group row's status is derived
 * from its checkable chapters; the screen-wide select state is then derived from the group rows in
 * updateActivityStatus. Selection methods change chapter statuses under the lock, recompute group
 * and screen state, in most cases pass checked chapters to NovelDownloadManager through
 * syncGroupStatus, and end with refreshView so the RecyclerView redraws. Checked chapters of sale
 * type 2 can be parked in NovelDownloadManager.pendingChapters for the activity's buy menu, and
 * refreshDownloadState later unchecks them and drops them from the download queue.
 */
package app.novel.download.list.item;

import bridge.impl.NovelSdk;
import app.download.ui.list.model.entry.chapter.ChapterItemBinder;
import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterItemBase;
import app.download.ui.list.model.entry.item.ChapterList;
import app.model.data.CachedItems;
import app.novel.ad.view.tracking.event.TaskExecutor;
import app.novel.download.list.callbacks.ActivityHolder;
import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;

import novel.download.manager.DownloadListCallback;
import novel.download.manager.DownloadStatus2;
import novel.download.manager.NovelDownloadManager;

/**
 * Implements DownloadListCallback so loadDownloadList can register this adapter as
 * NovelDownloadManager.currentChapter. It extends the raw RecyclerView.Adapter type, which is why
 * onBindViewHolder casts each holder to ItemViewHolder.
 */
public class NovelDownloadListAdapter extends RecyclerView.Adapter 
        implements DownloadListCallback {
    
    public String logTag = "NovelDownloadListAdapter";
    
    /**
     * Guards items and the chapter statuses during every bulk change. Java monitors are reentrant,
     * so a method holding it can call others that take it again, as applyGroupSelection does with
     * checkBuyWhole and refreshCheckedItems.
     */
    public final Object lock;
    
    public NovelDownloadListActivity activity;
    
    /**
     * Read only by expandGroup to reach the activity's RecyclerView. The constructor leaves it
     * null, so it must be assigned before any group is expanded.
     */
    public ActivityHolder listHelper;
    
    public LayoutInflater inflater;
    
    public RecyclerView recyclerView;
    
    /**
     * Flat row list shown by the adapter: group rows, the chapter rows of expanded groups placed
     * right after their group row, and one footer row with viewType 3 at the end. loadSections
     * swaps in a whole new list object.
     */
    public ArrayList<ChapterItemBase> items = new ArrayList<ChapterItemBase>();
    
    /**
     * Chapters of the current section in catalog order, as set by loadSections.
     */
    public ArrayList<ChapterItem> groupItems = new ArrayList<ChapterItem>();
    
    /**
     * Bucket that collects chapters while loadSections builds one group; it is set back to null
     * once the loop ends.
     */
    public ArrayList<ChapterItem> filteredItems;
    
    /**
     * Section last passed to loadSections; its type decides hasPendingGroup.
     */
    public CachedItems currentSection;
    
    public NovelDownloadListAdapter(NovelDownloadListActivity acty, 
            RecyclerView rv) {
        new ArrayList<ChapterItem>();
        lock = new Object();
        activity = acty;
        // The inflater is taken from the activity and handed to ItemViewHolder.create for every
        // row.
        inflater = LayoutInflater.from(acty);
        recyclerView = rv;
    }
    
    /**
     * Expands a group row by inserting its chapters directly below position. position must be the
     * group row's index in items, and listHelper must already be set.
     */
    public void expandGroup(int position, ChapterList group) {
        if (group != null && group.chapters != null) {
            addItemsAfter(group.chapters, position);
            // Bring the expanded group's row to the top of the list.
            ActivityHolder holder = listHelper;
            // firstPosition and lastPosition are the adapter positions of the first and last
            // attached child views, which bound the rows now on screen.
            int firstPosition = NovelDownloadListActivity.getRecyclerView(holder.activity)
                    .getChildAdapterPosition(NovelDownloadListActivity.getRecyclerView(holder.activity).getChildAt(0));
            int lastPosition = NovelDownloadListActivity.getRecyclerView(holder.activity)
                    .getChildAdapterPosition(NovelDownloadListActivity.getRecyclerView(holder.activity)
                    .getChildAt(NovelDownloadListActivity.getRecyclerView(holder.activity).getChildCount() - 1));
            // A row above the screen is brought in with scrollToPosition, and a visible row is
            // moved up by its child's top offset. Example: firstPosition 10 and position 12 give
            // childIndex 2, and a child top of 240 pixels scrolls the list by 240 so the row lands
            // at the top. A row past lastPosition leaves the scroll as it is.
            if (position < firstPosition) {
                NovelDownloadListActivity.getRecyclerView(holder.activity).scrollToPosition(position);
            } else if (position <= lastPosition) {
                int childIndex = position - firstPosition;
                if (childIndex >= 0 
                        && childIndex < NovelDownloadListActivity.getRecyclerView(holder.activity).getChildCount()) {
                    int top = NovelDownloadListActivity.getRecyclerView(holder.activity).getChildAt(childIndex)
                            .getTop();
                    NovelDownloadListActivity.getRecyclerView(holder.activity).scrollBy(0, top);
                }
            }
        }
    }
    
    /**
     * Runs only when the download queue has entries and the activity has a book id. It stores this
     * adapter in the manager, rebuilds downloadMap from the queue keyed by chapterId, and then
     * starts a DownloadQueueThread.
     */
    public void loadDownloadList() {
        if (NovelDownloadManager.getDownloadQueue() != null 
                && NovelDownloadManager.getDownloadQueue().size() != 0) {
            if (activity != null && !TextUtils.isEmpty(activity.getBookId())) {
                NovelDownloadManager.currentChapter = this;
                ArrayList<ChapterItem> chapters = NovelDownloadManager.getDownloadQueue();
                // Clearing first makes downloadMap hold only the current queue's chapters, not
                // those of earlier calls.
                NovelDownloadManager.downloadMap.clear();
                if (chapters != null) {
                    for (ChapterItem chapter : chapters) {
                        NovelDownloadManager.downloadMap.put(chapter.chapterId, 
                                chapter);
                    }
                }
                // The thread is started only after downloadMap is fully rebuilt.
                new DownloadQueueThread(this).start();
            }
        }
    }
    
    /**
     * Checks every checkable chapter of sale type 10 across all groups, keeps chapters that were
     * already checked, and recomputes each group. hasUnselected starts true and is cleared by any
     * checkable chapter that is neither sale type 10 nor already checked. So a group ends
     * YES_CHECK only when all its checkable chapters end checked, PART_CHECK when only some do,
     * and NO_CHECK when none do.
     */
    public void checkBuyWhole() {
        synchronized (lock) {
            DownloadStatus2 newStatus = DownloadStatus2.STATUS_NO_CHECK;
            ArrayList<ChapterItem> chapters;
            for (int i = 0; i < items.size(); i++) {
                ChapterItemBase item = items.get(i);
                if (item instanceof ChapterList) {
                    ChapterList group = (ChapterList) item;
                    DownloadStatus2 status = group.downloadStatus;
                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        continue;
                    }
                    chapters = group.chapters;
                    if (chapters == null || !(chapters.size() > 0)) {
                        continue;
                    }
                    boolean hasSelected = false;
                    boolean hasUnselected = true;
                    for (int j = 0; j < group.chapters.size(); j++) {
                        ChapterItem chapter = group.chapters.get(j);
                        if (chapter != null) {
                            status = chapter.downloadStatus;
                            if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                    || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                continue;
                            }
                            int saleType = chapter.saleType;
                            // Example: a group with an unchecked sale type 10 chapter and an
                            // unchecked sale type 1 chapter gets the first checked and the flag
                            // cleared by the second, so the group becomes PART_CHECK.
                            if (saleType == 10 
                                    || status == DownloadStatus2.STATUS_YES_CHECK) {
                                hasSelected = true;
                                chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                            } else {
                                hasUnselected = false;
                            }
                        }
                    }
                    if (hasSelected && hasUnselected) {
                        newStatus = DownloadStatus2.STATUS_YES_CHECK;
                    } else if (hasSelected) {
                        newStatus = DownloadStatus2.STATUS_PART_CHECK;
                    } else {
                        newStatus = DownloadStatus2.STATUS_NO_CHECK;
                    }
                    group.downloadStatus = newStatus;
                }
            }
            // Screen state and the manager's download list are updated while the lock is still
            // held, so both see the finished group statuses.
            updateActivityStatus();
            syncGroupStatus();
        }
        refreshView();
        // The toast is shown on every call, including one where no chapter changed.
        ToastHelper.makeToast(NovelSdk.getContext(), 
                R.string.novel_download_select_need_pay_for_whole_buy).show(false);
    }
    
    /**
     * Undoes parked sale type 2 chapters, but only once pendingChapters and the queue both hold
     * entries. For each parked chapter, the first queue entry with the same sourceId (ignoring
     * case) is unchecked when it is still checkable, and it is then removed from the queue. The
     * shortened list is stored back with setChapters.
     */
    public void refreshDownloadState() {
        if (NovelDownloadManager.pendingChapters != null 
                && NovelDownloadManager.pendingChapters.size() > 0 
                && NovelDownloadManager.getDownloadQueue() != null 
                && NovelDownloadManager.getDownloadQueue().size() > 0) {
            synchronized (lock) {
                for (ChapterItem pendingItem : NovelDownloadManager.pendingChapters) {
                    if (pendingItem == null || pendingItem.saleType != 2) {
                        continue;
                    }
                    ArrayList<ChapterItem> remaining = NovelDownloadManager.getDownloadQueue();
                    for (ChapterItem downloadItem : NovelDownloadManager.getDownloadQueue()) {
                        if (downloadItem == null 
                                || !downloadItem.sourceId.equalsIgnoreCase(
                                        pendingItem.sourceId)) {
                            continue;
                        }
                        if (NovelDownloadManager.isDownloadable(downloadItem)) {
                            DownloadStatus2 status = downloadItem.downloadStatus;
                            if (status != DownloadStatus2.STATUS_CANT_NOT_CHECK 
                                    && status != DownloadStatus2.STATUS_DOWNLOADED) {
                                downloadItem.downloadStatus = DownloadStatus2.STATUS_NO_CHECK;
                                updateParentStatus(downloadItem);
                            }
                        }
                        // The loop over the queue stops right after the removal, so only the first
                        // matching entry is dropped and iteration does not continue past the
                        // change.
                        remaining.remove(downloadItem);
                        break;
                    }
                    NovelDownloadManager.setChapters(remaining);
                }
                updateActivityStatus();
                syncGroupStatus();
            }
            // This calls notifyDataSetChanged directly, so the activity's header offset update in
            // refreshView does not run here. pendingChapters is emptied last, after every parked
            // chapter was handled.
            notifyDataSetChanged();
            NovelDownloadManager.pendingChapters.clear();
        }
    }
    
    /**
     * Locked read. A position at or past the end gives null, and callers must pass a position of
     * zero or more.
     */
    public ChapterItemBase getItem(int position) {
        synchronized (lock) {
            return position < items.size() ? items.get(position) : null;
        }
    }
    
    /**
     * Sets every checkable chapter of every checkable group to newStatus, emptying pendingChapters
     * first, then refreshes the screen state and redraws. It does not call syncGroupStatus.
     */
    public void setGroupStatus(final DownloadStatus2 newStatus, 
            boolean updateActivity) {
        boolean hasLogin = false;
        boolean hasMismatch = false;
        synchronized (lock) {
            NovelDownloadManager.pendingChapters.clear();
            for (int i = 0; i < items.size(); i++) {
                ChapterItemBase item = items.get(i);
                if (item instanceof ChapterList) {
                    ChapterList group = (ChapterList) item;
                    DownloadStatus2 status = group.downloadStatus;
                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        continue;
                    }
                    ArrayList<ChapterItem> chapters = group.chapters;
                    if (chapters == null || !(chapters.size() > 0)) {
                        continue;
                    }
                    // This group status is provisional. updateParentStatus on each chapter below
                    // recomputes it from the children, so a full check ends YES_CHECK and a full
                    // uncheck ends NO_CHECK.
                    group.downloadStatus = newStatus;
                    for (int j = 0; j < group.chapters.size(); j++) {
                        ChapterItem chapter = group.chapters.get(j);
                        status = chapter.downloadStatus;
                        if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                            continue;
                        }
                        // Checking a sale type 2 chapter sets hasLogin. When the section is not
                        // type 1, the chapter is also parked in pendingChapters and hasMismatch is
                        // set, which later rebuilds the activity's menu.
                        if (chapter.saleType == 2 
                                && newStatus == DownloadStatus2.STATUS_YES_CHECK) {
                            hasLogin = true;
                            if (!hasPendingGroup()) {
                                NovelDownloadManager.pendingChapters.add(chapter);
                                hasMismatch = true;
                            }
                        }
                        chapter.downloadStatus = newStatus;
                        updateParentStatus(chapter);
                    }
                }
            }
            updateActivityStatus();
            // The menu is rebuilt only when a chapter was parked and the caller asked for activity
            // updates. The VIP click report needs only a checked sale type 2 chapter.
            if (hasMismatch && updateActivity) {
                if (activity != null) {
                    activity.buildMenuItems();
                }
            }
            if (hasLogin) {
                if (activity != null) {
                    activity.reportSelectVipClick();
                }
            }
        }
        refreshView();
    }
    
    /**
     * True when the book has no cached section or chapter list, or when every chapter is
     * DOWNLOADED or CANT_NOT_CHECK. Example: one NO_CHECK chapter among three downloaded ones
     * gives false.
     */
    public boolean isGroupDone(String bookId) {
        CachedItems section = NovelDownloadManager.getCachedItems(bookId);
        boolean allDone = true;
        if (section != null && section.chapters != null) {
            for (ChapterItem chapter : section.chapters) {
                DownloadStatus2 status = chapter.downloadStatus;
                if (status == DownloadStatus2.STATUS_DOWNLOADED 
                        || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                    continue;
                }
                allDone = false;
            }
        }
        return allDone;
    }
    
    /**
     * Checks the tapped chapter and every checkable chapter after it in its group. A group that is
     * downloaded, not checkable or empty is left alone, and the list only scrolls to target.
     */
    public final void updateItemSelection(boolean updateActivity, 
            ChapterItem target, ChapterList group) {
        if (target != null && group != null) {
            DownloadStatus2 status = group.downloadStatus;
            if (status == DownloadStatus2.STATUS_DOWNLOADED 
                    || status == DownloadStatus2.STATUS_CANT_NOT_CHECK 
                    || group.chapters == null 
                    || !(group.chapters.size() > 0)) {
                scrollToItem(target);
                return;
            }
            synchronized (lock) {
                NovelDownloadManager.pendingChapters.clear();
                boolean hasSelected = false;
                boolean hasUnselected = false;
                int targetIndex = -1;
                for (int i = 0; i < group.chapters.size(); i++) {
                    ChapterItem chapter = group.chapters.get(i);
                    if (chapter == null) {
                        continue;
                    }
                    // targetIndex is set before the status test, so the tapped chapter itself is
                    // checked when it is checkable. sourceId is compared case-sensitively here. If
                    // no chapter matches, nothing is checked and the group ends NO_CHECK.
                    if (chapter.sourceId.equals(target.sourceId)) {
                        targetIndex = i;
                    }
                    status = chapter.downloadStatus;
                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        continue;
                    }
                    // Chapters before the tapped one stay as they are.
                    if (targetIndex == -1) {
                        hasUnselected = true;
                        continue;
                    }
                    // Sale type 2 chapters are parked only when updateActivity is false, which is
                    // the same condition as the menu rebuild after the lock.
                    if (chapter.saleType == 2 && !updateActivity) {
                        NovelDownloadManager.pendingChapters.add(chapter);
                    }
                    hasSelected = true;
                    chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                }
                // Example: with five unchecked chapters and the third one tapped, two stay
                // unchecked and three are checked, so the group becomes PART_CHECK. Tapping the
                // first checks all five and gives YES_CHECK.
                if (hasSelected && hasUnselected) {
                    status = DownloadStatus2.STATUS_PART_CHECK;
                } else if (hasSelected) {
                    status = DownloadStatus2.STATUS_YES_CHECK;
                } else {
                    status = DownloadStatus2.STATUS_NO_CHECK;
                }
                group.downloadStatus = status;
                updateActivityStatus();
                syncGroupStatus();
            }
            refreshView();
            // pendingChapters is read after the lock is released, so it holds what this call
            // parked unless another thread changed it in between.
            if (!updateActivity && NovelDownloadManager.pendingChapters.size() > 0) {
                if (activity != null) {
                    activity.buildMenuItems();
                }
            }
            scrollToItem(target);
        }
    }
    
    /**
     * Selects by the tapped chapter's sale type. Types 1 and 4 check matching chapters from the
     * target onward inside its group. Type 10 checks every type 10 chapter in all groups. Any
     * other type changes nothing, but the list still redraws and scrolls.
     */
    public final void updateItemStatus(boolean updateActivity, ChapterItem target, 
            ChapterList group) {
        if (target != null && group != null) {
            scrollToItem(target);
            int saleType = target.saleType;
            boolean hasUnselected = false;
            boolean hasSelected = false;
            DownloadStatus2 status;
            switch (saleType) {
            case 1:
            case 4:
                synchronized (lock) {
                    NovelDownloadManager.pendingChapters.clear();
                    int targetIndex = -1;
                    // Unlike updateItemSelection, group.chapters is not tested for null or
                    // emptiness here, so callers must pass a group that has a chapter list.
                    for (int i = 0; i < group.chapters.size(); i++) {
                        ChapterItem chapter = group.chapters.get(i);
                        if (chapter == null) {
                            continue;
                        }
                        if (chapter.sourceId.equals(target.sourceId)) {
                            targetIndex = i;
                        }
                        status = chapter.downloadStatus;
                        if (status != DownloadStatus2.STATUS_DOWNLOADED 
                                && status != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                            // Example: for chapters A (type 1), B (type 2) and C (type 4), all
                            // unchecked, tapping A checks A and C while B counts as unselected,
                            // giving PART_CHECK.
                            if (targetIndex != -1 
                                    && (chapter.saleType == 1 || chapter.saleType == 4)) {
                                hasSelected = true;
                                chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                            } else {
                                hasUnselected = true;
                            }
                        }
                    }
                    if (hasSelected && hasUnselected) {
                        status = DownloadStatus2.STATUS_PART_CHECK;
                    } else if (hasSelected) {
                        status = DownloadStatus2.STATUS_YES_CHECK;
                    } else {
                        status = DownloadStatus2.STATUS_NO_CHECK;
                    }
                    group.downloadStatus = status;
                    updateActivityStatus();
                    syncGroupStatus();
                }
                break;
            case 10:
                synchronized (lock) {
                    for (int i = 0; i < items.size(); i++) {
                        ChapterItemBase item = items.get(i);
                        ChapterList gp;
                        if (item instanceof ChapterList) {
                            gp = (ChapterList) item;
                            // Group rows marked DOWNLOADED or CANT_NOT_CHECK are skipped. allMatch
                            // stays true only while every checkable chapter has type 10, which
                            // gives YES_CHECK; PART_CHECK follows when only some do, and NO_CHECK
                            // when none do.
                            status = item.downloadStatus;
                            if (status != DownloadStatus2.STATUS_DOWNLOADED 
                                    && status != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                ArrayList<ChapterItem> chapters = gp.chapters;
                                if (chapters == null || !(chapters.size() > 0)) {
                                    continue;
                                }
                                boolean hasMatch = false;
                                boolean allMatch = true;
                                for (int j = 0; j < gp.chapters.size(); j++) {
                                    ChapterItem chapter = gp.chapters.get(j);
                                    if (chapter == null) {
                                        continue;
                                    }
                                    status = chapter.downloadStatus;
                                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                        continue;
                                    }
                                    if (chapter.saleType != 10) {
                                        allMatch = false;
                                        continue;
                                    }
                                    hasMatch = true;
                                    chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                                }
                                if (hasMatch && allMatch) {
                                    status = DownloadStatus2.STATUS_YES_CHECK;
                                } else if (hasMatch) {
                                    status = DownloadStatus2.STATUS_PART_CHECK;
                                } else {
                                    status = DownloadStatus2.STATUS_NO_CHECK;
                                }
                                gp.downloadStatus = status;
                            }
                        }
                    }
                    updateActivityStatus();
                    syncGroupStatus();
                }
                break;
            }
            refreshView();
            // pendingChapters is cleared only in the type 1 and 4 branch, so after a type 10 tap
            // this test sees whatever an earlier call left there.
            if (!updateActivity && NovelDownloadManager.pendingChapters.size() > 0) {
                if (activity != null) {
                    activity.buildMenuItems();
                }
            }
            scrollToItem(target);
        }
    }
    
    /**
     * Checks the chapters of each checkable group that the given rules allow. With allFree, only
     * sale type 1 qualifies; otherwise types 1 and 4 qualify, plus type 2 when isLoggedIn is true.
     * Chapters that do not qualify keep their status but clear hasMismatch.
     */
    public final void updateAllSelection(boolean isLoggedIn, boolean allFree) {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                ChapterItemBase item = items.get(i);
                ChapterList group;
                if (item instanceof ChapterList) {
                    group = (ChapterList) item;
                    DownloadStatus2 status = item.downloadStatus;
                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        continue;
                    }
                    ArrayList<ChapterItem> chapters = group.chapters;
                    if (chapters == null || !(chapters.size() > 0)) {
                        continue;
                    }
                    boolean hasMatch = false;
                    boolean hasMismatch = true;
                    for (int j = 0; j < group.chapters.size(); j++) {
                        ChapterItem chapter = group.chapters.get(j);
                        if (chapter == null) {
                            continue;
                        }
                        status = chapter.downloadStatus;
                        if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                            continue;
                        }
                        int saleType;
                        if (!allFree) {
                            saleType = chapter.saleType;
                            if (isLoggedIn) {
                                if (saleType == 1 || saleType == 2 || saleType == 4) {
                                    hasMatch = true;
                                    chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                                } else {
                                    hasMismatch = false;
                                }
                            } else if (saleType == 1 || saleType == 4) {
                                hasMatch = true;
                                chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                            } else {
                                hasMismatch = false;
                            }
                            continue;
                        }
                        if (!(chapter.saleType == 1)) {
                            hasMismatch = false;
                            continue;
                        }
                        hasMatch = true;
                        chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                    }
                    // Example: logged out and not allFree, a group with unchecked types 1, 2 and 4
                    // gets two chapters checked and keeps the type 2 one, so the group ends
                    // PART_CHECK.
                    if (hasMatch && hasMismatch) {
                        status = DownloadStatus2.STATUS_YES_CHECK;
                    } else if (hasMatch) {
                        status = DownloadStatus2.STATUS_PART_CHECK;
                    } else {
                        status = DownloadStatus2.STATUS_NO_CHECK;
                    }
                    group.downloadStatus = status;
                }
            }
            updateActivityStatus();
            syncGroupStatus();
        }
        refreshView();
    }
    
    /**
     * Builds rows from the book's cached section. When the cache has no section or no chapter
     * list, nothing changes and the loading indicator stays as it is.
     */
    public void onGroupLoaded(String bookId) {
        CachedItems section = NovelDownloadManager.getCachedItems(bookId);
        if (section != null && section.chapters != null) {
            loadSections(section, bookId);
            if (activity != null) {
                activity.showChapterLoading(false);
            }
        }
    }
    
    /**
     * Rebuilds items from a section. Each chapter gets a status, chapters are split in catalog
     * order into groups of section.pageSize, and a footer row closes the list. key decides whether
     * chapters still to be fetched start checked. activity must be non-null, because its book id
     * and onBeforeFinish are read without a test.
     */
    public final void loadSections(CachedItems section, String key) {
        if (section != null && section.chapters != null) {
            currentSection = section;
            boolean allDownloaded = true;
            ArrayList<ChapterItemBase> sectionItems;
            ChapterItem targetChapter;
            ChapterList targetGroup;
            synchronized (lock) {
                groupItems = section.chapters;
                // An empty section returns early. The old rows stay in place, currentSection is
                // already replaced, and no DownloadStartTask runs.
                if (groupItems == null || !(groupItems.size() > 0)) {
                    return;
                }
                String currentCid = NovelUtils.getCid();
                filteredItems = new ArrayList<ChapterItem>();
                sectionItems = new ArrayList<ChapterItemBase>();
                targetChapter = null;
                targetGroup = null;
                for (int i = 0; i < groupItems.size(); i++) {
                    ChapterItem chapter = groupItems.get(i);
                    DownloadStatus2 status;
                    // Status order: a chapter that is not downloadable gets CANT_NOT_CHECK, one
                    // with an existing chapter file gets DOWNLOADED, and only the remaining
                    // chapters clear allDownloaded.
                    if (!NovelDownloadManager.isDownloadable(chapter)) {
                        status = DownloadStatus2.STATUS_CANT_NOT_CHECK;
                    } else if (NovelDownloadManager.hasChapterFile(activity.getBookId(), 
                            chapter.sourceId)) {
                        status = DownloadStatus2.STATUS_DOWNLOADED;
                    } else {
                        status = NovelDownloadManager.isCurrentBook(key) ? 
                                DownloadStatus2.STATUS_YES_CHECK : 
                                    DownloadStatus2.STATUS_NO_CHECK;
                        allDownloaded = false;
                    }
                    chapter.downloadStatus = status;
                    filteredItems.add(chapter);
                    // When several chapters match the current cid, the last one wins.
                    if (!TextUtils.isEmpty(currentCid) 
                            && currentCid.equalsIgnoreCase(chapter.cid)) {
                        targetChapter = chapter;
                    }
                    // Close a group once it is full or the chapters run out.
                    if (filteredItems.size() == section.pageSize 
                            || i == groupItems.size() - 1) {
                        // Example: 45 chapters with pageSize 20 give groups of 20, 20 and 5. A
                        // pageSize of zero or less is never reached, so all chapters end up in one
                        // group, closed by the last chapter.
                        ChapterList group = new ChapterList();
                        group.chapters.addAll(filteredItems);
                        // refreshGroupStatus links each chapter to this group and derives the
                        // group status, so group rows are correct before they are shown.
                        boolean isCurrent = refreshGroupStatus(group);
                        if (isCurrent) {
                            targetGroup = group;
                        }
                        filteredItems.clear();
                        sectionItems.add(group);
                        String expandTarget = activity.onBeforeFinish();
                        // When onBeforeFinish returns reader_setting, the group holding the
                        // current chapter is shown expanded: its chapters follow its row and
                        // allSelected is set.
                        if (!TextUtils.isEmpty(expandTarget) 
                                && "reader_setting".equalsIgnoreCase(expandTarget) 
                                && targetGroup != null && isCurrent) {
                            sectionItems.addAll(group.chapters);
                            group.allSelected = true;
                        }
                    }
                }
                filteredItems = null;
                // The new list is swapped in under the lock, so getItemCount and getItem never see
                // a half-built list. The footer row with viewType 3 is always the last row.
                items = sectionItems;
                ChapterItemBase footer = new ChapterItemBase();
                footer.viewType = 3;
                items.add(footer);
            }
            // Follow-up work runs on TaskExecutor outside the lock. It receives the target chapter
            // and group found above, or null when the cid matched nothing.
            TaskExecutor.execute(new DownloadStartTask(this, allDownloaded, 
                    section, targetChapter, targetGroup));
        }
    }
    
    /**
     * Unlocked read with bounds checks: any position outside zero to size minus one gives null.
     */
    public ChapterItemBase getItemAt(int position) {
        return items != null && items.size() > 0 
                && (position >= 0 && position <= items.size() - 1) ? 
                        items.get(position) : null;
    }
    
    /**
     * Checks or unchecks every checkable chapter of one group, updating the group from its
     * children after each chapter and then updating the screen state.
     */
    public void applyGroupSelection(ChapterList group, boolean updateActivity, 
            boolean selected) {
        if (group != null && group.chapters != null && group.chapters != null 
                && group.chapters.size() > 0) {
            synchronized (lock) {
                boolean hasMismatch = false;
                boolean hasLogin = false;
                boolean hasSelected = false;
                for (int j = 0; j < group.chapters.size(); j++) {
                    ChapterItem chapter = group.chapters.get(j);
                    if (chapter != null) {
                        DownloadStatus2 status = chapter.downloadStatus;
                        if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                            continue;
                        }
                        if (chapter.saleType == 2 && selected) {
                            hasLogin = true;
                            if (!hasPendingGroup()) {
                                NovelDownloadManager.pendingChapters.add(chapter);
                                hasMismatch = true;
                            }
                        }
                        // hasSelected here records that the group holds a checkable sale type 10
                        // chapter. For a whole-buy book this widens the change to the whole book:
                        // checking calls checkBuyWhole, which checks every type 10 chapter and
                        // shows a toast, and unchecking calls refreshCheckedItems, which unchecks
                        // them all.
                        if (chapter.saleType == 10) {
                            hasSelected = true;
                        }
                        if (selected) {
                            chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                        } else {
                            chapter.downloadStatus = DownloadStatus2.STATUS_NO_CHECK;
                        }
                        updateParentStatus(chapter);
                    }
                }
                // The menu rebuild and the VIP report follow the same rules as in setGroupStatus.
                if (hasMismatch && updateActivity && activity != null) {
                    activity.buildMenuItems();
                }
                if (hasLogin && activity != null) {
                    activity.reportSelectVipClick();
                }
                if (hasSelected && activity != null 
                        && NovelDownloadManager.isWholeBuyBook(activity.getBookId())) {
                    if (selected) {
                        checkBuyWhole();
                    } else {
                        refreshCheckedItems();
                    }
                }
                updateActivityStatus();
            }
            refreshView();
        }
    }
    
    /**
     * Checks the chapters whose chapterId appears in the book's list in chapterListsByBook, and
     * only for a logged-in activity with a book id. A group ends YES_CHECK when every checkable
     * chapter with an id matched, PART_CHECK when some did, and NO_CHECK when none did. Chapters
     * without an id are skipped entirely.
     */
    public void selectMatchingItems() {
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) {
            return;
        }
        if (!activity.isLoggedIn()) {
            return;
        }
        String bookId = activity.getBookId();
        if (NovelDownloadManager.chapterListsByBook != null 
                && NovelDownloadManager.chapterListsByBook.size() > 0) {
            ArrayList<ChapterItem> chapters = NovelDownloadManager.chapterListsByBook.get(bookId);
            if (chapters != null && chapters.size() > 0) {
                HashSet<String> chapterIds = new HashSet<String>();
                for (ChapterItem chapter : chapters) {
                    if (chapter == null 
                            || TextUtils.isEmpty(chapter.chapterId)) {
                        continue;
                    }
                    chapterIds.add(chapter.chapterId);
                }
                // When the id set ends up empty, the method returns before anything changes and
                // keeps chapterListsByBook as it is.
                if (chapterIds.isEmpty()) {
                    return;
                }
                ChapterItem firstMatch = null;
                synchronized (lock) {
                    for (int i = 0; i < items.size(); i++) {
                        ChapterItemBase item = items.get(i);
                        if (!(item instanceof ChapterList)) {
                            continue;
                        }
                        ChapterList group = (ChapterList) item;
                        DownloadStatus2 status = group.downloadStatus;
                        if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                            continue;
                        }
                        ArrayList<ChapterItem> groupChapters = group.chapters;
                        if (groupChapters == null || !(groupChapters.size() > 0)) {
                            continue;
                        }
                        boolean hasMatch = false;
                        boolean hasMismatch = true;
                        for (int j = 0; j < group.chapters.size(); j++) {
                            ChapterItem chapter = group.chapters.get(j);
                            if (chapter == null) {
                                continue;
                            }
                            status = chapter.downloadStatus;
                            if (status == DownloadStatus2.STATUS_DOWNLOADED 
                                    || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                continue;
                            }
                            if (TextUtils.isEmpty(chapter.chapterId)) {
                                continue;
                            }
                            if (chapterIds.contains(chapter.chapterId)) {
                                hasMatch = true;
                                chapter.downloadStatus = DownloadStatus2.STATUS_YES_CHECK;
                                // firstMatch is the first matched chapter in row order; the list
                                // scrolls to it after the redraw.
                                if (firstMatch == null) {
                                    firstMatch = chapter;
                                }
                            } else {
                                hasMismatch = false;
                            }
                        }
                        if (hasMatch && hasMismatch) {
                            status = DownloadStatus2.STATUS_YES_CHECK;
                        } else if (hasMatch) {
                            status = DownloadStatus2.STATUS_PART_CHECK;
                        } else {
                            status = DownloadStatus2.STATUS_NO_CHECK;
                        }
                        group.downloadStatus = status;
                    }
                    updateActivityStatus();
                    syncGroupStatus();
                }
                refreshView();
                // scrollToItem finds only chapter rows present in items, so a match inside a
                // collapsed group does not scroll. A null firstMatch returns at once.
                scrollToItem(firstMatch);
                // The whole chapterListsByBook map is cleared, entries of other books included, so
                // a later call finds nothing to apply until the map is filled again.
                NovelDownloadManager.chapterListsByBook.clear();
            }
        }
    }
    
    public ArrayList<ChapterItem> getDownloadList() {
        return NovelDownloadManager.getDownloadQueue();
    }
    
    /**
     * Uses the same guards as selectMatchingItems and returns true exactly when that method would
     * find a non-empty list for the book, before chapters without ids are filtered out.
     */
    public boolean hasCachedItems() {
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) {
            return false;
        }
        if (!activity.isLoggedIn()) {
            return false;
        }
        String bookId = activity.getBookId();
        if (NovelDownloadManager.chapterListsByBook != null 
                && NovelDownloadManager.chapterListsByBook.size() > 0) {
            ArrayList<ChapterItem> cachedList = NovelDownloadManager.chapterListsByBook
                    .get(bookId);
            if (cachedList != null && cachedList.size() > 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Unchecks every checked sale type 10 chapter in all checkable groups and recomputes each
     * group. Unlike checkBuyWhole, it shows no toast.
     */
    public void refreshCheckedItems() {
        synchronized (lock) {
            DownloadStatus2 newStatus = DownloadStatus2.STATUS_NO_CHECK;
            ArrayList<ChapterItem> chapters;
            for (int i = 0; i < items.size(); i++) {
                ChapterItemBase item = items.get(i);
                ChapterList group;
                if (item instanceof ChapterList) {
                    group = (ChapterList) item;
                    DownloadStatus2 status = group.downloadStatus;
                    if (status == DownloadStatus2.STATUS_DOWNLOADED 
                            || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        continue;
                    }
                    chapters = group.chapters;
                    if (chapters == null || !(chapters.size() > 0)) {
                        continue;
                    }
                    boolean hasSelected = false;
                    // Here hasUnselected is cleared when a checked saleType 10 chapter is
                    // unchecked or another chapter is already unchecked. A group whose other
                    // chapters are all checked becomes YES_CHECK, one with some chapter left
                    // unchecked becomes PART_CHECK, and a group with no other checked chapter
                    // becomes NO_CHECK.
                    boolean hasUnselected = true;
                    for (int j = 0; j < group.chapters.size(); j++) {
                        ChapterItem chapter = group.chapters.get(j);
                        if (chapter != null) {
                            status = chapter.downloadStatus;
                            // Chapters that are DOWNLOADED or CANT_NOT_CHECK match none of these
                            // branches and leave both flags alone.
                            int saleType = chapter.saleType;
                            if (saleType == 10 
                                    && status == DownloadStatus2.STATUS_YES_CHECK) {
                                chapter.downloadStatus = DownloadStatus2.STATUS_NO_CHECK;
                                hasUnselected = false;
                            } else if (saleType != 10 
                                    && status == DownloadStatus2.STATUS_YES_CHECK) {
                                hasSelected = true;
                            } else if (status == DownloadStatus2.STATUS_NO_CHECK) {
                                hasUnselected = false;
                            }
                        }
                    }
                    if (hasSelected && hasUnselected) {
                        newStatus = DownloadStatus2.STATUS_YES_CHECK;
                    } else if (hasSelected) {
                        newStatus = DownloadStatus2.STATUS_PART_CHECK;
                    } else {
                        newStatus = DownloadStatus2.STATUS_NO_CHECK;
                    }
                    group.downloadStatus = newStatus;
                }
            }
            updateActivityStatus();
            syncGroupStatus();
        }
        refreshView();
    }
    
    /**
     * Passes checked chapters to the download manager and reports the queue to the activity. The
     * items test runs before the lock is taken.
     */
    public void syncGroupStatus() {
        ArrayList<ChapterItem> chapters;
        if (items != null && items.size() > 0) {
            synchronized (lock) {
                // When the manager has no current book, its chapterList is emptied and every
                // checked chapter is passed to startDownload; when it has one, only the activity
                // report below runs. hasCurrentBook is asked again for each chapter, so a book
                // that becomes current mid-loop stops further calls.
                if (!NovelDownloadManager.hasCurrentBook()) {
                    NovelDownloadManager.chapterList.clear();
                }
                for (int i = 0; i < items.size(); i++) {
                    ChapterItemBase item = items.get(i);
                    ChapterList group;
                    if (item instanceof ChapterList) {
                        group = (ChapterList) item;
                        chapters = group.chapters;
                        if (chapters == null || !(chapters.size() > 0)) {
                            continue;
                        }
                        for (int j = 0; j < group.chapters.size(); j++) {
                            ChapterItem chapter = group.chapters.get(j);
                            if (chapter != null 
                                    && chapter.downloadStatus == DownloadStatus2.STATUS_YES_CHECK 
                                    && !NovelDownloadManager.hasCurrentBook()) {
                                NovelDownloadManager.startDownload(chapter);
                            }
                        }
                    }
                }
                if (activity != null) {
                    // The activity is told last, after all startDownload calls of this pass.
                    activity.onDownloadListChanged(NovelDownloadManager.getDownloadQueue());
                }
            }
        }
    }
    
    /**
     * Collapses a group by removing its chapters from items. removeAll drops every row that is
     * equal to one of the chapters by their equals method.
     */
    public void checkGroupAt(int position, ChapterList expllpsedGroup) {
        if (expllpsedGroup != null && expllpsedGroup.chapters != null) {
            removeItems(expllpsedGroup.chapters, position);
        }
    }
    
    /**
     * Status rule: a group whose non-null chapters are all CANT_NOT_CHECK (or that holds only
     * nulls) becomes CANT_NOT_CHECK. One with YES_CHECK chapters becomes YES_CHECK, or PART_CHECK
     * when it also has a NO_CHECK chapter. One with any NO_CHECK chapter and none checked becomes
     * NO_CHECK. Any other mix becomes DOWNLOADED. This step also
     * links every chapter's parent to the group, and the return value tells whether the group
     * holds the chapter matching NovelUtils.getCid().
     */
    public final boolean refreshGroupStatus(ChapterList group) {
        // A null or empty group returns false and keeps its status.
        if (group == null || group.chapters == null 
                || !(group.chapters.size() > 0)) {
            return false;
        }
        String currentCid = NovelUtils.getCid();
        boolean allDone = true;
        boolean hasUnselected = false;
        boolean hasSelected = false;
        boolean isCurrentGroup = false;
        for (int j = 0; j < group.chapters.size(); j++) {
            ChapterItem chapter = group.chapters.get(j);
            if (chapter != null) {
                // updateParentStatus and refreshGroupOf return early for a chapter whose parent
                // was never set, so this link is what connects them to the group.
                chapter.parent = group;
                DownloadStatus2 status = chapter.downloadStatus;
                if (status == DownloadStatus2.STATUS_NO_CHECK) {
                    hasUnselected = true;
                }
                if (status == DownloadStatus2.STATUS_YES_CHECK) {
                    hasSelected = true;
                }
                if (status != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                    allDone = false;
                }
                if (!TextUtils.isEmpty(currentCid) 
                        && currentCid.equalsIgnoreCase(chapter.cid)) {
                    isCurrentGroup = true;
                }
            }
        }
        DownloadStatus2 newStatus;
        // Example: DOWNLOADED, NO_CHECK and CANT_NOT_CHECK give NO_CHECK. DOWNLOADED with
        // CANT_NOT_CHECK gives DOWNLOADED, since allDone needs every chapter to be CANT_NOT_CHECK.
        if (allDone) {
            newStatus = DownloadStatus2.STATUS_CANT_NOT_CHECK;
        } else if (hasSelected && hasUnselected) {
            newStatus = DownloadStatus2.STATUS_PART_CHECK;
        } else if (hasSelected) {
            newStatus = DownloadStatus2.STATUS_YES_CHECK;
        } else if (hasUnselected) {
            newStatus = DownloadStatus2.STATUS_NO_CHECK;
        } else {
            newStatus = DownloadStatus2.STATUS_DOWNLOADED;
        }
        group.downloadStatus = newStatus;
        return isCurrentGroup;
    }
    
    /**
     * Recomputes the parent group from its checkable children under the lock. parent.chapters is
     * read without a null test. A group with no checkable children ends NO_CHECK, whereas
     * refreshGroupStatus and refreshGroupOf give a different status for that case.
     */
    public final void updateParentStatus(ChapterItem chapter) {
        if (chapter == null) {
            return;
        }
        ChapterList parent = chapter.parent;
        if (parent == null) {
            return;
        }
        DownloadStatus2 status;
        synchronized (lock) {
            boolean hasUnselected = false;
            boolean hasSelected = false;
            ChapterItem child;
            DownloadStatus2 childStatus;
            for (int j = 0; j < parent.chapters.size(); j++) {
                child = parent.chapters.get(j);
                if (child != null) {
                    childStatus = child.downloadStatus;
                    if (childStatus != DownloadStatus2.STATUS_DOWNLOADED 
                            && childStatus != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        if (childStatus == DownloadStatus2.STATUS_NO_CHECK) {
                            hasUnselected = true;
                        } else if (childStatus == DownloadStatus2.STATUS_YES_CHECK) {
                            hasSelected = true;
                        }
                        // The scan stops early once both kinds are found, since the result can
                        // then only be PART_CHECK.
                        if (hasUnselected && hasSelected) {
                            break;
                        }
                    }
                }
            }
            if (hasSelected && hasUnselected) {
                status = DownloadStatus2.STATUS_PART_CHECK;
            } else if (hasSelected) {
                status = DownloadStatus2.STATUS_YES_CHECK;
            } else {
                status = DownloadStatus2.STATUS_NO_CHECK;
            }
            parent.downloadStatus = status;
        }
    }
    
    /**
     * Recomputes one chapter's group without the lock, counting every non-null child, then redraws
     * and refreshes the screen state. A group with no checked or unchecked child becomes
     * DOWNLOADED.
     */
    public void refreshGroupOf(ChapterItem item) {
        if (item == null) {
            return;
        }
        ChapterList parent = item.parent;
        DownloadStatus2 status;
        if (parent == null || parent.chapters == null 
                || !(parent.chapters.size() > 0)) {
            return;
        }
        boolean hasUnselected = false;
        boolean hasSelected = false;
        for (int j = 0; j < parent.chapters.size(); j++) {
            ChapterItem child = parent.chapters.get(j);
            if (child != null) {
                DownloadStatus2 childStatus = child.downloadStatus;
                if (childStatus == DownloadStatus2.STATUS_NO_CHECK) {
                    hasUnselected = true;
                }
                if (childStatus == DownloadStatus2.STATUS_YES_CHECK) {
                    hasSelected = true;
                }
            }
        }
        if (hasSelected && hasUnselected) {
            status = DownloadStatus2.STATUS_PART_CHECK;
        } else if (!hasSelected && hasUnselected) {
            status = DownloadStatus2.STATUS_NO_CHECK;
        } else if (hasSelected) {
            status = DownloadStatus2.STATUS_YES_CHECK;
        } else {
            status = DownloadStatus2.STATUS_DOWNLOADED;
        }
        parent.downloadStatus = status;
        refreshView();
        updateActivityStatus();
    }
    
    /**
     * Folds the group rows into one select state for the activity. Any PART_CHECK group, or both
     * checked and unchecked groups, gives PART_CHECK; only unchecked groups give NO_CHECK; only
     * checked ones give YES_CHECK; and with no such group, for example when all are downloaded,
     * the result is DOWNLOADED. It takes no lock itself, and most callers already hold it.
     */
    public final void updateActivityStatus() {
        DownloadStatus2 newStatus;
        ChapterItemBase item;
        if (activity == null || items == null 
                || !(items.size() > 0)) {
            return;
        }
        boolean hasSelected = false;
        boolean hasUnselected = false;
        boolean hasPartial = false;
        DownloadStatus2 status;
        for (int j = 0; j < items.size(); j++) {
            item = items.get(j);
            if (item != null) {
                if (!(item instanceof ChapterList)) {
                    continue;
                }
                status = item.downloadStatus;
                if (status == DownloadStatus2.STATUS_NO_CHECK) {
                    hasUnselected = true;
                }
                if (status == DownloadStatus2.STATUS_YES_CHECK) {
                    hasSelected = true;
                }
                if (status == DownloadStatus2.STATUS_PART_CHECK) {
                    hasPartial = true;
                }
            }
        }
        // Example: groups YES_CHECK, DOWNLOADED and NO_CHECK give PART_CHECK, while YES_CHECK and
        // DOWNLOADED give YES_CHECK.
        if (hasPartial 
                || (hasSelected && hasUnselected)) {
            newStatus = DownloadStatus2.STATUS_PART_CHECK;
        } else if (!hasSelected && hasUnselected) {
            newStatus = DownloadStatus2.STATUS_NO_CHECK;
        } else if (hasSelected) {
            newStatus = DownloadStatus2.STATUS_YES_CHECK;
        } else {
            newStatus = DownloadStatus2.STATUS_DOWNLOADED;
        }
        activity.setSelectStatus(newStatus);
    }
    
    /**
     * Inserts at position plus one, so position must lie between minus one and size minus one.
     * ArrayList.addAll throws for any other index.
     */
    public final void addItemsAfter(ArrayList<ChapterItem> sourceItems, 
            int position) {
        if (sourceItems == null || !(sourceItems.size() > 0)) {
            return;
        }
        synchronized (lock) {
            items.addAll(position + 1, sourceItems);
        }
        refreshView();
    }
    
    /**
     * Removes rows under the lock and then redraws; a null or empty list changes nothing.
     */
    public void removeItems(ArrayList<ChapterItem> chapters, int index) {
        if (chapters == null || !(chapters.size() > 0)) {
            return;
        }
        synchronized (lock) {
            items.removeAll(chapters);
        }
        refreshView();
    }
    
    /**
     * True only when the current section has type 1. Callers then skip parking sale type 2
     * chapters in pendingChapters.
     */
    public boolean hasPendingGroup() {
        if (currentSection == null) {
            return false;
        }
        return currentSection.type == 1 ? true : false;
    }
    
    /**
     * Scrolls to the row just above the target's chapter row, found by sourceId ignoring case, and
     * tells the activity which group header to show. Only expanded chapter rows are searched, so a
     * target inside a collapsed group changes nothing, and a match at index 0 also returns.
     */
    public final void scrollToItem(ChapterItem target) {
        if (target == null) {
            return;
        }
        if (items == null || !(items.size() > 0)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ChapterItemBase item = items.get(i);
            if (item instanceof ChapterList) {
                continue;
            }
            if (!(item instanceof ChapterItem)) {
                continue;
            }
            ChapterItem chapter = (ChapterItem) item;
            if (chapter != null 
                    && chapter.sourceId.equalsIgnoreCase(target.sourceId)) {
                index = i;
                break;
            }
        }
        if (index <= 0) {
            return;
        }
        if (recyclerView != null) {
            // Example: a chapter row at index 7 asks the RecyclerView to show index 6, one row
            // above the match.
            recyclerView.scrollToPosition(index - 1);
        }
        if (activity != null) {
            activity.updateHeaderState(target.parent);
        }
    }
    
    /**
     * Most bulk changes end here: a full rebind, then the activity's header offset update.
     */
    public final void refreshView() {
        notifyDataSetChanged();
        if (activity != null) {
            activity.updateHeaderOffset();
        }
    }
    
    /**
     * Defers the chapter's update to an ItemUpdateTask run through TaskExecutor.
     */
    public void postItemUpdate(ChapterItem chapter) {
        TaskExecutor.execute(new ItemUpdateTask(this, chapter));
    }
    
    @Override
    public int getItemCount() {
        // Locked, so the count matches the list that getItemViewType and getItem read. A null list
        // counts as zero rows.
        synchronized (lock) {
            return items == null ? 0 : items.size();
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        synchronized (lock) {
            // There is no bounds check here, so position must be below getItemCount.
            return items.get(position).viewType;
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from ItemViewHolder.create, so the cast holds. Binding is skipped
        // when the holder has no binder or the position has no row.
        ItemViewHolder vh = (ItemViewHolder) holder;
        ChapterItemBase item = getItem(position);
        ChapterItemBinder binder = vh.itemBinder;
        if (binder != null && item != null) {
            binder.bind(position, item);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout for viewType is chosen inside ItemViewHolder.create.
        return ItemViewHolder.create(activity, this, inflater, parent, 
                viewType);
    }
    

    /** Header tap: check every checkable chapter of the header's group (all groups when none). */
    public void select(ChapterList group, NovelDownloadListActivity.HeaderState state) {
        if (group != null) {
            applyGroupSelection(group, true, true);
        } else {
            setGroupStatus(DownloadStatus2.STATUS_YES_CHECK, true);
        }
    }

    /**
     * Header tap to clear: unchecks the given group's checkable chapters, or those of all groups
     * when the header carries no group.
     */
    public void deselect(ChapterList group, NovelDownloadListActivity.HeaderState state) {
        if (group != null) {
            applyGroupSelection(group, true, false);
        } else {
            setGroupStatus(DownloadStatus2.STATUS_NO_CHECK, true);
        }
    }

    /** Rebuilds the list from the cached chapter sections of the book. */
    /**
     * Shows the book's chapters: the kept sections when fresh, else the catalog is asked for first (a failure shows
     * the activity's error view, whose tap tries again).
     */
    public void refresh(final String bookId) {
        // A section is used directly only when it is present, has a chapter list and has not
        // expired.
        CachedItems cached = NovelDownloadManager.getCachedItems(bookId);
        if (cached != null && cached.chapters != null && !cached.isExpired()) {
            onGroupLoaded(bookId);
            return;
        }
        // A stale or missing section goes through loadCatalog. Its success runnable calls
        // onGroupLoaded, which reads the cache again.
        NovelDownloadManager.loadCatalog(bookId, new Runnable() {
            @Override
            public void run() {
                onGroupLoaded(bookId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The failure path hides the loading view before showing the error view, and does
                // nothing when the activity is null.
                if (activity != null) {
                    activity.showChapterLoading(false);
                    activity.showErrorView(true);
                }
            }
        });
    }

    /** Shows the rows' current state again. */
    public void refresh() {
        refreshView();
    }

    // ---- the chapter rows' calls
    
    /** A section of type 1 (member-free) takes chapters on sale without the buy menu. */
    public boolean isVip() {
        // Uses the same test as hasPendingGroup.
        return hasPendingGroup();
    }
    
    /**
     * Checks every checkable chapter of all groups with activity updates on, as a header tap
     * without a group does.
     */
    public void selectAll() {
        setGroupStatus(DownloadStatus2.STATUS_YES_CHECK, true);
    }
    
    /**
     * Unchecks every checkable chapter of all groups with activity updates on.
     */
    public void unselectAll() {
        setGroupStatus(DownloadStatus2.STATUS_NO_CHECK, true);
    }
    
    /** A chapter's check state changed: its group row, the chapters chosen for download and the screen follow. */
    public void updateItem(ChapterItem chapter) {
        // Order matters here. The group status is recomputed first so that updateActivityStatus
        // folds in the new group value, and syncGroupStatus then sees the final chapter states.
        updateParentStatus(chapter);
        updateActivityStatus();
        syncGroupStatus();
    }
}
