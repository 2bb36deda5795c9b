/*
 * Menu listener that keeps a reader reference but ignores every menu event, since onMenuEvent does
 * nothing.
 */
package app.reader.menu3;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 阅读器菜单监听器
 */
public class ReaderMenuListener implements BMenuView.MenuListener {

    public final FBReader reader;

    public ReaderMenuListener(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void onMenuEvent() {
        // 空实现
    }
}
