/*
 * Drives paged loading and exposure reporting for the reader's chapter catalog list. When the
 * catalog list comes to rest on its last row, onScrollStateChanged does one of two things. If more
 * catalog pages are available, it attaches a loading footer and asks PiratedNovelBridge for more
 * menu data. Otherwise it detaches the footer and clears the loading flag. onScroll reports each
 * visible row whose adapter entry is the placeholder string to the reader view host, then passes
 * the scroll window to the menu view so the catalog marker position is updated. Both methods read
 * shared singletons (ReaderManager, ReaderBridge, ReaderHolder) rather than state kept in this
 * listener.
 */
package app.reader.litereader.callback.menu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import org.json.JSONObject;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.reader.data.ReaderHolder;
import app.novel.piracy.PiratedNovelBridge;
import app.book.text.Chapter;
import app.book.text.NovelChapterDirectory;

public class CatalogScrollListener implements AbsListView.OnScrollListener {
    public final NADefaultMenuView menuView;
    /**
     * Catalog index of the marker; onScroll skips the marker position update when this is
     * negative.
     */
    public final int catalogOffset;
    /**
     * Passed unchanged as the last argument of updateCatalogPosition.
     */
    public final int batchSize;
    /**
     * Holds the constructor's asc argument. When false, onScroll sends totalCount - catalogOffset
     * - 1 as the marker position, otherwise catalogOffset as is; for example, totalCount 100 and
     * catalogOffset 5 give 94 when false and 5 when true.
     */
    public final boolean reversed;



    public CatalogScrollListener(NADefaultMenuView menuView, int offset, boolean asc, int batch) {
        this.menuView      = menuView;
        this.catalogOffset = offset;
        this.reversed      = asc;
        this.batchSize     = batch;
    }

    @Override
    public void onScrollStateChanged(AbsListView scrollbar, int scrollState) {
        NovelChapterDirectory catalog;



        // The list that fired the event and the menu's own list must both show their final row,
        // and scrolling must be idle, so a fling passing the bottom does not trigger loading.
        if (scrollbar.getLastVisiblePosition() == scrollbar.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE
                && NADefaultMenuView.getListView(this.menuView).getLastVisiblePosition() == NADefaultMenuView.getListView(this.menuView).getCount() - 1) {

            // Each early return leaves the footer untouched: no renderer, no catalog data, a load
            // already in progress, no reader, or no book info.
            if (ReaderManager.getInstance((Context) null).renderer == null) {
                return;
            }

            catalog = ReaderBridge.getCurrentPageData();
            if (catalog == null) {
                return;
            }


            if (NADefaultMenuView.isLoadingMore(this.menuView)) {
                return;
            }

            LiteReaderActivity reader = ReaderBridge.getLiteReader();
            if (reader == null) {
                return;
            }


            BookInfo book = reader.getReaderActivity();
            if (book == null) {
                return;
            }



            //  有下一页
            if (! catalog.hasMarkB && book.supportsCatalogPaging) {


                    //如果当前底部为空，则新建加载更多视图
                    if (NADefaultMenuView.getFooterView(this.menuView) == null) {

                        // The footer is created lazily once and stored on the menu view, so later
                        // calls reuse the same view.
                        NADefaultMenuView.setFooterView(this.menuView, NADefaultMenuView.createFooterView(this.menuView));
                        NADefaultMenuView.getListView(this.menuView).addFooterView(NADefaultMenuView.getFooterView(this.menuView));
                    }



                    // The footer can still be stored on the menu view after being detached from
                    // the list, so it is re-added whenever the list reports no footers.
                    if (NADefaultMenuView.getListView(this.menuView).getFooterViewsCount() <= 0) {
                        NADefaultMenuView.getListView(this.menuView).addFooterView(NADefaultMenuView.getFooterView(this.menuView));
                    }



                    // The menu parameter comes from the holder's book info, not the reader's; a
                    // null holder entry yields an empty string, and then no request is sent.
                    BookInfo basicInfo = ReaderHolder.instance.bookInfo;
                    String menuParam;
                    if (basicInfo != null) {
                        menuParam = basicInfo.menuParam;
                    }
                    else {
                        menuParam = "";
                    }


                    if (!TextUtils.isEmpty(menuParam)) {
                        PiratedNovelBridge.getInstance().handleAction("getMenu", menuParam, null);
                    }


                    // The footer is made visible even when no request went out because menuParam
                    // was empty.
                    NADefaultMenuView.setFooterVisible(this.menuView, true);

                    return;
            }



            // Reached when the catalog's hasMarkB is set or the book does not support catalog
            // paging. The footer is removed, cleared from the menu view and the loading flag
            // reset, so a later page can create it again.
            if (NADefaultMenuView.getFooterView(this.menuView) != null) {
                NADefaultMenuView.getListView(this.menuView).removeFooterView(NADefaultMenuView.getFooterView(this.menuView));
                NADefaultMenuView.setFooterView(this.menuView, null);
                NADefaultMenuView.setLoadingMore(this.menuView, false);
            }
        }
    }




