package novel.core.lib.common.support.tab;

public class NovelWebLongClickListener {
}
