package app.novel.ui.widget.toast.custom;

public interface ToastGravity {
}
