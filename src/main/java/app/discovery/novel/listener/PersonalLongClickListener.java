/*
 * Consumes every long press without acting on it. Returning true stops further long-click
 * handling, and the activity argument is ignored.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalLongClickListener implements View.OnLongClickListener {
	public PersonalLongClickListener(DiscoveryNovelPersonalActivity activity) {
		
	}
	@Override
	public boolean onLongClick(View view) {
		return true;
	}

}
