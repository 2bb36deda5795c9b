package core.ui.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the novel SDK's fragments (the home's tab pages).
 */
public abstract class BaseFragment extends Fragment {
}
