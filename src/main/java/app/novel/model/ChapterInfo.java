/*
 * Holds one chapter of a book as the reader gets it: its text, paging ids, CDN location, pay and
 * VIP state, and display extras, mostly as public fields behind plain getters and setters. Two
 * static parsers turn JSON text into nested purchase types. parseBuyInfo builds a BuyInfo with an
 * optional AccountInfo and an optional Discount that holds SumUpInfo and SaveAllInfo, and
 * parseDiscountInfo builds a DiscountInfo. Both return null for empty or malformed top-level JSON,
 * while most bad nested parts are logged and left null. Some accessors share a field: getBuyInfo
 * reads volumeId and getDesc reads authorName.
 */
package app.novel.model;

import app.novel.model.ChapterInfo;
import app.novel.story.reader.model.BookCatalog;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.json.Annotations;

public class ChapterInfo {
    public String autoBuyText;
    public String buyButtonText;
    public String chapterId;
    /**
     * A separate field from status below; setting one never changes the other.
     */
    public int chapterStatus;
    @Annotations.Alias("content")
    public String content;
    public String coverUrl;
    public String copyright;
    public String nextChapterId;
    public String pageUrl;
    @Annotations.Alias("preview_content_url")
    public String previewContentUrl;
    public String source;
    public int affordable;
    @Annotations.Alias("content_url")
    public String cdnUrl = "";
    @Annotations.Alias("is_cdn")
    public boolean isCdn = false;
    @Annotations.Alias("title")
    public String title;
    @Annotations.Alias("status")
    public int status = 100;
    public BookItem bookItem;
    public int rewardCount;
    public String authorName;
    @Annotations.Alias("text_link")
    public TextLink textLink;
    public String vipText;
    /**
     * Stays -1 until setVipShowTimes stores a count, which tells "never set" apart from a real
     * count of zero.
     */
    public int vipShowTimes = -1;
    public String shareUrl;
    @Annotations.Alias("book_status")
    public int bookStatus = 0;
    public String lastUpdate;
    public String volumeId;
    public String subtitle;
    public String imageUrl;
    /**
     * Kept as an int here, while BuyInfo holds the value of the same name as the raw string read
     * by optString.
     */
    public int evaCompleteTimes;
    public int wordCount;
    public String tagText;
    public boolean needPay;

    public ChapterInfo() {
    }

    /**
     * Sets only the three given fields; all others keep their declared defaults, such as status
     * 100, vipShowTimes -1, cdnUrl empty and isCdn false.
     */
    public ChapterInfo(String title, String content, String source) {
        this.title = title;
        this.content = content;
        this.source = source;
    }

