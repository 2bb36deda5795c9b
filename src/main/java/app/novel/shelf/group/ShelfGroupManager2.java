/*
 * Manages the current user's bookshelf groups on top of NovelShelfGroupManager, looking records up
 * by the id NovelUtils.getCuid returns. Each group keeps its books as one ";"-separated string of
 * book ids in gidList. Adding or removing books reads that string, rebuilds it and writes the
 * record back with ownerId set to the current user. Moving books combines both edits: it first
 * strips each book from the group that lists it, then appends the whole batch to the target. Group
 * creation and the two book-list edits are synchronized on the shared singleton, and getAllGroups
 * returns the user's groups sorted by groupComparator.
 */
package app.novel.shelf.group;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.db.BookDataStore;
import app.novel.db.NovelShelfGroupManager;
import app.novel.bookfree.BookShelfManager;
import platform.base.common.collection.CollectionUtils;
import bridge.impl.NovelSdk;
import app.encoding.util.Utils;

public class ShelfGroupManager2 {
    /**
     * Created lazily by getInstance; volatile so the double-checked creation there publishes a
     * fully built object to other threads.
     */
    public static volatile ShelfGroupManager2 instance = null;
    public Context context = NovelSdk.getContext();
    /**
     * Ordering that getAllGroups applies, in place, to the list it returns.
     */
    public Comparator<ShelfGroupRecord> groupComparator = new GroupTimestampComparator(this);

