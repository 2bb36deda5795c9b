/*
 * Shows an anti-fraud notice whose title and list of entries come from a server config, cached in
 * a static field after the first successful load. bindViews sets up the RecyclerView and adapter,
 * then loadFraudData either renders the cache at once or queues a request on AppExecutor's task
 * executor. A result without error fills the cache and calls updateContentView; an error or
 * failure clears the cache and shows the message as a toast. When no usable data is present, the
 * list is hidden and three placeholder layouts are shown instead.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.FraudTipsAdapter;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.AntiFraudBean;

import io.reactivex.disposables.Disposable;

public class FraudTipsDialog extends AdDialog {

    // Shared across dialog instances once loaded
    private static AntiFraudBean cachedAntiFraud;
    private Activity activity;
    private RecyclerView recyclerView;
    private FraudTipsAdapter adapter;
    private LinearLayout emptyLayoutOne;
    private LinearLayout emptyLayoutTwo;
    private LinearLayout emptyLayoutThree;
    private MultipleTextView titleText;

    public FraudTipsDialog(Activity activity) {
        super(activity, 0L);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.8500000238418579);
    }

    @Override
    protected void initData() {
        // No data initialization needed
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fraud_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        // Extra layout resource handed to the base class alongside the main one.
        return R.layout.dialog_yes_button_layout;
    }

    @Override
    protected void bindViews() {
        emptyLayoutOne = (LinearLayout) findViewById(R.id.ll1);
        emptyLayoutTwo = (LinearLayout) findViewById(R.id.ll2);
        emptyLayoutThree = (LinearLayout) findViewById(R.id.ll3);
        titleText = (MultipleTextView) findViewById(R.id.mtv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FraudTipsAdapter();
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is attached, because updateContentView may push entries into
        // it straight away.
        loadFraudData();
    }

    private void updateContentView() {
        // Data counts as usable only with a non-empty title and at least one entry; otherwise the
        // three placeholder blocks replace the list.
        if (cachedAntiFraud == null || TextUtils.isEmpty(cachedAntiFraud.getTitle()) || cachedAntiFraud.getContents() == null || cachedAntiFraud.getContents().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayoutOne.setVisibility(View.VISIBLE);
            emptyLayoutTwo.setVisibility(View.VISIBLE);
            emptyLayoutThree.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayoutOne.setVisibility(View.GONE);
            emptyLayoutTwo.setVisibility(View.GONE);
            emptyLayoutThree.setVisibility(View.GONE);
            titleText.setContentText(cachedAntiFraud.getTitle());
            adapter.replaceAll(cachedAntiFraud.getContents());
        }
    }

    private void loadFraudData() {
        // A cached bean is reused even if it turned out empty, so no new request is made and the
        // placeholders stay.
        if (cachedAntiFraud != null) {
            updateContentView();
        } else {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (!resultBean.getError()) {
                        cachedAntiFraud = resultBean.getJavaBean(AntiFraudBean.class);
                        updateContentView();
                    } else {
                        // Clearing the cache makes the next dialog try the request again.
                        cachedAntiFraud = null;
                        ToastUtils.toast(resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    cachedAntiFraud = null;
                    ToastUtils.toast(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }
            };

            // The request is started from AppExecutor's task executor rather than on the calling
            // thread.
            AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(
                            HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                                    .fetchAntiFraudConfig(HttpParams.buildEncryptedParams(null)),
                            observer
                    );
                }
            });
        }
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
