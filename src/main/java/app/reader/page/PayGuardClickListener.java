/*
 * Click wrapper that, when the click context is NOT_PAY, first calls a method on the held target
 * and then forwards the click to the wrapped listener.
 */
package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

import app.reader.data2.ClickContext;

public class PayGuardClickListener implements View.OnClickListener {
	public final ClickContext context;
	public final View.OnClickListener clickListener;
	public final ZLAndroidWidget$1 target;

	public PayGuardClickListener(ZLAndroidWidget$1 target, 
			View.OnClickListener clickListener, ClickContext context) {
		this.target = target;
		this.clickListener = clickListener;
		this.context = context;
	}

	
	@Override
	public void onClick(View view) {
		// With no wrapped listener the whole click is dropped, including the target call.
		if (clickListener != null) {
			if (context == ClickContext.NOT_PAY) {
				// unpaid content: notify the widget before the click is handled
				target.val$Q172qłQ172q৭ł.hAb9tŋhAb9tၦŋ();
			}
			clickListener.onClick(view);
		}
	}
}
