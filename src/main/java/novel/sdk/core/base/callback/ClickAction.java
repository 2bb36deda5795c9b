package novel.sdk.core.base.callback;

/**
 * What a dialog button does when tapped: it is given the dialog and the tapped view. The neutral
 * and negative buttons call it under their own names.
 */
public interface ClickAction<D, V> {
    void handleClick(D dialog, V view);

    default void onNeutralClick(D dialog, V view) {
        handleClick(dialog, view);
    }

    default void onNegativeClick(D dialog, V view) {
        handleClick(dialog, view);
    }
}
