/*
 * Custom FrameLayout showing a balance line and eight prize cells, then animating a highlight
 * around the cells until it lands on a chosen prize. initView inflates the layout once and caches
 * its views; setLotteryData fills the balance and the eight amounts and stores the bean list,
 * which playLotteryAnimation later reads through getLotteryBean to match the target id. Each
 * animation frame dims all eight cells with dimAllItems and relights one with showItem, so only
 * the current cell is at full alpha.
 */
package com.obrevel.sdk.everyday_188;

import app.task.AppUtils2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.OnResult;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.util.List;

public class SudokuLotteryView extends FrameLayout { // 九宫格抽奖控件

    public TextView balanceText;
    public TextView balanceSubText;
    public TextView noBalanceText;
    public TextView prizeText1;
    public TextView prizeText2;
    public TextView prizeText3;
    public TextView prizeText4;
    public TextView prizeText5;
    public TextView prizeText6;
    public TextView prizeText7;
    public TextView prizeText8;
    public View itemView1;
    public View itemView2;
    public View itemView3;
    public View itemView4;
    public View itemView5;
    public View itemView6;
    public View itemView7;
    public View itemView8;

    public SudokuLotteryView(Context context) {
        super(context);
        initView();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Inflated with attachToRoot false and then added by addView, so the inflated root becomes
        // this view's child and all lookups run on it before it is attached.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);
        balanceText = root.findViewById(R.id.tv_balance);
        balanceSubText = root.findViewById(R.id.tv_balance_sub);
        noBalanceText = root.findViewById(R.id.tv_no_balance);
        prizeText1 = root.findViewById(R.id.tv1);
        prizeText2 = root.findViewById(R.id.tv2);
        prizeText3 = root.findViewById(R.id.tv3);
        prizeText4 = root.findViewById(R.id.tv4);
        prizeText5 = root.findViewById(R.id.tv5);
        prizeText6 = root.findViewById(R.id.tv6);
        prizeText7 = root.findViewById(R.id.tv7);
        prizeText8 = root.findViewById(R.id.tv8);
        itemView1 = root.findViewById(R.id.item1);
        itemView2 = root.findViewById(R.id.item2);
        itemView3 = root.findViewById(R.id.item3);
        itemView4 = root.findViewById(R.id.item4);
        itemView5 = root.findViewById(R.id.item5);
        itemView6 = root.findViewById(R.id.item6);
        itemView7 = root.findViewById(R.id.item7);
        itemView8 = root.findViewById(R.id.item8);
        addView(root);
    }


    /**
     * Set by setLotteryData and indexed 0 to 7 in step with itemView1 to itemView8;
     * playLotteryAnimation needs it set first.
     */
    public List<LotteryBean> lotteryBeans;

    /**
     * An empty balance, as judged by AppUtils2.isEmpty, hides both balance texts and shows the
     * no-balance text; otherwise the balance text is shown and set.
     */
    public void setLotteryData(String balance, List<LotteryBean> list) {
        this.lotteryBeans = list;
        if (AppUtils2.isEmpty(balance)) {
            balanceText.setVisibility(GONE);
            balanceSubText.setVisibility(GONE);
            noBalanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(VISIBLE);
            balanceSubText.setVisibility(VISIBLE);
            noBalanceText.setVisibility(GONE);
            balanceText.setText(balance);
        }

        // Reads exactly eight entries, so list must hold at least eight; get throws for a shorter
        // list, and entries past index 7 are stored but not shown.
        for (int i = 0; i < 8; i++) {
            LotteryBean bean = list.get(i);
            switch (i) {
                case 0:
                    prizeText1.setText(bean.amount);
                    break;
                case 1:
                    prizeText2.setText(bean.amount);
                    break;
                case 2:
                    prizeText3.setText(bean.amount);
                    break;
                case 3:
                    prizeText4.setText(bean.amount);
                    break;
                case 4:
                    prizeText5.setText(bean.amount);
                    break;
                case 5:
                    prizeText6.setText(bean.amount);
                    break;
                case 6:
                    prizeText7.setText(bean.amount);
                    break;
                case 7:
                    prizeText8.setText(bean.amount);
                    break;
            }
        }
    }

    /**
     * Takes a drawable resource id and applies it to all eight cells.
     */
    public void setItemBackground(int lotteryLuckyBg) {
        itemView1.setBackgroundResource(lotteryLuckyBg);
        itemView2.setBackgroundResource(lotteryLuckyBg);
        itemView3.setBackgroundResource(lotteryLuckyBg);
        itemView4.setBackgroundResource(lotteryLuckyBg);
        itemView5.setBackgroundResource(lotteryLuckyBg);
        itemView6.setBackgroundResource(lotteryLuckyBg);
        itemView7.setBackgroundResource(lotteryLuckyBg);
        itemView8.setBackgroundResource(lotteryLuckyBg);
    }

    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);
    }

    /**
     * Alpha 0.5 marks a cell as not current; showItem restores one cell to 1.
     */
    public void dimAllItems() {
        itemView1.setAlpha(0.5f);
        itemView2.setAlpha(0.5f);
        itemView3.setAlpha(0.5f);
        itemView4.setAlpha(0.5f);
        itemView5.setAlpha(0.5f);
        itemView6.setAlpha(0.5f);
        itemView7.setAlpha(0.5f);
        itemView8.setAlpha(0.5f);
    }

    public LotteryBean getLotteryBean(int i) {
        return lotteryBeans.get(i);
    }

    /**
     * Indices outside 0 to 7 match no case and change nothing.
     */
    public final void showItem(int i) {
        switch (i) {
            case 0:
                itemView1.setAlpha(1f);
                break;
            case 1:
                itemView2.setAlpha(1f);
                break;
            case 2:
                itemView3.setAlpha(1f);
                break;
            case 3:
                itemView4.setAlpha(1f);
                break;
            case 4:
                itemView5.setAlpha(1f);
                break;
            case 5:
                itemView6.setAlpha(1f);
                break;
            case 6:
                itemView7.setAlpha(1f);
                break;
            case 7:
                itemView8.setAlpha(1f);
                break;
        }
    }

    public void playLotteryAnimation(final String targetId, final OnResult callback) {
        // Thirty-two steps 0 to 31 spread over 3000 ms with a linear interpolator, roughly 97 ms
        // per step; steps 0 to 23 make three full passes over the eight cells.
        ValueAnimator lotteryAnim = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                11, 12, 13, 14, 15, 16, 17,
                18, 19, 20, 21, 22, 23,
                24, 25, 26, 27, 28, 29, 30, 31);
        lotteryAnim.setDuration(3000L);
        lotteryAnim.setInterpolator(new LinearInterpolator()); // 匀速
        lotteryAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int time = (Integer) animation.getAnimatedValue();
                // For example step 13 lights cell 13 % 8 = 5, the sixth cell.
                int i = time % 8; // 当前显示第几个

                dimAllItems();
                showItem(i);
                // Only from step 24 on can the highlight stop, at the first cell whose bean id
                // equals targetId; a target at index 5 stops at step 29, one at index 0 at step
                // 24. The bean's id must be non-null here. If none of the first eight beans has
                // that id, the animation runs to step 31 and callback is not called.
                if (time > 23 && getLotteryBean(i).id.equals(targetId)) { // 转满三圈后才定位到目标奖
                    animation.cancel();
                    ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    }, 500L);
                }
            }
        });
        lotteryAnim.start();
    }

    /**
     * Sets only the secondary balance text; whether it shows is still decided by setLotteryData.
     */
    public void setBalanceSub(String subBalance) {
        balanceSubText.setText(subBalance);
    }
}
