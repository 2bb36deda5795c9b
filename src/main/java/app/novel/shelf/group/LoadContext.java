/*
 * Sets the soft keyboard for the create-group screen. When the activity's mode is not 0, it
 * focuses the name field's EditText if there is one and shows the keyboard for whatever view then
 * has focus; in mode 0 it hides the keyboard. Both helpers do nothing when there is no focused
 * view or no input method service.
 */
package app.novel.shelf.group;

import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;


public class LoadContext implements Runnable {
    public final NovelShelfCreateGroupActivity activity;

    public LoadContext(NovelShelfCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 is the only value that hides the keyboard; every other mode value takes the show
        // path.
        if (NovelShelfCreateGroupActivity.getMode(activity) != 0) {
            if (NovelShelfCreateGroupActivity.getNameLayout(activity) != null)
            {
                EditText editText = NovelShelfCreateGroupActivity.getNameLayout(activity).getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            // Focus is requested first so that getCurrentFocus returns the name field. If the
            // layout or its EditText is null, the keyboard opens on any view that already had
            // focus.
            showKeyboard(activity.getCurrentFocus());
        } else {
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    static void showKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 sends a plain show request with no implicit or forced option.
            manager.showSoftInput(view, 0);
        }
    }

    static void hideKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding needs the window token of a view in the window, which is why a focused view
            // is required.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
