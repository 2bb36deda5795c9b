/*
 * Implements the method-free AsyncTasks interface; the constructor keeps nothing from its
 * controller argument.
 */
package app.novel.ad.view.banner.tail.component;

public class PlayerAdListener implements AsyncTasks {
    public PlayerAdListener(AdCardHolder novelAdVvPlayerController) {
    }
}
