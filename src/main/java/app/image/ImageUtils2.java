/*
 * Static helpers shared by the image loader and the reader: cache directory selection, thread
 * pools and thread factories, stream copying that can give up early while the view scrolls or
 * pages, network state, chapter-id and progress lookups through the reading controller's cached
 * chapter directory, character-pattern search, bitmap colour averaging and scaling, and small
 * string and array tools. Many helpers reach global singletons such as ReaderHost.instance,
 * ReaderManager, ZLibrary and PageCache, and return an empty, zero, false or null value when those
 * objects or their caches are absent instead of throwing.
 */
package app.image;


import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.CopyListener;
import app.DebugLog;
import app.reader.core.ReaderApp;
import app.book.render.CharPattern;
import app.reader.style.PageColor;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.encoding.util.Utils;
import app.image.assist.QueueType;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterInfo;
import app.reader.data2.ReaderBaseActivity;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import reader.listener.ReaderHost;
import app.reader.ui.ReadingController;
import app.view.res.TextResource;
import app.reader.perf.tracking.ToastTask;

public abstract class ImageUtils2 {

	/**
	 * Passes the page and event ids to the launcher that ReaderManager holds for this context;
	 * does nothing when there is no launcher.
	 */
	public static void logEvent(Context context, String pageid, String eventid) {
		ReaderViewHost readerController = ReaderManager.getInstance(context).launcher;
		if (readerController != null) {
			readerController.setSourceId(pageid, eventid);
		}
	}

