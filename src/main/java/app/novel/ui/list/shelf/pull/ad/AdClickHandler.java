/*
 * Routes a shelf ad click: a clickable ad view handles the click itself; otherwise the given item
 * view performs the action type.
 */
package app.novel.ui.list.shelf.pull.ad;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfADView;

import app.reader.stat.AdActionType;

public class AdClickHandler {
    public final AbsNovelBookShelfADView adView;

    public void onAdClick(AbsNovelAdShelfItemView novelShelfADItemView, AdActionType actionType) {
        if (adView.clickable) {
            adView.onClick(adView);
        } else if (novelShelfADItemView != null) {
            novelShelfADItemView.performAction(actionType);
        }
    }

    public AdClickHandler(AbsNovelBookShelfADView bookShelfADView) {
        adView = bookShelfADView;
    }
}
