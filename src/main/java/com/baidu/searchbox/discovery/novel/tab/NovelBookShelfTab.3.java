package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import novelsdk.ui.shelf.router.NovelRouter;
import app.novel.model.AbstractReaderModel;
import app.net.request.delegate.PickerDismissListener;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import novelsdk.ui.shelf.widget.list.recycler.item.BookShelfItemView;
import novelsdk.ui.shelf.widget.stat.tracking.NovelEventTracker;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.base.bookshelf.data.NovelLog;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.base.bookshelf.data.group.ShelfGroup;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import novel.pay.preview.NovelEventReporter;
import app.novel.db.BookDataStore;
import app.novel.bookshelf.tasks.ShelfResultCallback;
import app.novel.reader2.ViewUtils;
import app.download.provider.CacheKeyUtil;
import app.novel.base.chapter.BookInfo;
import app.novel.ads.AdStateHolder;
import app.novel.ads.AdStatus;
import app.novel.base.feature.ad.prefs.NovelAdPrefs;
import app.novel.base.feature.shelf.adapter.ShelfAdapter;
import app.novel.tts.NovelTtsUtils;
import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.piracy.PiratedBookHijackHelper;
import app.novel.base.reader.model.BaseBookInfo;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;

/**
 * Shelf tab that shows the user's books and groups.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.ItemClickListener, View.OnClickListener, PullRecyclerView.ScrollListener, PickerDismissListener, NovelShelfListHeadView.HeadListener {
    public TextView mTextView;
    public ShelfAdapter mAdapter;
    public LinearLayout mCloudsyncBanner;
    public Context mContext;

    private static class ShelfTimestamps {
        public long curTime;
        public long latestRefreshTime;

        private ShelfTimestamps() {
        }
    }

    /**
     * Handles taps on shelf cells. Type 0 is a book cell and type 1 is a group cell. Any other
     * type, or an item of the wrong class, is ignored.
     */
    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfGroupItemBase item) {
        // A null item is ignored, and so is any tap within 1000 ms of the previous one, so a
        // double tap cannot open a book twice.
        if (item != null && !ViewUtils.isRepeatedClick(1000L)) {
            switch (item.getItemType()) {
                case 0:
                    // Opening a book re-enables ads that were removed or frozen. Opening a group
                    // (case 1) marks them removed instead.
                    if (AdStateHolder.INSTANCE.status == AdStatus.AD_REMOVE || AdStateHolder.INSTANCE.status == AdStatus.AD_FREEZE) {
                        AdStateHolder.INSTANCE.status = AdStatus.AD_SHOW;
                    }
                    if (item instanceof NovelBookShelfItemInfo) {
                        NovelBookShelfItemInfo itemInfo = (NovelBookShelfItemInfo) item;
                        BookShelfItemView shelfView = null;
                        if (itemView instanceof BookShelfItemView) {
                            shelfView = (BookShelfItemView) itemView;
                        }
                        // A non-empty extraInfo always forces readType 4, whatever was stored, so
                        // such books always take the extraInfo branch below.
                        if (!TextUtils.isEmpty(itemInfo.extraInfo)) {
                            itemInfo.readType = 4;
                        }
                        // For read types 4 and 5 the book is found by extraInfo, not gid. The file
                        // is cached only when that lookup returns a book.
                        if (itemInfo.readType == 4 || itemInfo.readType == 5) {
                            OnlineBookInfo bookInfo = (OnlineBookInfo) BookDataStore.getInstance().findByExtraInfo(itemInfo.extraInfo);
                            if (bookInfo != null) {
                                NovelFileUtils.cacheNovelFile(bookInfo.novelSrc, itemInfo.readType);
                            }
                        } else if (TextUtils.isEmpty(NovelPrefs.getPrefValue(itemInfo.gid + ""))) {
                            AbstractReaderModel novelData;
                            if (2 == itemInfo.bookType) {
                                openBookByGid(itemInfo.gid);
                            } else {
                                novelData = BookDataStore.getInstance().findBook(itemInfo.gid + "");
                                // Anything that is not an OfflineBookInfo, including null, goes to
                                // applyRankData as an OnlineBookInfo.
                                if (!(novelData instanceof OfflineBookInfo)) {
                                    applyRankData((OnlineBookInfo) novelData);
                                } else {
                                    // The local path is looked up again from the shelf manager
                                    // before opening, replacing whatever bookPath was stored.
                                    novelData.bookPath = BookShelfManager.getInstance().findOfflineName(novelData.bookId);
                                    openLocalBook((OfflineBookInfo) novelData);
                                }
                            }
                        } else {
                            String ifLegal = NovelPrefs.getPrefValue(itemInfo.gid + "");
                            AbstractReaderModel novelData2;
                            // The ad check takes precedence over the stored legality value. The
                            // book is then opened from ShelfResultCallback once the TTS check
                            // completes.
                            if (NovelAdPrefs.AdRequestParams.PrefsWrapper.isAdEnabled(itemInfo)) {
                                NovelTtsUtils.checkGlobalTtsSupport(new ShelfResultCallback(this, itemInfo), true);
                            } else if (!("legal".equals(ifLegal) && 1 == itemInfo.bookType)) {
                                if ("legal".equals(ifLegal) && 2 == itemInfo.bookType) {
                                    openBookByGid(itemInfo.gid);
                                } else if ("pirated".equals(ifLegal)) {
                                    // Pirated books of type 3 go to the hijack flow. Other pirated
                                    // books are opened through the chapter catalog, and only when
                                    // stored as online books.
                                    if (itemInfo.bookType == 3) {
                                        PiratedBookHijackHelper.startHijackBookFromShelf(itemInfo.gid, itemInfo.displayName, itemInfo.tag, itemInfo.hiJackParam, itemInfo.hijackExtra);
                                    } else {
                                        BaseBookInfo novelData3 = BookDataStore.getInstance().findBook(String.valueOf(itemInfo.gid));
                                        if (novelData3 instanceof OnlineBookInfo) {
                                            OnlineBookInfo olBook = (OnlineBookInfo) novelData3;
                                            String novelId = CacheKeyUtil.buildCacheKey(olBook.novelName);
                                            JSONObject ext = new JSONObject();
                                            // A failed put is only logged. ext may then be passed
                                            // on partly filled.
                                            try {
                                                ext.put("author", olBook.author);
                                                ext.put("image", olBook.coverImage);
                                                ext.put("cpsrc", olBook.novelSrc);
                                                ext.put("from", NovelEventReporter.getFromModule());
                                                JSONObject slog = new JSONObject();
                                                slog.put("page", NovelEventReporter.getFromModule());
                                                ext.put("slog", slog);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            NovelEventReporter.setChannel("shelf");
                                            BookInfo bookInfo2 = new BookInfo(olBook.bookId + "", novelId, 1, olBook.getPageCount(), -1, "", olBook.score.floatValue(), olBook.cacheId, ext.toString());
                                            bookInfo2.cacheId = olBook.cacheId;
                                            bookInfo2.chapter = olBook.currentChapter2;
                                            int rpsIndex = -1;
                                            // extraParam of the form "rps:<index>_<other>" carries
                                            // a start index. For example, "rps:3_7" gives rpsIndex
                                            // 3. "rps:3" (one part), "rps:-1_2" (negative) or
                                            // non-numeric text leave rpsIndex at -1.
                                            if (!(TextUtils.isEmpty(olBook.extraParam) || !olBook.extraParam.startsWith("rps:"))) {
                                                try {
                                                    String[] rps = olBook.extraParam.substring(4).split("_");
                                                    if (!(rps == null || rps.length != 2 || Integer.valueOf(rps[0]).intValue() < 0)) {
                                                        rpsIndex = Integer.valueOf(rps[0]).intValue();
                                                    }
                                                } catch (NumberFormatException e2) {
                                                    NovelLog.logException(e2);
                                                }
                                            }
                                            // rpsIndex is only set on the book info when a valid
                                            // index was parsed. Otherwise it keeps its default.
                                            if (rpsIndex >= 0) {
                                                bookInfo2.rpsIndex = rpsIndex;
                                            }
                                            bookInfo2.cidSuffix = NovelUtils.extractCidSuffix(itemInfo.gid);
                                            ChapterCatalogManager.getInstance().addBookInfo(getContext(), bookInfo2, false);
                                        }
                                    }
                                } else if ("hijack".equals(ifLegal)) {
                                    // The extra hijack click stat is sent only for this exact
                                    // display name. The hijack flow starts either way.
                                    if ("******".equals(itemInfo.displayName)) {
                                        NovelEventTracker.reportClick("novel_hijack", "click", "shelf", "shelf_yellow", null, new StringBuilder().append(itemInfo.gid).append("").toString(), null);
                                    }
                                    PiratedBookHijackHelper.startHijackBookFromShelf(itemInfo.gid, itemInfo.displayName, itemInfo.tag, itemInfo.hiJackParam, itemInfo.hijackExtra);
                                }
                            } else {
                                novelData2 = BookDataStore.getInstance().findBook(itemInfo.gid + "");
                                if (!(novelData2 instanceof OfflineBookInfo)) {
                                    applyRankData((OnlineBookInfo) novelData2);
                                } else {
                                    novelData2.bookPath = BookShelfManager.getInstance().findOfflineName(novelData2.bookId);
                                    openLocalBook((OfflineBookInfo) novelData2);
                                }
                            }
                        }
                        // This runs before markRecommendRead below, so it sees the recommend badge
                        // as it was before this click.
                        if (shelfView != null && shelfView.isRecommendVisible()) {
                            NovelStatsReporter.reportNewUserTask("click", "shelf_recommend_book", new StringBuilder().append(itemInfo.gid).append("").toString());
                        }
                        // The tapped book is found again by gid in the adapter list, taking the
                        // first match. If the adapter is null or the lookup throws, index stays -1
                        // and the selection reset below is skipped.
                        List<NovelBookShelfItemInfo> items = this.mAdapter != null ? this.mAdapter.getItems() : null;
                        // Position of the tapped book in the adapter, -1 if not found
                        int index = -1;
                        try {
                            List<NovelBookShelfItemInfo> cur = this.mAdapter.getItems();
                            for (int i = 0; i < cur.size(); i++) {
                                if (cur.get(i).gid == itemInfo.gid) {
                                    index = i;
                                    break;
                                }
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        NovelBookShelfItemInfo model = (items == null || index < 0 || index >= items.size()) ? null : items.get(index);
                        // Opening a selected book clears its selection. The listener refreshes
                        // first, then the list redraws.
                        if (model != null && Boolean.valueOf(model.selected)) {
                            model.selected = false;
                            if (this.mAdapter != null) {
                                if (this.mAdapter.itemViewListener != null) {
                                    this.mAdapter.itemViewListener.refreshData(true, true);
                                }
                                this.mAdapter.notifyDataSetChanged();
                            }
                            // Only readFlag 0, the id and the content type are set on the book
                            // passed to saveBook.
                            OnlineBookInfo book2 = new OnlineBookInfo();
                            book2.readFlag = 0;
                            book2.bookId = itemInfo.gid;
                            book2.contentType = itemInfo.bookType;
                            BookDataStore.getInstance().saveBook(book2);
                            BookShelfManager.getInstance().clearProgressText(getContext(), itemInfo.gid);
                        }
                        // The recommend state is cleared in storage. The cell's badge is updated
                        // only when the view is a BookShelfItemView.
                        if (BookShelfManager.getInstance().isRecommended(itemInfo.gid)) {
                            BookShelfManager.getInstance().saveRecommendState(itemInfo.gid, false);
                            if (shelfView != null) {
                                shelfView.markRecommendRead();
                            }
                        }
                        // Sent for every book item that reaches this point, whichever open path
                        // was taken above.
                        NovelEventTracker.reportClick(getStatPage(), "click", "shelf", "book_cell", null, null, null);
                        return;
                    }
                    return;
                case 1:
                    // Ads are marked removed even when the item is not a ShelfGroup.
                    AdStateHolder.INSTANCE.markRemoved();
                    if (item instanceof ShelfGroup) {
                        ShelfGroup group = (ShelfGroup) item;
                        NovelRouter.startShelfGroupActivity(this.mContext, group.groupId, group.groupName, false, 0, 0);
                        NovelEventTracker.reportClick(getStatPage(), "click", "shelf", "group_cell", null, null, null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

}
