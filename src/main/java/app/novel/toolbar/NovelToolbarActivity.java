/*
 * Gives novel pages their toolbar behaviour on top of ToolbarActivity, sharing toolbarView,
 * hasExtraIcon and actionBar through fields. Intent extras can turn on an extra toolbar icon.
 * buildMenuItems produces item 1, plus item 18 when that flag is set, and buildToolItems unwraps
 * those holders for the parent. On visibility changes the toolbar is refreshed, themed, and then
 * given the novel background and back icon. closeToolbar runs the onBeforeFinish hook before
 * finishing.
 */
package app.novel.toolbar;

import app.reader.chapter.PlayState;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.DetailClickListener;
import app.novel.core.reader.menu.theme.ThemeMenu;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;
import titlebar.ActionBarHolder;
import titlebar.ActionBarWrapper;
import app.novel.ad.ThemeSupport;
import app.browser.container.presenter.ToolbarActivity;
import app.novel.bridge.NovelBootstrap;

public abstract class NovelToolbarActivity extends ToolbarActivity implements ThemeSupport {

    @Override
    public String getChannelUrl() {
        // Yields null when the intent lacks "ch_url". The empty string is returned only when there
        // is no intent at all.
        if (getIntent() != null) {
            return getIntent().getStringExtra("ch_url");
        }
        return "";
    }

    // 隐藏toolbar
    public void hideToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.GONE);
        }
    }

    // 栏显示
    public void showToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击toolbar 返回的 listener
     */
    public void setMenuClickListener(DetailClickListener listener) {
        // The listener forwards toolbar clicks to the given listener and keeps no reference to
        // this activity.
        menuListener = new ToolbarMenuClickListener(this, listener);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the key's presence counts, whatever its value. Without it, hasExtraIcon keeps
            // its current value.
            if (intent.hasExtra("toolbaricons")) {
                hasExtraIcon = true;
            }
            if (intent.hasExtra("menumode")) {
                intent.getStringExtra("menumode");
            }
        }
    }

    // Refreshes the toolbar, then applies the novel background and back icon
    @Override
    public void onVisibilityChanged(boolean autoBuyAllChaptersStatus12) {
        // The parameter is not read, and the bonus tip is shown before any refresh.
        if (bonusInfo) {
            showBonusTip();
        }
        refreshIcons();
        CommentToolBar commentToolBar = toolbarView;
        if (toolbarView != null) {
            // commentToolBar is the same object as toolbarView, so the null check guards both.
            commentToolBar.applyTheme();
        }
        if (toolbarView != null) {
            Resources res = NovelBootstrap.ContextHolder.getContext()
                    .getResources();
            // The background is set after applyTheme, so this drawable wins over any background
            // applied there. Resources come from the bootstrap context, not from this activity.
            toolbarView.setBackground(res.getDrawable(R.drawable.novel_toolbar_bg));

            // Looks up the view for item 1 and swaps the image of its redtip_icon child for the
            // back icon. Nothing changes if that child is missing or is not an ImageView.
            View backBtn = toolbarView.getItemView(1);
            if (backBtn != null) {
                View redPoint = backBtn.findViewById(R.id.redtip_icon);
                if (redPoint instanceof ImageView) {
                    ImageView backImg = (ImageView) redPoint;
                    backImg.setImageDrawable(res.getDrawable(R.drawable.novel_toolbar_back_icon));
                }
            }
        }
    }

    public ActionBarWrapper getToolbarWrapper() {
        if (actionBar!=null) {
            // Builds a new wrapper on every call; callers get null when there is no action bar.
            return new ActionBarWrapper(actionBar);
        }
        return null;
    }

    /**
     * Item 1 is always present and comes first. Item 18 follows only when hasExtraIcon is set,
     * so the list has one or two entries.
     */
    public List<ActionBarHolder> buildMenuItems() {

        List<ToolbarItem> items = new ArrayList<>();

        items.add(new ToolbarItem(1));

        if (hasExtraIcon) {
            items.add(new ToolbarItem(18));
        }

        List<ActionBarHolder> summaryMenuItems = new ArrayList<>();
        for (ToolbarItem item : items) {
            // Each ToolbarItem is wrapped here and unwrapped again through delegate in
            // buildToolItems.
            summaryMenuItems.add(new ActionBarHolder(item));
        }
        return summaryMenuItems;
    }

    public void applyDefaultFontSize() {
        if (!contentTextSizes) {
            return;
        }
        String type = "8";
        // The "8" entry in toolbarIconIds is looked up; a missing entry gives null and the item is
        // left as it is.
        Integer resId = toolbarIconIds.get(type);

        if ((toolbarView != null) && (resId != null)) {
            toolbarView.setItemVisibility(resId, true);
        }
    }

    public void setActionBarTemplate(int templateType, NovelActionBar.TitleTemplate template) {
        BdActionBar.a_2 t;
        // Any template other than WHITE, including null, maps to the black template.
        if (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            t = BdActionBar.a_2.WHITE_TITLE_TEMPLATE;
        } else {
            t = BdActionBar.a_2.BALCK_TITLE_TEMPLATE;
        }

        if (actionBar != null) {
            // registerKey is called only when an action bar exists, and runs before the template
            // is applied.
            registerKey(templateType);
            actionBar.setTemplate(t);
        }
    }

    @Override
    public void closeToolbar() {
        // The hook runs first so that subclasses can clean up while the activity is still alive.
        onBeforeFinish();
        finish();
    }

    @Override
    public void onBeforeFinish() {
    }

    public void setThemeState(boolean enabled, ThemeMenu.Options.Callback hint) {
        themeEnabled = enabled;
        autoBuyMoreIcon = hint;
    }

    @Override
    public String getDefaultUrl() {
        // 默认标题
        return "";
    }

    @Override
    public List<ToolbarItem> buildToolItems() {
        List<ActionBarHolder> holders = buildMenuItems();
        List<ToolbarItem> menuItems = null;
        // Returns null only when an overriding buildMenuItems returns null; the list built here
        // never is.
        if (holders != null) {
            menuItems = new ArrayList<>();
            for (ActionBarHolder holder : holders) {
                menuItems.add(holder.delegate);
            }
        }
        return menuItems;
    }

    @Override
    public void updateFontSizeMenu(boolean autoBuyAllChaptersStatus, boolean NoAnimFlag) {
        // Does nothing until fontSizeMenu is set.
        if (fontSizeMenu != null) {
            fontSizeMenu.updateNightMode(autoBuyAllChaptersStatus, NoAnimFlag);
        }
    }

    public BdActionBar actionBar;
    /** Set by setThemeState: the page follows the reader theme, with the theme menu's callback. */
    public boolean themeEnabled;
    public ThemeMenu.Options.Callback autoBuyMoreIcon;
    public boolean contentTextSizes;

    public void refreshIcons() {
    }

    /** Day/night mode changed: the page takes the new colours (subclasses add theirs). */
    public void onThemeChanged(boolean isNight) {
        // Here this only calls refreshIcons, which is empty in this class.
        refreshIcons();
    }

    public void registerKey(int value) {
    }


}
