/*
 * Extends the alert-dialog builder so a dialog can carry a dismiss listener and, when one is set,
 * a small close icon in its top-right corner. setDismissListener stores the listener. show builds
 * the dialog through create, adds the close icon only when a listener is stored, and then displays
 * the dialog. Static accessors read the stored listener and the inherited dialog field from
 * outside an instance.
 */
package com.baidu.searchbox.novel.common.widget;

import bridge.impl.NovelSdk;
import app.novel.common.ui.widget.util.AdRequestParams;
import app.settings.preference.DialogDismissListener;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

public class BoxAlertDialogBuilderEx extends BoxAlertDialog.Builder {

    /**
     * Set by setDismissListener; whether it is non-null decides if show adds the close icon.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Kept because the close ImageView is created with this context.
     */
    public Context builderContext;

    public BoxAlertDialogBuilderEx(Context context) {
        super(context);
        builderContext = context;
    }

    public static DialogInterface.OnDismissListener getDismissListener(BoxAlertDialogBuilderEx builder) {
        return builder.dismissListener;
    }

    public static BoxAlertDialog getDialog(BoxAlertDialogBuilderEx builder) {
        return builder.dialog;
    }

    /**
     * Builds a 15dp square icon pinned to the top-right of the dialog root, 18dp below the top
     * edge and 15dp from the right edge, with a drawable for day or night mode. Any exception
     * while adding it is printed, and the dialog is left without the icon.
     */
    public final void addCloseButton(boolean isDayMode) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AdRequestParams.dpToPx(15.0F), AdRequestParams.dpToPx(15.0F));
            params.setMargins(0, AdRequestParams.dpToPx(18.0F), AdRequestParams.dpToPx(15.0F), 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            ImageView close = new ImageView(builderContext);
            close.setImageResource(isDayMode ? R.drawable.novel_shelf_ad_close_day : R.drawable.novel_shelf_ad_close_night);
            holder.alertRoot.addView(close, params);
            // A click on the icon goes to a listener that receives this builder.
            close.setOnClickListener(new DialogDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can be chained; passing null means show adds no close icon.
     */
    public BoxAlertDialog.Builder setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * The icon is added before dialog.show so it is already in the layout when the dialog appears.
     * A BadTokenException from show is caught so the caller still gets the dialog object, and its
     * trace is printed only in debug builds.
     */
    @Override
    public BoxAlertDialog show(boolean isDayMode) {

        BoxAlertDialog dialog = create();
        if (dismissListener != null) {
            addCloseButton(isDayMode);
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            if (NovelSdk.DEBUG) {
                e.printStackTrace();
            }
        }

        return dialog;
    }

    public static BoxAlertDialogBuilderEx UjEUSħUjEUSघħ(BoxAlertDialogBuilderEx builder) {
        return null;
    }

    public BoxAlertDialog create() {
        return null;
    }

    public static boolean yaM26ĬyaM26ЄĬ(BoxAlertDialogBuilderEx builder) {
        return false;
    }

    public Object onDismiss(boolean flag) {
        return null;
    }


}
