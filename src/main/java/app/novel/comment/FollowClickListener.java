/*
 * Counts taps on a follow prompt in the prompt view's mode field: the first tap sends one
 * PressTask for the book's gid and bumps the shown count, while later taps only show stronger tips
 * and faces.
 */
package app.novel.comment;

import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.sync.PressTask;

public class FollowClickListener implements View.OnClickListener {
    public final PromptUpdateView promptView;

    public FollowClickListener(PromptUpdateView promptView) {
        this.promptView = promptView;
    }

    @Override
    public void onClick(View v) {
        long gid = promptView.getGid();
        if (0 == gid) {
            return;
        }
        // mode is only increased here, so tap 1 sends, taps 2 and 3 get the over tip and tap 4
        // onward the serious one.
        promptView.mode++;
        //添加一次更新
        if (promptView.mode == 1) {
            // The animation and tip need both views, but the task is sent regardless.
            if (promptView.addOneIcon != null && promptView.animation != null) {
                promptView.addOneIcon.startAnimation(promptView.animation);
                PromptUpdateView.showPrompt(promptView, R.string.novel_prompt_normal_num);
            }
            PressTask promptTask = new PressTask(gid);
            promptTask.executeAsync();
            if (promptView.updateNumView != null) {
                try {
                    // The count is read back from the label, so "5" becomes "6"; non-numeric text
                    // leaves it unchanged.
                    int times = Integer.parseInt(promptView.updateNumView.getText().toString()) + 1;
                    promptView.updateNumView.setText(String.valueOf(times));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            switch (promptView.mode) {
                case 2:
                case 3:
                    PromptUpdateView.showPrompt(promptView, R.string.novel_prompt_over_num);
                    promptView.faceImage.setImageResource(R.drawable.novel_follow_face_tip2);
                    break;
                default:
                    PromptUpdateView.showPrompt(promptView, R.string.novel_prompt_serious_over_num);
                    promptView.faceImage.setImageResource(R.drawable.novel_follow_face_tip3);
                    break;
            }
        }
    }
}
