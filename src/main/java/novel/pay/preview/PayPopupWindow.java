/*
 * Full-screen, focusable popup that hosts the pay preview and inflates a layout with a tappable
 * top area, a container root and an activity container. Tapping the top area calls dismiss.
 * Dismiss hides the keyboard and, when a dismiss listener is set, plays that ChapterPurchaseView's
 * exit animations instead of closing the window. Dismiss itself never calls super.dismiss;
 * superDismiss is the method that does.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;

import common.ui.widget.theme.ThemeColors;
import app.novel.reader2.ViewUtils;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener, PreviewDialog {
    public View anchorView;
    public DismissListener dismissListener;
    public ViewGroup containerRoot;
    public Context context;
    public final ViewGroup activityContainer;

    @SuppressLint("PrivateResource")
    public PayPopupWindow(View view) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = view.getContext();
        this.anchorView = view;
        context.getResources();
        // containerRoot is still null here because it is assigned two lines below, so the layout
        // is inflated without a parent.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.novel_pay_popup, containerRoot, false);
        contentView.findViewById(R.id.top_view).setOnClickListener(this);
        containerRoot = (ViewGroup) contentView.findViewById(R.id.container_root);
        activityContainer = (ViewGroup) contentView.findViewById(R.id.pay_popup_activity_container);
        setContentView(contentView);
        setTouchable(true);
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(ThemeColors.loadColor(R.color.novel_transparent)));
        setOutsideTouchable(true);
        // The content view is made focusable in touch mode above so that this key listener
        // receives key events.
        getContentView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void dismiss() {
        ViewUtils.hideKeyboard(anchorView);
        if (this.dismissListener != null) {
            // The listener must be a ChapterPurchaseView; any other DismissListener throws
            // ClassCastException here.
            ChapterPurchaseView view = (ChapterPurchaseView) dismissListener;
            ViewUtils.hideKeyboard(view.cellRootView);
            // While the account back view is visible, it plays showAnimation if accountVisible and
            // otherwise hideAnimation. If accountVisible and cellRootView exists, dismiss stops
            // here and the popup stays open.
            if (view.accountBackView != null && view.accountBackView.getVisibility() == View.VISIBLE) {
                Animation animation = view.hideAnimation;
                if (view.accountVisible) {
                    animation = view.showAnimation;
                }
                view.accountBackView.startAnimation(animation);
                if (view.cellRootView != null && view.accountVisible) {
                    return;
                }
            }
            // The same rule is applied to the bottom panel, keyed on autoBuyEnabled.
            if (view.bottomPanel != null) {
                Animation animation = view.hideAnimation;
                if (view.autoBuyEnabled) {
                    animation = view.showAnimation;
                }
                view.bottomPanel.startAnimation(animation);
                if (view.cellRootView != null && view.autoBuyEnabled) {
                    return;
                }
            }
            // If neither early return fires, the remaining panels play hideAnimation, the buy
            // popup finishes its dismiss, the container fades, and the flag reset is scheduled.
            if (view.accountContentView != null) {
                view.accountContentView.startAnimation(view.hideAnimation);
            }
            if (view.cellRootView != null) {
                view.cellRootView.startAnimation(view.hideAnimation);
                if (view.buyPopup != null) {
                    view.buyPopup.finishDismiss();
                }
            }
            if (view.container != null) {
                view.container.startAnimation(view.fadeAnimation);
            }
            view.scheduleFlagReset();
        }
    }

    /**
     * Closes the window directly and skips every animation above.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public ViewGroup getContainerRoot() {
        return containerRoot;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public Object close() {
        return null;
    }
}
