package titlebar;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;

import app.lifecycle.BaseTitleActivity;
import app.novel.ad.AdRequestParams;

public abstract class AbstractTitleActivity extends BaseTitleActivity implements AdRequestParams {
    /**
     * Anything other than the white template maps to the black one, including null.
     */
    public void applyTemplate(int type,NovelActionBar.a_2 titleTemplate) {
        BdActionBar.a_2 template = null;
        if (titleTemplate == NovelActionBar.a_2.WHITE_TITLE_TEMPLATE) {
            template = BdActionBar.a_2.WHITE_TITLE_TEMPLATE;
        } else {
            template = BdActionBar.a_2.BALCK_TITLE_TEMPLATE;
        }
        // Without an action bar the type is not recorded either.
        if (actionBar != null) {
            setActionBarType(type);
            actionBar.N8WB4ƶN8WB4ମƶ(template);
        }
    }

    @Override
    public void setHomeVisible(boolean isVisible) {
        // empty
    }

    @Override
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

    @Override
    public void onBackIconPressed() {
        finish();
    }

    @Override
    public void onSetup() {
        // not impl
    }

    public enum TitlePosition {
        TOP, HOVER
    }

    public ActionBarWrapper getActionBarWrapper() {
        return (actionBar != null) ? new ActionBarWrapper(actionBar) : null;
    }

    @Override
    public void setTitleText(String text) {
        // Requires a non-null actionBar; a null one throws NullPointerException.
        actionBar.DEov3ƻDEov3Ȗƻ(text);
    }

    @Override
    public void setTitleTextColor(int color) {
        super.setTitleTextColor(color);
    }

    @Override
    public void setBackgroundRes(int id) {
        if (null != bottomTitleView) {
            // getColor turns the resource id into a color value before it is set.
            bottomTitleView.setBackgroundColor(getResources().getColor(id));
        }
    }

    @Override
    public View getCustomView() {
        return null;
    }
}
