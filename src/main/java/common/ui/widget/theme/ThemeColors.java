package common.ui.widget.theme;

import app.novel.util.NovelUtils;

/**
 * Theme colours of the novel pages under the name these callers use (see NovelUtils).
 */
public class ThemeColors extends NovelUtils {
}
