package lib.novel.base.util.common.helper;

import app.novel.piracy.FinishReaderTask;
public class DelayedRunner {

    public static void postDelayed(FinishReaderTask finishReaderTask, int value) {
    }
}
