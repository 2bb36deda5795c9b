/*
 * Models a book's chapter catalog, meaning a list of CatalogItem plus header metadata. It is built
 * either from a server JSON object by fromJson or from a local text file of semicolon-separated
 * lines by fromFile. Both factories fill the object through its setters, and the two sources use
 * different layouts and defaults. resolveAccess then reads the first item, the download state
 * keyed by name parsed as a long, and an account check keyed by matchText to return 2 or 0.
 */
package app.novel.model;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.book.model.AbstractBookData;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import serialization.annotations.Alias;

public class Catalog extends AbstractBookData {
    public boolean updateAll;
    @Alias(value = "items")
    public List<CatalogItem> items;

    public String offlineUrl;
    public String cpSrc;
    public String cardData;
    public boolean optimized = false;

    @Alias(value = "free")
    public String free = "1";
    public String matchText = "";
    public String updateTime = "";
    public String coverImage;
    public String subtitle;
    public String name;
    public String extraInfo;
    public int priority;
    public String tag;

    public Catalog() {

    }

    // Returns 2 when the first item allows access (or the book is downloaded) and the account check passes, otherwise 0
    public int resolveAccess() {
        // 2 is the only non-zero value this method returns.
        int l = 2;
        // A null or empty item list returns 0 without running the account check.
        if (items != null && items.size() > 0) {
            CatalogItem headItem = items.get(0);
            boolean d = NovelUtils.isBookDownloaded(NovelUtils.parseLongSafe(name));
            // Worked case: the first item's status is 2, the book is not downloaded and the
            // account check passes, so the first clause is false and the result is 0. With status
            // 1, the same account check gives 2.
            if ((headItem == null || headItem.getAccessStatus() != 2 || d)
                    && NovelUtils.hasSwitchAccount(matchText, NovelSdk.getContext())) {
                return l;
            }
        }
        return 0;
    }

    public void setCid(String cid) {
    }

    public static Catalog fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        Catalog catalog = null;

