package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.discovery.novel.listener.NovelEventMarker;

import platform.novel.sdk.bridge.handler.NovelBridgeHandler;

import bridge.impl.NovelBridge;

import bridge.impl.NovelSdk;

public final class DataWriteManager {

    public static BlockingQueue<Runnable> taskQueue;
    public static ThreadPoolExecutor executor;
    public Context appContext;
    public static DataWriteManager instance;

    public static List<Long> pendingGids = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    public static Object lock = new Object();

    public static final String logTag = "\u141d.\u141d.\u037a.\u1d54.y";
    public static final boolean enabled = NovelSdk.DEBUG;


    public static HashMap<Long, ChapterGroupBuilder> groupMap = new HashMap<>();
    public static HashMap<Long, ChapterGroupBuilder> secondaryGroupMap = new HashMap<>();


    /**
     * Does nothing when the bridge has no event marker; the marker must be a NovelBridgeHandler.
     */
    public void insertStoryRecord(String text, String id, String extra, ContentValues data) {
        NovelBridge bookSdk = NovelSdk.getBridge();
        Context context = NovelSdk.getAppContext();

        NovelEventMarker eventMarker = bookSdk != null ? bookSdk.bridge : null;
        if (eventMarker instanceof NovelBridgeHandler) {
            ((NovelBridgeHandler) eventMarker)
                    .insertRecord(context, data, text, "",
                            "",
                            id,
                            "text/plain-story",
                            0L);

        }
    }


    /**
     * Keeps the application context so the singleton outlives no Activity. Each construction
     * replaces the shared queue and executor.
     */
    public DataWriteManager(Context context) {
        this.appContext = context.getApplicationContext();
        taskQueue = new LinkedBlockingQueue<>();
        // Zero core threads plus an unbounded queue means one worker at most, so writes run in
        // submission order; it exits after 60 s idle.
        executor = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS, taskQueue);
    }

    /**
     * The context matters only on the first call; later calls ignore it.
     */
    public static DataWriteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataWriteManager.class) {
                if (instance == null) {
                    instance = new DataWriteManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Needs an instance built through getInstance first, since the executor is static.
     */
    public void enqueue(ContentValues data) {
        executor.execute(new WriteTask(appContext, data));
    }

    public static java.util.Map cachedDiffs;
    public static java.util.Map downloadDiffs;

    public static final String TAG = "DataWriteManager";


}
