/*
 * A shelf cache entry that copies the fields of a reader model and adds one timestamp,
 * buyMoreText, which the cache manager compares to keep the newer of two entries for the same
 * group id. All copying happens in the constructor, so an entry is a snapshot of the model at the
 * moment it was cached.
 */
package app.novel.ui.list.shelf.cache;

import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;

public class ShelfCacheItem extends AbstractReaderModel {
    /**
     * Holds System.currentTimeMillis() at creation, set by ShelfCacheManager; a larger value means
     * a newer entry when caches are merged.
     */
    public long buyMoreText;

    public ShelfCacheItem(AbstractReaderModel abstractReaderModel) {
        // A null model leaves every field at its default, so groupId is 0 and such an entry is
        // keyed under 0 when saved.
        if (abstractReaderModel == null) {
            return;
        }
        this.groupId = abstractReaderModel.groupId;
        this.view = abstractReaderModel.view;
        this.context2 = abstractReaderModel.context2;
        this.infoContainer = abstractReaderModel.infoContainer;
        this.discountContainer = abstractReaderModel.discountContainer;
        this.headerView = abstractReaderModel.headerView;
        this.contentView = abstractReaderModel.contentView;
        this.discountView = abstractReaderModel.discountView;
        this.extraView = abstractReaderModel.extraView;
        this.detailIcon = abstractReaderModel.detailIcon;
        this.closeView = abstractReaderModel.closeView;
        this.closeIcon = abstractReaderModel.closeIcon;
        this.backView = abstractReaderModel.backView;
        this.backIcon = abstractReaderModel.backIcon;
        this.couponDetailView = abstractReaderModel.couponDetailView;
        this.beanTexts = abstractReaderModel.beanTexts;
        this.doc1Texts = abstractReaderModel.doc1Texts;
        this.couponTipView = abstractReaderModel.couponTipView;
        this.bannerView = abstractReaderModel.bannerView;
        this.autoBuyMoreContainer = abstractReaderModel.autoBuyMoreContainer;
        this.autoBuyMoreText = abstractReaderModel.autoBuyMoreText;
        this.autoBuyMoreIcon = abstractReaderModel.autoBuyMoreIcon;
        this.currentChapter = abstractReaderModel.currentChapter;
        this.buyInfo = abstractReaderModel.buyInfo;
        this.bonusInfo = abstractReaderModel.bonusInfo;
        this.gid = abstractReaderModel.gid;
        this.attachment = abstractReaderModel.attachment;
        // context and handler come from the getters rather than fields, so any logic in
        // getCurrentChapter and getPageCount applies to the cached values.
        this.context = abstractReaderModel.getCurrentChapter();
        this.handler = abstractReaderModel.getPageCount();
        this.lastCid = abstractReaderModel.lastCid;
        this.adVideoRequest = abstractReaderModel.adVideoRequest;
        this.autoBuyLayout = abstractReaderModel.autoBuyLayout;
        this.autoBuyCheckIcon = abstractReaderModel.autoBuyCheckIcon;
        this.autoBuySelected = abstractReaderModel.autoBuySelected;
        this.autoBuyTipView = abstractReaderModel.autoBuyTipView;
        this.hintText = abstractReaderModel.hintText;
        // For an OnlineBookInfo the context copied above is replaced with currentChapter2, so the
        // order of these two assignments decides which chapter value is stored.
        if (abstractReaderModel instanceof OnlineBookInfo) {
            OnlineBookInfo onlineBookInfo = (OnlineBookInfo) abstractReaderModel;
            long responseTime = onlineBookInfo.responseTime;
            this.context = onlineBookInfo.currentChapter2;
            String str = onlineBookInfo.novelSrc;
            String str2 = onlineBookInfo.extraInfo;
            String str3 = onlineBookInfo.bookKey;
            String str4 = onlineBookInfo.coverHint;
            int i = onlineBookInfo.contentType;
        }
    }
}
