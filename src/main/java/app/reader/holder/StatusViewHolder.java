/*
 * Turns an ErrorPageView into a full-size list row that shows why content cannot be displayed.
 * bindData combines a day or night style flag with a state flag chosen from the tracker. It sends
 * a show statistic for the unshelved and network cases. It then attaches a
 * LiteReaderActionCallback that routes the page's buttons to the controller field for this tracker
 * and position.
 */
package app.reader.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.litereader.callback.ErrorPageRetryHandler;
import app.reader.litereader.callback.menu.ErrorPageView;
import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

public class StatusViewHolder extends BaseViewHolder {

    public ErrorPageRetryHandler controller;

    public StatusViewHolder(View context, boolean nightMode) {
        super(new ErrorPageView(context.getContext(), nightMode));
        // Unlike the other rows, this one also matches the parent's height, filling the visible
        // area.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(p);
    }

    @Override
    public void bindData(final Object data, final int position) {
        final ControlTracker plugin = (ControlTracker) data;
        final ErrorPageView view = (ErrorPageView) itemView;

        boolean night = ReaderBridge.isDarkTheme();
        // style flag: 16 for night, 8 for day; combined with the state flag below
        int style = night ? 16 : 8;
        // For example, an unshelved chapter in night mode gives 16 | 4 = 20.
        if (plugin.state == ItemType.UNSHELVE) {
            ReaderUtils.sendShowStat("chapterlost");
            view.setState(style | 4);
        } else if (plugin.state == ItemType.CHAPTER_TITLE_HAS_FILTER){
            view.setState(style | 0x20);
            LiteReaderActivity reader = ReaderBridge.getLiteReader();
            if (reader != null) {
                reader.Ezn8ǕEzn8טǕ();
            }
        } else {
            ReaderUtils.sendShowStat("networklost");
            view.setState(style | 1);
        }
        view.setActionListener(new LiteReaderActionCallback(this, plugin, position));
    }

    public static ErrorPageRetryHandler getController(StatusViewHolder holder) {
        return holder.controller;
    }

}
