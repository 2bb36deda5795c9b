/*
 * Click handler that closes the shelf edit screen by finishing the activity it was built with.
 */
package app.novel.bookfree;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfCloseClickListener implements View.OnClickListener {

    public final NovelShelfEditActivity activity;

    public ShelfCloseClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
