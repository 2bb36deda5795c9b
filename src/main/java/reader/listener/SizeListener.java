/*
 * Callback interface that receives the new width and height when a size changes.
 */
package reader.listener;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
