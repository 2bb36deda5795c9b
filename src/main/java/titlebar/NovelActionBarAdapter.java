package titlebar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

import ui.dialog.internal.host.view.BackgroundColorUpdater.AdDataModel;

public class NovelActionBarAdapter implements AdDataModel {
    public NovelActionBarAdapter(NovelActionBar actionBar){
    }
}
