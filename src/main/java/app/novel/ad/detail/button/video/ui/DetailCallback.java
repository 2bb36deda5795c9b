/*
 * Interface with no methods; DetailCallbackImpl and PlayerDetailCallback both implement it.
 */
package app.novel.ad.detail.button.video.ui;

public interface DetailCallback {
}
