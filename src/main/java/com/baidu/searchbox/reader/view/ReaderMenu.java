package com.baidu.searchbox.reader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.MemberTopIconHandler;
import app.discovery.novel.listener.ReaderDownloadHandler;
import app.reader.novel.member.handler.MenuActionHandler;
import novel.sdk.core.model.menu.ReaderMenuItem;

/**
 * The host's part of the reader's main menu, built per book (ReaderMenuManager.buildMenu): its
 * extra items (the comment item ...), the handler of the top-bar icons (comment, VIP, reward) and
 * the download handler.
 */
public class ReaderMenu {

    public final Context context;
    public final List<ReaderMenuItem> items = new ArrayList<>();
    public MemberTopIconHandler memberTopIconHandler;
    public ReaderDownloadHandler readerDownloadHandler;

    public ReaderMenu(Context context) {
        this.context = context;
    }

    /** Adds an item: id, title string, and its day and night icons. */
    public ReaderMenuItem addMenuItem(int id, int titleRes, int dayIcon, int nightIcon) {
        CharSequence title = titleRes != 0 ? context.getString(titleRes) : null;
        ReaderMenuItem item = new ReaderMenuItem(context, id, title);
        item.type = id;
        item.dayIcon = dayIcon;
        item.nightIcon = nightIcon;
        items.add(item);
        return item;
    }

    public List<ReaderMenuItem> getItems() {
        return items;
    }

    public void setMemberTopIconHandler(MemberTopIconHandler handler) {
        this.memberTopIconHandler = handler;
    }

    public void setReaderDownloadHandler(ReaderDownloadHandler handler) {
        this.readerDownloadHandler = handler;
    }

    /** The handler of the top-bar icons, or null when the book has none. */
    public MemberTopIconHandler query() {
        return memberTopIconHandler;
    }

    public MemberTopIconHandler getMemberTopIconHandler() {
        return memberTopIconHandler;
    }

    public MemberTopIconHandler getTopIconHandler() {
        return memberTopIconHandler;
    }

    /** The item click handler: the top-bar icon handler, or null when the book has none. */
    public MenuActionHandler getActionHandler() {
        return memberTopIconHandler != null ? new MenuActionHandler(memberTopIconHandler) : null;
    }
}
