/*
 * Android check box that swaps the default button image for the bd_checkbox_private drawable as
 * soon as the superclass constructor finishes, whichever constructor is used.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.example.novelaarmerge.R;

public class BdCheckBox extends CheckBox {

	public BdCheckBox(Context context) {
		super(context);
		initButton();
	}

	public BdCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initButton();
	}

	public BdCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initButton();
	}

	/**
	 * Final so that no subclass can override it, because the constructors call it before subclass
	 * fields are set.
	 */
	public final void initButton() {
		Drawable checkbox = getResources().getDrawable(R.drawable.bd_checkbox_private);
		setButtonDrawable(checkbox);
	}

}
