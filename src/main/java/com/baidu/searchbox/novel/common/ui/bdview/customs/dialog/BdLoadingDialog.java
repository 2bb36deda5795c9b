/*
 * Dialog in the BdWaitingDialog style that shows one line of loading text. Set loadingText before
 * the dialog is first created, because onCreate copies it into the message view only once.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BdLoadingDialog extends Dialog {
	public String loadingText;
	
	public BdLoadingDialog(Context context) {
		super(context, R.style.BdWaitingDialog);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novel_loading_novel_ui_loading_layout);
		
		TextView message = (TextView) findViewById(R.id.message);
		message.setText(loadingText);
	}
	
}
