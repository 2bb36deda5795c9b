package app.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the novel's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
