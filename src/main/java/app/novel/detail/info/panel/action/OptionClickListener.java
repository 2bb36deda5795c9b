/*
 * Forwards every click on the attached view to the owning AppInfoBinder, always as action 0.
 */
package app.novel.detail.info.panel.action;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {
    public final AppInfoBinder owner;

    public OptionClickListener(AppInfoBinder panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        this.owner.onActionClick(0);
    }
}
