/*
 * Declares lookups returning a shelf item view by string or boolean, and a tip view by string.
 */
package app.novel.ui.list.shelf.pull.contract;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;

public interface AsyncTasks {

    public AbsNovelAdShelfItemView getItemView(String str);

    public AbsNovelAdShelfItemView getItemView(boolean z);

    public AbsNovelAdShelfItemView getTipView(String str);
}
