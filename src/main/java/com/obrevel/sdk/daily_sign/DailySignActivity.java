/*
 * Shows a daily sign screen with four reward boxes, the current box with its task progress and
 * action button, and a four-column grid of recommended tasks. onCreate looks up the views and
 * creates a SignPresenter, and each onResume calls presenter.openBox with true only on the first
 * resume. bindData fills the screen from a DailySignModelBean, and showLoading, showSuccess and
 * showNetError swap between three panels. The retry button calls openBox(true) again.
 */
package com.obrevel.sdk.daily_sign;

import app.image.cache.ImageLoader;
import app.task.list.adapter.TaskListAdapter;
import app.task.AppUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.sign.task.dialog.SignPresenter;
import app.sign.task.dialog.SignResultTask;
import belsalio.text.util.TextBuilder;

import app.sdk.core.module.BaseActivity2;
import app.sdk.core.module.SdkModule;

import java.util.ArrayList;

public class DailySignActivity extends BaseActivity2 implements View.OnClickListener,SdkModule{

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DailySignActivity.class);
    }

    public void bindData(DailySignModelBean dailySignModelBean) {

        // Index 0 to 3 is read as copper, silver, gold and diamond. A list that is null or shorter
        // than four throws inside the try and is only logged, so later boxes keep whatever they
        // showed before.
        ArrayList<DailySignBoxBean> boxBeans = dailySignModelBean.sign_list;
        try {
            DailySignBoxBean copperBox = boxBeans.get(0);
            // Each box follows the same rule: once gained, it shows its open image and the reward
            // text. Otherwise it shows its closed image with either a can-open label or its task
            // count, e.g. a require_amount of 5 shows "5个任务".
            if (copperBox.isGainedState()) {
                box1View.setBackgroundResource(R.mipmap.punch_progress_copper_open);
                box1Text.setText(copperBox.reward);
            } else {
                box1View.setBackgroundResource(R.mipmap.punch_progress_copper_close);
                if (copperBox.isCanOpenState()) {
                    box1Text.setText("可打开");
                } else {
                    box1Text.setText(copperBox.require_amount + "个任务");
                }
            }
            DailySignBoxBean silverBox = boxBeans.get(1);
            if (silverBox.isGainedState()) {
                box2View.setBackgroundResource(R.mipmap.punch_progress_silver_open);
                box2Text.setText(silverBox.reward);
            } else {
                box2View.setBackgroundResource(R.mipmap.punch_progress_silver_close);
                if (silverBox.isCanOpenState()) {
                    box2Text.setText("可打开");
                } else {
                    box2Text.setText(silverBox.require_amount + "个任务");
                }
            }
            DailySignBoxBean goldBox = boxBeans.get(2);
            if (goldBox.isGainedState()) {
                box3View.setBackgroundResource(R.mipmap.punch_progress_gold_open);
                box3Text.setText(goldBox.reward);
            } else {
                box3View.setBackgroundResource(R.mipmap.punch_progress_gold_close);
                if (goldBox.isCanOpenState()) {
                    box3Text.setText("可打开");
                } else {
                    box3Text.setText(goldBox.require_amount + "个任务");
                }
            }
            DailySignBoxBean diamondsBox = boxBeans.get(3);
            if (diamondsBox.isGainedState()) {
                box4View.setBackgroundResource(R.mipmap.punch_progress_diamonds_open);
                box4Text.setText(diamondsBox.reward);
            } else {
                box4View.setBackgroundResource(R.mipmap.punch_progress_diamonds_close);
                if (diamondsBox.isCanOpenState()) {
                    box4Text.setText("可打开");
                } else {
                    box4Text.setText(diamondsBox.require_amount + "个任务");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Clears the previous listener and both indicators first, so a state from an earlier
        // bindData does not carry over into this one.
        currentBoxButton.setOnClickListener(null);
        mostSymbol.setVisibility(View.INVISIBLE);
        handView.setVisibility(View.GONE);
        // A null current box leads to the else branch, which shows the last box's image and a
        // fixed label on the button with no click listener.
        final DailySignBoxBean currentBox = dailySignModelBean.getCurrentBox();
        if (currentBox!=null){
            currentBoxName.setText(currentBox.box_name);
            // For example, complete_amount 2 and require_amount 5 give "任务进度2/5个".
            progressText.setText(TextBuilder.create("任务进度")
                    .append(currentBox.complete_amount).append("/").append(currentBox.require_amount)
                    .append("个").toString());
            ImageLoader.getInstance().loadImage(currentBox.img_url,currentBoxImage);
            if (currentBox.isCanOpenState()){
                handView.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("打开").append(currentBox.box_name).toString());
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows loading on the presenter's activity, then runs SignResultTask on
                        // the SDK executor so the request runs off the click handler.
                        SignPresenter signPresenter = DailySignActivity.this.presenter;
                        ApiClient.showLoading(signPresenter.activity);
                        ((SdkConfig2) ApiClient.instance).getExecutor()
                                .execute(new SignResultTask(signPresenter));
                    }
                });
            }else {
                mostSymbol.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("奖励").append(currentBox.reward).toString());
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Computed at click time from the captured box, e.g. require_amount 5 and
                        // complete_amount 2 give a toast with 3.
                        int subtract = currentBox.require_amount - currentBox.complete_amount;
                        ApiClient.showToast(TextBuilder.create("还差")
                                .append(subtract).append("个任务即可打开").toString());
                    }
                });
            }

        }else {
            ImageLoader.getInstance().loadImage(dailySignModelBean.getLastBox().img_url,currentBoxImage);
            currentBoxButton.setText("今日宝箱已开完");
        }

        // The grid is hidden when there is nothing to recommend. DailySignModel.fetchSignInfo
        // nulls recommend_list when the disable section is 2.
        if (dailySignModelBean.haveRecommendTask()){
            recommendLayout.setVisibility(View.VISIBLE);
            adapter.setTasks(dailySignModelBean.recommend_list);
        }else {
            recommendLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The three show methods keep exactly one of the loading, error and success panels visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.maintab_activity_head_left_btn) {
            finish();

        } else if (i == R.id.fail_btn) {
            // Retries with true, the same flag passed on the first resume.
            presenter.openBox(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.obrevel_activity_daily_sign);
        AppUtils2.setStatusBarColor(this, R.color.transparent);
        AppUtils2.setLightStatusBar(this, false);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        topBgView = findViewById(R.id.layout_top_bg);
        handView=findViewById(R.id.symbol_hand);
        recommendLayout = findViewById(R.id.layout_recommend);
        // Pads the top background by the status bar height so its content starts below the status
        // bar, which was made transparent above.
        topBgView.setPadding(0, AppUtils2.getStatusBarHeight(),0,0);
        this.box1View = this.findViewById(R.id.iv_box1);
        this.box2View = this.findViewById(R.id.iv_box2);
        this.box3View = this.findViewById(R.id.iv_box3);
        this.box4View = this.findViewById(R.id.iv_box4);
        this.box1Text = (TextView)this.findViewById(R.id.tv_box1);
        this.box2Text = (TextView)this.findViewById(R.id.tv_box2);
        this.box3Text = (TextView)this.findViewById(R.id.tv_box3);
        this.box4Text = (TextView)this.findViewById(R.id.tv_box4);
        this.currentBoxName = (TextView)this.findViewById(R.id.tv_current_box_name);
        this.currentBoxButton = (TextView)this.findViewById(R.id.btn_current_box);
        mostSymbol = findViewById(R.id.symbol_most);
        this.progressText = (TextView)this.findViewById(R.id.tv_progress);
        currentBoxImage = findViewById(R.id.iv_current_box);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        recommendList = (RecyclerView) findViewById(R.id.rv_recommend);
        // Lays out the recommended tasks four per row.
        recommendList.setLayoutManager(new GridLayoutManager(this,4));
        recommendList.setAdapter(adapter);
        // Created after the views are bound, and before onResume can use it.
        presenter = new SignPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true only the first time. Later resumes, such as returning from another screen,
        // pass false.
        presenter.openBox(firstResume);
        firstResume = false;
    }

    public View currentBoxImage;
    public View netErrorView;
    public View successView;
    public View failButton;
    public View topBgView;
    public View handView;
    public View mostSymbol;
    public View box1View;
    public View box2View;
    public View box3View;
    public View box4View;
    public View recommendLayout;
    public RecyclerView recommendList;
    public SignPresenter presenter;

    public TextView box1Text;
    public TextView box2Text;
    public TextView box3Text;
    public TextView box4Text;
    public TextView currentBoxName;
    public TextView progressText;
    public TextView currentBoxButton;
    public View loadingView;
    /**
     * Created with the activity, so it exists before onCreate attaches it and before bindData
     * calls setTasks.
     */
    public TaskListAdapter adapter=new TaskListAdapter();
    public boolean firstResume =true;
}