	public static File getDiskCacheDir(Context context, boolean preferExternal) {
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) { // state stays empty
		} catch (IncompatibleClassChangeError e) {
		}
		File appCacheDir = null;
		// The external app cache is used only when the caller prefers it, storage reports mounted
		// and write permission is granted; a failed state lookup leaves state unequal to
		// MEDIA_MOUNTED, so the internal cache is used.
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)
				&& context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			File androidDir = new File(Environment.getExternalStorageDirectory(), "Android");
			File dataDir = new File(androidDir, "data");
			File externalCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
			// The .nomedia marker is written only when this call creates the directory. If the
			// marker fails the directory is still used, but if mkdirs fails the code falls back to
			// internal storage.
			if (!externalCacheDir.exists()) {
				if (!externalCacheDir.mkdirs()) {
					DebugLog.warn("Unable to create external cache directory");
				} else {
					try {
						new File(externalCacheDir, ".nomedia").createNewFile();
					} catch (IOException e) {
						DebugLog.log(Log.INFO, null, "Can't create \".nomedia\" file in application external cache directory");
					}
					appCacheDir = externalCacheDir;
				}
			} else {
				appCacheDir = externalCacheDir;
			}
		}
		// Falls back first to Context.getCacheDir() and then to a hand-built
		// /data/data/<package>/cache/ path, so the method does not return null.
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cachePath = Utils.newBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString();
			DebugLog.warn("Can't define system cache directory! '%s' will be used.", cachePath);
			appCacheDir = new File(cachePath);
		}
		return appCacheDir;
	}

	public static String getChapterCid(int chapterIndex) {
		ReadingController controller = (ReadingController) ReaderHost.instance;
		if (controller != null && controller.getMainMenuView() != null) {
			ModelListCache modelListCache = controller.getMainMenuView().cache;
			if (modelListCache == null) {
				return "";
			}
			NovelChapterDirectory chapters = modelListCache.bookDirectory;
			// The index must fall inside the directory's chapter list; otherwise the method falls
			// through to the final empty return.
			if (chapters != null && chapterIndex >= 0 && chapterIndex < chapters.chapters.size()) {
				Chapter chapter = chapters.getChapter(chapterIndex);
				if (chapter == null) {
					return "";
				}
				String extInfo = chapter.extraInfo;
				// A non-empty "cid" in extraInfo wins. Malformed JSON falls through to
				// the chapter's content id. An out-of-range index returns "".
				if (!TextUtils.isEmpty(extInfo)) {
					try {
						JSONObject json = new JSONObject(extInfo);
						if (!TextUtils.isEmpty(json.optString("cid"))) {
							return json.optString("cid");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// After extraInfo, the order is statParams.id, then chapterId, then "" when
				// chapterId is null.
				if (chapter.statParams != null && !TextUtils.isEmpty(chapter.statParams.id)) {
					return chapter.statParams.id;
				}
				return chapter.chapterId == null ? "" : chapter.chapterId;
			}
		}
		return "";
	}

	/**
	 * True only when PageCache has a text model and a current book and the book's id equals the
	 * model's bookId; a null id on the book gives false.
	 */
	public static boolean isCurrentBook() {
		BookInfo textModel = app.reader.control.PageCache.getInstance().textModel;
		if (textModel != null) {
			Book book = app.reader.control.PageCache.getInstance().getCurrentBook();
			if (book != null) {
				String bid = book.createBookInfo().bookId;
				if (bid != null && bid.equals(textModel.bookId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null context gives false, and so does a missing or unavailable active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		NetworkInfo networkInfo = getNetworkInfo(context.getApplicationContext());
		return networkInfo != null && networkInfo.isAvailable();
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Two nulls are equal. Otherwise the result comes from lhs.equals, so an asymmetric equals
	 * decides the order of arguments.
	 */
	public static <T> boolean equalsNullSafe(T lhs, T rhs) {
		if (lhs == null) {
			return rhs == null;
		} else {
			return lhs.equals(rhs);
		}
	}

	/**
	 * Searches src[start .. start+end) for pattern and returns the offset of the match from start,
	 * or -1; here end acts as the window length. With hasAlt, each position may match either
	 * chars[j] or altChars[j]. Example: src "xxABC", start 2, end 3, pattern "BC": missed=3, i=3
	 * matches, returns 1. needle[0] is read, so the pattern needs at least one char.
	 */
	public static int indexOfChars(final char[] src, int start, int end, final CharPattern pattern, int from) {
		if (from < 0) {
			from = 0;
		}
		final char[] needle = pattern.chars;
		final int nlen = needle.length;
		final int missed = end + start - nlen;
		if (pattern.hasAlt) {
			final char[] na = pattern.altChars;
			final char n0 = needle[0];
			final char n1 = na[0];
			for (int i = from + start; i <= missed; i++) {
				final char s = src[i];
				if (s == n0 || s == n1) {
					int j = 1;
					int k = i + 1;
					while (j < nlen) {
						if (needle[j] != src[k] && na[j] != src[k]) {
							break;
						}
						j++;
						k++;
					}
					if (j >= nlen) {
						return i - start;
					}
				}
			}
		} else {
			final char n0 = needle[0];
			for (int i = from + start; i <= missed; i++) {
				if (src[i] == n0) {
					int k = 1;
					int j = i + 1;
					while (k < nlen && needle[k] == src[j]) {
						j++;
						k++;
					}
					if (k >= nlen) {
						return i - start;
					}
				}
			}
		}
		return -1;
	}

	// Averages the colour of the top-left pixels (at most 7x7) of the bitmap
	/** The average colour of the bitmap (what the page curl paints the back of the page with). */
	public static PageColor computeAverageColor(Bitmap bitmap) {
		return getAverageColor(bitmap);
	}

	public static float sqrt(float v) {
		return (float) Math.sqrt(v);
	}

	/**
	 * Each channel is summed while still in its bit position, in longs so 49 full pixels cannot
	 * overflow. Alpha is masked to unsigned 32 bits so the sign bit counts as a value. Example:
	 * pixels 0xFFFF0000 and 0xFF000000 give red sum 0xFF0000, /2 = 0x7F8000, >>16 = 127.
	 */
	public static PageColor getAverageColor(Bitmap bitmap) {
		int width = Math.min(bitmap.getWidth(), 7);
		int height = Math.min(bitmap.getHeight(), 7);
		long green = 0L;
		long red = 0L;
		long alpha = 0L;
		long blue = 0L;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = bitmap.getPixel(x, y);
				alpha += (long) (~0xffffff & pixel) & 0xffffffffL;
				red += (long) (0xff0000 & pixel);
				green += (long) (0xff00 & pixel);
				blue += (long) (pixel & 0xff);
			}
		}
		long count = width * height;
		long avgAlpha = alpha / count;
		long avgRed = red / count;
		long avgGreen = green / count;
		long avgBlue = blue / count;
		// Dividing before shifting leaves stray low bits under each channel; the shift and the
		// 0xff mask drop them, giving the floor of each channel's average.
		return new PageColor((int) (avgAlpha >> 24 & 0xffL), (int) (avgRed >> 16 & 0xffL), (int) (avgGreen >> 8 & 0xffL), (int) (avgBlue & 0xffL));
	}

	/**
	 * The landscape length applies only when ZLibrary's orientation option is "landscape"; a
	 * missing library means the portrait length is used. Example: "Hello world" with a limit of 6
	 * gives substring "Hello ", which is trimmed to "Hello" and gets a trailing ellipsis char.
	 */
	public static String truncate(String content, int portraitLength, int landscapeLength) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		ZLibrary library = ZLibrary.Instance();
		String cfgOrientation = null;
		if (library != null) {
			cfgOrientation = library.getOrientationOption().getValue();
		}
		if ("landscape".equals(cfgOrientation)) {
			portraitLength = landscapeLength;
		}
		if (content.length() > portraitLength) {
			content = content.substring(0, portraitLength).trim() + "\u2026";
		}
		return content;
	}

	/**
	 * Returns 1 for a connected Wi-Fi network, 2 for any other connected type and 0 when not
	 * connected. The context must not be null, since getApplicationContext is called on it
	 * directly.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context.getApplicationContext());
		if (networkInfo != null && networkInfo.isConnected()) {
			int netType = NETWORK_TYPE_WIFI;
			if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				netType = NETWORK_TYPE_MOBILE;
			}
			return netType;
		}
		return NETWORK_TYPE_NO_NETWORK;
	}

	public static int toArgbColor(PageColor colorValue) {
		return Color.argb(colorValue.alpha, colorValue.red, colorValue.green, colorValue.blue);
	}

	/**
	 * Both strings are lower-cased with the default locale; the length check lets the search be
	 * skipped when subStr is longer.
	 */
	public static boolean containsIgnoreCase(String srcStr, String subStr) {
		return srcStr.length() >= subStr.length() && srcStr.toLowerCase().indexOf(subStr.toLowerCase()) >= 0;
	}

	public static Thread createThread(Runnable runnable, String name) {
		if (TextUtils.isEmpty(name)) {
			throw new RuntimeException("thread name should not be empty");
		}
		Thread thread = new Thread(runnable, Utils.concat(THREAD_NAME_PREFIX, name));
		// NORM_PRIORITY + 5 is 10, the same as Thread.MAX_PRIORITY.
		thread.setPriority(Thread.NORM_PRIORITY + 5);
		return thread;
	}

	/**
	 * Returns a new array of newlength holding the first oldlength entries of src; oldlength must
	 * not exceed either length or arraycopy throws. copyCharArray below does the same for chars.
	 */
	public static String[] copyStringArray(String[] src, int oldlength, int newlength) {
		String[] dst = new String[newlength];
		if (oldlength > 0) {
			System.arraycopy(src, 0, dst, 0, oldlength);
		}
		return dst;
	}

	public static char[] copyCharArray(char[] src, int oldlength, int newlength) {
		char[] dst = new char[newlength];
		if (oldlength > 0) {
			System.arraycopy(src, 0, dst, 0, oldlength);
		}
		return dst;
	}

	public static void showToast(Context context, String content) {
		// content is a key into the errorMessage text resource, not the text shown.
		Toast.makeText(context, getErrorMessage(content), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts the toast to the current activity's UI thread, so it can be called from any thread; it
	 * is a no-op when there is no app instance or activity.
	 */
	public static void showOnUiThread(String content) {
		ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
		if (readerApp != null) {
			ReaderBaseActivity activity = readerApp.getCurrentActivity();
			if (activity != null) {
				activity.runOnUiThread(new ToastTask(activity, content));
			}
		}
	}

	public static File getCacheDirectory(Context context) {
		return getDiskCacheDir(context, true);
	}

	/**
	 * Gives the fraction of one chapter already read. The chapter's start offset is taken from
	 * currentProgress, and the rest is divided by the chapter's share. Example: with 10 chapters
	 * the share is 0.1, so being 0.05 past the chapter's start gives 0.5. Any missing controller,
	 * cache or directory, or a zero share, gives 0.
	 */
	public static float calculateProgress(float currentProgress, int chapterIndex) {
		ReadingController controller = (ReadingController) ReaderHost.instance;
		if (controller == null || controller.getMainMenuView() == null) {
			return 0f;
		}

		ModelListCache modelListCache = controller.getMainMenuView().cache;
		if (modelListCache == null) {
			return 0f;
		}

		final NovelChapterDirectory chapters = modelListCache.bookDirectory;
		if (chapters == null) {
			return 0f;
		}

		float progressOfChapter = modelListCache.getChapterOffset(chapterIndex, ModelListCache.createPosition(0, 0, 0));
		int readPageCnt = modelListCache.getPageLength(chapterIndex);
		progressOfChapter = currentProgress - progressOfChapter;
		float totalProgress = 0f;
		if (modelListCache.readType == ReadType.PLAIN_OFFLINE) {
			// 这里要除一个总字数
			int textLen = modelListCache.textLength;
			if (textLen > 0) {
				totalProgress = (float) readPageCnt / (float) textLen;
			}
		} else {
			int totalSize = chapters.chapters.size();
			if (totalSize > 0) {
				// 表示每章占比
				totalProgress = 1 / (totalSize * 1f);
			}
		}
		if (totalProgress > 0) {
			return progressOfChapter / totalProgress;
		} else {
			return 0f;
		}
	}

	/**
	 * Creates default implementation of task executor
	 */
	public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueType tasksProcessingType) {
		// Core and maximum size are equal, so the pool is fixed. LIFO mode uses LifoBlockingDeque,
		// so the most recently submitted image task runs first.
		boolean lifo = tasksProcessingType == QueueType.LIFO;
		BlockingQueue<Runnable> taskQueue = lifo ? new LifoBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
		return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(threadPriority, "uil-pool-"));
	}

	/** A blocking deque that hands out the newest task first (the LIFO queue of the image loader). */
	public static class LifoBlockingDeque<T> extends java.util.concurrent.LinkedBlockingDeque<T> {
		/**
		 * ThreadPoolExecutor queues work through offer, and worker threads take from the head, so
		 * putting each new task at the head makes the newest task run next.
		 */
		@Override
		public boolean offer(T e) {
			return super.offerFirst(e);
		}

		@Override
		public T remove() {
			return super.removeFirst();
		}
	}

	public static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
		return new NamedThreadFactory(threadPriority, threadNamePrefix);
	}

	/**
	 * available() only sizes the percentage used by the abort check; when it is unknown, 512000 is
	 * assumed. Returns false when copying is abandoned, before the first read or after any chunk,
	 * without a flush; returns true after a full copy and a flush. Neither stream is closed here.
	 */
	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
		int current = 0;
		int total = is.available();
		if (total <= 0) {
			total = 512 * 1000; // 500KB
		}
		byte[] bytes = new byte[bufferSize];
		int count;
		// Checking before the first read lets a copy be refused with nothing written.
		if (shouldContinueLoading(listener, current, total)) return false;
		while ((count = is.read(bytes, 0, bufferSize)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (shouldContinueLoading(listener, current, total)) return false;
		}
		os.flush();
		return true;
	}

	/**
	 * True means stop copying: the listener, which must be null or an ImageLoadTask, is not
	 * animating, is scrolling or paging, and less than 75% is done. Example: 300000 of 512000 is
	 * 58%, so the copy stops.
	 */
	public static boolean shouldContinueLoading(final CopyListener listener, final int current, final int total) {
		if (listener != null && !((ImageLoadTask) listener).animating
				&& (((ImageLoadTask) listener).isScrolling() || ((ImageLoadTask) listener).isPaging())
				&& current * 100 / total < 75) {
			return true;
		} else {
			return false;
		}
	}

	public static float squareRoot(final float value) {
		return (float)Math.sqrt(value);
	}

	/**
	 * Null or empty input gives ""; the separator goes only between items, so ["a","b"] with ","
	 * gives "a,b".
	 */
	public static String joinStrings(List<String> strings, String seperator) {
		if ((strings == null) || (strings.isEmpty())) {
			return "";
		}

		StringBuilder buffer = new StringBuilder();
		boolean firstIteration = true;
		for (String item : strings) {
			if (firstIteration) {
				firstIteration = false;
			} else {
				buffer.append(seperator);
			}
			buffer.append(item);
		}
		return buffer.toString();
	}

	/**
	 * Returns null for a null context, when the service lookup throws or when the service is
	 * missing; the active network itself may also be null.
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}

		ConnectivityManager cm = null;
		try {
			cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cm == null) {
			return null;
		}
		return cm.getActiveNetworkInfo();
	}

	/**
	 * Any exception from close is swallowed, so a failed close never reaches the caller.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Values returned by getNetworkType.
	 */
	private static final int NETWORK_TYPE_NO_NETWORK = 0;
	private static final int NETWORK_TYPE_WIFI = 1;
	private static final int NETWORK_TYPE_MOBILE = 2;

	/**
	 * Added in front of every name given to createThread.
	 */
	private static final String THREAD_NAME_PREFIX = "Acme_Worker_";

	public static String getErrorMessage(String key) {
		// Reads the child entry named by key under the errorMessage text resource.
		return TextResource.resource("errorMessage").getChild(key).getValue();
	}

    public static boolean ellipsize(String text, int value, int value2) {
        return false;
    }

    /** The chapter id of the chapter at this index of the book being read (null when there is none). */
    public static String getCidAt(int value) {
        Chapter chapter = app.reader.menu.ReaderBridge.getPageItem(value);
        return chapter == null ? null : chapter.chapterId;
    }

    /** The icon scaled by size/base (e.g. 14/32 of its size); null stays null. */
    public static android.graphics.Bitmap scaleIcon(android.graphics.Bitmap icon, int size, int base) {
        if (icon == null || base <= 0 || size == base) {
            return icon;
        }
        int w = Math.max(1, icon.getWidth() * size / base);
        int h = Math.max(1, icon.getHeight() * size / base);
        return android.graphics.Bitmap.createScaledBitmap(icon, w, h, true);
    }
}
