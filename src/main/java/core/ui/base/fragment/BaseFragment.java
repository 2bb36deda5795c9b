package core.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the novel SDK's fragments (the home's tab pages, the reader's catalog and bookmark lists).
 * A fragment builds its view in {@link #onCreateContentView}.
 */
public abstract class BaseFragment extends Fragment {

    /** The fragment's view (null: none). */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    /** The activity the fragment is in. */
    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    /** Whether the fragment follows the reader's day/night theme (all of them do). */
    public boolean isNightModeEnabled() {
        return true;
    }
}
