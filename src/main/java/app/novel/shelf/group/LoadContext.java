package app.novel.shelf.group;

import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

import app.novel.reader2.ViewUtils;

/**
 * Sets the keyboard state for the create group screen. Mode 0 hides it; any other mode focuses the
 * name field and shows it.
 */
public class LoadContext implements Runnable {
    public final NovelShelfCreateGroupActivity activity;

    public LoadContext(NovelShelfCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NovelShelfCreateGroupActivity.getMode(activity) != 0) {
            if (NovelShelfCreateGroupActivity.getNameLayout(activity) != null)
            {
                EditText editText = NovelShelfCreateGroupActivity.getNameLayout(activity).getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            // Uses the current focus, which is the name field only if the field took focus above.
            ViewUtils.showKeyboard( NovelShelfCreateGroupActivity.getContext(activity), activity.getCurrentFocus());
        } else {
            ViewUtils.hideKeyboard(activity.getCurrentFocus());
        }
    }
}
