/*
 * Wraps every content view this page sets in a vertical layout with the inherited toolbar below
 * it. It also keeps the title bar's display mode and navigator in public fields. The parent's
 * extra-icon flag can be switched off when theming is on, which shrinks the toolbar item list the
 * parent builds.
 */
package app.novel.toolbar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import app.novel.core.style.TitleBarStyle;
import app.novel.core.ui.titlebar.BannerSecondaryClickListener;
import app.browser.container.presenter.webclient.listener.TitleBarConfig;
import app.novel.ad.ThemeSupport;
import app.browser.container.presenter.Navigator;

public abstract class BaseToolbarActivity extends NovelToolbarActivity implements ThemeSupport {

    /**
     * Maps by enum ordinal rather than by constant: ordinal 0 gives TOP, 1 gives HOVER, and any
     * other gives TOP. Reordering TitlePosition's constants therefore changes the result.
     */
    public void setDisplayMode(TitleBarConfig.TitlePosition position) {
        TitleBarStyle.TitleMode mode = TitleBarStyle.TitleMode.TOP;
        switch (position.ordinal()) {
            case 0:
                mode = TitleBarStyle.TitleMode.TOP;
                break;

            case 1:
                mode = TitleBarStyle.TitleMode.HOVER;
                break;

            default:
                mode = TitleBarStyle.TitleMode.TOP;
                break;
        }
        titleMode = mode;
    }

    @Override
    public String getTitleText() {
        return "light_na";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // themeEnabled is read as it stands at creation. When it is true the extra icon is
        // dropped, so buildMenuItems yields only item 1.
        if (isThemeEnabled()) {
            setShowToolbarIcons(false);
        }
    }

    /**
     * Sets the specified target as the current navigator.
     */
    public void setNavigator(BannerSecondaryClickListener target) {
        // The new target is attached whenever one is given
        Navigator old = this.navigator;
        this.navigator = target;
        // A null target still replaces the stored navigator, which clears it.
        if (target != null) {
            target.attach();
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflating with a null root ignores the XML root's layout attributes. The view is then
        // passed on so it gets wrapped like any other content.
        View contentView = getLayoutInflater().inflate(layoutId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // Both View overloads wrap before handing off, so content always sits above the toolbar.
        view = wrapWithToolbar(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view = wrapWithToolbar(view);
        super.setContentView(view, layoutParams);
    }

    /**
     * Stacks the content above the toolbar in a vertical layout.
     */
    public View wrapWithToolbar(View view) {
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take whatever height the wrap_content toolbar leaves.
        contentParams.weight = 1;

        linear.addView(view, contentParams);
        // toolbarView must have no parent here, as addView throws if it already belongs to another
        // layout. With no toolbar, the layout holds only the content.
        if (toolbarView != null) {
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linear.addView(toolbarView, toolbarParams);
        }

        return linear;
    }

    public View getActionBarRootFrame() {
        // Returns null when the current hierarchy has no view with this id. The same holds for the
        // title bar container.
        return findViewById(R.id.actionbar_root_frame_layout);
    }

    public View getTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    /** Where the title bar stands (setDisplayMode). */
    public TitleBarStyle.TitleMode titleMode = TitleBarStyle.TitleMode.TOP;
    /** The title bar's navigation handler (setNavigator). */
    public Navigator navigator;

    public boolean isThemeEnabled() {
        return themeEnabled;
    }

    public void setShowToolbarIcons(boolean flag) {
        // Read by buildMenuItems, so it must be set before the toolbar items are built.
        hasExtraIcon = flag;
    }


}