    /**
     * Creates a group for the current user that already lists the given books. It returns false,
     * writing nothing, when the name is empty or the user already has a group with that name.
     */
    public synchronized boolean createGroup(String groupName, String remark, List<String> bookIds) {
        String uid = NovelUtils.getCuid();
        boolean isGroupNameExist = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName) != null;
        if (isGroupNameExist || TextUtils.isEmpty(groupName)) {
            return false;
        }
        ShelfGroupRecord info = new ShelfGroupRecord();
        info.groupId = generateGroupId(NovelUtils.getCuid());
        info.ownerId = NovelUtils.getCuid();
        info.groupName = groupName;
        info.sessionKey = remark;
        // One clock reading is used for both fields, so updateTime and timestamp start out equal.
        long currentTime = System.currentTimeMillis();
        info.updateTime = currentTime;
        info.timestamp = currentTime;
        if (bookIds != null) {
            // Book ids are stored as a ";"-separated list
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bookIds.size(); i++) {
                // A separator is written only when text already exists and the next id is
                // non-empty. For example ["a", "", "b"] gives "a;b", and ["", "a"] gives "a".
                if (sb.length() != 0 && !TextUtils.isEmpty(bookIds.get(i))) {
                    sb.append(";");
                }
                sb.append(bookIds.get(i));
            }
            info.gidList = sb.toString();
        }
        NovelShelfGroupManager.getInstance().addNewGroup(info, null);
        return true;
    }

    /**
     * Same checks and fields as createGroup, but the new group gets no book list.
     */
    public synchronized boolean addGroup(String groupName, String remark) {
        boolean exist = NovelShelfGroupManager.getInstance().getGroupByUidAndName(NovelUtils.getCuid(), groupName) != null;
        if (exist || TextUtils.isEmpty(groupName)) {
            return false;
        }
        ShelfGroupRecord info = new ShelfGroupRecord();
        info.groupId = generateGroupId(NovelUtils.getCuid());
        info.ownerId = NovelUtils.getCuid();
        info.groupName = groupName;
        info.sessionKey = remark;
        long currentTime = System.currentTimeMillis();
        info.updateTime = currentTime;
        info.timestamp = currentTime;
        NovelShelfGroupManager.getInstance().addNewGroup(info, null);
        return true;
    }

    // Group id is the encoded owner id followed by the current time
    public static String generateGroupId(String ownerId) {
        return NovelActivityUtils.encodeToString(Utils.newBuilder(ownerId).append(System.currentTimeMillis()).toString().getBytes(), false);
    }

    /**
     * Returns null rather than an empty list when the user has no groups, so callers must check
     * for null before iterating.
     */
    public List<ShelfGroupRecord> getAllGroups() {
        List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCuid());
        if (groups == null || groups.size() == 0) {
            return null;
        }
        Collections.sort(groups, this.groupComparator);
        return groups;
    }

    /**
     * Appends the given books to a group's list, skipping ids it already holds. It returns false
     * for an empty group id, a null or empty book list, or an unknown group. Otherwise it returns
     * true, even if updateGroup throws. Ids that are already present are removed from the caller's
     * list in place, so that list must be mutable.
     */
    public synchronized boolean addBooksToGroup(String groupId, List<String> bookIds) {
        boolean success = false;
        synchronized (this) {
            if (!TextUtils.isEmpty(groupId) && bookIds != null) {
                if (bookIds.size() != 0) {
                    ShelfGroupRecord record = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
                    if (record == null) {
                        return false;
                    }
                    String oldBooks = record.gidList;
                    if (oldBooks != null) {
                        for (Iterator<String> it = bookIds.iterator(); it.hasNext(); ) {
                            // Wrapping both sides in ";" matches whole ids only. With oldBooks
                            // "12;345", id "34" is tested as ";34;" against ";12;345;" and kept,
                            // while "345" matches and is dropped.
                            if ((";" + oldBooks + ";").contains(";" + it.next() + ";")) {
                                it.remove();
                            }
                        }
                    }
                    String uid = NovelUtils.getCuid();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < bookIds.size(); i++) {
                        if (sb.length() != 0 && !TextUtils.isEmpty(bookIds.get(i))) {
                            sb.append(";");
                        }
                        sb.append(bookIds.get(i));
                    }
                    try {
                        // An empty old list takes the new string as is; otherwise a ";" joins the
                        // two. For example, old "a;b" plus ["c"] gives "a;b;c".
                        if (TextUtils.isEmpty(oldBooks)) {
                            record.gidList = sb.toString();
                        } else {
                            record.gidList = oldBooks + ";" + sb.toString();
                        }
                        // Every write stamps the record with the current user id.
                        record.ownerId = uid;
                        NovelShelfGroupManager.getInstance().updateGroup(record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Rewrites a group's list without the given ids. It returns false when the group is unknown or
     * its list is empty, otherwise true even if the store throws.
     */
    public synchronized boolean removeBooksFromGroup(String groupId, List<String> bookIds) {
        String uid = NovelUtils.getCuid();
        try {
            ShelfGroupRecord record = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
            if (record == null) {
                return false;
            }
            String oldBooks = record.gidList;
            if (TextUtils.isEmpty(oldBooks)) {
                return false;
            }
            // The stored ids pass through a set, so an id listed twice is written back only once.
            Set<String> books = CollectionUtils.toStringSet(oldBooks.split(";"));
            StringBuilder sb = new StringBuilder();
            for (String id : books) {
                if (!bookIds.contains(id)) {
                    if (sb.length() != 0 && !TextUtils.isEmpty(id)) {
                        sb.append(";");
                    }
                    sb.append(id);
                }
            }
            record.gidList = sb.toString();
            record.ownerId = uid;
            NovelShelfGroupManager.getInstance().updateGroup(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Asks the store to delete the given group of the current user through asyncDeleteGroup,
     * passing the handler along.
     */
    public void fetchGroups(String groupId, ShelfGroupRemoveHandler handler) {
        String uid = NovelUtils.getCuid();
        NovelShelfGroupManager.getInstance().asyncDeleteGroup(uid, groupId, handler);
    }

    /**
     * Builds shelf items for a group's books. For each id it uses the online-book entry if one
     * exists, falls back to the local reader model, and skips ids found in neither map. It returns
     * null when the group is unknown or has no books; otherwise it returns the list sorted by the
     * shelf comparator.
     */
    public List<NovelBookShelfItemInfo> getGroupShelfItems(String groupId) {
        ShelfGroupRecord info = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
        if (info == null) {
            return null;
        }
        List<NovelBookShelfItemInfo> shelfItems = new ArrayList();
        String books = info.gidList;
        if (TextUtils.isEmpty(books)) {
            return null;
        }
        Map<String, String> types = NovelPrefs.loadStringMap("novel_book_type_map");
        // The set keeps a book that is listed twice from producing two shelf items.
        Set<String> bookIds = CollectionUtils.toStringSet(books.split(";"));
        Map<String, AbstractReaderModel> bookMap = BookDataStore.getInstance().getBookModelMap();
        Map<Long, OnlineBookInfo> onlineMap = BookDataStore.getInstance().getOnlineBookMap();
        for (String id : bookIds) {
            if (!TextUtils.isEmpty(id)) {
                // Online books are keyed by a Long, so the string id is parsed before the lookup.
                OnlineBookInfo onlineBook = onlineMap.get(NovelUtils.parseLongSafe(id));
                if (onlineBook != null) {
                    shelfItems.add(BookShelfManager.getInstance().buildShelfItem(onlineBook, types));
                } else {
                    AbstractReaderModel bookModel = bookMap.get(id);
                    if (bookModel == null) {
                        continue;
                    } else {
                        shelfItems.add(BookShelfManager.getInstance().toShelfItem(bookModel));
                    }
                }
            }
        }
        Collections.sort(shelfItems, BookShelfManager.getInstance().shelfComparator);
        return shelfItems;
    }

    /**
     * Reads the count straight from the store without sorting, and returns 0 when the store
     * returns null.
     */
    public static int getGroupCount() {
        List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCuid());
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    /**
     * Wraps a single non-empty id in a new mutable list, because addBooksToGroup may remove
     * entries from the list it is given.
     */
    public void moveBookToGroup(String groupId, String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            List<String> books = new ArrayList();
            books.add(bookId);
            moveBooksToGroup(groupId, books);
        }
    }

    /**
     * Takes each book out of the group that currently lists it, then adds the whole list to
     * targetGroup. A null or empty target only removes the books, and a null or empty list does
     * nothing.
     */
    public void moveBooksToGroup(String targetGroup, List<String> bookIds) {
        if (bookIds != null && bookIds.size() != 0) {
            List<ShelfGroupRecord> allGroups = getAllGroups();
            // Maps each book id to the id of the group it currently belongs to
            HashMap<String, String> bookSplitNameMap = CollectionUtils.buildSplitNameMap(allGroups);
            // When no group lists any book, there is nothing to remove, so the books go straight
            // to the target.
            if (bookSplitNameMap == null || bookSplitNameMap.size() == 0) {
                if (!TextUtils.isEmpty(targetGroup)) {
                    addBooksToGroup(targetGroup, bookIds);
                }
                return;
            }
            // Batches the books by their current group so that each old group is rewritten once.
            // For example, a and b in g1 and c in g2 give {g1: [a, b], g2: [c]}, which means two
            // removal calls.
            HashMap<String, List<String>> removeGroupMap = new HashMap();
            for (String bid : bookIds) {
                String group = bookSplitNameMap.get(bid);
                if (!TextUtils.isEmpty(group)) {
                    List<String> bids = removeGroupMap.get(group);
                    if (bids == null) {
                        bids = new ArrayList();
                    }
                    bids.add(bid);
                    removeGroupMap.put(group, bids);
                }
            }
            for (String id : removeGroupMap.keySet()) {
                List<String> ids = removeGroupMap.get(id);
                if (ids != null) {
                    removeBooksFromGroup(id, ids);
                }
            }
            // Adds the full list, including books that were in no group. Removal runs first, so a
            // book already in the target is taken out and then appended again.
            if (!TextUtils.isEmpty(targetGroup)) {
                addBooksToGroup(targetGroup, bookIds);
            }
        }
    }

    /**
     * Creates the recommended group, with its name and description taken from string resources,
     * unless the user already has a group by that name.
     */
    public void ensureRecommendGroup() {
        Context context = NovelSdk.getContext();
        String recName = context.getResources().getString(R.string.novel_shelf_group_recom_name);
        String recDesc = context.getResources().getString(R.string.novel_shelf_group_recom_desc);
        String uid = NovelUtils.getCuid();
        if (NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, recName) == null) {
            addGroup(recName, recDesc);
        }
    }

    /**
     * Sets a group's name and remark. It returns false when the group id is unknown or another of
     * the user's groups already uses the new name.
     */
    public boolean updateGroup(String groupId, String groupName, String remark) {
        String uid = NovelUtils.getCuid();
        ShelfGroupRecord exist = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
        // Keeping a group's own name passes because the group found is this one. For example,
        // renaming g1 to "A" fails when g2 is called "A", but succeeds when g1 itself is "A".
        if (exist == null || TextUtils.equals(groupId, exist.groupId)) {
            ShelfGroupRecord info = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
            if (info == null) {
                return false;
            }
            info.ownerId = uid;
            info.groupName = groupName;
            info.sessionKey = remark;
            // Only updateTime is refreshed; timestamp is left as stored.
            info.updateTime = System.currentTimeMillis();
            NovelShelfGroupManager.getInstance().asyncUpdateBook(info, null);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the recommended group was never created or the list is null or empty.
     */
    public void addToRecommendGroup(List<String> bookIds) {
        String recName = NovelSdk.getContext().getResources().getString(R.string.novel_shelf_group_recom_name);
        String uid = NovelUtils.getCuid();
        ShelfGroupRecord info = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, recName);
        if (info != null && bookIds != null && bookIds.size() > 0) {
            addBooksToGroup(info.groupId, bookIds);
        }
    }

    /**
     * Returns the one shared manager and creates it on the first call. Every caller shares its
     * comparator and the lock of its synchronized methods.
     */
    public static synchronized ShelfGroupManager2 getInstance() {
        if (instance == null) {
            synchronized (ShelfGroupManager2.class) {
                if (instance == null) {
                    instance = new ShelfGroupManager2();
                }
            }
        }
        return instance;
    }

    /** A group name the user has no group of yet ("分组1", "分组2", ...). */
    public static String getDefaultGroupName(String uid) {
        // Tries the numbers in order and returns the first name not in use, so gaps are filled:
        // with 分组1 and 分组3 present it returns 分组2.
        for (int i = 1; ; i++) {
            String name = "分组" + i;
            if (NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, name) == null) {
                return name;
            }
        }
    }
}
