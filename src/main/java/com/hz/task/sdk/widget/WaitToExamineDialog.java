/*
 * A centered dialog that cannot be cancelled and is shown as soon as it is constructed. Its single
 * button asks the server for a recommended ad. The request is made on a background task executor,
 * and the parsed response decides the next step: a non-zero ad ID opens that task's detail screen,
 * and every other case shows a toast. In each outcome handled by the shown callbacks, the dialog
 * is dismissed.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.disposables.Disposable;

public class WaitToExamineDialog extends AdDialog {

	private TextView examineButton;

	public WaitToExamineDialog(Activity activity) {
		super(activity);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Shown from the constructor, so creating an instance displays it with centered gravity
		// and 0.85f passed as the size argument.
		showWithGravity(Gravity.CENTER, 0.85f);
	}


	@Override
	protected void initData() {
		examineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
					@Override
					public void onSuccess(ResultBean responseResultValue) {
						super.onSuccess(responseResultValue);
						// A false error flag means the body carries data to convert into a
						// RecBean.
						if (!responseResultValue.getError()) {
							RecBean recBean = responseResultValue.getJavaBean(RecBean.class);
							if(recBean != null){
								// An ad ID of 0 means there is no recommendation, and a toast is
								// shown instead of navigating.
								if (recBean.getAdId() != 0) {
									// The dialog is dismissed before the detail screen starts,
									// with the ad ID passed as a string under the TASK_DETAILS
									// key.
									dismiss();
									QuickManager.INSTANCE.startWithAndroid(getContext(),
											"TASK_DETAILS", String.valueOf(recBean.getAdId()));
								}else{
									ToastUtils.toast("暂无可推荐的任务");
									dismiss();
								}
							}else{
								ToastUtils.toast("推荐任务失败:respons is null");
								dismiss();
							}
						}else {
							ToastUtils.toast("推荐任务失败:" + responseResultValue.getMsg());
							dismiss();
						}
					}

					// Network or parsing failures also toast the message and close the dialog, so
					// no path leaves it stuck open.
					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						ToastUtils.toast("推荐任务失败:" + msg);
						dismiss();
					}

					@Override
					public void onSubscribe(Disposable disposable) {
						super.onSubscribe(disposable);
					}
				};
				// Builds and sends the request on the task executor rather than the click thread;
				// results arrive through mObserver.
				AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						HttpClient.INSTANCE.execute(HttpClient.INSTANCE
								.getService(WzApi.class)
								.getRecommendedAds(HttpParams.buildDefaultParams()), mObserver);
					}
				});
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_examine;
	}

	@Override
	protected void bindViews() {
		examineButton = (TextView) findViewById(R.id.examine_btn);
	}

	
	
}
