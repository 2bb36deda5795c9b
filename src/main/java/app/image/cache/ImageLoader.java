/*
 * Loads images and GIFs by URL into views through three tiers: an in-memory LruCache keyed by the
 * URL, files on disk named by an MD5 hash of the URL, and an OkHttp download. displayImage is the
 * main entry point. It shows a cached bitmap at once, or shows the default image and queues a
 * background task in AsyncTasks. That task calls loadAndShow, which calls loadBitmap to read from
 * or fill the disk cache, then posts the result to the main thread through mainHandler. Views are
 * tagged with their URL, so results that arrive after the view has moved on to another URL are
 * dropped. GIF URLs shown in a GifView2 take the parallel path loadGif → downloadGif, which keeps
 * only files that have a GIF signature.
 */
package app.image.cache;

import app.task.AppUtils2;
import app.task.DisplayInfo;

import app.gif.GifDecoder;
import app.gif.GifSource;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import belsalio.text.util.TextBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.obrevel.sdk.R;
import com.obrevel.sdk.gif.GifView2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

// 后台加载
public class ImageLoader {
	/**
	 * Static fields initialise in source order, so this runs before cacheDir and the screen sizes
	 * are set; the constructor must not read them. ApiClient.instance must already be set when
	 * the class loads.
	 */
	public static ImageLoader instance = new ImageLoader();
	/**
	 * Handler for the main thread; every view change made from a background task is posted through
	 * it.
	 */
	public Handler mainHandler;

	// 本地缓存
	public static final String cacheDir =  ((SdkConfig2)ApiClient.instance).application.getFilesDir() + "/images/";
	// 默认
	public int defaultResId = R.drawable.null_img_default_drawable;
	// 缓存
	public LruCache<String, Bitmap> memoryCache;

	public static final int halfScreenWidth = DisplayInfo.getInstance()
			.getWidth() / 2;
	public static final int halfScreenHeight = DisplayInfo.getInstance()
			.getHeight() / 2;
	/**
	 * Read once when the class loads; loadImage passes screenHeight as both requested dimensions.
	 */
	public static final int screenWidth = DisplayInfo.getInstance().getWidth();
	public static final int screenHeight = DisplayInfo.getInstance().getHeight();

	/**
	 * Sizes the memory cache at a tenth of the heap limit, in KB. For example, a 256 MB heap gives
	 * 262144 KB and a 26214 KB cache.
	 */
	public ImageLoader() {
		mainHandler = ((SdkConfig2)ApiClient.instance).getMainHandler();
		// 最大内存(KB)
		int maxMemory = (int) (Runtime.getRuntime()
				.maxMemory() / 1024L);
		int cacheSize = maxMemory / 10;
		ApiClient.log("maxMemory:"
				+ maxMemory + " cacheSize:" + cacheSize);
		
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Returns the bitmap size in KB so it is in the same unit as cacheSize; the cache
				// evicts least-recently-used entries once the sum passes that budget.
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	/**
	 * 非http开头的地址拼接静态资源地址前缀
	 */
	public static String resolveUrl(String imageUrl){
		// Absolute URLs pass through unchanged; "https" also starts with "http". Anything else is
		// treated as a path under the configured static URL.
		if(imageUrl!=null && imageUrl.startsWith("http")){
			return imageUrl;
		}
		return ((SdkConfig2)ApiClient.instance).getStaticUrl() +imageUrl;
	}

	/**
	 * Maps a URL to a disk file name, normally the 32-character lowercase hex MD5 of the URL
	 * bytes; returns null for an empty URL.
	 */
	public static String hashUrlToFileName(String url) {
		if (AppUtils2.isEmpty(url))
			return null;
		String fileName = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			byte[] result = digest.digest(url.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				int number = b & 0xff;
				String str = Integer.toHexString(number);
				// Integer.toHexString drops leading zeros, so a byte 0x0a gives "a" and is padded
				// to "0a" to keep two digits per byte.
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			fileName = sb.toString();
		} catch (Exception e) {
			ApiClient.log("getFileNameFromUrl Exception");
			String[] strs = url.split("/");
			if (strs != null) {
				try {
					// With only one segment the index is -1, which throws; the name then falls
					// back to that last segment alone.
					fileName = strs[strs.length - 2];
				} catch (Exception e1) {
					fileName = null;
				}
				fileName = fileName == null ? strs[strs.length - 1]
						: TextBuilder.create(fileName).append(strs[strs.length - 1]).toString();
				fileName = fileName.replace("?", "");
				fileName = fileName.replace(":", "");
				fileName = fileName.replace("*", "");
				fileName = fileName.replace("\"", "");
				fileName = fileName.replace("/", "");
				fileName = fileName.replace("\\", "");
				fileName = fileName.replace("<", "");
				fileName = fileName.replace(">", "");
				fileName = fileName.replace("|", "");
				int position = fileName.lastIndexOf(".");
				if (position > 0)
					fileName = fileName.substring(0, position);
			}
		}
		return fileName;
	}
	
	/**
	 * Returns the single instance created eagerly when the class loaded.
	 */
	public static synchronized ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Looks in the pictures directory when external storage is mounted, otherwise in cacheDir,
	 * which is created first if needed. Returns null when the file is absent, so the caller goes
	 * on to download.
	 */
	public static Bitmap decodeLocalBitmap(String imageName, int reqWidth,
                                     int reqHeight, boolean isCentered) {
		String localPath = null;
		if (AppUtils2.isExternalStorageMounted()) {
			localPath = AppUtils2.getPicturesDirPath()  + imageName;
		} else {
			localPath = cacheDir + imageName;
			File file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdirs();
				AppUtils2.makeWorldAccessible(file.getAbsolutePath());
			}
		}
		File file = new File(localPath);
		if (file.exists()) {
			return decodeScaledBitmap(localPath, reqWidth, reqHeight, isCentered);
		}
		return null;
	}

