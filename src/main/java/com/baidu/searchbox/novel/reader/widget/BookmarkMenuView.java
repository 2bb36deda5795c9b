/*
 * Wraps a popup menu whose body is one inflated bookmark layout. showMenu builds a ContentMenu
 * anchored to the given view, and ContentMenu's createMenuView supplies a MenuContentView that
 * fills its parent with that layout. The view then tags itself with the menu's content view, so
 * callers can read it through getTag. dismissMenu closes the popup with animation, and both
 * dismissMenu and releaseMenu do nothing until showMenu has made a menu.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.novel.menu.popup.MenuPopupWindow;

public class BookmarkMenuView extends View {

    public Context context;
    public ContentMenu menu;

    public BookmarkMenuView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each call builds a fresh menu and drops the reference to any earlier one.
     */
    public void showMenu(View anchor) {
        menu = new ContentMenu(context, anchor);
        setTag(((MenuContentView) menu.menuView).getContentView());
    }

    public void dismissMenu() {
        if (menu != null) {
            menu.dismissWithAnimation(true);
        }
    }

    public void releaseMenu() {
        if (menu != null) {
            menu.show();
        }
    }

    static class MenuContentView extends BaseMenuView {

        public MenuContentView(Context context) {
            super(context, null, 0);

            View topView = LayoutInflater.from(context).inflate(R.layout.bdreader_bookmark_menu_layout, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(topView, params);
        }

        @Override
        public boolean hasMultipleRows() {
            return false;
        }
    }

    static class ContentMenu
            extends MenuPopupWindow {

        public ContentMenu(Context context, View parent) {
            super(context, parent);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new MenuContentView(context);
        }
    }
}
