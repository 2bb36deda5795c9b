package app.reader.stat;

/**
 * Part of an ad that was clicked or shown; actionName is the value the statistics carry (also
 * read as actionKey and clickContext).
 */
public enum AdActionType {
    STATE_NONE(""),
    BUTTON("button"),
    HOT_AREA("hotarea"),
    VIDEO("video"),
    TITLE("title"),
    SUB_TITLE("subtitle"),
    IMAGE("image"),
    ICON("icon"),
    USERNAME("username"),
    SLIDE("slide"),
    TAIL_USERNAME("tail_username"),
    TAIL_ICON("tail_icon"),
    TAIL_HOTAREA("tail_hotarea"),
    TAIL_BUTTON("tail_button"),
    TAIL_REPLAY_BUTTON("tail_replay_button"),
    APP_PRIVACY("app_privacy"),
    APP_PERMISSION("app_permission");

    public final String actionName;
    public final String actionKey;
    public final String clickContext;

    AdActionType(String actionName) {
        this.actionName = actionName;
        this.actionKey = actionName;
        this.clickContext = actionName;
    }
}
