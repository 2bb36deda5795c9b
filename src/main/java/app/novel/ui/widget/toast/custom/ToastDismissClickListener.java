package app.novel.ui.widget.toast.custom;

public class ToastDismissClickListener {
}
