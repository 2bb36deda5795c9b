package catalog;

/**
 * Told which chapter row of the voice player's catalog was tapped.
 */
public interface ChapterSelectListener {
    void onChapterSelected(android.view.View v, int position);
}
