/*
 * Click listener built from a BaseMenuView; the constructor stores nothing and onClick has an
 * empty body.
 */
package app.menu.view;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class MenuItemClickListener implements View.OnClickListener {
    public MenuItemClickListener(BaseMenuView baseMenuView) {
    }

    @Override
    public void onClick(View view) {
    }
}
