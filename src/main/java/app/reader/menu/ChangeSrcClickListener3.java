/*
 * Click listener that forwards every click to the source-change menu view's close handler,
 * whatever view was clicked.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener3 implements View.OnClickListener
{
    public final ChangeSrcMenuView menuView;

    @Override
    public void onClick(View view)
    {
        menuView.onCloseClick();
    }

    public ChangeSrcClickListener3(ChangeSrcMenuView menuView) {
        this.menuView = menuView;
    }
}
