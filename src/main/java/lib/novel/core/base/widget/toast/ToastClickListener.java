package lib.novel.core.base.widget.toast;

/** Told when the user taps a toast. */
public interface ToastClickListener {
    void onToastClick();
}
