/*
 * Click listener that forwards every click, whichever view was tapped, to the menu view's
 * onCloseClick.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener implements View.OnClickListener {
    public final ChangeSrcMenuView view;

    public ChangeSrcClickListener(ChangeSrcMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        this.view.onCloseClick();
    }
}
