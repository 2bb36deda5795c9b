package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.preference.ChildAddListener;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Preference that holds child preferences in a list kept sorted by order. Attach, save, restore
 * and enabled state are passed down to every child.
 */
public abstract class PreferenceGroup extends Preference implements
    ChildAddListener<Preference> {
    /**
     * Whether to order the {@link Preference} added to this group in the
     * order of calls to {@link #addPreference(Preference)}.
     */
    public boolean orderingFromXml = true;
    
    /**
     * The next order given to a child that has none while orderingFromXml is on. It goes up by one
     * per such child, so the first three get 0, 1 and 2.
     */
    public int nextOrder = 0;
    
    /**
     * True from onAttached until onDetached. A child added while this is true is attached at once.
     */
    public boolean attached = false;
    
    public List<Preference> preferences = new ArrayList<Preference>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PreferenceGroup, defStyle, 0);

        orderingFromXml = a.getBoolean(
                R.styleable.PreferenceGroup_orderingFromXml,
                orderingFromXml);

        a.recycle();
    }

    /**
     * Whether to order the {@link Preference} added to this group in the
     * order they are added.
     * 
     * @param orderingAsAdded
     *            true to order children as they are added
     */
    public void setOrderingFromXml(boolean orderingAsAdded) {
        orderingFromXml = orderingAsAdded;
    }

    @Override
    public void addPreference(Preference preference) {
        addPreferenceInternal(preference);
    }
    
    public int getPreferenceCount() {
        return preferences.size();
    }
    
    public boolean removePreference(Preference preference) {
        boolean returnValue = removePreferenceInternal(preference);
        notifyHierarchyChanged();
        return returnValue;
    }

    /**
     * The child is detached even if the list does not hold it. The result is whether it was
     * removed. Unlike removePreference, this does not notify a hierarchy change.
     */
    public final boolean removePreferenceInternal(Preference preference) {
        synchronized (this) {
            preference.onDetached();
            return preferences.remove(preference);
        }
    }
    
    /**
     * This group's own key is matched first. Then each child is checked in list order, searching
     * nested groups depth-first. The first match wins, and null means no match.
     */
    public Preference findPreference(CharSequence key) {
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }

        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            final Preference preference = (Preference) getPreference(i);
            final String curKey = preference.getKey();

            if (curKey != null && curKey.equals(key)) {
                return preference;
            }

            // Search nested groups as well
            if (preference instanceof PreferenceGroup) {
                final Preference returnedPreference = ((PreferenceGroup) preference)
                        .findPreference(key);
                if (returnedPreference != null) {
                    return returnedPreference;
                }
            }
        }

        return null;
    }
    
    public Object getPreference(int index) {
        return preferences.get(index);
    }
    
    public void sortPreferences() {
        synchronized (this) {
            Collections.sort(preferences);
        }
    }
    
    @Override
    public void onAttached() {
        // A dependency key that cannot be resolved is fatal. Otherwise this group adds itself to
        // the dependency's dependents and syncs its view to it.
        if (!TextUtils.isEmpty(dependency)) {
            Preference preference = findPreferenceByKey(dependency);
            if (preference == null) {
                throw new IllegalStateException(
                        "Dependency \"" + dependency
                                + "\" not found for preference \"" + key
                                + "\" (title: \"" + title + "\"");
            }
            if (preference.dependents == null) {
              preference.dependents = new ArrayList<>();
            }
            
            preference.dependents.add(this);
            syncDependencyView(preference, preference.getView());
        }
        
         // Dispatch to all contained preferences
        attached = true;
        int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            ((Preference) getPreference(i)).onAttached();
        }
    }
    
    @Override
    public void onDetached() {
        // This only undoes this group's link to its dependency, if both still exist.
        if (dependency != null) {
            final Preference oldDependency = findPreferenceByKey(dependency);
            if (oldDependency != null && oldDependency.dependents != null) {
                oldDependency.dependents.remove(this);
            }
        }
        attached = false;
    }
    
    @Override
    public void dispatchSaveInstanceState(Bundle container) {
        if (isPersistent()) {
            // This is reset first so an override that skips super.onSaveInstanceState is caught.
            superStateCalled = false;
            Parcelable state = onSaveInstanceState();
            if (!superStateCalled) {
                throw new IllegalStateException(
                        "Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                // Children write into the same bundle under their own keys, so keys in one tree
                // must differ.
                container.putParcelable(key, state);
            }
        }

        // Dispatch to all contained preferences
        int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            ((Preference) getPreference(i)).dispatchSaveInstanceState(container);
        }
    }

    @Override
    public void dispatchRestoreInstanceState(Bundle container) {
        if (isPersistent()) {
            Parcelable state = container.getParcelable(key);
            if (state != null) {
                superStateCalled = false;
                onRestoreInstanceState(state);
                if (!superStateCalled) {
                    throw new IllegalStateException(
                            "Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }

        // Dispatch to all contained preferences
        int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            ((Preference) getPreference(i)).dispatchRestoreInstanceState(container);
        }
    }

    /**
     * Returns whether the children of this group are shown on the same
     * screen as the group itself.
     * 
     * @return Whether the children are shown on the same screen.
     */
    public boolean isOnSameScreenAsChildren() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view is updated and notified only on a real change. Children are set on every call,
        // so a repeated call still syncs them.
        if (this.enabled != enabled) {
            this.enabled = enabled;

            updateViewEnabled(getView());
            notifyChanged();
        }
        
        // Children follow the enabled state of the group
        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            ((Preference) getPreference(i)).setEnabled(enabled);
        }
    }

    /***
     * Adds a preference that this preference group will handle. Preferences
     * without a specific order are ordered as added when ordering from XML
     * is enabled.
     * 
     * @param preference
     *            The preference to add.
     * @return Whether the preference is now in this group.
     */
    public boolean addPreferenceInternal(Preference preference) {
        // Adding a child that is already present reports success without reordering, reattaching
        // or notifying.
        if (preferences.contains(preference)) {
            // Exists
            return true;
        }
        
        // Give an order to preferences that have none
                if (preference.getOrder() == Integer.MAX_VALUE) {
                    // Integer.MAX_VALUE marks a child with no order set. With orderingFromXml off,
                    // the child keeps it.
                    if (orderingFromXml) {
                        preference.setOrder(nextOrder++);
                    }

                    // Pass the ordering mode on to child groups
                    if (preference instanceof PreferenceGroup) {
                        ((PreferenceGroup) preference).setOrderingFromXml(orderingFromXml);
                    }
                }
        
         // The list must already be sorted by the same ordering. A miss returns -(insertion point)
         // - 1, so -3 becomes index 2.
         int insertedPosition = Collections.binarySearch(preferences, preference);
                // Convert to insert index
        insertedPosition = insertedPosition < 0 ? insertedPosition * -1 - 1 : insertedPosition;

        // A false return leaves the list unchanged, although nextOrder may already have advanced.
        if (!onPrepareAddPreference(preference)) {
            return false;
        }
        
        synchronized (this) {
            preferences.add(insertedPosition, preference);
        }

        // The manager is handed over before onAttached, so the child has it when it attaches.
        preference.onAttachedToHierarchy(getPreferenceManager());
        
        if (attached) {
        preference.onAttached();
        }
        notifyHierarchyChanged();

        return true;
    }
    
    /**
     * Hook to adjust or reject a child before it is inserted. Returning false rejects it.
     */
    public boolean onPrepareAddPreference(Preference preference) {
        // Children of a disabled or unselectable group start disabled
        if (!(enabled && selectable)) {
            preference.setEnabled(false);
        }

        return true;
    }
}
