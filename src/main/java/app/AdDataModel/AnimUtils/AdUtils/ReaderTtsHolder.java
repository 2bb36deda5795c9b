package app.AdDataModel.AnimUtils.AdUtils;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views that follow the reader theme: a registered view takes the current theme at once, and
 * again on each theme change (views are held weakly, so a detached view simply drops out).
 */
public class ReaderTtsHolder {
    private static final ReaderTtsHolder INSTANCE = new ReaderTtsHolder();

    private final Map<BaseNovelCustomView, Boolean> views = Collections.synchronizedMap(new WeakHashMap<>());

    public static ReaderTtsHolder getInstance() {
        return INSTANCE;
    }

    public void register(BaseNovelCustomView view) {
        if (view != null) {
            views.put(view, Boolean.TRUE);
            view.applyTheme();
        }
    }

    /** The reader theme changed: every registered view takes it. */
    public void onThemeChanged() {
        BaseNovelCustomView[] current;
        synchronized (views) {
            current = views.keySet().toArray(new BaseNovelCustomView[0]);
        }
        for (BaseNovelCustomView view : current) {
            view.applyTheme();
        }
    }
}
