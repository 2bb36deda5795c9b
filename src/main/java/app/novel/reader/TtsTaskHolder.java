package app.novel.reader;

import app.reader.view.PageDirection;
import app.book.text.ModelListCache;
import app.tasks.ControlTracker;
import app.novel.reader.TtsFlowController;
public abstract class TtsTaskHolder {
    /**
     * Shared controller built with a null entry, which the constructor ignores.
     */
    public static final TtsFlowController DEFAULT_CONTROLLER = new TtsFlowController(null);

    public static String configHolder;
    public static TtsFlowController flowController;
    public static boolean instance;
    public static TtsFlowController ttsFlowController;

    public static class AdConfigHolder {
    

    public boolean adConfig;
    public ModelListCache bookList;
    public ModelListCache modelCache;
    public ModelListCache modelListCache;
    public String pageState;
    public String positionInfo;
    public boolean readerView;
    public ControlTracker activeTracker;
    public Object chapterKey;
    public ControlTracker controlTracker;
    public Object request;

    public ControlTracker getActiveTracker() {
        return activeTracker;
    }

    public Object getChapterKey() {
        return chapterKey;
    }

    public ControlTracker getControlTracker() {
        return controlTracker;
    }

    public Object getRequest() {
        return request;
    }

    public ControlTracker getControlTracker(PageDirection pageDirection) {
        return null;
    }

    public ControlTracker getTrackerFor(PageDirection pageDirection) {
        return null;
    }

    public void refresh(Object obj) {
    }


}
}
