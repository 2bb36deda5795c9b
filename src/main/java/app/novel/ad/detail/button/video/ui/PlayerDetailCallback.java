/*
 * Implements DetailCallback for the player controller; it holds no state and defines no methods.
 */
package app.novel.ad.detail.button.video.ui;

public class PlayerDetailCallback implements DetailCallback {

    public PlayerDetailCallback(AdPlayerController context) {
        super();
    }
}
