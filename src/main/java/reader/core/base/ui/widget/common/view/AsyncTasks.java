package reader.core.base.ui.widget.common.view;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import app.theme.impl.listener.NightModeListener;

/** The common views' small contracts. */
public class AsyncTasks {

    /** A view part that hands out the view to show. */
    public interface AdRequestParams<T> {
        View getView();
    }

    /** Day/night changed while the loading view is shown: it takes the mode's colours. */
    public static class AttachListener implements NightModeListener {
        public final LoadingView view;

        public AttachListener(LoadingView view) {
            this.view = view;
        }

        @Override
        public void onNightModeChanged(boolean isNight) {
            view.applyTheme();
        }
    }
}
