/*
 * Menu action listener that keeps a reference to the reader activity it serves.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuCallback implements NADefaultMenuView.MenuActionListener {
    public final LiteReaderActivity activity;
    public MenuCallback(LiteReaderActivity act) { this.activity = act; }
}
