/*
 * Shows an exit prompt summarising the rewards collected today and what is still pending, with one
 * button that confirms leaving and one that stays. bindViews reads tipBean to fill the two totals
 * and seven optional rows, then records a page-show statistic through DelayPutStatHelper. Each
 * button records its own statistic, calls the matching OnExitCallback method if one is set, and
 * then dismisses. tipBean must be non-null by the time the views are bound, since every row
 * dereferences it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

public class ExitDialog extends AdDialog {

    /**
     * Supplies every displayed value; read only in bindViews.
     */
    private ExitTipBean tipBean;
    private OnExitCallback exitCallback;

    private TextView amountText;
    private TextView goldText;
    private MultipleTextView withdrawalAmountText;
    private MultipleTextView signAmountText;
    private MultipleTextView noviceAmountText;
    private MultipleTextView dailyTaskText;
    private MultipleTextView achieveTaskText;
    private MultipleTextView surplusAmountText;
    private MultipleTextView surplusGoldText;
    private TextView exitButton;
    private TextView goEarnButton;

    public ExitDialog(Activity activity, ExitTipBean tipBean) {
        super(activity);
        this.tipBean = tipBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.8500000238418579);
    }

    @Override
    protected void initData() {
        // No data initialization needed
    }

    /**
     * Returns this so the call can be chained after the constructor; a null callback is allowed,
     * and the buttons then only record and dismiss.
     */
    public ExitDialog setExitCallback(OnExitCallback callback) {
        this.exitCallback = callback;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exit_dialog;
    }

    @Override
    protected void bindViews() {
        amountText = (TextView) findViewById(R.id.tv_amount);
        goldText = (TextView) findViewById(R.id.tv_gold);
        withdrawalAmountText = (MultipleTextView) findViewById(R.id.mtv_withdrawal_amount);
        signAmountText = (MultipleTextView) findViewById(R.id.mtv_sign_amount);
        noviceAmountText = (MultipleTextView) findViewById(R.id.mtv_novice_amount);
        dailyTaskText = (MultipleTextView) findViewById(R.id.mtv_daily_task);
        achieveTaskText = (MultipleTextView) findViewById(R.id.mtv_achive_task);
        surplusAmountText = (MultipleTextView) findViewById(R.id.mtv_surplus_amount);
        surplusGoldText = (MultipleTextView) findViewById(R.id.mtv_surplus_gold);
        exitButton = (TextView) findViewById(R.id.tv_exit);
        goEarnButton = (TextView) findViewById(R.id.tv_go_earn);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistic first, then the caller's exit action, then dismiss; the go-earn button
                // below follows the same order with the cancel path.
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLICK.key, "");
                if (exitCallback != null) {
                    exitCallback.exit();
                }
                dismiss();
            }
        });

        goEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staying in the app is reported under the CLOSE key, while the exit button uses
                // the CLICK key.
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLOSE.key, "");
                if (exitCallback != null) {
                    exitCallback.cancel();
                }
                dismiss();
            }
        });

        // The two totals are always shown; whatever the getters return is concatenated with the
        // unit string appended, so "1.5" becomes "1.5" followed by the yuan string.
        amountText.setText(tipBean.getTodayGetAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        goldText.setText(tipBean.getTodayGetGold() + ResUtils.getString(R.string.hzwz_text_gold));

        // Each optional row follows one pattern: hidden when the value is null or empty, otherwise
        // shown with its unit suffix. Setting VISIBLE explicitly keeps the row correct whatever
        // visibility the layout declares.
        if (TextUtils.isEmpty(tipBean.getTodayWithdrawBalanceAmount())) {
            withdrawalAmountText.setVisibility(View.GONE);
        } else {
            withdrawalAmountText.setVisibility(View.VISIBLE);
            withdrawalAmountText.setContentText(tipBean.getTodayWithdrawBalanceAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        }

        if (TextUtils.isEmpty(tipBean.getSignConfigAmount())) {
            signAmountText.setVisibility(View.GONE);
        } else {
            signAmountText.setVisibility(View.VISIBLE);
            signAmountText.setContentText(tipBean.getSignConfigAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        }

        // The three task-count rows use the hzwz_text_an suffix instead of a currency or gold
        // unit.
        if (TextUtils.isEmpty(tipBean.getNewerNoCompleteTaskNum())) {
            noviceAmountText.setVisibility(View.GONE);
        } else {
            noviceAmountText.setVisibility(View.VISIBLE);
            noviceAmountText.setContentText(tipBean.getNewerNoCompleteTaskNum() + ResUtils.getString(R.string.hzwz_text_an));
        }

        if (TextUtils.isEmpty(tipBean.getEverydayTaskNoCompleteNum())) {
            dailyTaskText.setVisibility(View.GONE);
        } else {
            dailyTaskText.setVisibility(View.VISIBLE);
            dailyTaskText.setContentText(tipBean.getEverydayTaskNoCompleteNum() + ResUtils.getString(R.string.hzwz_text_an));
        }

        if (TextUtils.isEmpty(tipBean.getAchieveTaskNoCompleteNum())) {
            achieveTaskText.setVisibility(View.GONE);
        } else {
            achieveTaskText.setVisibility(View.VISIBLE);
            achieveTaskText.setContentText(tipBean.getAchieveTaskNoCompleteNum() + ResUtils.getString(R.string.hzwz_text_an));
        }

        if (TextUtils.isEmpty(tipBean.getAvailableAmount())) {
            surplusAmountText.setVisibility(View.GONE);
        } else {
            surplusAmountText.setVisibility(View.VISIBLE);
            // Only the available amount is passed through WithdrawalFormatter.formatAmountString
            // before the suffix; the other amounts are shown as returned.
            surplusAmountText.setContentText(WithdrawalFormatter.formatAmountString(tipBean.getAvailableAmount()) + ResUtils.getString(R.string.hzwz_text_yuan));
        }

        if (TextUtils.isEmpty(tipBean.getAvailableGold())) {
            surplusGoldText.setVisibility(View.GONE);
        } else {
            surplusGoldText.setVisibility(View.VISIBLE);
            surplusGoldText.setContentText(tipBean.getAvailableGold() + ResUtils.getString(R.string.hzwz_text_gold));
        }

        // Reported once per bind, after all rows are filled.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_SHOW.key, "");
    }

    /**
     * Unlike the other two dialogs here, this one returns true for both the close-visible and
     * countdown flags the base class queries.
     */
    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    /**
     * exit() runs when the user confirms leaving, cancel() when they choose to keep earning; each
     * is followed by dismiss.
     */
    public interface OnExitCallback {
        void exit();
        void cancel();
    }
}
