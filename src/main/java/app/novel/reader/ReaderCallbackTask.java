/*
 * Runnable that prepares the web view with the SDK's global context when run; the callback passed
 * to the constructor is not kept.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.webview.bridge.SailorWebViewUtils;
import bridge.impl.AppContextHolder;

public class ReaderCallbackTask implements Runnable {
    public ReaderCallbackTask(NovelCoreReaderManagerCallbackImpl callbackImpl) {
    }

    @Override
    public void run() {
        SailorWebViewUtils.prepareWebView(bridge.impl.NovelSdk.getContext());
    }
}
