/*
 * Callback for a changed selected index and for new min and max bounds.
 */
package app.reader.guide;

public interface ProgressListener {

    void onIndexChanged(int index);

    void onRangeChanged(int min, int max);
}
