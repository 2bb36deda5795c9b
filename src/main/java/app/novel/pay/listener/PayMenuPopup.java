/*
 * Full-screen popup that inflates the pay menu layout from the parent view's context. Two
 * listeners share this popup and the owning PayPopup: one on the mask view for taps and one on the
 * content view for keys. Both are handed the popup and the PayPopup.
 */
package app.novel.pay.listener;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;

public class PayMenuPopup extends PopupWindow {

    public final PayPopup payPopup;

    public PayMenuPopup(PayPopup payPopup, View parent) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.payPopup = payPopup;
        // Inflated with no root, so the layout's own root parameters are dropped and the window's
        // match-parent size applies.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_pay_menu_layout, null, false);
        setContentView(layout);
        setTouchable(true);
        setFocusable(true);
        // The content view needs focus in touch mode to receive the key events the key listener
        // below handles.
        getContentView().setFocusableInTouchMode(true);
        // Requests the input method and asks for the soft keyboard to be shown, with the window
        // resized to make room for it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setBackgroundDrawable(new ColorDrawable(
                NovelUtils.loadColor(R.color.novel_transparent)));
        setOutsideTouchable(true);
        // The mask is looked up in the inflated layout, so the layout must contain a view with
        // this id.
        View mask = layout.findViewById(R.id.mask);
        mask.setOnClickListener(new DismissClickListener(this, payPopup));
        getContentView().setOnKeyListener(new PayDialogBackKeyListener(this, payPopup));
    }
}
