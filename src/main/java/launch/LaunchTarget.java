/*
 * Empty interface; LaunchRouter.launch casts each non-null target to NovelHomeBinder.
 */
package launch;

public interface LaunchTarget {}
