/*
 * Relays a retry click to the listener held by the change-source menu view, fetched through
 * ChangeSrcMenuView.getClickListener; the click is dropped when that listener is null.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

/**
 * 换源菜单View的点击事件
 */
public class ChangeSrcRetryClickListener implements View.OnClickListener {
    public final ChangeSrcMenuView changeSrcView;

    @Override
    public void onClick(View view) {
        if (ChangeSrcMenuView.getClickListener(changeSrcView) != null) {
            ChangeSrcMenuView.getClickListener(changeSrcView).onClick(view);
        }
    }

    public ChangeSrcRetryClickListener(ChangeSrcMenuView changeSrcMenuView) {
        super();
        this.changeSrcView = changeSrcMenuView;
    }
}
