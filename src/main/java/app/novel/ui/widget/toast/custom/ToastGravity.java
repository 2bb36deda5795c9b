package app.novel.ui.widget.toast.custom;

public interface ToastGravity {

    public static final ToastGravity BOTTOM = 1;
}
