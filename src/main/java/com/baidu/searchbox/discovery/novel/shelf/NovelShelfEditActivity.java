package com.baidu.searchbox.discovery.novel.shelf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.SelectToggleClickListener;
import app.novel.bookfree.ShelfCloseClickListener;
import app.novel.bookfree.ShelfDeleteAllListener;
import app.novel.bookfree.ShelfDeleteConfirmListener;
import app.novel.db.NovelShelfGroupManager;
import app.novel.shelf.adapter.linear.LinearShelfMixedAdapter;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.novel.shelf.group.ShelfGroupManager2;
import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.sync.BookShelfSync;
import app.novel.util.NovelUtils;
import app.shelf.adapter.ShelfAdapter;

/**
 * The shelf's edit mode: the shelf's books with tick boxes; the ticked books are deleted or moved
 * into a group (an existing one or a new one).
 */
public class NovelShelfEditActivity extends FragmentActivity implements NovelBaseShelfItemView.ItemViewListener {

    public RecyclerView listView;
    public LinearLayout headerView;
    public LinearLayout footerView;
    public TextView titleView;
    public TextView toggleView;
    public TextView deleteView;
    public TextView moveView;
    public ShelfAdapter shelfAdapter;
    public final List<NovelBookShelfItemInfo> books = new ArrayList<>();
    /** Whether books were deleted or moved, so the shelf reads its books again. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * dp);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        headerView = new LinearLayout(this);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setPadding(pad, pad, pad, pad);
        toggleView = button("全选");
        toggleView.setOnClickListener(new SelectToggleClickListener(this));
        titleView = new TextView(this);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        TextView close = button("完成");
        close.setOnClickListener(new ShelfCloseClickListener(this));
        headerView.addView(toggleView);
        headerView.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        headerView.addView(close);
        root.addView(headerView);

        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        LinearShelfMixedAdapter rows = new LinearShelfMixedAdapter();
        rows.isEditMode = true;
        rows.itemViewListener = this;
        shelfAdapter = new ShelfAdapter(rows);
        listView.setAdapter(shelfAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new LinearLayout(this);
        footerView.setPadding(pad, pad, pad, pad);
        deleteView = button("删除");
        deleteView.setOnClickListener(v -> confirmDelete());
        moveView = button("移动到分组");
        moveView.setOnClickListener(v -> chooseGroup());
        footerView.addView(deleteView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        footerView.addView(moveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(footerView);
        setContentView(root);

        long defaultGid = getIntent().getLongExtra("default_select_gid", -1L);
        books.clear();
        books.addAll(BookShelfManager.getInstance().getShelfItems(this));
        for (NovelBookShelfItemInfo book : books) {
            book.selected = book.gid == defaultGid;
        }
        showBooks();
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(Color.rgb(0xFF, 0x82, 0x4A));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The rows are the books themselves (groups are edited on their own page). */
    private void showBooks() {
        shelfAdapter.itemAdapter.items.clear();
        shelfAdapter.itemAdapter.items.addAll(books);
        shelfAdapter.itemAdapter.displayItems = new ArrayList<ShelfGroupItemBase>(books);
        shelfAdapter.notifyDataSetChanged();
        updateTitle();
    }

    public List<NovelBookShelfItemInfo> getSelectedBooks() {
        List<NovelBookShelfItemInfo> selected = new ArrayList<>();
        for (NovelBookShelfItemInfo book : books) {
            if (book.selected) {
                selected.add(book);
            }
        }
        return selected;
    }

    private ArrayList<String> selectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (NovelBookShelfItemInfo book : getSelectedBooks()) {
            ids.add(String.valueOf(book.gid));
        }
        return ids;
    }

    private void updateTitle() {
        int count = getSelectedBooks().size();
        titleView.setText("已选择" + count + "本");
        toggleView.setSelected(count > 0 && count == books.size());
        toggleView.setText(toggleView.isSelected() ? "取消全选" : "全选");
        deleteView.setEnabled(count > 0);
        moveView.setEnabled(count > 0);
    }

    private void confirmDelete() {
        int count = getSelectedBooks().size();
        if (count == 0) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定从书架删除所选的" + count + "本书?")
                .setPositiveButton("删除", count == books.size() ? new ShelfDeleteAllListener(this)
                        : new ShelfDeleteConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /** Moves the ticked books into one of the user's groups, or into a new group. */
    private void chooseGroup() {
        final ArrayList<String> ids = selectedIds();
        if (ids.isEmpty()) {
            return;
        }
        final List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCuid());
        final int groupCount = groups == null ? 0 : groups.size();
        String[] names = new String[groupCount + 1];
        for (int i = 0; i < groupCount; i++) {
            names[i] = groups.get(i).groupName;
        }
        names[groupCount] = "新建分组";
        new AlertDialog.Builder(this)
                .setTitle("移动到分组")
                .setItems(names, (dialog, which) -> {
                    if (which < groupCount) {
                        ShelfGroupManager2.getInstance().moveBooksToGroup(groups.get(which).groupId, ids);
                    } else {
                        NovelShelfCreateGroupActivity.start(this, 0, null, null, ids);
                    }
                    finish();
                })
                .show();
    }

    // ---- rows

    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfGroupItemBase item) {
    }

    @Override
    public void onItemStateChanged(NovelBaseShelfItemView itemView, ShelfGroupItemBase item) {
        updateTitle();
    }

    // ---- for the page's listeners

    public static RecyclerView getListView(NovelShelfEditActivity activity) {
        return activity.listView;
    }

    public static View getToggleView(NovelShelfEditActivity activity) {
        return activity.toggleView;
    }

    public static ShelfAdapter getShelfAdapter(NovelShelfEditActivity activity) {
        return activity.shelfAdapter;
    }

    public static View getHeaderView(NovelShelfEditActivity activity) {
        return activity.headerView;
    }

    public static View getFooterView(NovelShelfEditActivity activity) {
        return activity.footerView;
    }

    public static int getHeaderHeight(NovelShelfEditActivity activity) {
        return activity.headerView.getHeight();
    }

    public static int getFooterHeight(NovelShelfEditActivity activity) {
        return activity.footerView.getHeight();
    }

    /** "Select all" was switched on or off. */
    public static void onToggleChanged(NovelShelfEditActivity activity, boolean selected) {
        for (NovelBookShelfItemInfo book : activity.books) {
            book.selected = selected;
        }
        activity.shelfAdapter.notifyDataSetChanged();
        activity.updateTitle();
    }

    /** Deletes the ticked books from the shelf (and from the device and the cloud list). */
    public static void clearSelection(NovelShelfEditActivity activity) {
        for (NovelBookShelfItemInfo book : activity.getSelectedBooks()) {
            BookShelfSync.deleteLocalBook(book.gid);
            app.novel.db.BookDataStore.getInstance().removeBook(book.gid);
            activity.books.remove(book);
        }
        activity.showBooks();
    }

    public static void onDeleteFinished(NovelShelfEditActivity activity) {
        if (activity.books.isEmpty()) {
            activity.finish();
        }
    }

    /** The page's confirm dialog was accepted: edit mode ends. */
    public static void handleEditConfirm(NovelShelfEditActivity activity) {
        activity.finish();
    }
}
