package app.settings.preference;

import app.net.request.delegate.PickerDismissListener;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

public class ViewRefresher implements PickerDismissListener {
    public final BaseNovelCustomView view;

    public ViewRefresher(BaseNovelCustomView view) {
        this.view = view;
    }

    /** The night mode changed (or the picker closed): the view takes the current theme again. */
    @Override
    public void onDismiss(boolean z) {
        // The dismiss flag is ignored; this runs on every dismissal.
        this.view.applyTheme();
    }
}