    /**
     * Returns null for null or empty text. Otherwise it fills a BuyInfo from the root object, then
     * from the optional "account" and "discount" objects.
     */
    public static BuyInfo parseBuyInfo(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            // A malformed root, or a malformed "account" or "discount" object further down,
            // reaches the outer catch, and then the whole result is null.
            JSONObject jObject = new JSONObject(json);
            BuyInfo buyInfo = new BuyInfo();
            // optString yields an empty string and optInt yields zero for a missing key, so absent
            // fields leave defaults and never throw.
            buyInfo.buyType = jObject.optString("buy_type");
            buyInfo.costBeans = jObject.optInt("cost_beans");
            buyInfo.needPayBeans = jObject.optInt("need_pay_beans");
            buyInfo.affordable = jObject.optInt("affordable");
            jObject.optInt("short_of_beans");
            jObject.optInt("in_ad");
            jObject.optInt("still_read_in_ad");
            jObject.optInt("in_monthly");
            jObject.optString("monthly_command");
            buyInfo.autoBuyText = jObject.optString("autobuy_text");
            jObject.optString("icon");
            jObject.optString("button_icon");
            buyInfo.showEva = jObject.optInt("show_eva");
            buyInfo.evaShowTimes = jObject.optString("eva_show_times");
            buyInfo.evaCompleteTimes = jObject.optString("eva_complete_times");
            buyInfo.reward = jObject.optString("reward");
            jObject.optString("cashback_icon");
            jObject.optString("cashback_button_doc");
            buyInfo.cashbackIconDoc = jObject.optString("cashback_icon_doc");
            buyInfo.bookSaleAct = jObject.optString("book_sale_act");
            buyInfo.bottomData = jObject.optString("bottom_data");
            buyInfo.needPayText = jObject.optString("need_pay_text");
            // Nested values come back from optString as JSON text and are parsed again. A missing
            // key gives an empty string and skips its whole block.
            String act = jObject.optString("activity");
            // Malformed activity text is caught and logged here, so it never makes the whole parse
            // fail.
            if (!TextUtils.isEmpty(act)) {
                try {
                    JSONObject actObj = new JSONObject(act);
                    actObj.optString("type");
                    actObj.optString("text");
                    actObj.optString("banner_day");
                    actObj.optString("banner_night");
                    actObj.optString("command");
                    actObj.optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String account = jObject.optString("account");
            if (!TextUtils.isEmpty(account)) {
                // Unlike the parts below it, this parse has no try of its own, so bad account JSON
                // sends control to the outer catch and the method returns null.
                JSONObject accountObj = new JSONObject(account);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.title = accountObj.optString("title");
                String details = accountObj.optString("details");
                if (!TextUtils.isEmpty(details)) {
                    try {
                        // An element that is not an object makes getJSONObject throw. Because the
                        // map is assigned only after the loop, that drops every entry, not just
                        // the bad one.
                        JSONArray array = new JSONArray(details);
                        // An empty array leaves details null rather than an empty map.
                        if (array.length() > 0) {
                            HashMap<String, String> map = new HashMap<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dObj = array.getJSONObject(i);
                                if (dObj != null) {
                                    // A repeated position overwrites the earlier one: entries a=1
                                    // then a=2 leave {a=2}. An entry with no "position" is stored
                                    // under an empty-string key.
                                    map.put(dObj.optString("position"), dObj.optString("val"));
                                }
                            }
                            accountInfo.details = map;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                accountInfo.hint = accountObj.optString("hint");
                buyInfo.account = accountInfo;
            }
            String dis = jObject.optString("discount");
            if (!TextUtils.isEmpty(dis)) {
                // Also parsed outside any inner try, so malformed discount JSON makes the method
                // return null.
                JSONObject disObj = new JSONObject(dis);
                Discount discount = new Discount();
                discount.title = disObj.optString("title");
                String discountDetails = disObj.optString("details");
                if (!TextUtils.isEmpty(discountDetails)) {
                    try {
                        JSONArray discountArray = new JSONArray(discountDetails);
                        if (discountArray.length() > 0) {
                            // one row per entry, nine columns per row
                            String[][] dArray = (String[][]) Array.newInstance(String.class, discountArray.length(), 9);
                            for (int i = 0; i < discountArray.length(); i++) {
                                JSONObject detailObj = discountArray.getJSONObject(i);
                                if (detailObj != null) {
                                    // Columns run desc, val, doc1, doc2, then the tag's day
                                    // colour, text and image, then its night colour and image. Two
                                    // entries give a 2x9 array, with dArray[1][5] holding the
                                    // second entry's tag_text and any missing key stored as an
                                    // empty string.
                                    dArray[i][0] = detailObj.optString("desc");
                                    dArray[i][1] = detailObj.optString("val");
                                    dArray[i][2] = detailObj.optString("doc1");
                                    dArray[i][3] = detailObj.optString("doc2");
                                    dArray[i][4] = detailObj.optString("tag_font_color");
                                    dArray[i][5] = detailObj.optString("tag_text");
                                    dArray[i][6] = detailObj.optString("tag_image");
                                    dArray[i][7] = detailObj.optString("tag_font_color_night");
                                    dArray[i][8] = detailObj.optString("tag_image_night");
                                }
                            }
                            // As with the account map, a failure partway through the loop leaves
                            // details null, because the array is only assigned here.
                            discount.details = dArray;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The key is the hyphenated "sum-up". A malformed value is logged, sumUp stays
                // null, and parsing goes on with "saveall".
                String summy = disObj.optString("sum-up");
                if (!TextUtils.isEmpty(summy)) {
                    try {
                        JSONObject summyObj = new JSONObject(summy);
                        SumUpInfo sumUpInfo = new SumUpInfo();
                        sumUpInfo.desc = summyObj.optString("desc");
                        sumUpInfo.val = summyObj.optString("val");
                        discount.sumUp = sumUpInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A malformed "saveall" value is logged and saveAll stays null, while the title,
                // details and sum-up already read are kept.
                String saveAll = disObj.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)) {
                    try {
                        JSONObject saveAllObj = new JSONObject(saveAll);
                        SaveAllInfo saveAllInfo = new SaveAllInfo();
                        saveAllInfo.desc = saveAllObj.optString("desc");
                        discount.saveAll = saveAllInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                buyInfo.discount = discount;
            }
            return buyInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for empty or malformed text. Missing keys give false for is_7days_free and
     * empty strings for the text fields, never an exception.
     */
    public static DiscountInfo parseDiscountInfo(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jObject = new JSONObject(json);
            DiscountInfo discountInfo = new DiscountInfo();
            discountInfo.is7DaysFree = jObject.optBoolean("is_7days_free");
            discountInfo.title = jObject.optString("title");
            discountInfo.imgUrl = jObject.optString("img_url");
            discountInfo.desc = jObject.optString("desc");
            discountInfo.buttonDoc = jObject.optString("button_doc");
            return discountInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getBookStatus() {
        return this.bookStatus;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public BookItem getBookItem() {
        return this.bookItem;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public String getPreviewContentUrl() {
        return this.previewContentUrl;
    }

    public String getVolumeId() {
        return this.volumeId;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public void setAutoBuyText(String buyText) {
        this.autoBuyText = buyText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setEvaCompleteTimes(int evaCompleteTimes) {
        this.evaCompleteTimes = evaCompleteTimes;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getCdnUrl() {
        return this.cdnUrl;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getContent() {
        return this.content;
    }

    public int getAffordable() {
        return this.affordable;
    }

    public boolean isNeedPay() {
        return this.needPay;
    }

    public void setPlaceholder(String s) {
    }

    public void setRewardCount(int count) {
        this.rewardCount = count;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIgnoredFlag(int flag) {
    }

    public void setBookItem(BookItem bookItem) {
        this.bookItem = bookItem;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setAffordable(int affordable) {
        this.affordable = affordable;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public void setTextLink(TextLink textLink) {
        this.textLink = textLink;
    }

    public TextLink getTextLink() {
        return this.textLink;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setChapterStatus(int chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBuyButtonText(String buyButtonText) {
        this.buyButtonText = buyButtonText;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPreviewContentUrl(String previewContentUrl) {
        this.previewContentUrl = previewContentUrl;
    }

    public void setIgnoredCount(int count) {
    }

    public void setVipShowTimes(int vipShowTimes) {
        this.vipShowTimes = vipShowTimes;
    }

    public String getTagText() {
        return this.tagText;
    }

    public int getStatus() {
        return this.status;
    }

    public String getNextChapterId() {
        return this.nextChapterId;
    }

    public String getVipText() {
        return this.vipText;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public int getChapterStatus() {
        return this.chapterStatus;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getBuyButtonText() {
        return this.buyButtonText;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public int getVipShowTimes() {
        return this.vipShowTimes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return this.source;
    }

    public void setCdn(boolean cdn) {
        this.isCdn = cdn;
    }

    public boolean isCdn() {
        return this.isCdn;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public String getAutoBuyText() {
        return this.autoBuyText;
    }

    public int getEvaCompleteTimes() {
        return this.evaCompleteTimes;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Result of parseBuyInfo. The bean amounts are ints and the eva counts are strings, matching
     * the optInt and optString reads that fill them.
     */
    public static final class BuyInfo {
        public AccountInfo account;
        public String autoBuyText;
        public String bookSaleAct;
        public String bottomData;
        public int costBeans;
        public String cashbackIconDoc;
        public Discount discount;
        public String evaCompleteTimes;
        public String evaShowTimes;
        public int needPayBeans;
        public String buyType;
        public String reward;
        /** 1: the chapter may also be read free by watching a reward video ("eva"). */
        public int showEva;
        public int affordable;
        public String needPayText;
    

    /**
     * The fields from here on are not filled by parseBuyInfo and keep their defaults unless other
     * code sets them.
     */
    public ChapterInfo chapterInfo;
    public CharSequence extraInfo;
    public int payCount;
    public String prefix;
    public String scope;
    public int type;


}

    /**
     * Pairs a text with day and night pictures and an Android target url. It is stored whole
     * through setTextLink and read back through getTextLink.
     */
    public static class TextLink {
        @Annotations.Alias("android_url")
        public String androidUrl;
        @Annotations.Alias("pic")
        public String pic;
        @Annotations.Alias("pic_night")
        public String picNight;
        @Annotations.Alias("text")
        public String text;
    }

    /**
     * Filled only by parseDiscountInfo, one field per key of the same meaning.
     */
    public static final class DiscountInfo {
        public String buttonDoc;
        public String desc;
        public String imgUrl;
        public boolean is7DaysFree;
        public String title;
    


}

    /**
     * Filled from the discount's "sum-up" object with just its desc and val strings.
     */
    public static class SumUpInfo extends ProductData.SummaryInfo {
        public String desc;
        public String val;
    }

    /**
     * Filled from the discount's "saveall" object; only desc is read.
     */
    public static class SaveAllInfo extends ProductData.SaveAllInfo {
        public String desc;
    }

    /**
     * details maps each position to its val. It stays null when the account gives no details, an
     * empty array, or a malformed array.
     */
    public static class AccountInfo {
        public HashMap<String, String> details;
        public String hint;
        public String title;
    }

    @Override
    public String toString() {
        StringBuilder header = Utils.newBuilder("ChapterInfo:[Title=").append(getTitle()).append(", Content=");
        if (header.toString() == null) {
            return "null";
        }
        StringBuilder stringBuilder = header;
        stringBuilder.append(getContent() != null && getContent().length() > 20 ? getContent().substring(0, 20) : getContent()).append(", Source=").append(getSource());
        stringBuilder.append(", isCDN=").append(isCdn());
        stringBuilder.append(", CDNUrl=");
        // The CDN url and the closing bracket are handed to Utils.appendPair, which produces the
        // final string.
        return Utils.appendPair(stringBuilder, getCdnUrl(), "]");
    }

    public int adFreq;
    public String anchor;
    public String cid;
    public Object bonusInfo;
    public String bookId;
    public String cacheKey;
    /** The chapter before this one and this chapter's index in its book (lite reader answers). */
    public String prevChapterId;
    public int chapterIndex;
    public BookCatalog catalog;
    public String cdnRange;
    public String cdnToken;
    public String discountText;
    public long maxAge;
    public boolean payMessage;
    public Object showAutobuySetting;
    public int statusCode;
    public boolean payRequired;
    public String intervalBtnDoc;
    public String monthlyBtnTxt;

    public Object getBonusInfo() {
        return bonusInfo;
    }

    public String getBookId() {
        return bookId;
    }

    /** The content answer's "buy_info" (ChapterContentTask keeps it through setVolumeId). */
    public Object getBuyInfo() {
        return volumeId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** The chapter's book catalog as the content answer gave it (ChapterContentTask). */
    public void setCatalog(Catalog catalog) {
        // Keeps a catalog that already is a BookCatalog as it is and converts any other Catalog
        // through BookCatalog.of before storing it.
        this.catalog = catalog instanceof BookCatalog ? (BookCatalog) catalog : BookCatalog.of(catalog);
    }

    public BookCatalog getCatalog() {
        return catalog;
    }

    public String getCdnRange() {
        return cdnRange;
    }

    public String getCdnToken() {
        return cdnToken;
    }

    /** The monthly offer's text of the content answer (ChapterContentTask keeps it through setAuthorName). */
    public String getDesc() {
        // Reads the same field as getAuthorName, so setAuthorName changes what both return.
        return authorName;
    }

    public String getDiscountText() {
        return discountText;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public boolean getPayMessage() {
        return payMessage;
    }

    public Object getShowAutobuySetting() {
        return showAutobuySetting;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isPayRequired() {
        return payRequired;
    }

    /**
     * Returns this so it can be chained, as in setIntervalBtnDoc(a).setMonthlyBtnTxt(b) on one
     * chapter.
     */
    public ChapterInfo setIntervalBtnDoc(String value) {
        this.intervalBtnDoc = value;
        return this;
    }

    public ChapterInfo setMonthlyBtnTxt(String value) {
        this.monthlyBtnTxt = value;
        return this;
    }

    public void markCdnRequested() {
    }


}
