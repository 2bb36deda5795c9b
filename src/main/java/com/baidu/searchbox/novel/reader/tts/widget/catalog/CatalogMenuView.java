/*
 * Shows the TTS chapter catalog in a popup menu over the current activity's content area. confirm
 * builds the MenuPopup on first use and reuses it afterwards, resets the CatalogView inside it and
 * shows it. dismiss and the catalog's click listener both close it with animation, and isChecked
 * reports whether it is showing. MenuPopup builds its BaseCatalogMenuView through createMenuView,
 * adjusts its layout and reports each dismissal to TtsReporter.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.sdk.ui.activity.tracker.CurrentActivity;
import app.novel.menu.popup.MenuPopupWindow;
import bdnovel.sdk.base.util.ui.res.color.ColorUtils;
import lib.novel.common.ui.res.theme.DensityUtils;
import app.tts.dialog.TtsMenuActions;
import app.tts.stat.TtsReporter;
import bridge.impl.NovelSdk;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

public class CatalogMenuView implements TtsMenuActions {

    public final Context context;

    public MenuPopup popup;

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean isChecked() {
        return popup != null && popup.isShowing();
    }

    @Override
    public void confirm() {
        // The anchor is read on every call, but only the first call uses it, since later calls
        // reuse the popup built then.
        View parent = CurrentActivity.getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        if (popup == null) {
            popup = new MenuPopup(context, parent);
        }
        CatalogView view = MenuPopup.getMenuView(popup)
                .findViewById(R.id.catalog_container);
        // resetView runs on every open, not only the first; a click on the container itself closes
        // the popup.
        if (view != null) {
            view.resetView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismissWithAnimation(true);
                }
            });
        }
        popup.show();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissWithAnimation(true);
        }
    }

    static class MenuPopup extends MenuPopupWindow {

        public BaseCatalogMenuView menuView;

        @Override
        public BaseMenuView createMenuView() {
            // menuView is assigned here because the constructor reads it right after super(...)
            // returns; with no field initializer, this assignment is not overwritten afterwards.
            menuView = new BaseCatalogMenuView(context);
            return menuView;
        }

        public static BaseCatalogMenuView getMenuView(MenuPopup popup) {
            return popup.menuView;
        }

        public MenuPopup(Context context, View parent) {
            super(context, parent);

            // The cast requires the menu view's parameters to be FrameLayout ones; height wraps
            // the content and a 43 dp top margin leaves space above the menu.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) menuView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = DensityUtils.dpToPx(43f);
            menuView.setLayoutParams(params);

            // Every dismissal, by button, container click or dismiss(), reports the catalog close.
            setDismissListener(new PopupWindow.DismissListener() {
                @Override
                public void onDismiss() {
                    TtsReporter.getInstance().reportMuluClose();
                }
            });
        }
    }

    /**
     * Inflates the catalog layout with a null root, so its sizing comes only from the full-width,
     * wrap-height, weight 1 parameters passed to setContentView.
     */
    static class BaseCatalogMenuView extends BaseMenuView {

        public BaseCatalogMenuView(Context context) {
            super(context, null, 0);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.bdreader_catalog_menu_layout, null);
            TextView textTitle = view.findViewById(R.id.tts_catalog_title);
            // Title and divider colors are read through ColorUtils when the view is built.
            textTitle.setTextColor(ColorUtils.getColor(R.color.NC3));
            View viewLine = view.findViewById(R.id.tts_catalog_line);
            viewLine.setBackgroundColor(ColorUtils.getColor(R.color.GC34));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            setContentView(view, layoutParams);
            // init cancel
            cancelView.setText("关闭");
        }
    }
}
