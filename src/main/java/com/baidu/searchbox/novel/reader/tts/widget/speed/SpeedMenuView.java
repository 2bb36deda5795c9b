/*
 * Provides a TTS menu action that opens a popup for setting the speech speed. confirm takes the
 * content view of the current activity and creates one SpeedMenuPopup on first use. Later calls
 * reuse that popup. It then stores the popup's content view as this view's tag and shows the
 * popup. BaseSpeedMenuView builds the popup's body, and closing the popup sends two speed-related
 * reports. isChecked and dismiss act on the same cached popup and do nothing until confirm has
 * created it.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import common.base.sdk.ui.activity.tracker.CurrentActivity;
import app.novel.menu.popup.MenuPopupWindow;
import app.tts.dialog.TtsMenuActions;
import app.tts.stat.TtsReporter;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

/**
 * 设置TTS播报语速
 */
public class SpeedMenuView extends View implements TtsMenuActions {


    /**
     * Menu body for the speed popup: inflates the speed layout, recolours its title and divider
     * from theme colours, and installs it as content that fills the width and wraps its height.
     */
    static class BaseSpeedMenuView extends BaseMenuView {

        public BaseSpeedMenuView(Context context) {
            super(context, null, 0);

            View okContentView = LayoutInflater.from(context)
                    .inflate(R.layout.novel_tts_speed_menu_layout, null);

            TextView title = okContentView.findViewById(R.id.tts_speed_tv_title);
            title.setTextColor(NovelUtils.getColor(R.color.NC3));

            View line = okContentView.findViewById(R.id.tts_speed_view_line);
            line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View slideContainer = okContentView.findViewById(R.id.ll_speed_container);
            slideContainer.setTag("ll_speed_container");
            setContentView(okContentView, params);

            // The cancel button inherited from BaseMenuView is relabelled to read 关闭 (close).
            cancelView.setText("关闭");
        }
    }

    static class SpeedMenuPopup extends MenuPopupWindow<BaseSpeedMenuView> {

        public SpeedMenuPopup(Context context, View parent) {
            super(context, parent);

            // Every dismissal sends the speed-close report first, then the tone-speed report.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsReporter.getInstance().reportSpeedClose();
                    TtsReporter.getInstance().reportToneSpeed();
                }
            });
        }

        @Override
        public BaseSpeedMenuView createMenuView() {
            return new BaseSpeedMenuView(context);
        }
    }


    public final Context context;
    /**
     * Null until the first confirm, then kept, so repeated opens share one popup instance.
     */
    public MenuPopupWindow<BaseSpeedMenuView> popup;

    public SpeedMenuView(Context context) {
        super(context, null, 0);
        this.context = context;
    }

    public SpeedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public SpeedMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void confirm() {
        // The parent is looked up on every call but is only used when the popup is first built, so
        // later opens keep the anchor chosen the first time.
        View parent = CurrentActivity.getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new SpeedMenuPopup(context, parent);
        }
        // Each open exposes the popup's content view through this view's tag.
        setTag(popup.menuView.getContentView());
        popup.show();
    }

    @Override
    public boolean isChecked() {
        if (popup != null) {
            // The checked state mirrors whether the popup is on screen; before the first confirm
            // there is no popup and the result is false.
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
}
