package app.preference;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of a settings screen: the screen's items flattened (a group that is shown on the
 * same screen contributes its children after itself; hidden items are left out). Any item's change
 * re-reads the tree on the main thread (AdapterRefreshTask), at most once per posted refresh.
 */
public class PreferenceGroupAdapter extends BaseAdapter implements Preference.OnPreferenceChangeInternalListener {
    public final PreferenceGroup group;
    public List<Preference> preferenceList = new ArrayList<Preference>();
    /** One view type per item class (so recycled rows fit). */
    public final List<String> viewTypes = new ArrayList<String>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new AdapterRefreshTask(this);
    public boolean refreshPosted;

    public PreferenceGroupAdapter(PreferenceGroup group) {
        this.group = group;
        group.setOnPreferenceChangeInternalListener(this);
        syncMyPreferences();
    }

    /** What AdapterRefreshTask runs. */
    public static void refreshNow(PreferenceGroupAdapter adapter) {
        adapter.syncMyPreferences();
    }

    public void syncMyPreferences() {
        synchronized (this) {
            refreshPosted = false;
        }
        List<Preference> list = new ArrayList<Preference>(preferenceList.size());
        flattenPreferenceGroup(list, group);
        preferenceList = list;
        notifyDataSetChanged();
    }

    private void flattenPreferenceGroup(List<Preference> list, PreferenceGroup g) {
        g.sortPreferences();
        int count = g.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = (Preference) g.getPreference(i);
            if (!preference.isVisible()) {
                continue;
            }
            list.add(preference);
            String type = preference.getClass().getName();
            if (!viewTypes.contains(type)) {
                viewTypes.add(type);
            }
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup child = (PreferenceGroup) preference;
                if (child.isOnSameScreenAsChildren()) {
                    flattenPreferenceGroup(list, child);
                }
            }
            preference.setOnPreferenceChangeInternalListener(this);
        }
    }

    @Override
    public int getCount() {
        return preferenceList.size();
    }

    @Override
    public Preference getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return preferenceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Preference preference = getItem(position);
        return preference == null ? Long.MIN_VALUE : preference.getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference preference = getItem(position);
        return preference.getView(convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        if (position < 0 || position >= getCount()) {
            return true;
        }
        return getItem(position).isSelectable();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        Preference preference = getItem(position);
        int index = viewTypes.indexOf(preference.getClass().getName());
        return index < 0 ? IGNORE_ITEM_VIEW_TYPE : index;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewTypes.size() + 8);
    }

    @Override
    public void onPreferenceChange(Preference preference) {
        notifyDataSetChanged();
    }

    @Override
    public void onPreferenceHierarchyChange(Preference preference) {
        synchronized (this) {
            if (refreshPosted) {
                return;
            }
            refreshPosted = true;
        }
        handler.post(refreshTask);
    }
}
