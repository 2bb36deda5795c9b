/*
 * Manages the SharedPreferences store and the screen-scoped bookkeeping for settings built from
 * preference XML. The store opens lazily under the package name plus "_preferences". getEditor
 * hands out a fresh editor, or in batch mode one shared editor that is written when batch mode
 * ends. Dialogs, action callbacks, stop listeners and activity-result listeners sit in lazily
 * created lists guarded by the object's lock. Each notify or dispatch method copies its list under
 * the lock and calls the entries outside it, so a callback can add or remove entries without
 * disturbing the running loop.
 */
package app.novel.story.reader.setting.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

import app.preference.ActionCallback;
import app.preference.ActivityResultListener;
import app.preference.PreferenceInflater;
import app.preference.PreferenceTreeClickListener;

import java.util.ArrayList;
import java.util.List;

public class PreferenceTreeHelper {
    public PreferenceTreeClickListener treeClickListener;
    /**
     * While true, getEditor returns pendingEditor, so many writes go out in one apply or commit.
     */
    public boolean batchMode;
    public Context context;
    public List<ActivityResultListener> activityResultListeners;
    /**
     * Next value for nextId; it starts at 0 and grows by one per call.
     */
    public long counter = 0;
    public List<DialogInterface> dialogs;

    public List<ActionCallback> listeners;
    /**
     * Created by the first getEditor call in batch mode and written when batch mode is turned off.
     * It is not cleared after writing, so later batches reuse the same editor.
     */
    public SharedPreferences.Editor pendingEditor;
    public List<ActionCallback> secondaryListeners;
    public SharedPreferences sharedPreferences;
    public String prefsName;
    public PreferenceScreen preferenceScreen;
    /**
     * The constructor does not set it, so it is 0 unless assigned before the first getPreferences
     * call.
     */
    public int preferencesMode;

    /**
     * Only records the context and the store name; the store itself opens on the first
     * getPreferences call.
     */
    public PreferenceTreeHelper(Activity activity, int i) {
        this.context = activity;

        this.prefsName = prefsNameFor(activity);
        this.sharedPreferences = null;
    }

    public static String prefsNameFor(Context context) {
        // For the package com.example.app this gives "com.example.app_preferences", the name
        // Android uses for an app's default shared preferences.
        return context.getPackageName() + "_preferences";
    }

    /**
     * Returns 0, 1, 2 and so on in call order, each value once even across threads, because the
     * read and the increment share the lock.
     */
    public long nextId() {
        long id;
        synchronized (this) {
            id = this.counter;
            this.counter = 1 + id;
        }
        return id;
    }

    public void addListener(ActionCallback actionCallback) {
        synchronized (this) {
            if (this.listeners == null) {
                this.listeners = new ArrayList();
            }
            // A callback already present is not added twice, so one removeListener call fully
            // removes it.
            if (!this.listeners.contains(actionCallback)) {
                this.listeners.add(actionCallback);
            }
        }
    }

    public void addDialog(DialogInterface dialogInterface) {
        synchronized (this) {
            if (this.dialogs == null) {
                this.dialogs = new ArrayList();
            }
            // Unlike the listener lists, duplicates are kept, so a dialog added twice is dismissed
            // twice.
            this.dialogs.add(dialogInterface);
        }
    }

    public void removeDialog(DialogInterface dialogInterface) {
        synchronized (this) {
            if (this.dialogs != null) {
                this.dialogs.remove(dialogInterface);
            }
        }
    }

    public SharedPreferences getPreferences() {
        // Opened once and then cached; preferencesMode is read only at this first call.
        if (this.sharedPreferences == null) {
            this.sharedPreferences = this.context.getSharedPreferences(this.prefsName, this.preferencesMode);
        }
        return this.sharedPreferences;
    }

