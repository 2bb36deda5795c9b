package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.readflow.ReadFlowManager;

public class EnableReadFlowTask implements Runnable {
    /**
     * The argument is ignored; each run turns read flow on again.
     */
    public EnableReadFlowTask(NovelCoreReaderManagerCallbackImpl readerCallbackImpl) {
    }

    @Override
    public void run() {
        ReadFlowManager.getInstance().setEnabled(true);
    }
}
