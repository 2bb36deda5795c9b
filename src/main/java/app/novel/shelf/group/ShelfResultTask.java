package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

import java.util.List;

/**
 * Shows the loaded groups, or the empty state when there are none.
 */
public class ShelfResultTask extends ValueConverter {

    public final NovelShelfGroupActivity activity;

    public ShelfResultTask(NovelShelfGroupActivity novelShelfGroupActivity) {
        this.activity = novelShelfGroupActivity;
    }

    @Override
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        Object[] payload = paramsHolder.getArgs();
        // Any failure is printed and swallowed, such as an empty array or an element that is not a
        // List. The method returns null in every case.
        try {
            List group = (List) payload[0];
            // A null or empty list goes to the empty-state branch.
            if (group != null && group.size() > 0) {
                NovelShelfGroupActivity.e4tnzǟe4tnzດǟ(activity).setVisibility(View.VISIBLE);
                NovelShelfGroupActivity.r53ntǨr53nt॔Ǩ(activity).setVisibility(View.GONE);
                NovelShelfGroupActivity.AZEqoǬAZEqoΉǬ(activity).a(group);
                NovelShelfGroupActivity.AZEqoǬAZEqoΉǬ(activity).notifyDataSetChanged();
                NovelShelfGroupActivity.LMpZUƬLMpZU۠Ƭ(activity, NovelShelfGroupActivity.G44LQƩG44LQഔƩ(activity, group));

                boolean showFilter = false;
                // The filter is shown only when this value holds at least two entries. Null or a
                // single entry keeps it hidden.
                if (NovelShelfGroupActivity.u7KMǱu7KMӘǱ(activity) != null && NovelShelfGroupActivity.u7KMǱu7KMӘǱ(activity).size() >= 2) {
                    showFilter = true;
                }
                NovelShelfGroupActivity.N8WB4ƶN8WB4ମƶ(activity, showFilter);
            } else {
                NovelShelfGroupActivity.v0TFUǲv0TFU୮ǲ(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
