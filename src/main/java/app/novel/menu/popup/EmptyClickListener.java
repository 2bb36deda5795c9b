/*
 * Click listener that ignores its menu view argument and does nothing when clicked.
 */
package app.novel.menu.popup;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(BaseMenuView menuView) {
    }

    @Override
    public void onClick(View v) {
    }
}
