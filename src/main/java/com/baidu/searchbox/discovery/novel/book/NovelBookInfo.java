/*
 * Holds one book's display and reading-state data as a mutable bean with no validation. Its public
 * fields can also be read or set directly, bypassing the matching getters and setters. Only Java
 * defaults apply, so strings and pics start null, gid 0 and progress 0.0. toString joins every
 * field into one line for logs.
 */
package com.baidu.searchbox.discovery.novel.book;

import java.util.List;

public class NovelBookInfo {
    public String author;
    public String category;
    /**
     * Zero until set; as a primitive long it has no null value to mark a missing id.
     */
    public long gid;
    public String coverUrl;
    public String name;
    public float progress;
    public String currentChapterName;
    public String currentChapterId;
    public String displayText;
    public String title;
    public List<String> pics;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public String getCurrentChapterName() {
        return currentChapterName;
    }

    public void setCurrentChapterName(String currentChapterName) {
        this.currentChapterName = currentChapterName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPics and toString.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and string fields are quoted, so a name of A gives
        // name='A'. pics prints through the list's own toString, such as [a, b].
        return "NovelBookInfo{" + "name='" + this.name + '\'' + ", coverUrl='" + this.coverUrl + '\'' + ", author='" + this.author + '\'' + ", progress=" + this.progress + ", currentChapterId='" + this.currentChapterId + '\'' + ", currentChapterName='" + this.currentChapterName + '\'' + ", gid=" + this.gid + ", displayText='" + this.displayText + '\'' + ", category='" + this.category + '\'' + ", title='" + this.title + '\'' + ", pics=" + this.pics + '}';
    }
}
