/*
 * Provides a TTS menu action that opens a popup for choosing the voice tone and multi-role
 * playback. confirm creates one ToneMenuPopup on first use, anchored to the current activity's
 * content view. It links the multi-role row to the VIP charge banner shown above the menu, stores
 * the content view as this view's tag and shows the popup. BaseToneMenuPopupWindow builds the menu
 * body and the banner, and ToneMenuPopup keeps a reference to it so confirm can reach those
 * children. isChecked and dismiss use the same cached popup.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import common.base.sdk.ui.activity.tracker.CurrentActivity;
import app.novel.menu.popup.MenuPopupWindow;
import app.tts.dialog.TtsMenuActions;
import app.tts.stat.TtsReporter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

public class ToneMenuView extends View implements TtsMenuActions {

    /**
     * 多角色和音色选择的容器
     */
    static class BaseToneMenuPopupWindow extends BaseMenuView {

        public final VipChargeView vipChargeView;
        public final MultiRoleView multiRoleView;

        /**
         * Builds the body from the tone layout at full width and height, then adds a VipChargeView
         * as the menu's top view; the content view's tag holds that banner, so it is reachable
         * from the content view alone.
         */
        public BaseToneMenuPopupWindow(Context context) {
            super(context, null, 0);

            View okContentView = LayoutInflater.from(context)
                    .inflate(R.layout.bdreader_tone_menu_layout, null);

            multiRoleView = okContentView.findViewById(R.id.multi_role_view);
            multiRoleView.setTag("multi_role_view");
            View toneSelectView = okContentView.findViewById(R.id.tone_select_view);
            toneSelectView.setTag("tone_select_view");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(okContentView, params);
            cancelView.setText("关闭");

            vipChargeView = new VipChargeView(context);
            RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setTopView(vipChargeView, topLayoutParams);
            okContentView.setTag(vipChargeView);
        }
    }

    /**
     * popupWindow的弹出方式
     */
    static class ToneMenuPopup extends MenuPopupWindow<BaseToneMenuPopupWindow> {

        /**
         * Assigned only in createMenuView, so it holds the same instance that method hands back as
         * the menu view.
         */
        public BaseToneMenuPopupWindow popupWindow;

        public ToneMenuPopup(Context context, View parent) {
            super(context, parent);
            // Every dismissal sends the tone-close report.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsReporter.getInstance().reportYinseClose();
                }
            });
        }

        @Override
        public BaseToneMenuPopupWindow createMenuView() {
            popupWindow = new BaseToneMenuPopupWindow(context);
            return popupWindow;
        }
    }


    public ToneMenuPopup popup;

    public ToneMenuView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void confirm() {
        View parent = CurrentActivity.getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new ToneMenuPopup(context, parent);
        }
        // This read expects createMenuView to have already run, since that method is the only
        // place popupWindow is assigned.
        BaseToneMenuPopupWindow popupWindow = popup.popupWindow;

        MultiRoleView multiRoleView = popupWindow.multiRoleView;
        // Runs on every open, so the banner gets a fresh click listener each time, always bound to
        // the same multi-role row.
        multiRoleView.bindChargeVip(popupWindow.vipChargeView);

        // Each open exposes the popup's content view through this view's tag.
        setTag(popup.menuView.getContentView());
        popup.show();

    }

    @Override
    public boolean isChecked() {
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissWithAnimation(true);
        }
    }

    /**
     * Assigned in the only constructor and used as the context for building the popup.
     */
    public final Context context;
}
