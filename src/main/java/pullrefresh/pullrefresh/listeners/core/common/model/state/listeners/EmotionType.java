package pullrefresh.pullrefresh.listeners.core.common.model.state.listeners;

/**
 * State of a pull-to-refresh header or footer.
 */
public enum EmotionType {
    NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA, LOGIN
}
