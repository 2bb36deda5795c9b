/*
 * Static helpers for the reader's book data. They rewrite chapter titles written with Chinese
 * numerals into Arabic numbers, hash strings to MD5 hex, find chapters in a directory, and read
 * status codes and source addresses out of JSON extras. They also build cache keys and temp-file
 * paths. Several methods read the chapter directory and book held by the PiratedBookLoader
 * singleton, and the URL lookups also ask ReaderBridge for the live reader view. Those methods
 * therefore return empty or default values until a book and its directory are loaded.
 */
package reader.util;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.ClickRecord;
import app.reader.guide.ReaderLog;
import app.discovery.novel.listener.LogLevel;
import app.reader.menu.ReaderBridge;
import app.reader.lite.core.render.repository.PiratedBookLoader;

import app.book.text.NovelChapterDirectory;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.ReadType;


public abstract class BookDataUtils {

    private static final String TAG = "BookDataUtils";

    /**
     * Each row pairs a regular expression with its replacement; the single row turns three or more
     * spaces that end a line into just the line break.
     */
    public static String replacePatterns[][] = {
            {" {3,}\\n", "\n"}
    };

    /**
     * Rewrites chapter titles like "第一百二十章 xxx" so that the Chinese numeral becomes an Arabic number.
     */
    public static void normalizeChapterTitles(List<String> chapterTitles) {
        // Null or empty lists are left alone; otherwise entries are written back in place, whether
        // or not they were converted.
        if (chapterTitles == null || chapterTitles.size() <= 0) {
            return;
        }
        final int len = chapterTitles.size();
        for (int index = 0; index < len; ++index) {
            String title = chapterTitles.get(index);
            if (TextUtils.isEmpty(title)) {
                ReaderLog.errorTagged(TAG, "chapter info at " + index + " is empty");
                continue;
            }
            try {
                // Only the first literal '?' becomes a space, so a title like "第十章?开端" still
                // splits into its numbered part and its name below.
                title = title.replaceFirst("\\?", " ");
            } catch (Exception e) {
                e.printStackTrace();
                ReaderLog.errorTagged(TAG, "replace ? to space error");
            }

            if (TextUtils.isEmpty(title)) {
                ReaderLog.infoTagged(TAG, "realChangeChineseToArab: empty chapter");
                chapterTitles.set(index, title);
                continue;
            }

            String num[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
            String formalNum[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
            String unit1[] = {"十", "百", "千", "万", "亿"};
            String formalUnit1[] = {"拾", "佰", "仟", "万", "亿"};

            // temp[0] must hold the numbered part and temp[1] the name; the rebuilt title keeps
            // only temp[1], so words after a second space are not carried over.
            final String temp[] = title.split(" ");
            if (temp.length < 2) {
                ReaderLog.debugTagged(TAG, "temp length < 2");
                chapterTitles.set(index, title);
                continue;
            }

            // A first token under three characters cannot hold 第, a numeral and a trailing marker,
            // so it is kept unchanged.
            if (TextUtils.isEmpty(temp[0]) || temp[0].length() < 3) {
                chapterTitles.set(index, title);
                continue;
            }

            int posBegin = temp[0].indexOf("第");
            if (posBegin != -1) {
                String realChangeString = "";
                try {
                    // Takes what lies between 第 and the token's last character, e.g. "第一百二十章"
                    // gives "一百二十"; when 第 is the last character, begin exceeds end, the exception
                    // is caught and the string stays empty.
                    realChangeString = temp[0].substring(posBegin + 1, temp[0].length() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(realChangeString)) {
                    ReaderLog.debugTagged(TAG, "realChangeString is empty");
                    chapterTitles.set(index, title);
                    continue;
                }

                // Splitting on the empty pattern yields one-character strings; the emptiness check
                // in the loop skips the leading empty element that some Java versions produce.
                String[] realChangeChars = realChangeString.trim().split("");
                final int charCount = realChangeChars.length;

                // number accumulates the total, and tempNumber holds the value of the current
                // digit-and-unit pair.
                int number = 0, tempNumber = 0, tempUnit = 0;

                for (int pos = 0; pos < charCount; pos++) {
                    String c = realChangeChars[pos];
                    if (TextUtils.isEmpty(c)) {
                        continue;
                    }

                    // a digit other than zero is read together with the character that follows it
                    tempNumber = 0;
                    // Matches everyday or formal digits and 两 (as 2). A nonzero digit advances pos
                    // so the unit after it is read next. 零 or an unmatched character leaves pos in
                    // place, so that same character is then tested as a unit.
                    for (int i = 0; i < num.length; i++) {
                        if (num[i].equals(c) || formalNum[i].equals(c)) {
                            tempNumber = i;
                            if (i != 0) {
                                pos++;
                            }
                            break;
                        } else if ("两".equals(c)) {
                            tempNumber = 2;
                            pos++;
                            break;
                        }
                    }

                    // A digit at the very end has no unit and is added as ones, e.g. the 五 in 一百零五
                    // after 一百 has given 100 (零 adds nothing), so the total is 105.
                    if (pos >= charCount) {
                        number += tempNumber;
                        break;
                    }

                    c = realChangeChars[pos];
                    for (int i = 0; i < unit1.length; i++) {
                        if (unit1[i].equals(c) || formalUnit1[i].equals(c)) {
                            // A leading unit with no digit counts as one of that unit: for 十二, 十
                            // sets number to 10, then 二 at the end adds 2, giving 12.
                            if (number == 0 && tempNumber == 0) {
                                number = (int) Math.pow(10, i + 1);
                            }
                            tempUnit = i + 1;
                            // The compound assignment narrows the double power back to int; e.g. 二
                            // followed by 十 gives 2 * 10 = 20.
                            tempNumber *= Math.pow(10, tempUnit);
                            break;
                        }
                    }

                    ReaderLog.infoTagged(TAG, "number is: " + tempNumber);
                    number += tempNumber;
                }
                // Tracing 一百二十: 一百 adds 100 and 二十 adds 20, so the title becomes "第120章 " followed
                // by temp[1]. A total of 0 keeps the title as it was.
                if (number == 0) {
                    chapterTitles.set(index, title);
                } else {
                    title = new StringBuilder("第").append(number).append("章 ").append(temp[1]).toString();
                    chapterTitles.set(index, title);
                }
            } else {
                chapterTitles.set(index, title);
            }
        }
    }

    /**
     * Returns null for null or empty input or when MD5 is unavailable. The bytes come from the
     * platform default charset. BigInteger drops leading zeros, so a digest whose first hex digit
     * is 0 yields fewer than 32 characters.
     */
    public static String md5Hex(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte bytes[] = data.getBytes();
            md.update(bytes, 0, bytes.length);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (ReaderLog.enabled) {
                ReaderLog.debugTagged(TAG, "md5 encode failed! " + e);
            }
            return null;
        }
    }

    /**
     * With pickLast and a non-empty directory, this returns the last index. Otherwise it returns
     * the first index whose chapterId equals chapterCid, or -1 for a null directory, an empty cid
     * or no match. An empty directory with pickLast gives size - 1 = -1, which falls through to
     * the id search.
     */
    public static int findChapterIndex(NovelChapterDirectory directory, String chapterCid, boolean pickLast) {
        int chapterIndex = -1;
        if (directory != null) {
            if (pickLast) {
                chapterIndex = directory.chapters.size() - 1;
            }
            if (chapterIndex < 0 && !TextUtils.isEmpty(chapterCid)) {
                for (int index = 0; index < directory.chapters.size(); ++index) {
                    Chapter chapter = directory.getChapter(index);
                    if (chapter != null && chapterCid.equals(chapter.chapterId)) {
                        chapterIndex = index;
                        break;
                    }
                }
            }
        }
        return chapterIndex;
    }

    public static boolean isLastChapter(int currentChapterIndex) {
        // Compares against the directory of the book cached in the PiratedBookLoader singleton,
        // and is false while no book or directory is loaded.
        ModelListCache bookModel = PiratedBookLoader.getInstance().modelCache;
        if (bookModel == null) {
            return false;
        }
        NovelChapterDirectory directory = bookModel.bookDirectory;
        if (directory == null) {
            return false;
        }
        return currentChapterIndex == directory.chapters.size() - 1;
    }

    /**
     * The checks run in this order: -2 for a null record, a nonzero pageCount as is, then an
     * integer status_code from extraJson, then 0 when a link is present, else -2. A status_code
     * that is not an integer throws NumberFormatException, since only JSONException is caught.
     */
    public static int getStatusCode(ClickRecord record) {
        if (record == null) {
            return -2;
        }
        if (record.pageCount != 0) {
            return record.pageCount;
        }
        String jsonStr = record.extraJson;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String statusCode = jsonObject.optString("status_code");
            if (!TextUtils.isEmpty(statusCode)) {
                return Integer.parseInt(statusCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(record.link)) {
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * Returns "" when no directory is cached or the current chapter is missing. It returns the
     * current chapter's chapterId when a reader view exists and the book's pirated-website flag is
     * set, and null otherwise.
     */
    public static String getCurrentChapterUrl() {
        ModelListCache bookModel = PiratedBookLoader.getInstance().modelCache;
        if (bookModel == null) {
            return "";
        }
        NovelChapterDirectory directory = bookModel.bookDirectory;
        if (directory == null) {
            return "";
        }
        Book book = PiratedBookLoader.getInstance().book;

        LiteReaderActivity readerActivity = ReaderBridge.getLiteReader();
        LiteReaderView readerView = null;
        if (readerActivity != null) {
            readerView = readerActivity.getReaderView();
        }
        if (readerView != null && book != null && book.getPiratedWebsiteReadExp()) {
            Chapter chapter = directory.getChapter(readerView.getCurrentChapterIndex());
            if (chapter == null) {
                return "";
            } else {
                return chapter.chapterId;
            }
        }
        return null;
    }

    /**
     * Same first steps as getCurrentChapterUrl, but instead of null it falls back to the sourceUrl
     * field in the first chapter's extraInfo JSON; optString gives "" when that field is absent.
     */
    public static String getSourceUrl() {
        ModelListCache bookModel = PiratedBookLoader.getInstance().modelCache;
        if (bookModel == null) {
            return "";
        }
        NovelChapterDirectory directory = bookModel.bookDirectory;
        if (directory == null) {
            return "";
        }
        Book book = PiratedBookLoader.getInstance().book;

        LiteReaderActivity readerActivity = ReaderBridge.getLiteReader();
        LiteReaderView readerView = null;
        if (readerActivity != null) {
            readerView = readerActivity.getReaderView();
        }
        if (readerView != null && book != null && book.getPiratedWebsiteReadExp()) {
            Chapter chapter = directory.getChapter(readerView.getCurrentChapterIndex());
            if (chapter == null) {
                return "";
            } else {
                return chapter.chapterId;
            }
        }
        Chapter chapter = directory.getChapter(0);
        if (chapter == null) {
            return "";
        }
        String extraInfo = chapter.extraInfo;
        if (TextUtils.isEmpty(extraInfo)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(extraInfo);
            return jsonObject.optString("sourceUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins the parts with underscores: o "abc", hashCode 42 and extra "p" give "abc_", then the
     * read-type code, then "_42_p". An empty extra adds no suffix, and a null o appears as the
     * text "null".
     */
    public static String buildCacheKey(ReadType readType, String o, int hashCode, String extra) {
        String key = new StringBuilder().append(o).append("_")
                .append(ModelListCache.toReadTypeCode(readType)).append("_")
                .append(hashCode)
                .toString();
        if (!TextUtils.isEmpty(extra)) {
            key = key + "_" + extra;
        }
        return key;
    }

    public static String tempFilePath(String fileName) {
        // Places the name in the configured temp-files directory with ".txt" appended, so "c1"
        // maps to that directory plus separator plus "c1.txt".
        final String s = Paths.TempFilesDirectoryOption().getValue() + File.separator + fileName + ".txt";
        return s;
    }

    public static void deleteTempFile(String cid) {
        String fileAddress = tempFilePath(cid);
        File file = new File(fileAddress);
        // A missing file is skipped, and the boolean returned by delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

}
