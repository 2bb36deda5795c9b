package app.novel.ui.widget.toast.custom;

/** Where LoadContext shows a clickable toast. */
public enum ToastGravity {
    CENTER,
    BOTTOM
}
