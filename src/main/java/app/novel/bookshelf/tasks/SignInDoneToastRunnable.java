/*
 * Builds the sign-in-done toast with the owning callback's tab context and turns its auto-dismiss
 * off; BookShelfDataJsonCallback posts it through runOnUiThread.
 */
package app.novel.bookshelf.tasks;

import com.example.novelaarmerge.R;

import app.toast.ui.ToastHelper;

public class SignInDoneToastRunnable implements Runnable {
    public final BookShelfDataJsonCallback owner;

    public SignInDoneToastRunnable(BookShelfDataJsonCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.makeText(owner.tab.getContext(), R.string.novel_signin_done).setAutoDismiss(false);
    }
}