        try {
            // org.json's getJSONArray throws rather than returning null when "items" is missing or
            // is not an array. That exception is caught below, and the method then returns null.
            JSONArray items = json.getJSONArray("items");

            if (items != null && items.length() > 0) {
                int count = items.length();
                List<CatalogItem> item = new ArrayList<CatalogItem>();

                for (int i = 0; i < count; i++) {
                    // Entries for which CatalogItem.fromJson yields null are skipped, so the list
                    // can be shorter than the array.
                    CatalogItem catalogItem = CatalogItem.fromJson(items.optJSONObject(i));

                    if (catalogItem != null) {
                        item.add(catalogItem);
                    }
                }

                catalog = new Catalog();
                catalog.setItems(item);
                // Any non-zero isOptimize counts as true. A missing key reads as 0, which gives
                // false.
                catalog.setOptimized(json.optInt("isOptimize") != 0);
                catalog.setOfflineUrl(json.optString("offlineurl"));
                catalog.setCpSrc(json.optString("cpsrc"));
                catalog.setCardData(json.optString("cardData"));
                catalog.setCoverImage(json.optString("coverImage"));
                // isMatch defaults to 1, so a missing key counts as a match.
                catalog.setMatch(json.optInt("isMatch", 1) != 0);
                catalog.setCid(json.optString("cid"));
                catalog.setRange(json.optInt("range", 0));
                catalog.setUpdateTime(json.optString("updateTime"));
                // Only exactly 1 sets updateAll. For example, 2 gives false.
                catalog.setUpdateAll(json.optInt("isUpdateAll", 0) == 1);
            } else if (items != null && items.length() == 0) {
                // An empty array still produces a catalog, but only match, updateAll and an empty
                // list are set. The other fields keep their defaults.
                catalog = new Catalog();
                catalog.setMatch(json.optInt("isMatch", 1) != 0);
                catalog.setUpdateAll(json.optInt("isUpdateAll", 0) == 1);
                catalog.setItems(new ArrayList<CatalogItem>());
            }

            if (catalog != null) {
                // Applied on both branches. free falls back to "1" when absent.
                catalog.setFree(json.optString("free", "1"));
                catalog.setStatusCode(json.optInt("status_code", 0));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return catalog;
    }

    // The first line holds the catalog header, each following line one item, fields separated by ';'
    public static Catalog fromFile(File file) {
        if (file == null) {
            return null;
        }

        // Created before reading, so most failures below still return this object, filled only as
        // far as parsing got.
        Catalog catalog = new Catalog();

        try {
            String content = NovelUtils.readFile(file);
            String[] array = content.split(System.getProperty("line.separator"));

            // Empty content is the only case here that returns null.
            if (TextUtils.isEmpty(content))
                return null;
            if (!TextUtils.isEmpty(array[0])) {
                String[] catalogHeader = array[0].split(";");

                // Header layout: name; extraInfo; priority; subtitle; optimized; free; matchText;
                // updateTime. String.split drops trailing empty fields, so a line ending in an
                // empty updateTime has only 7 parts and the whole header is ignored.
                if (catalogHeader.length >= 8) {
                    catalog.setName(catalogHeader[0]);
                    catalog.setExtraInfo(catalogHeader[1]);
                    try {
                        // A non-numeric priority such as "x" throws before setOptimized runs, so
                        // optimized also stays false. Boolean.parseBoolean itself never throws and
                        // is true only for "true", ignoring case.
                        catalog.setPriority(Integer.parseInt(catalogHeader[2]));
                        catalog.setOptimized(Boolean.parseBoolean(catalogHeader[4]));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    catalog.setSubtitle(catalogHeader[3]);
                    catalog.setFree(catalogHeader[5]);
                    catalog.setMatchText(catalogHeader[6]);
                    catalog.setUpdateTime(catalogHeader[7]);
                }
            }

            List<CatalogItem> items = new LinkedList<CatalogItem>();

            for (int i = 1; i < array.length; i++) {
                String[] itemComponent = array[i].split(";");

                // Item layout: cid; title; offsetStart; offsetEnd; free; fileSize; purchase;
                // encrypt; url; dataPath; payStatus; publicStatus. Lines with fewer than 12 parts
                // after split are skipped silently.
                if (itemComponent.length >= 12) {
                    CatalogItem item = new CatalogItem();

                    item.setCid(itemComponent[0]);
                    item.setChapterTitle(itemComponent[1]);
                    try {
                        // If one number fails to parse, every numeric setter after it is skipped.
                        // For example, a bad offsetStart leaves offsetEnd, purchase, payStatus and
                        // publicStatus at their defaults. The string fields below are still set.
                        item.setContentOffsetStart(Integer.parseInt(itemComponent[2]));
                        item.setContentOffsetEnd(Integer.parseInt(itemComponent[3]));
                        item.setFileSize(NovelUtils.parseLongSafe(itemComponent[5]));
                        item.setPurchase(Integer.parseInt(itemComponent[6]));
                        item.setPayStatus(Integer.parseInt(itemComponent[10]));
                        item.setPublicStatus(Integer.parseInt(itemComponent[11]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    item.setFree(itemComponent[4]);
                    item.setEncrypt(itemComponent[7]);
                    item.setUrl(itemComponent[8]);
                    item.setDataPath(itemComponent[9]);

                    items.add(item);
                }
            }

            catalog.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return catalog;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatusCode(int code) {
    }

    public void setMatchText(String text) {
        this.matchText = text;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setRange(int range) {

    }

    public void setMatch(boolean match) {
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isUpdateAll() {
        return updateAll;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptimized() {
        return optimized;
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public List<CatalogItem> getItems() {
        return items;
    }

    public void setItems(List<CatalogItem> items) {
        this.items = items;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getName() {
        return name;
    }

    public String getFree() {
        return free;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public String getMatchText() {
        return matchText;
    }
}
