/*
 * Implements DetailCallback for the detail controller; it holds no state and defines no methods.
 */
package app.novel.ad.detail.button.video.ui;

public class DetailCallbackImpl implements DetailCallback {

    public DetailCallbackImpl(AdDetailController context) {
        super();
    }
}
