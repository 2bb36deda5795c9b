/*
 * A BoxAlertDialog that shows its choices in a ListView and records the row the user taps.
 * onCreate builds the list and hands it to the builder as the custom view. A tap stores the row
 * view's tag as selectedItem and closes the dialog at once when the builder shows no positive
 * button. The static accessors let other classes read and set the dialog's fields, and the list
 * adapter receives the dialog itself.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.core.ui.common.widget.custom.dialog.box.alert.SingleChoiceAdapter;
import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;

public class SingleChoiceDialog extends BoxAlertDialog {
    public ListView listView;
    public int selectedIndex;
    public ChoiceItem selectedItem;
    /**
     * Starts empty; getItems returns this same list object, so entries added through it are the
     * ones the dialog holds.
     */
    public ArrayList<ChoiceItem> items = new ArrayList<>();

    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override // com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog.Builder
        public BoxAlertDialog createDialog(Context context) {
            return new SingleChoiceDialog(context);
        }

        @Override // com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog.Builder
        public BoxAlertDialog show(boolean isBlank) {
            // The isBlank argument is ignored; every show request goes through show2 from the base
            // builder.
            return show2();
        }
    }

    public SingleChoiceDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    public static void onItemChosen(SingleChoiceDialog dialog) {
    }

    public static int getSelectedIndex(SingleChoiceDialog dialog) {
        return dialog.selectedIndex;
    }

    public static ArrayList getItems(SingleChoiceDialog dialog) {
        return dialog.items;
    }

    public static ListView getListView(SingleChoiceDialog dialog) {
        return dialog.listView;
    }

    /**
     * Returns its argument so a caller can assign and use the item in one expression.
     */
    public static ChoiceItem setSelectedItem(SingleChoiceDialog dialog, ChoiceItem selectedItem) {
        dialog.selectedItem = selectedItem;
        return selectedItem;
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog
    public void onCreate(Bundle savedInstanceState) {
        // The list must exist before setCustomView, since the builder is given this ListView
        // instance.
        initListView();
        this.builder.setCustomView(this.listView);
    }

    public final void initListView() {
        // An existing ListView is reused, but its adapter, layout and listeners are set anew on
        // each call.
        if (this.listView == null) {
            this.listView = new ListView(getContext());
        }
        this.listView.setAdapter(new SingleChoiceAdapter(this, null));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Resources res = getContext().getResources();
        int horizontalMargin = res.getDimensionPixelSize(R.dimen.single_choice_dialog_left_margin);
        int verticalMargin = res.getDimensionPixelSize(R.dimen.single_choice_dialog_bottom_margin);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        layoutParams.bottomMargin = verticalMargin;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.listView.setLayoutParams(layoutParams);
        this.listView.setDivider(null);
        this.listView.setScrollbarFadingEnabled(true);
        this.listView.setVerticalScrollBarEnabled(false);
        // A transparent selector hides the list's own pressed highlight.
        this.listView.setSelector(new ColorDrawable(res.getColor(android.R.color.transparent)));
        this.listView.setDividerHeight(1);
        this.listView.setChoiceMode(1);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is read from the row view's tag, not from position, so the adapter
                // must tag each row with its ChoiceItem.
                SingleChoiceDialog.this.selectedItem = (ChoiceItem) view.getTag();
                // With a positive button shown, a tap only records the choice, and the dialog
                // stays open until a button is pressed.
                if (!SingleChoiceDialog.this.builder.isPositiveButtonShown()) {
                    SingleChoiceDialog.this.dismiss();
                    SingleChoiceDialog.onItemChosen(SingleChoiceDialog.this);
                }
            }
        });
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog, android.app.Dialog
    public void show() {
        // If the builder returns a button here, it gets the background drawable that rounds all
        // corners before the dialog is shown.
        TextView button = this.builder.getSingleVisibleButton();
        if (button != null) {
            button.setBackgroundResource(R.drawable.novel_styles_alertdialog_button_day_bg_all_selector);
        }
        super.show();
    }
}
