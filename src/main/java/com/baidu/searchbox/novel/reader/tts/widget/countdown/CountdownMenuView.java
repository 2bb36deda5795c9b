/*
 * Opens the countdown menu as a popup over the current activity's content view and reports whether
 * it is showing. The popup is built on the first confirm and reused after that. Its menu view
 * wraps a CountdownView, which is resynced with CountdownManager each time the popup is shown.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import common.base.sdk.ui.activity.tracker.CurrentActivity;
import app.novel.menu.popup.MenuPopupWindow;
import app.tts.dialog.TtsMenuActions;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class CountdownMenuView implements TtsMenuActions {

    public CountdownPopup popup;
    public Context context;

    public CountdownMenuView(Context context) {
        this.context = context;
    }

    @Override
    public void confirm() {
        // The anchor is looked up on each call from whatever activity is current, but it only
        // reaches the popup on the first call, when the popup is created.
        View anchor = CurrentActivity.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new CountdownPopup(context, anchor);
        }
        popup.show();

        // Resyncs the reused list with the index and label stored in CountdownManager.
        View content = ((BaseCountdownMenuView)popup.menuView).getContentView();
        if (content instanceof CountdownView) {
            ((CountdownView)content).restoreSelected();
        }
    }

    @Override
    public boolean isChecked() {
        return popup != null? popup.isShowing() : false;
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissWithAnimation(true);
        }
    }

    static class CountdownPopup extends MenuPopupWindow {

        public CountdownPopup(Context context, View windowAnchor) {
            super(context, windowAnchor);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseCountdownMenuView(context);
        }
    }

    static class BaseCountdownMenuView extends BaseMenuView {

        public BaseCountdownMenuView(Context context) {
            super(context, null, 0);
            CountdownView view = new CountdownView(context);
            // The countdown list fills the menu's width and takes only its own height.
            setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cancelView.setText("\u5173\u95ed");
        }
    }
}
