package com.hz.wzsdk.common.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hz.wzsdk.common.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * Fragment transactions of the support stack. Every fragment is tagged with its class name, so a
 * page can be found and popped to by its class.
 */
final class SupportHelper {

    private SupportHelper() {
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragmentInterface to) {
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment, tag);
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /**
     * Adds {@code to} in the container of {@code from} and hides what that container shows ({@code from}, or a page
     * started over it before); popping the entry shows it again.
     */
    static void start(Fragment from, SupportFragmentInterface to) {
        FragmentManager fm = from.getParentFragmentManager();
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.getFragmentAnimator();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), 0, 0, animator.getExit());
        }
        ft.add(from.getId(), fragment, tag);
        for (Fragment shown : fm.getFragments()) {
            if (shown.getId() == from.getId() && !shown.isHidden()) {
                ft.hide(shown);
            }
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            if (fm.isStateSaved()) {
                report(new IllegalStateException("pop after onSaveInstanceState"));
                return;
            }
            fm.popBackStack();
        }
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        if (fm.findFragmentByTag(target.getName()) == null) {
            return;
        }
        if (fm.isStateSaved()) {
            report(new IllegalStateException("popTo after onSaveInstanceState"));
            return;
        }
        fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @SuppressWarnings("unchecked")
    static <T extends SupportFragmentInterface> T find(FragmentManager fm, Class<T> cls) {
        Fragment fragment = fm.findFragmentByTag(cls.getName());
        if (fragment == null) {
            for (Fragment f : fm.getFragments()) {
                if (cls.isInstance(f)) {
                    fragment = f;
                }
            }
        }
        return (T) fragment;
    }

    /**
     * The deepest fragment that the user sees: resumed, not hidden and, inside a pager, the
     * selected page.
     */
    static SupportFragmentInterface getActiveFragment(FragmentManager fm, SupportFragmentInterface parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragmentInterface && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), (SupportFragmentInterface) fragment);
            }
        }
        return parent;
    }

    /**
     * Offers the back press to the fragment, then to each of its parents.
     */
    static boolean dispatchBackPressed(SupportFragmentInterface fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.onBackPressedSupport()) {
            return true;
        }
        Fragment parent = ((Fragment) fragment).getParentFragment();
        return parent instanceof SupportFragmentInterface && dispatchBackPressed((SupportFragmentInterface) parent);
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            report(new IllegalStateException("transaction after onSaveInstanceState"));
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    private static void report(Exception e) {
        FragmentationConfig config = FragmentationConfig.get();
        if (config.getHandler() != null) {
            config.getHandler().onException(e);
        }
    }
}
