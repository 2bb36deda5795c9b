/*
 * Mutable record of the current novel and reading state, the type that ReaderAdCallback and
 * ReaderEventListener methods take when the reader is entered or left. Every field is public and
 * also has a plain getter and setter, so callers may use either path to the same value. Nothing is
 * validated, defaulted or copied: strings and the map stay null until set, and setters store
 * exactly what they are given.
 */
package com.baidu.searchbox.reader.ads.model;

import java.util.Map;

/**
 * 作用：小说信息
 */
public class NovelInfo {
    public String novelName;
    public String chapterName;
    public String novelId;
    public String userSex;
    public String novelCategory;
    public String pageContentLabel;
    /**
     * Left out of toString, as is authorName; every other field is printed.
     */
    public boolean isNightMode;
    /**
     * Stays 0 until setReaderDuration is called; nothing here fixes its unit.
     */
    public long readerDuration;
    /**
     * Held by reference, so later changes to the caller's map show up here and in toString; may be
     * null.
     */
    public Map<String, String> extInfo;

    public NovelInfo() {
    }

    public long getReaderDuration() {
        return readerDuration;
    }

    public void setReaderDuration(long duration) {
        this.readerDuration = duration;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public String getPageContentLabel() {
        return pageContentLabel;
    }

    public void setPageContentLabel(String pageContentLabel) {
        this.pageContentLabel = pageContentLabel;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /** The book's author. */
    public String authorName;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getNovelCategory() {
        return novelCategory;
    }

    public void setNovelCategory(String novelCategory) {
        this.novelCategory = novelCategory;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes even when null, so an unset name prints as
        // novelName='null', while extInfo prints through the map's own toString.
        return "NovelInfo{" +
                "novelName='" + novelName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", novelId='" + novelId + '\'' +
                ", userSex='" + userSex + '\'' +
                ", novelCategory='" + novelCategory + '\'' +
                ", pageContentLabel='" + pageContentLabel + '\'' +
                ", readerDuration=" + readerDuration +
                ", extInfo=" + extInfo +
                '}';
    }
}
