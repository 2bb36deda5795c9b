/*
 * Holds one chapter entry of a book's catalog. It is built either through the two-argument
 * constructor or by fromJson, which requires "ctsrc" and "title" and reads every other key with a
 * default. A second group of fields, from accessStatus to fileSize, sits beside the first. getId,
 * getLinkUrl and getTitle prefer that group's value and fall back to cid, url and chapterTitle
 * when it is null. The @Alias annotations pair some fields with JSON key names that differ from
 * the field names.
 */
package app.novel.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.Annotations.Alias;

public class CatalogItem {
    @Alias("cid")
    public String cid;
    @Alias("title")
    public String chapterTitle;
    public String subtitle;
    @Alias("ctsrc")
    public String source;
    public int payStatus;
    @Alias("public_status")
    public int publicStatus;
    public long updateTime = 0;
    public int contentOffsetStart;
    public int contentOffsetEnd;
    public int purchase = 0;
    public String sourceName;
    /**
     * Defaults to "1", so an item never given another value counts as free by isFree.
     */
    public String free = "1";
    public String encrypt = "0";
    public String encryptKey;
    public String cachePath;
    public String dataPath;
    public String url;

    public CatalogItem() {
    }

    /**
     * Sets only source and chapterTitle; every other field keeps its declared default.
     */
    public CatalogItem(String source, String chapterTitle){
        this.source = source;
        this.chapterTitle = chapterTitle;
    }

    /**
     * Returns null for null input. If "ctsrc" or "title" is missing, getString throws before item
     * is assigned, so the catch leaves the result null; the later opt calls never throw.
     */
    public static CatalogItem fromJson(JSONObject jSonItem){
        if(jSonItem == null) return null;
        CatalogItem item = null;
        try {
            item = new CatalogItem(jSonItem.getString("ctsrc"),
                    jSonItem.getString("title"));
            // From here every key is optional. A missing cid, datapath or url stays null, and
            // missing numbers become 0.
            item.setCid(jSonItem.optString("cid", null));
            item.setContentOffsetStart(jSonItem.optInt("contentOffsetStart", 0));
            item.setContentOffsetEnd(jSonItem.optInt("contentOffsetEnd", 0));
            item.setFree(jSonItem.optString("free", "1"));
            item.setPublicStatus(jSonItem.optInt("public_status", 0));
            item.setEncrypt(jSonItem.optString("encrypt", "0"));
            // The JSON keys "update_time", "public_status" and "datapath" do not match the field
            // names, while "contentOffsetStart" does.
            item.setUpdateTime(jSonItem.optLong("update_time", 0));
            item.setPurchase(jSonItem.optInt("purchase", 0));
            item.setDataPath(jSonItem.optString("datapath", null));
            item.setUrl(jSonItem.optString("url", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setEncryptKey(String encryptKey){
        this.encryptKey = encryptKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncrypt(String encrypt){
        this.encrypt = encrypt;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setFree(String isFree) {
        this.free = isFree;
    }

    /**
     * Matches only the exact string "1"; "0", null or "true" all give false.
     */
    public boolean isFree(){
        return "1".equals(free);
    }

    public String getFree() {
        return free;
    }

    public void setSourceName(String SourceName) {
        this.sourceName = SourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getCid() {
        return this.cid;
    }

    public String getChapterTitle(){
        return this.chapterTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPayStatus(int payStatus){
        this.payStatus = payStatus;
    }

    public int getPayStatus(){
        return this.payStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setContentOffsetStart(int contentOffsetStart) {
        this.contentOffsetStart = contentOffsetStart;
    }

    public int getContentOffsetStart() {
        return contentOffsetStart;
    }

    public void setContentOffsetEnd(int contentOffsetEnd) {
        this.contentOffsetEnd = contentOffsetEnd;
    }

    public int getContentOffsetEnd() {
        return contentOffsetEnd;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDataPath() {
        return dataPath;
    }

    @Override
    public String toString() {
        // Shows only title, source and cid, not pay or offset fields.
        return "CatalogItem:[ChapterTitle="+chapterTitle+", Source="+source+", Cid="+cid+"]";
    }

    /** 2 when the chapter is not free to read (the catalog answer's access status). */
    public int accessStatus;
    public String contentFlag;
    public String extra;
    public String extraInfo;
    public int flag;
    public String id;
    public String linkUrl;
    public int mode;
    public int pageType;
    public String title;
    public long fileSize;

    public int getAccessStatus() {
        return accessStatus;
    }

    public String getContentFlag() {
        return contentFlag;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Falls back to cid when id is null, e.g. id null and cid "12" gives "12".
     */
    public String getId() {
        return id != null ? id : cid;
    }

    public String getLinkUrl() {
        return linkUrl != null ? linkUrl : url;
    }

    public int getMode() {
        return mode;
    }

    public int getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title != null ? title : chapterTitle;
    }

    /**
     * Unlike the other setters, returns this so calls can be chained.
     */
    public CatalogItem setFileSize(long value) {
        this.fileSize = value;
        return this;
    }

    /**
     * Writes title, not chapterTitle, so getTitle returns the new value while getChapterTitle
     * keeps the old one.
     */
    public void setTitle(String value) {
        this.title = value;
    }
}
