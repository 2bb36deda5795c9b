/*
 * Forwards tab host clicks to the host's own click listener, if one is set, then flips the host's
 * ascending flag.
 */
package app.reader.tabbar;

import android.view.View;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;

public class TabHostClickListener implements View.OnClickListener {
    public final ReaderPagerTabHost host;
    public TabHostClickListener(ReaderPagerTabHost tabHost) {
        this.host = tabHost;
    }
    @Override
    public void onClick(View view) {
        if (ReaderPagerTabHost.getClickListener(host) != null) {
            ReaderPagerTabHost.getClickListener(host).onClick(view);
        }
        // The flag toggles on every click, even when no listener is set.
        ReaderPagerTabHost.setAscending(host, !ReaderPagerTabHost.isAscending(host));
    }
}
