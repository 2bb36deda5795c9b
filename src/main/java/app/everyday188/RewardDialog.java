/*
 * Shows a claimed reward with the user's cash balance and progress toward a ¥10 threshold, all
 * built from one inflated layout. The controller fills it through chained setters and
 * bindController before calling show. Binding hands the countdown text view to the controller, and
 * dismiss takes it back.
 */
package app.everyday188;

import app.task.DisplayInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

public class RewardDialog extends AlertDialog {
    public TextView titleView, typeView, rewardView, tipsView, balanceView;
    public CountDownTextView countdownView;
    public TextView confirmButton;
    public View progressView;
    public View contentView,finishSymbolView;
    public RewardController controller;
    public View.OnClickListener confirmListener;

    public RewardDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_everyday188_reward_dialog, null);
        titleView = contentView.findViewById(R.id.tv_title);
        typeView = contentView.findViewById(R.id.tv_type);
        rewardView = contentView.findViewById(R.id.tv_reward);
        tipsView = contentView.findViewById(R.id.tv_tips);
        balanceView = contentView.findViewById(R.id.tv_balance);
        countdownView = contentView.findViewById(R.id.tv_countdown);
        View rewardProgressView = contentView.findViewById(R.id.layout_progress);
        progressView = contentView.findViewById(R.id.progress);
        finishSymbolView = contentView.findViewById(R.id.symbol_progress_finish);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        // Runs the optional confirmListener first; the dialog closes after it returns, whether or
        // not a listener is set.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(v);
                dismiss();
            }
        });
    }

    public RewardDialog setBalance(float balance) {
        // Compares in whole cents: 9.996 becomes 999.6, rounds to 1000 and counts as reached,
        // while 9.99 gives 999 and does not.
        if (Math.round(balance * 100) >= 1000) {
            titleView.setText("恭喜您！可以领取啦");
            tipsView.setText("金额满￥10，请领取");
            finishSymbolView.setVisibility(View.VISIBLE);
            confirmButton.setText("立即查看");
        } else {
            // For example, a balance of 6.2 shows a gap of 3.80.
            tipsView.setText(String.format("仅差￥%.2f就能领取", 10 - balance));
            finishSymbolView.setVisibility(View.INVISIBLE);
        }
        balanceView.setText(String.format("我的现金：￥%.2f", balance));
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // Bar width is the balance's share of ¥10 applied to 210 dp, capped at full: 4.5 gives
        // 0.45 × dp(210), and 12 gives the full width.
        layoutParams.width = (int) ((Math.min(balance, 10) / 10) * DisplayInfo.getInstance().dp(210));
        progressView.setLayoutParams(layoutParams);
        return this;
    }

    public RewardDialog bindController(RewardController controller) {
        this.controller = controller;
        this.controller.countdownText = countdownView;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unlinks the countdown view so later ticks from the controller stop writing into a closed
        // dialog.
        if (controller != null) controller.countdownText = null;
    }

    public RewardDialog setReward(String reward) {
        rewardView.setText(reward);
        return this;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.dimAmount = 0.8f;
        getWindow().setAttributes(attr);
        // Content is set after super.show() so it replaces the layout AlertDialog installs when it
        // is first created.
        setContentView(contentView);
    }
}
