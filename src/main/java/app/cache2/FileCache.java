/*
 * Base for cache tasks keyed by cacheKey, which subclasses fill in through loadContent and report
 * on through notifyListener. startLoad marks the task started and starts the catalog info held by
 * the app's catalog controller. The static helpers build cache file names from a key, a read-type
 * code and a step suffix. They also write a chapter title and body as a UTF-8 text file in the
 * temp files directory, delete such files, hash keys with MD5 and find a chapter's index in a
 * directory.
 */
package app.cache2;

import app.online.base.load.task.CatalogDispatcher;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.listener.ReaderBase;

import novel.app.module.reader.load.LoadMode;

import app.novel.util2.ReaderUtils;

import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.Chapter;
import app.book.text.ReadType;

import app.reader.core.ReaderApp;

import app.online.catalog.load.CatalogTaskController;

import app.encoding.util.Utils;

/**
 * 缓存
 */
public abstract class FileCache extends   ReaderBase  {

	/** 事件通知监听器 */
	public EventListener2 listener;
	/** 唯一键 */
	public String cacheKey;
    public String tag;
    public int kind;    
    /**
     * Read by CacheQueue.removeByGroup, which matches it by reference.
     */
    public LoadMode group;
    public boolean started;
    /**
     * 正文 要清除的内容
     */
    public static String[][] replacements = {
			{" {3,}\\n" , "\n"},
	};
	
	/** 上下文语境 */
	public Context appContext;
	
	/**
	 * When non-null, used as the lock for notifyListener, so callbacks from tasks sharing this
	 * object run one at a time.
	 */
	public Object adContainer;
	
	/**
	 * Constructor,子类在创建时调用这个构造函数传入初始参数
	 * 
	 * @param context
	 * @param cacheKey
	 * @param eventListener
	 */
	public FileCache(Context context, String cacheKey, EventListener2 eventListener) {

		// The context must be non-null; the application context is kept rather than the caller's.
		this.appContext = context.getApplicationContext();
		this.cacheKey = cacheKey;
		this.listener = eventListener;
	}
	/**
	 * 标记任务已开始，并启动目录任务
	 */
	public void startLoad() {
		
		// Set before the checks below, so the task counts as started even when no catalog task is
		// started.
		this.started = true;
		ReaderApp api = (ReaderApp) ZLibrary.Instance();
		if(api == null || api.getContext() == null) {

			return;
		}
		
		// A missing controller or catalogInfo means nothing is started.
		CatalogTaskController catalogController = ReaderUtils.getNovelLoader(api.getContext());
		if (catalogController != null)
		{
			if (catalogController.catalogInfo != null)
			{
				catalogController.catalogInfo.start();
			}
		}
	}
	
	/**
	 * 子类需要实现这个方法完成各自的读取加载逻辑
	 */
	public abstract void loadContent();

	/**
	 * 向事件监听器通知事件发生
	 * 
	 * @param what
	 */
	public void notifyListener(int what, Object... objs) {


		// With no listener the event is dropped.
		if (this.listener == null) return;
        if( adContainer != null){
					synchronized(adContainer){
						this.listener.onEvent(what, objs);
					}
					
		}else{
        this.listener.onEvent(what, objs);
		}

	}

	// >>>>>>>>> FileCache为处理文件的工具类

	/** 确保操作用的文件目录存在 */
	public static void ensureDirectories() {

		String cache = Paths.cacheDirectory();
		// cacheDirectory and the temp files directory are created separately, and each is skipped
		// when its path is empty.
		String html = Paths.TempFilesDirectoryOption().getValue();
		if (!TextUtils.isEmpty(cache)) {
			File f = new File(cache);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		if (!TextUtils.isEmpty(html)) {
			File f = new File(html);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}

	/**
	 * 返回全路径文件名合成器
	 * @param key
	 * @return
	 */
	public static String cacheFilePath(String key) {

		// For example, key "abc" gives "<temp files directory>/abc.txt".
		return Paths.TempFilesDirectoryOption().getValue() + File.separator + key + ".txt";
	}

	/**
	 * 缓存一章内容到本地
	 * 
	 * @param key
	 * @param head
	 *            章节标题
	 * @param content
	 *            章节内容
	 * @return 成功返回0,标题或内容为空返回-1,写入失败返回-2
	 */
	public static int writeCacheFile(String key, String head, String content) {

		// Each row is a regex and its replacement, applied in order; the one rule trims three or
		// more spaces before a newline, so "a    \nb" becomes "a\nb". A row with an empty pattern
		// or null replacement sets content to null, which ends the loop and makes the method
		// return -1.
		if(!TextUtils.isEmpty(content) && replacements != null){
		for (String[] datas : replacements) {

			String oldContent = datas[0];
			String newContent = datas[1];
			if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(oldContent) && newContent != null) {
				content = content.replaceAll(oldContent, newContent);
			} else content = null;

			if (TextUtils.isEmpty(content)) {
				break;
			}
			
		}
		}

		if (TextUtils.isEmpty(head) || TextUtils.isEmpty(content)) {
			return -1;
		}

		String directory = Paths.TempFilesDirectoryOption().getValue();
		// 文件名
		String filepath = FileCache.cacheFilePath(key);

		OutputStreamWriter osw = null;
		File file = new File(directory);
		// The directory may not exist yet, so it is created before the file is opened.
		if (!file.exists()) {
			file.mkdirs();
		}
		File chapterFile = new File(filepath);

		try {

			// Any existing file for this key is overwritten.
			osw = new OutputStreamWriter(new FileOutputStream(chapterFile), "UTF-8");

			osw.write(head.toCharArray());
			// The file holds the title, three spaces and a newline, then the body; head "Ch1" with
			// content "text" gives "Ch1   \ntext".
			osw.write("   \n".toCharArray());
			osw.write(content.toCharArray());

			osw.flush();

		} catch (IOException e) {
			// The finally block still closes the writer, and errors from close are ignored.
			return -2;
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {

				}
			}
		}

		return 0;
	}

