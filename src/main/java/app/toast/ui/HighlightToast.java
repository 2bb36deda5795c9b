package app.toast.ui;

import app.novel.ui.widget.toast.custom.LoadContext;

/**
 * The highlight toast under the name this package and the reader use: LoadContext holds its state
 * (cachedView, cachedViewRef, hideRunnable, highlightFlag) and shows and hides it.
 */
public class HighlightToast extends LoadContext {
}
