/*
 * Opens a local text file as a book. It takes a name from the path and an MD5-based id from the
 * file name, reuses or creates the stored OnlineBookInfo for that id, and hands the record to
 * ChapterCatalogManager.updateCallback. openNovelFromIntent picks type 4 when the intent's package
 * extra matches the app's own package and 5 otherwise, and it turns any exception into a toast.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.novel.db.BookDataStore;
import app.novel.model.OnlineBookInfo;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

public abstract class NovelFileUtils {

    static {
        boolean debug = AppContextHolder.sDebug;
        new File("/");
    }

    public static void openNovelFromIntent(Intent intent, String filePath) {
        try {
            String stringExtra = intent.getStringExtra("package");
            // The package extra is compared ignoring case, and a missing or empty extra yields
            // type 5.
            cacheNovelFile(filePath, !TextUtils.isEmpty(stringExtra) && stringExtra.equalsIgnoreCase(AppContextHolder.getNovelContext()
                    .getPackageName()) ? 4 : 5);
        } catch (Exception e) {
            // Any exception from reading the intent or from caching the file ends here and shows a
            // fixed toast instead of propagating.
            ToastHelper.makeToast(AppContextHolder.getNovelContext(), "获取不到该文件，无法打开")
                    .show(false);
        }
    }

    public static void cacheNovelFile(String filePath, int type) {
        // Any type other than 4 or 5 falls back to 4, so cacheNovelFile(p, 0) stores type 4.
        if (type != 4 && type != 5) {
            type = 4;
        }
        // A null or empty path returns without a toast.
        if (!TextUtils.isEmpty(filePath)) {
            Context context = AppContextHolder.getNovelContext();
            File file = new File(filePath);
            if (file.exists()) {
                String path = file.getPath();
                // This takes the text between the last '/' and the last '.', so
                // "/sdcard/x/story.txt" gives "story". A path with no '.' after the last '/'
                // gives the whole file name.
                int nameStart = path.lastIndexOf("/") + 1;
                int nameEnd = path.lastIndexOf(".");
                String bookName = path.substring(nameStart, nameEnd < nameStart ? path.length() : nameEnd);
                // The lowercase hex MD5 of the file name serves as the book's id.
                String md5Txt = null;
                if (!TextUtils.isEmpty(file.getName())) {
                    String name = file.getName();
                    if (name != null) {
                        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                        // getBytes uses the platform default charset, so for non-ASCII names the
                        // id depends on that encoding.
                        byte[] bytes = name.getBytes();
                        try {
                            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(bytes);
                            byte[] digest = messageDigest.digest();
                            char[] hex = new char[digest.length * 2];
                            int index = 0;
                            for (byte b : digest) {
                                // The byte is sign-extended before the shift, and the mask keeps
                                // only the high nibble. So 0xAB gives 'a' and then 'b'.
                                hex[index++] = hexDigits[b >>> 4 & 0xf];
                                hex[index++] = hexDigits[b & 0xf];
                            }
                            md5Txt = new String(hex);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An empty name, as for "/sdcard/.txt" where the slash and the dot are adjacent,
                // also returns silently.
                if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(md5Txt)) {
                    OnlineBookInfo onlineBookInfo = BookDataStore.getInstance()
                            .findById(md5Txt);
                    if (onlineBookInfo != null) {
                        // The source path is saved only when it differs ignoring case. The type is
                        // set after that save, so it reaches updateCallback but is not part of the
                        // save.
                        if (!path.equalsIgnoreCase(onlineBookInfo.novelSrc)) {
                            onlineBookInfo.novelSrc = path;
                            BookDataStore.getInstance()
                                    .save(onlineBookInfo);
                        }
                        onlineBookInfo.type = type;
                    }
                    if (onlineBookInfo == null) {
                        // A new record takes the MD5 as lastCid, the current time, font level "1"
                        // and the name from the path. It is not saved here.
                        onlineBookInfo = new OnlineBookInfo();
                        onlineBookInfo.lastestUpdateTime = System.currentTimeMillis();
                        onlineBookInfo.lastCid = md5Txt;
                        onlineBookInfo.novelSrc = path;
                        onlineBookInfo.type = type;
                        onlineBookInfo.novelName = bookName;
                        onlineBookInfo.fontLevel = "1";
                    }
                    // Found and new records both go to updateCallback with false.
                    ChapterCatalogManager.getInstance()
                            .updateCallback(context, onlineBookInfo, false);
                    return;
                }
                return;
            }
            // Reached only when the path is non-empty but no file exists there.
            ToastHelper.makeToast(context, context.getString(R.string.novel_txt_file_no_exists_tips))
                    .show(false);
        }
    }


}
