package titlebar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

import ui.dialog.internal.host.view.BackgroundColorUpdater.AsyncTasks;

public class NovelActionBarProvider implements AsyncTasks {
    public NovelActionBarProvider(NovelActionBar actionBar){
    }

}
