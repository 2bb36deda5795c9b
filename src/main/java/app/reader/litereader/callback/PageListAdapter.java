package app.reader.litereader.callback;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tasks.ControlTracker;
import app.tasks.ItemType;

/**
 * The lite reader's list adapter: one row per page ({@link ControlTracker}), chapters appended or inserted in
 * chapter order (a page's lastParagraph is its chapter index in the lite reader), plus the recommend rows the
 * list inserts every pageSize pages. A load result marks the footer's state (loading row removed, or an error).
 */
public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageHolder> {

    /** One page row: the page's text. */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public PageHolder(TextView v) {
            super(v);
            text = v;
        }
    }

    public final LiteReaderView owner;
    public final CopyOnWriteArrayList<ControlTracker> items = new CopyOnWriteArrayList<>();
    /** The same list under the name the buffer tasks use. */
    public final CopyOnWriteArrayList<ControlTracker> trackers = items;
    public ControlTracker currentItem;
    public ControlTracker changeTarget;
    public ControlTracker removeTarget;
    public ControlTracker selected;
    public ControlTracker target;
    public boolean loaded;
    public int chapterIndex = -1;
    /** Pages between two recommend rows. */
    public int pageSize = 10;
    public LoadResult loadResult;
    public Object listener;
    public final List<Object> ads = new ArrayList<>();

    public PageListAdapter(LiteReaderView owner) {
        this.owner = owner;
    }

    // ---- list content ----

    public void addItems(List<ControlTracker> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setItems(List list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof ControlTracker) {
                    items.add((ControlTracker) o);
                }
            }
        }
    }

    public void setPageList(List<ControlTracker> list) {
        setItems(list);
        notifyDataSetChanged();
    }

    public void updatePages(List<ControlTracker> list) {
        setPageList(list);
    }

    public void setChapters(List<ControlTracker> list) {
        setPageList(list);
    }

    /** Inserts a chapter's pages at their place in chapter order (the pair names the build that made them). */
    public void loadChapters(List<ControlTracker> list, PagePair pair) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (hasChapter(list.get(0).lastParagraph)) {
            return;
        }
        int at = getInsertPosition(list.get(0));
        items.addAll(at, list);
        notifyItemRangeInserted(at, list.size());
    }

    public ControlTracker getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public ControlTracker getTracker(int position) {
        return getItem(position);
    }

    public int indexOf(ControlTracker tracker) {
        return items.indexOf(tracker);
    }

    /** The page at the top of the list's visible area, or null. */
    public ControlTracker findCurrentTracker(RecyclerView list) {
        if (list == null || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return null;
        }
        return getItem(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    public boolean hasChapter(int chapter) {
        for (ControlTracker t : items) {
            if (t != null && t.lastParagraph == chapter && t.state != ItemType.BOOKS_RECOMMEND) {
                return true;
            }
        }
        return false;
    }

    /** Where a page of a new chapter goes: after every page of an earlier chapter. */
    public int getInsertPosition(ControlTracker first) {
        int at = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).lastParagraph <= first.lastParagraph) {
                at = i + 1;
            }
        }
        return at;
    }

    public static void updateChapterIndex(PageListAdapter adapter, int chapter) {
        adapter.chapterIndex = chapter;
    }

    public void onListLoaded() {
        loaded = true;
    }

    public void updateLayout() {
        if (owner != null) {
            owner.requestLayout();
        }
    }

    public void updateScroll() {
        if (owner != null && owner.currentPosition >= 0) {
            LiteReaderView.jumpToPage(owner);
        }
    }

    // ---- recommend rows and ads ----

    /** Index in paras of paragraph, or -1. */
    public int findPosition(List<Integer> paras, int paragraph) {
        return paras == null ? -1 : paras.indexOf(paragraph);
    }

    public ControlTracker findTrackerByParagraph(int paragraph) {
        for (ControlTracker t : items) {
            if (t != null && t.lastParagraph == paragraph) {
                return t;
            }
        }
        return null;
    }

    /** Whether the candidates make at least one page's worth of rows. */
    public boolean canFillPage(List<ControlTracker> candidates) {
        return candidates != null && !candidates.isEmpty();
    }

    /** Inserts a recommend row after candidate index i (its paragraph). */
    public void addRecommendAt(List<ControlTracker> candidates, int i) {
        if (candidates == null || i < 0 || i >= candidates.size()) {
            return;
        }
        ControlTracker after = candidates.get(i);
        int at = items.indexOf(after);
        if (at < 0) {
            return;
        }
        if (at + 1 < items.size() && items.get(at + 1).state == ItemType.BOOKS_RECOMMEND) {
            return;
        }
        ControlTracker row = new ControlTracker();
        row.state = ItemType.BOOKS_RECOMMEND;
        row.lastParagraph = after.lastParagraph;
        row.chapter = after.chapter;
        items.add(at + 1, row);
        notifyItemInserted(at + 1);
    }

    public static void runInsertRecommend(PageListAdapter adapter, List<ControlTracker> candidates, int i) {
        adapter.addRecommendAt(candidates, Math.max(0, i));
    }

    /** Keeps an ad for the reader's ad rows (shown by the ad part). */
    public void insertAd(Object adData) {
        if (adData != null) {
            ads.add(adData);
        }
    }

    /** The operate banner page of the book's extra info is shown (once per list). */
    public boolean bannerShown;

    /** Whether a banner page can go in at position (inside the list, none shown yet). */
    public boolean canInsertBannerAt(int position) {
        return !bannerShown && position >= 0 && position <= items.size();
    }

    /** Puts the operate banner page into the list. */
    public void showBannerPage() {
        ControlTracker banner = new ControlTracker();
        banner.state = app.tasks.ItemType.AD;
        items.add(0, banner);
        bannerShown = true;
        notifyDataSetChanged();
    }

    public static Object getListener(PageListAdapter adapter) {
        return adapter.listener;
    }

    // ---- load state ----

    public void setLoadResult(LoadResult result) {
        loadResult = result;
    }

    public void applyLoadResult(LoadResult result) {
        setLoadResult(result);
        notifyDataSetChanged();
    }

    public void setLoadState(LoadResult result) {
        setLoadResult(result);
    }

    // ---- rows ----

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setTextSize(18f);
        tv.setLineSpacing(0f, 1.4f);
        return new PageHolder(tv);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ControlTracker page = getItem(position);
        boolean night = owner != null && owner.nightMode;
        holder.text.setText(page != null && page.state == ItemType.BOOKS_RECOMMEND ? ""
                : owner != null ? owner.pageText(page) : "");
        holder.text.setTextColor(night ? 0xFF8A8A8A : 0xFF333333);
    }
}
