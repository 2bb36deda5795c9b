/*
 * Static helpers for the reader: building storage and app directory paths, converting between
 * bytes and hex text, moving views between parents, showing and hiding the soft keyboard,
 * formatting timestamps, debouncing clicks and reading a marker TextView's color. Three static
 * fields keep state between calls: the captured text color, a lazily built date formatter and the
 * time of the last accepted click. When storage is unavailable, the path helpers return, depending
 * on the method, an empty string, null or a fixed relative fallback name.
 */
package app.novel.reader2;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.AdDataModel.AnimUtils.AdHolder.Callbacks.Callback;
import app.AdDataModel.AnimUtils.AdHolder.Callbacks.Defaults;
import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import app.webview.wrapper.SailorWebViewProxy;

public class ViewUtils implements Callback {

  /**
   * Filled by captureDefaultTextColor; stays null until a matching TextView is found.
   */
  public static Integer textColor;
  /**
   * Created on first use inside the synchronized formatDateTime, which also keeps concurrent
   * callers off this shared SimpleDateFormat.
   */
  public static SimpleDateFormat dateFormat;
  /**
   * Epoch millis of the last click that isRepeatedClick accepted; starts at 0, so the first click
   * is always accepted.
   */
  public static long lastClickTime;

  // Installs the default listener once the class is loaded.
  static {
    Defaults.defaultListener = new EmptyAdListener();
  }

  public static void openSchemeUrl(Context context, String url, String app) {
    NovelUtils.sendBroadcastData(context, url, app);
  }

