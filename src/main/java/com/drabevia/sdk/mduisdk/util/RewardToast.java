package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

/**
 * The reward toast: the amount large with its unit beside it (layout mdtec_ui_reward_toast2), in the
 * middle of the screen.
 */
public class RewardToast {
    private final Context context;

    public RewardToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void showWithText(String reward, String unit) {
        View view = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_reward_toast2, null);
        ((TextView) view.findViewById(R.id.tv_reward)).setText(reward);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(unit);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