    public final void dismissDialogs() {
        List<DialogInterface> arrayList;
        synchronized (this) {
            if (this.dialogs != null) {
                // Copied and cleared under the lock, then dismissed outside it, so a dismiss
                // handler that calls removeDialog finds the list already empty.
                arrayList = new ArrayList<DialogInterface>(this.dialogs);
                this.dialogs.clear();
            } else {
                return;
            }
        }
        // Dismissed newest first, the reverse of the order they were added.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            arrayList.get(size).dismiss();
        }
    }

    public final void setBatchMode(boolean enabled) {
        // Only leaving batch mode writes anything; turning it on, or off with no pending editor,
        // just sets the flag.
        if (!enabled && this.pendingEditor != null) {
            // apply writes in the background and exists from Gingerbread on; earlier versions have
            // only the blocking commit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Some editor implementations lack apply(); fall back to commit().
                try {
                    this.pendingEditor.apply();
                } catch (AbstractMethodError e) {
                    this.pendingEditor.commit();
                }
            } else {
                this.pendingEditor.commit();
            }
        }
        this.batchMode = enabled;
    }

    public SharedPreferences.Editor getEditor() {
        // Outside batch mode each call returns a new editor, which the caller must apply or commit
        // itself.
        if (!this.batchMode) {
            return getPreferences().edit();
        }
        if (this.pendingEditor == null) {
            this.pendingEditor = getPreferences().edit();
        }
        return this.pendingEditor;
    }

    /** The screen this manager shows; its items are looked up by key through it. */
    public boolean setPreferenceScreen(PreferenceScreen screen) {
        // Returns true only when the screen changes: setting the same screen twice returns true,
        // then false.
        if (screen != this.preferenceScreen) {
            this.preferenceScreen = screen;
            return true;
        }
        return false;
    }

    public PreferenceScreen getPreferenceScreen() {
        return this.preferenceScreen;
    }

    public Preference findPreference(CharSequence key) {
        if (this.preferenceScreen == null) {
            return null;
        }
        // Null whenever no screen has been set yet.
        return this.preferenceScreen.findPreference(key);
    }

    /** Builds a screen from an XML resource (its items attached to this manager). */
    public PreferenceScreen inflateFromResource(int resId, PreferenceScreen rootPreferences) {
        // Batch mode stays on through inflation and attachment, so any edits made through
        // getEditor in that time share one editor and are written once by setBatchMode(false).
        setBatchMode(true);
        PreferenceInflater inflater = new PreferenceInflater(this.context, this);
        // The inflated root must be a PreferenceScreen; otherwise the cast throws
        // ClassCastException.
        PreferenceScreen screen = (PreferenceScreen) inflater.inflate(this.context.getResources().getXml(resId),
                rootPreferences, true);
        screen.onAttachedToHierarchy(this);
        setBatchMode(false);
        return screen;
    }

    // Names the preference classes use for the dialog bookkeeping.
    /** A screen's own dialog, dismissed with the others when the activity goes. */
    public void registerDialog(DialogInterface dialog) {
        addDialog(dialog);
    }

    public void onDialogDismissed(DialogInterface dialog) {
        removeDialog(dialog);
    }

    /** A DialogPreference whose dialog is open: told (onAction) when the activity is destroyed. */
    public void addActiveDialog(ActionCallback callback) {
        // Shares the list used by addListener, so the callback is invoked by notifyListeners.
        addListener(callback);
    }

    public void removeActiveDialog(ActionCallback callback) {
        removeListener(callback);
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        synchronized (this) {
            if (this.activityResultListeners == null) {
                this.activityResultListeners = new ArrayList<ActivityResultListener>();
            }
            if (!this.activityResultListeners.contains(listener)) {
                this.activityResultListeners.add(listener);
            }
        }
    }

    /**
     * Kept apart from listeners: these run only through notifySecondaryListeners, which dismisses
     * no dialogs.
     */
    public void addStopListener(ActionCallback listener) {
        synchronized (this) {
            if (this.secondaryListeners == null) {
                this.secondaryListeners = new ArrayList<ActionCallback>();
            }
            if (!this.secondaryListeners.contains(listener)) {
                this.secondaryListeners.add(listener);
            }
        }
    }

    public void setOnPreferenceTreeClickListener(PreferenceTreeClickListener listener) {
        this.treeClickListener = listener;
    }

    public void notifyListeners() {
        List<ActionCallback> arrayList;
        synchronized (this) {
            if (this.listeners != null) {
                arrayList = new ArrayList<ActionCallback>(this.listeners);
            } else {
                arrayList = null;
            }
        }
        // Every callback runs before dismissDialogs, while the registered dialogs are still open.
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.get(i).onAction();
            }
        }
        // Runs even when no listeners were registered, because a null copy only skips the loop.
        dismissDialogs();
    }

    public void notifySecondaryListeners() {
        List<ActionCallback> list;
        synchronized (this) {
            if (this.secondaryListeners == null) {
                return;
            }
            list = new ArrayList<ActionCallback>(this.secondaryListeners);
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).onAction();
        }
    }


    public void removeListener(ActionCallback actionCallback) {
        synchronized (this) {
            if (this.listeners != null) {
                this.listeners.remove(actionCallback);
            }
        }
    }


    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<ActivityResultListener> list;
        synchronized (this) {
            if (this.activityResultListeners == null) {
                return;
            }
            list = new ArrayList<ActivityResultListener>(this.activityResultListeners);
        }
        // With listeners A, B and C where B returns true, A and B are called and C is not.
        int size = list.size();
        // Stops at the first listener that handles the result.
        for (int index = 0; index < size && !list.get(index).onActivityResult(requestCode, resultCode, data); index++) {
        }
    }

}
