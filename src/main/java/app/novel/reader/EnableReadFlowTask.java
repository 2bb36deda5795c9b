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
        // Makes the reading task record be fetched again on its next read.
        ReadFlowManager.getInstance().setRefreshRequired(true);
    }
}
