package app.novel.util;

/**
 * Resource look-ups of the novel pages under the name these callers use (see NovelUtils).
 */
public class ResourceUtils extends NovelUtils {

    public static int novel_common_getColor(int resId) {
        return getColor(resId);
    }
}
