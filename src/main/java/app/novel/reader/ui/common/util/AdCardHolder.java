/*
 * Callback pair that an animation listener invokes when an animation starts and ends.
 */
package app.novel.reader.ui.common.util;

public interface AdCardHolder {

    void onEnd();

    void onStart();
}
