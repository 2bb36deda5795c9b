package novelkit.base.common.ui.thread.util;

import app.novel.bookshelf.tasks.SignInDoneToastRunnable;
public class UiThreadUtils {

    public static void runOnUiThread(SignInDoneToastRunnable a0) { // GEN
        
    }
}
