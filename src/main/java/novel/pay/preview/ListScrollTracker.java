/*
 * Lazily creates one shared tracker. Once attached to a ListView, it installs touch and scroll
 * listeners that write its public flags. isChanged separately remembers the last string it was
 * given.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ListView;

/**
 * 用于监控列表滚动的工具类
 */
public class ListScrollTracker {

	public static volatile ListScrollTracker instance;
	public boolean attached;
	public String lastValue;
	public boolean scrolling;
	public ListView listView;

	public ListScrollTracker() {
	}

	/**
	 * The volatile field plus the second check inside the lock lets only one instance be created
	 * even when threads race.
	 */
	public static ListScrollTracker getInstance() {
		if (instance == null) {
			synchronized (ListScrollTracker.class) {
				if (instance == null) {
					instance = new ListScrollTracker();
				}
			}
		}
		return instance;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void attachTo(ListView list) {
		if (list == null) {
			return;
		}
		// Attaching the same list again does nothing, so its listeners are not rebuilt.
		if (listView == list) {
			return;
		}
		listView = list;
		listView.setOnTouchListener(new TouchInterceptListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * Null or empty input always counts as changed and leaves lastValue as it was; "5" then "5"
	 * returns true, then false.
	 */
	public boolean isChanged(String number) {
		if (TextUtils.isEmpty(number)) {
			return true;
		}
		boolean result = !number.equals(lastValue);
		lastValue = number;
		return result;
	}

    public boolean refreshEnabled;
    public boolean touching;
}
