package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import app.preference.PreferenceGroupAdapter;

/**
 * A {@link PreferenceGroup} whose children are shown as a list in a
 * {@link Dialog}.
 */
public class PreferenceScreen extends PreferenceGroup implements
        AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {

    /**
     * Created once, on first use, by createRootAdapter.
     */
    public BaseAdapter rootAdapter;

    public Dialog dialog;

    public ListView listView;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.preferenceScreenStyle);
    }

    /**
     * Returns the adapter used to provide this screen's
     * child {@link Preference}s.
     * 
     * @return The root adapter.
     */
    /** The title of the screen's own dialog: the screen's title. */
    public CharSequence getDialogTitle() {
        return getTitle();
    }

    public BaseAdapter getRootAdapter() {
        if (rootAdapter == null) {
            rootAdapter = createRootAdapter();
        }

        return rootAdapter;
    }

    @Override
    public boolean isOnSameScreenAsChildren() {
        // The children are shown in a separate dialog
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // This is an exact class check. Any state not built by this class's onSaveInstanceState,
        // including a SavedState subclass, goes to super unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        if (myState.dialogShowing) {
            // The dialog is reopened after the super state is restored, with its saved window
            // state.
            showDialog(myState.dialogBundle);
        }
    }

    /**
     * Constructs the adapter that will be the root adapter. <b>This will not
     * be called after {@link #getRootAdapter()} since it caches the adapter.</b>
     * 
     * @return The root adapter.
     */
    public BaseAdapter createRootAdapter() {
        return new PreferenceGroupAdapter(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // With no showing dialog, the plain super state is returned, so a SavedState always has
        // dialogShowing true.
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogBundle = dialog.onSaveInstanceState();
        return myState;
    }

    @Override
    public void onAttachedToActivity() {
        // The dialog opens automatically only for a screen with no title, no summary and at least
        // one child.
        if (getTitle() == null && getSummary() == null
                && getPreferenceCount() != 0) {
            showDialog(null);
        }
    }

    /**
     * Shows the {@link PreferenceScreen} as a dialog.
     * 
     * @param state
     *            The optional state to be restored in the dialog.
     */
    public final void showDialog(Bundle state) {
        Context context = getContext();

        if (listView != null) {
            // Release the adapter of the list in the previous dialog
            listView.setAdapter(null);
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.bdreader_setting_preference_list_fragment, null);
        layout.setBackgroundResource(R.color.preference_list_fragment_bg);

        listView = (ListView) layout.findViewById(android.R.id.list);

        bindListView(listView);

        /* Don't request a window title if the dialog title is empty */
        CharSequence dialogTitle = getDialogTitle();
        dialog = new Dialog(context);
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is set.
        if (TextUtils.isEmpty(dialogTitle)) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(dialogTitle);
        }
        dialog.setContentView(layout);

        dialog.setOnDismissListener(this);
        // Restoring after setContentView lets the saved state reach the inflated views.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }

        // Register the dialog with the preference manager
        getPreferenceManager().registerDialog(dialog);

        dialog.show();
    }

    public void bindListView(ListView listView) {
        listView.setOnItemClickListener(this);
        listView.setAdapter(getRootAdapter());

        // Every showDialog call runs onAttached again for this screen and all its children.
        onAttached();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared so onSaveInstanceState no longer records a showing dialog.
        this.dialog = null;
        getPreferenceManager().onDialogDismissed(dialog);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
        long id) {
        if (parent instanceof ListView) {
            // Header rows shift the list positions. With one header, a tap on position 3 is
            // adapter item 2.
            position -= ((ListView) parent).getHeaderViewsCount();
        }

        Object item = getRootAdapter().getItem(position);
        // Items that are not preferences ignore clicks.
        if (!(item instanceof Preference))
            return;

        final Preference preference = (Preference) item;
        preference.onClick(this);
    }

    private static class SavedState extends
            Preference.SavedState {
        public boolean dialogShowing;

        public Bundle dialogBundle;

        @SuppressLint("ParcelClassLoader")
        public SavedState(Parcel source) {
            super(source);
            // Reads must follow writeToParcel's order: super fields, the 1/0 flag, then the
            // bundle.
            dialogShowing = source.readInt() == 1;
            dialogBundle = source.readBundle();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogBundle);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