	/**
	 * Copies in 1 KB chunks until end of stream and closes neither stream; the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	/**
	 * Returns the cached path only when the file exists and starts with a GIF signature. A missing
	 * file, a non-GIF file or a read error all give null, which makes downloadGif fetch the file
	 * again.
	 */
	public static String getValidCachePath(String imageName) {
		String filePath;
		if (AppUtils2.isExternalStorageMounted()) {
			filePath = AppUtils2.getPicturesDirPath()  + imageName;
		} else {
			filePath = cacheDir + imageName;
			File file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdirs();
				AppUtils2.makeWorldAccessible(file.getAbsolutePath());
			}
		}
		File file = new File(filePath);
		if (file.exists()) {
			try {
				try (FileInputStream gifInput = new FileInputStream(new File(filePath))) {
					if(GifDecoder.isGif(gifInput)){
						return filePath;
					}else{
						return null;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Decode and sample down a bitmap from a file to the requested width and height.
	 * 
	 * @param filePath
	 *            The full path of the file to decode
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @param isCentered
	 *            Whether to center-crop the result to the requested size
	 * @return The decoded bitmap, or null on failure
	 */
	public static Bitmap decodeScaledBitmap(String filePath, int reqWidth,
			int reqHeight, boolean isCentered) {
		
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes bounds only, so no pixel memory is allocated and just outWidth
		// and outHeight are filled in.
		try {
			options.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			
			if(bitmap != null)
				bitmap.recycle();

			int actualWidth = options.outWidth;
			int actualHeight = options.outHeight;

			// Determine how much to scale down the image
			if(actualHeight > actualWidth) {
				actualHeight = options.outWidth;
				actualWidth = options.outHeight;
			}
			
	    	// Centered mode takes the smaller ratio so both sides stay at least the requested size
	    	// for cropping; otherwise the larger ratio is used so the image fits. For example,
	    	// 2000x1000 against 500x400 gives ratios 4 and 2.5, so inSampleSize is 3 when centered
	    	// and 4 when not.
	    	double scaleX = (double) actualWidth / (double) reqWidth;
			double scaleY = (double) actualHeight / (double) reqHeight;
			
			double scale;
			
			if(isCentered)
				scale = scaleX > scaleY ? scaleY : scaleX;
			else
				scale = scaleX < scaleY ? scaleY : scaleX;
				

			options.inSampleSize = (int) Math.ceil(scale);
			// An unreadable file has outWidth 0, which gives a scale and sample size of 0; the
			// clamp keeps the value at the minimum of 1.
			if (options.inSampleSize < 1)
				options.inSampleSize = 1;

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inMutable = true;
			
			bitmap = BitmapFactory.decodeFile(filePath, options);
			
			// A null here means the file is not a decodable image.
			if (bitmap == null)
				return null;

			// If EXIF cannot be read, orientation stays 0 and no rotation is applied.
			int orientation = 0;
			try {
				ExifInterface exif = new ExifInterface(filePath);
				orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			int rotate = 0;
			// Only the three pure rotations are handled; mirrored orientations fall to default and
			// are left as they are.
			switch (orientation) {
			case ExifInterface.ORIENTATION_UNDEFINED:
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			default:
				break;
			}
			if (rotate != 0) {
				Bitmap temp = null;
				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(rotate);
					temp = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					// createBitmap can return the same object, so the source is recycled only when
					// a new bitmap was made.
					if (!bitmap.equals(temp)) {
						bitmap.recycle();
					}
					bitmap = temp;
				}catch (OutOfMemoryError ex) {
					if (temp != null)
						bitmap = temp;
					System.gc();
				} catch (Exception ex) {
					if (temp != null)
						bitmap = temp;
				}
			}

			// The shift binds looser than the minus, so each offset is half of the extra size. For
			// example, a 700-pixel side cropped to 500 starts at 100.
			if(isCentered){
				// If an exact target was requested, center crop and resize to that size
				Bitmap output = Bitmap.createBitmap(bitmap, 
						bitmap.getWidth() - reqHeight >> 1, bitmap.getHeight() - reqWidth >> 1, 
						reqHeight, reqWidth);
				
				if(output == null)
					return bitmap;
				
				if(!bitmap.equals(output)) 
					bitmap.recycle();
					
				return output;
			}
			return bitmap;
			
		} catch (Throwable e) {
			// 其他异常可能有空指针
			ApiClient.log("OutOfMemoryError" + filePath);
			// Any error, including running out of memory or a crop larger than the bitmap, ends as
			// null, and the caller shows the default image.
			return null;
		}
	}

	/**
	 * Resolves relative paths, then displays with memory caching on and the default placeholder.
	 */
	public void loadImage(String url, View v) {
		displayImage(resolveUrl(url), v, screenHeight, screenHeight, false,
				true, defaultResId);
	}

	/**
	 * The view is tagged and stopped before the task starts, so a later call for another URL
	 * replaces the tag and downloadGif drops this result.
	 */
	public void loadGif(String url, GifView2 gifView){
		if(gifView!=null){
			gifView.setTag(url);
			gifView.stopAnimation();
		}
		AsyncTasks.getInstance().execute(new UrlTask(url) {
			@Override
			public void run() {
				try {
					// Skips the literal string "null", which string concatenation of a null
					// reference produces.
					if(!TextUtils.isEmpty(url) && !url.equals("null")) {
						downloadGif(url, gifView);
					}
				} catch (Exception e) {
				} finally {
					// Runs in finally, so the URL's entry in AsyncTasks is removed even when the
					// download fails.
					AsyncTasks.getInstance().remove(url);
				}
			}
		});
	}

	/**
	 * Only ImageView targets get the placeholder; null and other view types are left as they are.
	 */
	public void showDefault(View v,int defaultResId) {
		if (v == null || !(v instanceof ImageView)) {
			return;
		}
		((ImageView) v).setImageResource(defaultResId);
	}
	
	/**
	 * Runs on a worker thread. The decode happens here, and only the UI update is posted to the
	 * main thread.
	 */
	public void loadAndShow(final String url, final View view, int width,
			int height, boolean isCentered, boolean cache, int defaultResId) {
		final Bitmap bitmap = loadBitmap(url, width, height, isCentered);
		if (bitmap == null) {
			mainHandler.post(() -> showDefault(view, defaultResId));
		} else {
			// Does not replace an entry that another task cached for the same URL in the meantime.
			if (cache && url != null && getCachedBitmap(url) == null)
				memoryCache.put(url, bitmap);

			if (view == null) {
				return;
			}
			// If the view was given another URL while this load ran, its tag differs and this
			// bitmap is not shown.
			if (url.equals("" + view.getTag())) {
				mainHandler.post(() -> {
					if (view != null) {
						if (view instanceof ImageView)
							((ImageView) view).setImageBitmap(bitmap);
						else
							view.setBackgroundDrawable(new BitmapDrawable(
									((SdkConfig2) ApiClient.instance).application.getResources(),
									bitmap));
					}
				});
			}
		}
	}

	/**
	 * 
	 * @param stringUrl
	 *            加载的url
	 * @param view
	 *            为空时，只加载到缓存
	 * @param width
	 *            要控制的宽度
	 * @param height
	 *            要控制的高度
	 * @param isCentered
	 *            是否居中裁剪
	 */
	public void loadImageSized(String stringUrl, View view, int width,
			int height, boolean isCentered) {
		displayImage(stringUrl, view, width, height, isCentered, true,
				defaultResId);
	}

	/**
	 * Memory lookup only; null for a null URL or a cache miss.
	 */
	public Bitmap getCachedBitmap(String url) {
		if (url == null)
			return null;
		return memoryCache.get(url);
	}

	/**
	 * Gets a GIF file for the URL from the disk cache or by download, then hands it to the
	 * GifView2 on the main thread; if no valid GIF is obtained, the default image is shown.
	 */
	public void downloadGif(String stringUrl, GifView2 gifView) {

		InputStream inputStream = null;

		String targetPath = null;
		// 可显示的gif路径，为空时显示默认图
		String gifPath = null;

		FileOutputStream fileOutputStream = null;
        try {
			String hashName = hashUrlToFileName(stringUrl);
			if (hashName != null) {
				String cachedPath = getValidCachePath(hashName);
				//如果图片已存在于缓存中，直接使用否则下载
				if (cachedPath != null) {
					gifPath = cachedPath;
				} else {
					// Downloads only with at least 20 MB free, trying external storage first and
					// then internal; with neither, targetPath stays null and nothing is fetched.
					if (AppUtils2.isExternalStorageMounted()
							&& ApiClient.getExternalFreeSpace() >= 20 * 1024 * 1024) {
						targetPath = AppUtils2.getPicturesDirPath()  + hashName;
					} else if (ApiClient.getInternalFreeSpace() >= 20 * 1024 * 1024) {
						targetPath = cacheDir + hashName;
					}
					if (targetPath != null) {
						File file = new File(targetPath);
						// Parent folders must exist first, or FileOutputStream throws
						// FileNotFoundException.
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}

						Request request = new Request.Builder()
								.url(stringUrl)
								.build();
						Response response = ((SdkConfig2)ApiClient.instance).getHttpClient().newCall(request).execute();
						inputStream = response.body().byteStream();

						if (inputStream != null) {
							try {
								fileOutputStream = new FileOutputStream(file);
								copyStream(inputStream, fileOutputStream);
								// Flush and close the stream.
								fileOutputStream.close();
							} catch (Exception e) {
								e.printStackTrace();
								file.delete();
							}
							if (file.exists()) {
								try (FileInputStream gifInput = new FileInputStream(file)) {
									// A downloaded file is used only if it starts with a GIF
									// signature; otherwise gifPath stays null.
									if (GifDecoder.isGif(gifInput)) {
										gifPath = targetPath;
									}
								}
							}
						}
					}
				}
			}
        } catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					// If the bitmap was decoded properly, then inputStream is still open, and needs to be closed
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (gifPath == null) {
			mainHandler.post(() -> showDefault(gifView, defaultResId));
			return;
		}
		if (gifView != null) {
			// Drops the result if the view has been retagged with a different URL.
			if (!stringUrl.equals("" + gifView.getTag())) {
				return;
			}
			final String filePath = gifPath;
			mainHandler.post(()->{
				if (gifView != null) {
					gifView.setBackgroundDrawable(null);
					gifView.setFile(new GifSource(filePath));
				}
			});
		}
	}


	public final void displayImage(final String imageUrl,final View view,int reqWidth, int reqHeight, boolean isCentered, 
			boolean cache, int defaultResId) {

		if(AppUtils2.isEmpty(imageUrl))
			return;
		else if(imageUrl.endsWith(".gif") && view instanceof GifView2){
			loadGif(imageUrl, (GifView2) view);
			return;
		}

		if (view != null) {
			// Stops any running GIF before the view shows a still image.
			if(view instanceof  GifView2) ((GifView2) view).stopAnimation();
			final String tag = "" + view.getTag();
			
			// When the view was showing another URL, that URL's task entry is removed from
			// AsyncTasks before the view is retagged.
			if (!AppUtils2.isEmpty(tag) && !tag.equals(imageUrl)) {
				AsyncTasks.getInstance().remove(tag);
			}
			view.setTag(imageUrl);
		}

		Bitmap bitmap = getCachedBitmap(imageUrl);

		// A memory hit is applied right away on the calling thread, and no background task is
		// queued.
		if (bitmap != null) {

			if (view != null) {
				if (view instanceof ImageView)
					((ImageView) view).setImageBitmap(bitmap);
				else
					view.setBackgroundDrawable(new BitmapDrawable(((SdkConfig2)ApiClient.instance).application.getResources(),
							bitmap));
			}
			return;
		} else {

			showDefault(view, this.defaultResId);
			
		}
		
		
		// On a miss the placeholder is shown first, then loadAndShow runs in the background under
		// the URL's key in AsyncTasks.
		AsyncTasks.getInstance().execute(new UrlTask(imageUrl) {
			@Override
			public void run() {
				try {
					if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("null")) {
						loadAndShow(imageUrl,
								view, reqWidth, reqHeight, isCentered, cache,
								defaultResId);
					}
				} catch (Exception e) {
				} finally {
					AsyncTasks.getInstance().remove(imageUrl);
				}
			}
		});
	}

	/**
	 * Tries the disk cache, then downloads to disk and decodes the saved file. Returns null for an
	 * empty URL, low free space, a missing body stream, a failed write or any exception.
	 */
	public Bitmap loadBitmap(String stringUrl, int reqWidth, int reqHeight,
			boolean isCentered) {

		InputStream inputStream = null;
		String targetPath = null;
		FileOutputStream fileOutputStream = null;

		try {
			// 本地加载
			String hashName = hashUrlToFileName(stringUrl);

			if (hashName == null)
				return null;
			Bitmap bitmap = decodeLocalBitmap(hashName , reqWidth,
					reqHeight, isCentered);
			if (bitmap != null) {
				return bitmap;
			}
			// Same 20 MB free-space rule and storage order as downloadGif.
			if (AppUtils2.isExternalStorageMounted()
					&& ApiClient.getExternalFreeSpace() >= 20 * 1024 * 1024) {
				targetPath = AppUtils2.getPicturesDirPath()  + hashName;
			} else if (ApiClient.getInternalFreeSpace() >= 20 * 1024 * 1024) {
				targetPath = cacheDir + hashName;
			}
			if (targetPath == null) {
				return null;
			}
			File file = new File(targetPath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			Request request = new Request.Builder()
					.url(stringUrl)
					.build();
            Response response = ((SdkConfig2)ApiClient.instance).getHttpClient().newCall(request).execute();
			inputStream = response.body().byteStream();

			if (inputStream == null) {
				return null;
			}
			try {
				fileOutputStream = new FileOutputStream(file);
				copyStream(inputStream, fileOutputStream);
				// Flush and close the stream.
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
			// The file exists here only if the copy succeeded, because a failed copy deletes it.
			if (file.exists()) {

				bitmap = decodeScaledBitmap(targetPath, reqWidth, reqHeight,
						isCentered);
				return bitmap;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					// If the bitmap was decoded properly, then inputStream is still open, and needs to be closed
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	


}
