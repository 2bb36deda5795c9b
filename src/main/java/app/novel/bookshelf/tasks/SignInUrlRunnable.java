package app.novel.bookshelf.tasks;

import app.novel.model.WelfareInfo;
import app.novel.util.NovelUtils;

/**
 * Opens the welfare's sign-in page (for a user not yet signed in today). Runs on the UI thread.
 */
public class SignInUrlRunnable implements Runnable {
    public final BookShelfDataJsonCallback owner;
    public final WelfareInfo welfareInfo;

    public SignInUrlRunnable(BookShelfDataJsonCallback owner, WelfareInfo welfareInfo) {
        this.owner = owner;
        this.welfareInfo = welfareInfo;
    }

    @Override
    public void run() {
        NovelUtils.openLightBrowser(owner.tab.getContext(), welfareInfo.getSignUrl());
    }
}
