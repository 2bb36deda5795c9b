package app.reader;

import app.novel.util.NovelUtils;

/** NovelUtils under the name the download queue reaches its file helpers by. */
public class NovelFileUtils extends NovelUtils {
}
