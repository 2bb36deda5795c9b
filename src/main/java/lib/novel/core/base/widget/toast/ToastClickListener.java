package lib.novel.core.base.widget.toast;

public interface ToastClickListener {
}
