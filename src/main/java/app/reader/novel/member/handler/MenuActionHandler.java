package app.reader.novel.member.handler;

import android.content.Context;

import app.discovery.novel.listener.MemberTopIconHandler;
import app.reader.data2.BookInfo;
import app.reader.menu.MenuItem2;

/** Hands a main-menu item click (reward, VIP, comment) to the host's top-icon handler. */
public class MenuActionHandler {

    public final MemberTopIconHandler handler;

    public MenuActionHandler(MemberTopIconHandler handler) {
        this.handler = handler;
    }

    public void onMenuItemClick(MenuItem2 item, Context context, BookInfo bookInfo) {
        handler.onItemClick(item, context, bookInfo);
    }
}