    /**
     * 上报可见的占位目录项，并更新目录标记在界面上的位置
     * @param view 目录列表
     * @param offset 目录显示起始位置
     * @param visibleCount 目录中可见条目的数量
     * @param totalCount 目录条目总数
     */
    @Override
    public void onScroll(AbsListView view, int offset, int visibleCount, int totalCount) {
        // The outer try ends the loop at the first exception, but the marker position update after
        // it still runs.
        try {



            // 遍历所有可见的列表项，出现异常时停止遍历
            for (int i = 0; i < visibleCount; ++ i) {

                 //  获取适配器
                 ChapterListAdapter adapter = NADefaultMenuView.getAdapter(CatalogScrollListener.this.menuView);

                 //  当前位置索引
                 int index = offset + i;


                 //  占位符
                 String placeholder = null;

                 // An index past the end of the adapter's chapter list leaves placeholder null,
                 // which fails the equality check and skips the row.
                 if (adapter.chapters != null&&
                         adapter.chapters.size() > index) {
                     placeholder = adapter.chapters.get(index);
                 }

                 if (!"******".equals(placeholder)) {
                     continue;
                 }


                 //  发送空位显示通知
                 ReaderViewHost host = ReaderManager.getInstance(NADefaultMenuView.getContext(menuView)).launcher;
                 // Without a host there is nothing to notify, so the row is skipped before a
                 // payload is built.
                 if (host == null) {
                     continue;
                 }



                 //  载参获取
                 JSONObject json = new JSONObject();
                 // JSON errors are only logged. The notification below is still sent, with an
                 // empty object if no reader was found or the first put failed.
                 try {



                     LiteReaderActivity reader = ReaderBridge.getLiteReader();
                     if (reader != null) {



                         //  书籍基础信息
                         BookInfo basicInfo = reader.getReaderActivity();

                         //  基础信息
                         String bookId  = (basicInfo != null) ? basicInfo.bookId : null ;



                         //  当前章节ID
                         int chapterId = index;

                         // In descending order the row index is mirrored into a chapter index:
                         // with 10 items, row 2 maps to chapter 10 - 1 - 2 = 7.
                         if (!NADefaultMenuView.isAscending(CatalogScrollListener.this.menuView)) {
                             chapterId = NADefaultMenuView.getItemCount(CatalogScrollListener.this.menuView) - 1 - index;
                         }

                         //  获取指定章节数据
                         Chapter chapter = ReaderBridge.getCurrentPageData().getChapter(chapterId);

                         //  当前章节
                         String chapterTarget = (chapter != null) ? chapter.chapterName : null;



                         //  章节为空时使用书籍信息中的章节
                         if (TextUtils.isEmpty(chapterTarget) && basicInfo != null) {
                             // Falls back to the book info's currentChapterId when the chapter
                             // lookup gives no name.
                             chapterTarget = basicInfo.currentChapterId;
                         }


                         //  载参打包
                         json.put("gid", bookId);
                         // cid carries the chapter name or the fallback id, not the numeric index
                         // computed above.
                         json.put("cid", chapterTarget);
                     }

                 } catch (Exception error) {
                     error.printStackTrace();
                 }



                 //  通知空位显示事件
                 host.putParam("NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW", json);

            }



        } catch (Exception e) {
            e.printStackTrace();
        }


        //  非空有效效性验证
        if (null != view&&
            0    <= catalogOffset) {

            //  更新目录进度
            NADefaultMenuView.updateCatalogPosition(this.menuView,
                                                    view,
                                                    offset,
                                                    visibleCount,
                                                    !reversed ? // 验证列表是否倒序排列
                                                     totalCount - catalogOffset - 1 : catalogOffset,      //  获取实际位置
                                                    batchSize);
        }

    }







}
