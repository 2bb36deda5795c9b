package titlebar;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;

import app.lifecycle.BaseTitleActivity;
import app.novel.ad.AdRequestParams;

/**
 * An activity with a BdActionBar title bar on top (titleBarContainer) and an optional line under
 * it (bottomTitleView). Subclasses set the three views once their layout is inflated.
 */
public abstract class AbstractTitleActivity extends BaseTitleActivity implements AdRequestParams {
    public BdActionBar actionBar;
    public View titleBarContainer;
    public View bottomTitleView;
    /** Whether the title bar is shown. */
    public boolean isShowNaviation = true;
    /** The bar type the page asked for (applyTemplate records it). */
    public int actionBarType;
    public int titleTextColor;

    public void setActionBarType(int type) {
        this.actionBarType = type;
    }

    /**
     * Anything other than the white template maps to the black one, including null.
     */
    public void applyTemplate(int type, NovelActionBar.TitleTemplate titleTemplate) {
        BdActionBar.a_2 template;
        if (titleTemplate == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            template = BdActionBar.a_2.WHITE_TITLE_TEMPLATE;
        } else {
            template = BdActionBar.a_2.BALCK_TITLE_TEMPLATE;
        }
        // Without an action bar the type is not recorded either.
        if (actionBar != null) {
            setActionBarType(type);
            actionBar.setColorTemplate(template);
        }
    }

    public void setHomeVisible(boolean isVisible) {
        // the bar has no home button
    }

    public void setBarVisible(boolean b) {
        // The flag is stored even when neither view exists yet.
        isShowNaviation = b;
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        if (bottomTitleView != null) {
            bottomTitleView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    public void onBackIconPressed() {
        finish();
    }

    public void onSetup() {
        // not impl
    }

    public enum TitlePosition {
        TOP, HOVER
    }

    public ActionBarWrapper getActionBarWrapper() {
        return (actionBar != null) ? new ActionBarWrapper(actionBar) : null;
    }

    public void setTitleText(String text) {
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }

    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    public void setBackgroundRes(int id) {
        if (null != bottomTitleView) {
            // getColor turns the resource id into a color value before it is set.
            bottomTitleView.setBackgroundColor(getResources().getColor(id));
        }
    }

    public View getCustomView() {
        return actionBar == null ? null : actionBar.getCustomView();
    }
}
