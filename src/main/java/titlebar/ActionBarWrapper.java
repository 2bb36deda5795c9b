/*
 * Wraps a BdActionBar and forwards title, subtitle, icon, search hint, visibility and background
 * calls to it. Each method first checks the bar, so when the wrapper was built with null every
 * call does nothing and the getters return null.
 */
package titlebar;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.novel.ad.AdRequestParams;

/**
 * 原生 BdActionBar 包装类
 */

public class ActionBarWrapper implements AdRequestParams {
    public BdActionBar actionBar;
    /**
     * A null bar leaves the field at its default null.
     */
    public ActionBarWrapper(BdActionBar actionBar) {
        if (actionBar != null) {
            this.actionBar = actionBar;
        }
    }

    public void setBarBackground(int resId) {
        // BdActionBar is a RelativeLayout, so the layout call goes straight to the bar view.
        RelativeLayout layout = actionBar;
        if (layout != null) {
            layout.setBackgroundResource(resId);
        }
    }

    public void removeView(View v) {
        RelativeLayout layout = actionBar;
        if (layout != null) {
            layout.removeView(v);
        }
    }


    public void setBarVisible(boolean isVisible) {
        if (actionBar != null) {
            actionBar.setBarVisible(isVisible);
        }
    }

    public View getCustomView() {
        if (actionBar != null) {
            return actionBar.getCustomView();
        }
        return null;
    }

    public void setTitleResId(int resId) {
        if (actionBar != null) {
            actionBar.setTitleResId(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitleText(title);
        }
    }

    public void setSubtitleResId(int resId) {
        if (actionBar != null) {
            actionBar.setSubtitleResId(resId);
        }
    }

    /**
     * Looks up the id in the bar's view tree, returning null when there is no bar or no view with
     * that id.
     */
    public final <T extends View> T findCustomView(int id) {
        RelativeLayout layout = actionBar;
        if (layout != null) {
            return layout.<T>findViewById(id);
        }
        return null;
    }

    /**
     * Sets the back icon, not a generic icon.
     */
    public void setIconResId(int resId) {
        if (actionBar != null) {
            actionBar.setBackIconResId(resId);
        }
    }

    /**
     * Right icon; the left one has its own setter below.
     */
    public void setRightIconResId(int resId) {
        if (actionBar != null) {
            actionBar.setRightIconResId(resId);
        }
    }

    public void setLeftIconResId(int resId) {
        if (actionBar != null) {
            actionBar.setLeftIconResId(resId);
        }
    }

    public void setSearchHint(String hint) {
        if (actionBar != null) {
            actionBar.setSearchHint(hint);
        }
    }

}