  public static void detachHolderView(SailorWebViewProxy proxy) {
    // The view is removed from its parent only on API 21; on every other API level this method
    // does nothing.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && proxy != null) {
      ViewParent parent = proxy.webView.getParent();
      if (parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        group.removeView(proxy.webView);
      }
    }
  }

  public static String buildSdcardPath(String path) {
    // Without storage permission the result is the empty string. Otherwise a path "a/b" becomes
    // the storage root, a separator, then "a/b"; a null path leaves only the trailing separator.
    String sdcard = NovelFileUtils.hasStoragePermission() ? Environment.getExternalStorageDirectory().getPath() : null;
    String result = "";
    if (sdcard != null) {
      StringBuilder builder = new StringBuilder();

      builder.append(sdcard);
      builder.append(File.separator);

      builder.append(path != null ? path : "");
      result = builder.toString();
    }
    return result;

  }

  public static void detachFromParent(View view) {
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && view != null) {
      ViewParent parent = view.getParent();
      if (parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        group.removeView(view);
      }
    }
  }

  public static String bytesToHex0(byte[] data) {
    StringBuilder builder = new StringBuilder();
    if(data != null && data.length > 0) {
      for(int i = 0; i < data.length; i++) {
        // Masking with 255 turns the signed byte into 0 to 255, and one-digit values get a leading
        // zero, so -1 becomes "ff" and 10 becomes "0a". Null or empty input returns null, not an
        // empty string.
        String current = Integer.toHexString(data[i] & 255);
        if (current.length() < 2) {
          builder.append(0);
        }
        builder.append(current);
      }
      return builder.toString();
    } else {
      return null;
    }

  }

  public static int hexDigit(char c, int index) {
    // Character.digit returns -1 for any non-hex character; the index is used only in the
    // exception message.
    int digit = Character.digit(c, 16);
    if(digit == -1) {
      StringBuilder message = new StringBuilder();
      message.append("Illegal hexadecimal character ");
      message.append(c);
      message.append(" at index ");
      message.append(index);
      throw new RuntimeException(message.toString());
    } else {
      return digit;
    }
  }

  public static String buildAppFilePath(String path) {
    // A null path is treated as empty, so the result is the base dir followed by a separator.
    if(path == null) {
      path = "";
    }

    StringBuilder builder = new StringBuilder();
    builder.append(NovelSdk.getBaseDir());
    builder.append(File.separator);
    builder.append(path);
    return builder.toString();
  }

  public static JSONObject createJsonObject() {
    return new JSONObject();
  }

  public static synchronized String formatDateTime(long time) {
    String result = "";
    // Zero is treated as "no time" and gives an empty string; other values are shown as month-day
    // hour:minute in the default locale.
    if(0L == time) {
      return result;
    } else {
      if(dateFormat == null) {
        dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
      }

      Date date = new Date(time);
      return dateFormat.format(date);
    }
  }

  public static boolean showKeyboard(Context context, View view) {
    if (view == null) {
      return false;
    } else {
      InputMethodManager manager = (InputMethodManager) context.getSystemService("input_method");
      return manager != null ? manager.showSoftInput(view, 0) : false;
    }
  }

  public static byte[] hexToBytes(char[] chars) {
    int length = chars.length;
    // An odd length throws outside the try block in debug mode and returns null otherwise.
    if((length & 1) != 0) {
      if(NovelSdk.debugMode) {
        throw new RuntimeException("Odd number of characters.");
      } else {
        return null;
      }
    } else {
      byte[] bytes = new byte[length >> 1];
      int charIndex = 0;
      int byteIndex = 0;

      try {
        while(charIndex < length) {
          // The first character gives the high nibble and the second the low nibble, so "3f" gives
          // 3 << 4 | 15 = 63. An illegal character makes hexDigit throw, which the catch below
          // turns into a null result.
          int value = hexDigit(chars[charIndex], charIndex) << 4 | hexDigit(chars[charIndex + 1], charIndex + 1);
          charIndex += 2;
          bytes[byteIndex] = (byte)(value & 255);
          ++byteIndex;
        }

        return bytes;
      } catch (RuntimeException e) {
        if(NovelSdk.debugMode) {
          e.printStackTrace();
        }

        return null;
      }
    }
  }

  public static String getOfflineDataDir() {
    try {
      StringBuilder builder = new StringBuilder();
      builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
      builder.append("/baidu/searchbox/Books");
      builder.append(File.separator);
      builder.append("offlinedata");
      return builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return "BaiduBox";
    }
  }

  public static LayoutInflater createThemedInflater(Context context, boolean nightModel) {
    if (context == null) {
      return null;
    }

    // The theme is picked by the night flag. cloneInContext makes views inflated through the
    // returned inflater resolve attributes against that theme.
    int theme = nightModel ? R.style.bdreader_fast_scroll_thumb_night :
            R.style.bdreader_fast_scroll_thumb_light;

    LayoutInflater inflater = LayoutInflater.from(context);

    Context contextWrapper = new ContextThemeWrapper(context, theme);

    return inflater.cloneInContext(contextWrapper);
  }

  public static String getSdcardDownloadDir() {
    String dir = "BaiduBox";

    try {
      StringBuilder builder = new StringBuilder();
      builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
      builder.append(File.separator);
      builder.append("BaiduBox");
      builder.append(File.separator);
      builder.append("downloads");
      dir = builder.toString();
      return dir;
    } catch (Exception e) {
      e.printStackTrace();
      return dir;
    }
  }

  public static boolean isRepeatedClick(long minDelta) {
    long now = System.currentTimeMillis();
    long delta = now - lastClickTime;

    // A click is repeated when the last accepted click was under minDelta ms ago, and repeated
    // clicks do not move lastClickTime. With minDelta 500, clicks at 0, 300 and 600 are accepted,
    // rejected and accepted. A zero or negative delta counts as accepted.
    if (delta > 0 && delta < minDelta) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  /**
   * Depth-first search of the hierarchy for the first TextView whose text equals the fixed marker.
   * It records that view's default color, and its true result stops the search at every level.
   */
  public static boolean captureDefaultTextColor(ViewGroup parent) {
    if (parent == null) {
      return false;
    }
    int count = parent.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = parent.getChildAt(i);

      if (child instanceof TextView) {
        TextView text = (TextView) child;

        if ("SOME_SAMPLE_TEXT".equals(text.getText().toString())) {
          textColor = text.getTextColors().getDefaultColor();
          return true;
        }
      }
      else if (child instanceof ViewGroup) {
        if (captureDefaultTextColor((ViewGroup) child)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Unlike detachFromParent, this removes the view on every API level.
   */
  public static void detachView(View view) {
    if (view != null) {
      ViewParent parent = view.getParent();

      if (parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        group.removeView(view);
      }
    }
  }

  public static String getDownloadsFilePath() {
    File file = NovelSdk.getContext()
            .getExternalFilesDir("downloads");
    // getExternalFilesDir returns null when shared storage is unavailable, and this method passes
    // that null on.
    return file != null ? file.getPath() : null;
  }

  public static void hideKeyboard(View view) {
    if (view == null) {
      return;
    }
    InputMethodManager manager =
            (InputMethodManager) view.getContext().getSystemService("input_method");

    if (manager != null) {
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void addViewAt(ViewGroup dst, View src, int pos) {
    ViewParent parent = src.getParent();

    // The view is first removed from its current parent, because ViewGroup.addView throws if the
    // child already has one; pos is the index in dst.
    if (parent != null && parent instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) parent;
      group.removeView(src);
    }
    dst.addView(src, pos);
  }

  public static void addView(ViewGroup dst, View src) {
    ViewParent parent = src.getParent();
    if (parent != null && parent instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) parent;
      group.removeView(src);
    }
    dst.addView(src);
  }

  public static String getAppDownloadsPath() {
    // The result is the base dir, a separator, then "downloads"; unlike buildAppFilePath, it does
    // not depend on storage permission.
    String path = NovelSdk.getBaseDir();

    String sep = File.separator;
    String dir = "downloads";

    StringBuilder builder = new StringBuilder();

    builder.append(path);
    builder.append(sep);
    builder.append(dir);
    return builder.toString();
  }

    public static String legacyDownloadDir;

    public static String getLegacyDownloadDir() {
        return legacyDownloadDir;
    }

    public static String bytesToHex(byte[] bytes) {
        return null;
    }

    public static String formatTime(long time) {
        return null;
    }

    public static int getDrawableWidth(HeaderRefreshIndicator headerRefreshIndicator) {
        return 0;
    }

    public static void hideView(View view) {
    }

    public static class Companion {
    


}


}
