package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ConsumeLongClickListener2 implements View.OnLongClickListener {
    public ConsumeLongClickListener2(DiscoveryNovelDetailActivity activity) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        return true;
    }
}
