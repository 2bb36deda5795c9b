/*
 * Interface with no methods, so implementing it adds only the type and no required behavior.
 */
package app.novel.ad.detail.button.video.vv.common;

public interface AdController {
}
