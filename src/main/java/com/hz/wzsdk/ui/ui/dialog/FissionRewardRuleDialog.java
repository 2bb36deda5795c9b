/*
 * Shows one of two rule texts, chosen with a pair of tabs, in a centred non-cancellable dialog.
 * The constructor stores both texts and the starting tab. bindViews applies the starting state and
 * wires each tab to swap the selected flags and the rule text, so only one tab is selected at a
 * time. Its own close icon dismisses it, because the AdDialog close flag is off.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class FissionRewardRuleDialog extends AdDialog {
    private TextView newerRuleTab, teamRuleTab;
    private TextView ruleText;
    private ImageView closeButton;
    private String newerRule, teamRule;
    private int ruleType;

    public FissionRewardRuleDialog(Activity activity, String newerRule, String teamRule, int ruleType) {
        super(activity, 0L);
        this.newerRule = newerRule;
        this.teamRule = teamRule;
        this.ruleType = ruleType;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fission_reward_rule;
    }

    @Override
    protected void bindViews() {
        closeButton = findViewById(R.id.iv_close);
        ruleText = findViewById(R.id.tv_rule);
        newerRuleTab = findViewById(R.id.tv_newer_rule);
        teamRuleTab = findViewById(R.id.tv_team_rule);

        // Only 1 opens on newerRule; 0, 2 or any other value opens on teamRule.
        if (ruleType == 1) {
            newerRuleTab.setSelected(true);
            teamRuleTab.setSelected(false);
            ruleText.setText(newerRule);
        } else {
            newerRuleTab.setSelected(false);
            teamRuleTab.setSelected(true);
            ruleText.setText(teamRule);
        }

        newerRuleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored; tapping the tab that is already selected just
                // applies the same state again.
                if (ClickUtils.isFastDoubleClick(v)) return;

                newerRuleTab.setSelected(true);
                teamRuleTab.setSelected(false);
                ruleText.setText(newerRule);
            }
        });

        teamRuleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;

                newerRuleTab.setSelected(false);
                teamRuleTab.setSelected(true);
                ruleText.setText(teamRule);
            }
        });

        // The dialog cannot be cancelled, so this icon is the way this class gives to dismiss it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;

                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }
}
