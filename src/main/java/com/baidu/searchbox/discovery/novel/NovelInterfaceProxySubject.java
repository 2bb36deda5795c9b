/*
 * Turns JSON strings into native novel actions. openNovelPage maps a page type to one of four
 * activities and forwards request fields as extras. getReadStatus looks a book up by gid in
 * BookDataStore and reports its read, follow and chapter state as JSON, starting a download for
 * "pirated" books. addNovelFromJson saves a book record, reports statistics, builds a
 * NovelBookInfo, makes it the current book in ChapterCatalogManager and opens the reader. Bad
 * input makes the first and last return false and getReadStatus return the emptyResponse JSON.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelLogger;
import novel.pay.preview.NovelEventReporter;
import app.novel.db.BookDataStore;
import app.reader.data2.ReaderManager;
import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.NovelBookInfo;
import app.novel.util.NovelUtils;
import app.novel.model.OnlineBookInfo;
import app.novel.sdk.business.bookshelf.task.DownloadHelper;
import app.cache.book.BookInfo;
import novelsdk.core.lib.stat.SlogUtils;

/**
 * 根据书籍信息存储，统计，获取指定bean对象，继而打开阅读页面
 */
public class NovelInterfaceProxySubject {
    /**
     * Used to start activities. When it is not an Activity, openNovelPage adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;

    public NovelInterfaceProxySubject(Context context) {
        this.context = context;
    }

    /**
     * Builds {"read":"0","follow":"0","curentChapter":""}, all as strings. getReadStatus writes
     * "read" as a number and uses the same "curentChapter" spelling, so readers of either response
     * share one key. If a put throws, the result is "".
     */
    public final String emptyResponse() {
        JSONObject jsonObj = new JSONObject();
        String res = "";
        try {
            jsonObj.put("read", "0");
            jsonObj.put("follow", "0");
            jsonObj.put("curentChapter", "");
            res = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据pagetype打开对应的native页面
     *
     * @param jsonStr 页面参数
     */
    public boolean openNovelPage(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws JSONException when a key is absent, so url, method, args, title and
            // needParams are required, and a missing one ends in false. slidable, pagetype and
            // slog use optString and default to "".
            String requestUrl = jsonObject.getString("url");
            if (TextUtils.isEmpty(requestUrl)) {//url不可用
                return false;
            }
            final String slidable = jsonObject.optString("slidable");
            String requestMethod = jsonObject.getString("method");
            String requestPostData = jsonObject.getString("args");
            String pageTitle = jsonObject.getString("title");
            String isNeedParams = jsonObject.getString("needParams");
            final String pageType = jsonObject.optString("pagetype");
            //slog统计
            final String slog = jsonObject.optString("slog");
            Intent intent;
            // pagetype "0" to "3" pick second-level, detail, search-result and special pages. Any
            // other value, including a missing one, returns false without starting anything.
            if(TextUtils.equals(pageType, "0")){
                intent = new Intent(context, DiscoveryNovelSecondActivity.class);
            }else if(TextUtils.equals(pageType, "1")){
                intent = new Intent(context, DiscoveryNovelDetailActivity.class);
            }else if(TextUtils.equals(pageType, "2")){
                intent = new Intent(context, DiscoveryNovelSearchResultActivity.class);
            }else if(TextUtils.equals(pageType, "3")){
                intent = new Intent(context, DiscoveryNovelSpecialActivity.class);
            }else{
                return false;
            }
            intent.putExtra("key_request_url", requestUrl);
            intent.putExtra("key_request_method", requestMethod);
            intent.putExtra("key_request_postdata", requestPostData);
            intent.putExtra("key_novel_title", pageTitle);
            // Becomes true only for exactly "1". Values like "true" give false.
            intent.putExtra("key_need_params", TextUtils.equals("1", isNeedParams));
            intent.putExtra("slidable", slidable);
            intent.putExtra("page", slog == null ? "" : slog);
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (JSONException e) {
            NovelLogger.logError(e);
            return false;
        }
    }

    /**
     * 书籍是否已追
     *
     * @param jsonStr 含gid的书籍参数
     * @return 阅读状态json
     */
    public String getReadStatus(String jsonStr) {
        String novelGid;
        if (TextUtils.isEmpty(jsonStr)) {
            return emptyResponse();
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            novelGid = obj.getString("gid");
            String bookType = obj.optString("book_type");
            // isDigitsOnly rejects signs and other characters, so "-5" or "12a" return the empty
            // response. A gid of zero is rejected just below.
            if (!TextUtils.isDigitsOnly(novelGid)) {
                return emptyResponse();
            }
            long gid = NovelUtils.parseLongSafe(novelGid);
            if (gid <= 0) {
                return emptyResponse();
            }
            OnlineBookInfo bookInfo = BookDataStore.getInstance().findByGid(gid);
            if (bookInfo == null) {
                // An unknown pirated book still starts a download with an empty cid, but the
                // caller gets the empty response.
                if ("pirated".equals(bookType)) {
                    DownloadHelper.startDownloadById(novelGid, "");
                }
                return emptyResponse();
            }
            JSONObject jsonObject = new JSONObject();
            String currentChapter2 = bookInfo.currentChapter2;
            String cid = bookInfo.currentCid;
            String rpsKey = bookInfo.readPosition;
            int chapterIndex = -1;
            // 阅读位置格式为 "rps:<章节序号>_<...>"
            if (!TextUtils.isEmpty(rpsKey) && rpsKey.startsWith("rps:")) {
                String content = rpsKey.substring(4);
                String[] strings = content.split("_");
                if (null != strings && strings.length == 2) {
                    try {
                        chapterIndex = Integer.valueOf(strings[0]);
                    } catch (NumberFormatException e) {
                        NovelLogger.logError(e);
                    }
                }
            }
            // Read when readProgress is zero or more. Followed when the stored type is 0 or 1.
            // "read" goes out as the number 1 or 0, and "follow" as the string "1" or "0".
            boolean isRead = !(bookInfo.readProgress < 0);
            String isFollowed = (bookInfo.type == 1 || bookInfo.type == 0) ? "1" : "0";
            jsonObject.put("read", isRead ? 1 : 0);
            jsonObject.put("curentChapter", currentChapter2);
            jsonObject.put("follow", isFollowed);
            jsonObject.put("cid", cid);
            if (chapterIndex >= 0) {
                jsonObject.put("chapterIndex", chapterIndex);
            }
            // For pirated books the download starts from the stored current cid.
            if ("pirated".equals(bookType)) {
                DownloadHelper.startDownloadById(novelGid, cid);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            NovelLogger.logError(e);
            return emptyResponse();
        }
    }

    /**
     * 解析书籍信息,存储并统计,然后打开阅读器
     *
     * @param params 书籍实体字符串
     */
    public boolean addNovelFromJson(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject bookInfoJson = new JSONObject(params);
                String gidStr = bookInfoJson.getString("gid");
                // gid and name are required through getString. A missing key is caught below and
                // returns false before anything is saved. A gid that parses to zero or less also
                // returns false.
                long gid = NovelUtils.parseLongSafe(gidStr);
                if (gid <= 0) {
                    return false;
                }
                String name = bookInfoJson.getString("name");
                String author = bookInfoJson.optString("author");
                String image = bookInfoJson.optString("image");
                String newChapter = bookInfoJson.optString("newchapter");
                String ctsrc = bookInfoJson.optString("ctsrc");
                String cpsrc = bookInfoJson.optString("cpsrc");
                String cid = bookInfoJson.optString("cid");
                boolean isLastChapter = bookInfoJson.optInt("islastchapter") == 1 ? true : false;
                String downLoadInfo = bookInfoJson.optString("downloadinfo");
                String cardInfo = "";
		        // downloadinfo is parsed as an intent URI only to read its "card" extra. A parse
		        // failure is logged and leaves cardInfo as "".
		        if (!TextUtils.isEmpty(downLoadInfo)) {
		            try {
		                Intent intent = Intent.parseUri(downLoadInfo, 0);
		                cardInfo = intent.getStringExtra("card");
		            } catch (Exception e) {
			            NovelLogger.logError(e);
		            }
		        }
                // Only an explicit "0" marks the book as not free. A missing or any other value
                // gives "1".
                String freeFlag = TextUtils.equals(bookInfoJson.optString("free"), "0") ? "0" : "1";
                String slog = bookInfoJson.optString("slog");
                NovelEventReporter.putConfig("" + gid, slog);
                String referrer = bookInfoJson.optString("query");
                String updateTime = bookInfoJson.optString("updateTime", "0");
                NovelEventReporter.referrer = referrer;
                // 统计
                if(slog != null){
                    try{
                        JSONObject jsonObjectSlog = new JSONObject(slog);
                        String from = SlogUtils.extractSlogValue(slog,"novel");
                        int flag = jsonObjectSlog.optInt("flag", 0);
                        NovelEventReporter.setFromModule("novel");
                        NovelEventReporter.setChannel(from);
                        SlogUtils.sendReaderEvent(from, flag, gidStr);
                    }catch (Exception e){
                        NovelLogger.logError(e);
                    }
                }
                // 获取书的类型
                BookInfo bookInfo = BookDataStore.getInstance().findByGid(gid);
                int bookType = 2;
                String readPositionStr = null;
                if (null != bookInfo) {
                    bookType = bookInfo.type;
                    readPositionStr = bookInfo.readPosition;
                }
                OnlineBookInfo info = new OnlineBookInfo();
                info.groupId = gid;
                info.novelName = name;
                info.latestChapter = newChapter;
                info.novelSrc = cpsrc;
                info.coverUrl = image;
                info.downloadInfo = downLoadInfo;
                info.freeFlag = freeFlag;
                // Saves a fresh record holding only these fields for this gid.
                BookDataStore.getInstance().saveBook(info);

                long updateT = NovelUtils.parseLongSafe(updateTime);
                NovelBookInfo novelBookInfo = new NovelBookInfo(gidStr, name, bookType, freeFlag, readPositionStr, cid, cpsrc, cid, ctsrc, author, image, newChapter, updateT);
                novelBookInfo.cardInfo = cardInfo;
                novelBookInfo.downloadInfo = downLoadInfo;
                novelBookInfo.isLastChapter = isLastChapter;
                novelBookInfo.jsonString = novelBookInfo.toJson();
                novelBookInfo.slog = slog;

                // The book becomes the catalog manager's current book, and the catalog cache is
                // flushed, before the reader is opened with it.
                ChapterCatalogManager.getInstance().currentBookInfo = novelBookInfo;
                NovelUtils.flushCatalogCache();
                // 打开阅读器
                ReaderManager mReaderManager = ReaderManager.getInstance(context);
                mReaderManager.openFBReaderWithBook(context, novelBookInfo, false);
                return true;
            } catch (JSONException e) {
                NovelLogger.logError(e);
            }
        }
        return false;
    }

}
