package app.settings.preference;

import app.net.request.delegate.PickerDismissListener;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

public class ViewRefresher implements PickerDismissListener {
    public final BaseNovelCustomView view;

    public ViewRefresher(BaseNovelCustomView view) {
        this.view = view;
    }

    @Override
    public void onPickerDismiss(boolean z) {
        // The dismiss flag is ignored; this runs on every dismissal.
        this.view.gUfEĐgUfEͨĐ();
    }
}
