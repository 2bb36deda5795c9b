package app.common.util;

import app.discovery.novel.listener.NovelLog;

/** The reader's log (the novel log under the name the reader's data classes use). */
public class ReaderLogger extends NovelLog {

    /** An error of step tag with its message. */
    public static void logErrorMessage(String tag, String msg) {
        logErrorWithTag(tag, msg);
    }
}
