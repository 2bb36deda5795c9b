/*
 * Draws one milestone marker in the task progress track. Its description shows the stage's target
 * count, and its state label turns white for a stage in progress or orange for a claimed one,
 * depending on whether the finished count has reached that target.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.wzactivities.R;

public class EasyTaskItemView extends RelativeLayout {

    private int totalNumber;
    private int finishNumber;

    private TextView stateText;
    private TextView descText;

    public EasyTaskItemView(Context context, int totalNumber, int finishNumber) {
        super(context);

        this.totalNumber = totalNumber;
        this.finishNumber = finishNumber;

        LayoutInflater.from(context).inflate(R.layout.layout_item_easy_task_view, this);

        initViews();
    }

    private void initViews() {
        stateText = findViewById(R.id.tv_state);
        descText = findViewById(R.id.tv_desc);

        // totalNumber must already be assigned here, because updateFinishNumber compares against
        // it.
        updateFinishNumber(finishNumber);

        descText.setText("满" + totalNumber + "个领取");
    }

    public void updateFinishNumber(int finishNumber) {
        // Reaching the target exactly counts as claimed: with a total of 10, a count of 10 shows
        // the claimed label and 9 shows in progress. The count passed in is not stored in the
        // field.
        if (finishNumber < totalNumber) {
            stateText.setTextColor(Color.WHITE);
            stateText.setText("进行中");
        } else {
            stateText.setTextColor(Color.parseColor("#FFBA6D"));
            stateText.setText("已领取");
        }
    }
}
