package novel.core.ui.feature.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.model.data.ItemGroup;
import app.novel.core.bookdetail.button.click.AdRewardSession;

/**
 * After the start-read button was bound: its clicks go to its listener with the bound item.
 */
public class BackgroundColorUpdater implements Runnable {

    public final NovelBookDetailStartReadViewLarge view;
    public final ItemGroup item;

    public BackgroundColorUpdater(NovelBookDetailStartReadViewLarge view, ItemGroup item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        view.setOnClickListener(v -> {
            if (view.listener instanceof AdRewardSession) {
                ((AdRewardSession) view.listener).onClick(item);
            }
        });
    }


}
