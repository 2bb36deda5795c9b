/*
 * Runnable that invokes the reader manager's showMainMenuWithAutoBuy command with no arguments.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.reader.data2.ReaderManager;

public class ShowMenuTask implements Runnable {

    public final ChapterOpenTask owner;

    public ShowMenuTask(ChapterOpenTask chapterOpenTask) {
        this.owner = chapterOpenTask;
    }

    @Override
    public void run() {
        ReaderManager.getInstance(bridge.impl.NovelSdk.getContext()).invoke("showMainMenuWithAutoBuy", new Object[0]);
    }

}
