/*
 * Callback interface that receives a page index for page-selected and page-scrolled events.
 */
package reader.listener;

public interface IntListener {
    void onPageSelected(int index);

    void onPageScrolled(int index);
}