	/**
	 * 删除指定缓存文件
	 * @param key
	 */
	public static void deleteCacheFile(String key) {

		String filepath = FileCache.cacheFilePath(key);

		File file = new File(filepath);
		if (file.exists()) {
			// A missing file is a no-op, and the result of delete is ignored.
			file.delete();
		}
	}

	/**
	 * 生成缓存文件名称
	 * 
	 * @param cacheKey
	 * @param page
	 * @param type
	 * @param what
	 * @return 文件名称(不含扩展名)
	 */
	public static String buildFileKey(String cacheKey, int page, ReadType type, int what) {

		// For example, cacheKey "b", page 3 and what 2 give "b_3_" followed by the type code and
		// "_plain".
		String fileName = cacheKey + "_" + page + "_" + ModelListCache.typeCode(type) + FileCache.suffixFor(what);

		return fileName;
	}

	/**
	 * 生成页码缓存图文件名称
	 * 
	 * @param cacheKey
	 * @param readType
	 * @param what
	 * @param isIn
	 * @return
	 */
	public static String buildPageFileName(String cacheKey, ReadType readType, int what, boolean isIn) {

		// When isIn is false, "_out" is added after the step suffix.
		return Utils.builderOf(cacheKey, "_").append(ModelListCache.typeCode(readType))
				.append(FileCache.suffixFor(what)).append(isIn ? "" : "_out").toString();
	}

	/**
	 * 生成页码缓存图文件名称
	 * 
	 * @param
	 * @param number 浏览页码
	 * @return
	 */
	public static String buildPageKey(ReadType readType, String key, int number, String pageType) {

		String s = Utils.builderOf(key, "_").append(ModelListCache.typeCode(readType)).append("_")
				.append(number).toString();
		// pageType is joined with "_" only when it is non-empty.
		if (!TextUtils.isEmpty(pageType)) {
			return Utils.joinParts(s, "_", pageType);
		}
		return s;
	}
   
	/**
	 * 按缓存次序标识返回文件后缀
	 * @param what
	 * @return
	 */
public static String suffixFor(int what) {
		
		// Codes 1 to 8 each map to one step suffix; any other code, such as 0 or 9, gives
		// "_unknown".
		switch (what) {
		
		case 1:
			return "_clean";
		
		case 2:
			return "_plain";
		case 3:
			return "_organized";
		
		case 4:
			return "_refresh";
		
		case 5:
			return "_getLastPageData";
		
		case 6:
			return "_remain";
		
		case 7:
			return "_offlineable";
		case 8:
			return "_updateChapter";
		}
		return "_unknown";
	}

	/**
	 * 把key换成MD5
	 * @param key
	 * @return
	 */
	public static String md5(String key) {
		// Returns null for a null or empty key, or when MD5 is unavailable.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		String cacheKey = null;
		try {
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			// getBytes uses the platform default charset.
			byte[] bkey = key.getBytes();
			md.update(bkey, 0, bkey.length);
			byte[] digest = md.digest();
			BigInteger bi = new BigInteger(1, digest);
			// toString(16) drops leading zero digits, so the hex string can be shorter than 32
			// characters.
			cacheKey = bi.toString(16);

		} catch (NoSuchAlgorithmException e) {
		}
		return cacheKey;
	}

	/** 返回章节位置；t为true时取最后一章，否则按标题查找，找不到返回-1 */
	public static int findPageIndex(NovelChapterDirectory chapterGroup, String title, boolean t) {

		// A null directory gives -1.
		int position = -1;
		if (chapterGroup != null) {
			if (t) {
				// With 5 chapters this gives 4; with none it gives -1, and the title search below
				// then runs.
				position = chapterGroup.chapters.size() - 1;
			}
			if (position < 0 && !TextUtils.isEmpty(title)) {
				for (int pos = 0; pos < chapterGroup.chapters.size(); pos++) {
					Chapter chapter = chapterGroup.getChapter(pos);
					// The first chapter whose name exactly equals the title wins.
					if (chapter != null && title.equals(chapter.chapterName)) {
						position = pos;
						break;
					}
				}
			}
		}

		return position;
	}

    public CatalogDispatcher callbackHolder;

    public void execute() {
    }

    public static String parseGroup(String text) {
        // Returns null for any input.
        return null;
    }
}
