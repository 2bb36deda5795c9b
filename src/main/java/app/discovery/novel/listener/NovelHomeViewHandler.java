/*
 * Holds no state; the constructor ignores its activity and handleClick does nothing.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class NovelHomeViewHandler {

    public NovelHomeViewHandler(NovelHomeActivity activity) {
    }

    public void handleClick(View v) {
    }
}
