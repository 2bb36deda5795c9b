/*
 * Lists the user's past rewards in a centred AdDialog that the back key and outside touches cannot
 * cancel; its ad location comes from ContentConfig. bindViews wires a RecyclerView with a vertical
 * LinearLayoutManager and a LookLookUserHistoryAdapter, then calls loadHistory. loadHistory posts
 * fetchKankanUserRewardList to AppExecutor. When a reply arrives without the error flag, the
 * parsed list replaces the adapter's contents. An error or failed request leaves the list as it
 * was.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LookLookUserHistoryDialog extends AdDialog {

    private RecyclerView historyList;

    private Activity activity;

    /**
     * Created in bindViews and read by the success callback, so it stays null until bindViews has
     * run.
     */
    private LookLookUserHistoryAdapter adapter;

    public LookLookUserHistoryDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTNOTESINFOAD());
    }

    /**
     * The observer is built here and handed to HttpClient inside the executor task, so the network
     * call does not run on the caller's thread.
     */
    private void loadHistory() {
        CommonObserver convertDownloadTask = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Replies with the error flag set are dropped without touching the adapter.
                if (!resultBean.getError()) {
                    LookUserHistoryBean historyBean = resultBean.getJavaBean(LookUserHistoryBean.class);
                    List<LookUserHistoryBean.UserHistoryBean> list = historyBean.getList();
                    // replaceAll receives the list exactly as parsed, with no filtering or sorting
                    // here.
                    adapter.replaceAll(list);
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                        .getService(WzApi.class)
                        .fetchKankanUserRewardList(HttpParams.buildDefaultParams()), convertDownloadTask);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_user_history;
    }

    @Override
    protected void bindViews() {
        historyList = findViewById(R.id.rv_list);
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is attached before loadHistory starts, so a reply finds it already in place.
        adapter = new LookLookUserHistoryAdapter();
        historyList.setAdapter(adapter);
        loadHistory();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

}
