/*
 * Turns a click on its view into onActionClick(1) on the binder, which handles it as the
 * permission action.
 */
package app.novel.detail.info.panel.action;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final AppInfoBinder binder;

    public ActionClickListener(AppInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        this.binder.onActionClick(1);
    }
}
