/*
 * On click, hides the owner's change-source menu and then starts an asynchronous chapter load.
 */
package app.reader.menu;

import android.view.View;

public class ToolbarClickListener implements View.OnClickListener {
    public final ReaderMenuManager owner;

    public ToolbarClickListener(ReaderMenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.changeSrcMenu.hideMenu();
        owner.loadChapterAsync();
    }
}
