/*
 * Lets RouteCallback subclasses implement only onSelect, since onScrolled is overridden to do
 * nothing.
 */
package app.novel.ui.browser.adapter;

import app.novel.ad.ThemeSupport;
import handler2.RouteCallback;

public abstract class RouteCallbackAdapter extends RouteCallback implements ThemeSupport {

    @Override
    public abstract void onSelect(int position);

    @Override
    public void onScrolled(int p1, int p2, int p3, int p4) {

    }

}
