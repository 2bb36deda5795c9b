/*
 * Click listener that calls the page-change menu view's previous-click handler on every click,
 * whatever view was clicked.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageClickListener implements View.OnClickListener
{
    public final ChangePageMenuView menuView;

    @Override
    public void onClick(View view) {
        menuView.onPreviousClick();
    }

    public ChangePageClickListener(ChangePageMenuView menuView)
    {
        this.menuView = menuView;
    }
}
