package app.reader.lite.core.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/** The catalog menu's source: the lite reader whose chapters it lists. */
public class MenuItemSource implements NADefaultMenuView.MenuSource {
    public final LiteReaderActivity sourceId;

    public MenuItemSource(LiteReaderActivity reader) {
        this.sourceId = reader;
    }
}
