package pullrefresh.listeners;

/**
 * Empty marker interface that declares no members.
 */
public interface EasingCurve {

}
