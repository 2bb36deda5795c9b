/*
 * Current-style bonus dialog with its own layout, including a title view. setupContent first runs
 * the base wiring. It then shows a rotating light for popups, fills title, reward value and
 * description, and picks an icon by reward type. dismiss stops the light animation after the base
 * dismiss has already run the random-ad check.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class BonusCurrentDialog extends BonusBaseDialog {
    private ImageView lightImage;
    private TextView titleText;
    private TextView rewardValueText;
    private TextView descText;
    private ImageView typeIcon;
    private TextView rewardButtonText;

    /**
     * Goes through the base one-argument constructor, which does not load the scene-red config,
     * then passes centered gravity and 0.9f to showWithGravity.
     */
    public BonusCurrentDialog(Activity activity) {
        super(activity);
        this.showWithGravity(Gravity.CENTER, 0.9f);
    }
    @Override
    public void setupContent(String title, String buttonText, String description, int rewardType, boolean isPopup) {
        // The base call runs bindViews first, so every view field below is set before it is used.
        super.setupContent(title, buttonText, description, rewardType, isPopup);

        // Popups get the light animation, loaded through activityRef; otherwise the light view is
        // hidden and no animation starts.
        if (isPopup) {
            lightImage.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activityRef.get(),
                    R.anim.red_reward_light_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setInterpolator(linearInterpolator);
            lightImage.startAnimation(animation);
        } else {
            lightImage.setVisibility(View.GONE);
        }
        titleText.setText(title);
        // The reward value view shows the buttonText argument, while the title goes to its own
        // view.
        rewardValueText.setText(buttonText);
        descText.setText(description);

        // Type 1 hides the icon and centers the button label in its RelativeLayout parent; 2 and 3
        // pick the video or share icon; other types keep the layout's icon.
        switch (rewardType) {
            case 1:
                typeIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams buttonTextLayoutParams =
                        (RelativeLayout.LayoutParams) rewardButtonText.getLayoutParams();
                buttonTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rewardButtonText.setLayoutParams(buttonTextLayoutParams);
                break;
            case 2:
                typeIcon.setImageResource(R.drawable.ic_brown_reward_video);
                break;
            case 3:
                typeIcon.setImageResource(R.drawable.ic_brown_reward_share);
                break;
        }
    }

    @Override
    public void setButtonText(String text) {
        // Needs bindViews to have run, which happens inside setupContent.
        rewardButtonText.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_red_reward_current_dailog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss comes first, so the random-ad check runs before the animation is cleared;
        // the null check covers a dismiss before bindViews.
        if(lightImage!= null){
            lightImage.clearAnimation();
        }
    }

    @Override
    protected void bindViews() {
        lightImage = findViewById(R.id.iv_light);
        titleText = findViewById(R.id.tv_title);
        rewardValueText = findViewById(R.id.tv_reward_value);
        descText = findViewById(R.id.tv_des);
        typeIcon = findViewById(R.id.tv_icon_type);
        // Feeds the base class's buttonView, which setupContent wires to the click listener.
        buttonView = findViewById(R.id.rl_button);
        rewardButtonText = findViewById(R.id.tv_btn_reward);
    }

    @Override
    protected void initData() {

    }
}
