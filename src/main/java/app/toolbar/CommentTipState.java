package app.toolbar;

/** The tip on the toolbar's comment icon: none, a red dot, or a text (the comment count). */
public enum CommentTipState {
    NO_TIP,
    DOT_TIP,
    STRING_TIP
}
