/*
 * Handles a tap on one answer option of a question task. While the task is in progress and its app
 * has been launched, it highlights the tapped option, clears the question's earlier choice and
 * submits the answer. Otherwise it shows either a toast naming the app or an install guide.
 * Outside the doing state, it shows a trial guide only while the task still has remaining quota.
 */
package app.questiontask;

import android.view.View;

import app.sdk.config.ApiClient;
import com.obrevel.sdk.R;
import belsalio.text.util.TextBuilder;

public class AnswerOptionClickListener implements View.OnClickListener {
    /**
     * Holder this listener was built for; the task-state checks use it, while the selection work
     * uses the holder stored as the clicked view's tag.
     */
    public final QuestionTaskView.AnswerHolder holder;

    public AnswerOptionClickListener(QuestionTaskView.AnswerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.taskView.getTaskItem().isDoing()) {
            if (holder.taskView.getTaskItem().haveLaunchedApp()) {
                // try submit answer
                QuestionTaskView.AnswerHolder viewHolder = (QuestionTaskView.AnswerHolder) v.getTag();
                // Tapping an already selected option does nothing, so the same answer is not
                // submitted twice.
                if (!viewHolder.selected) {
                    if (null != viewHolder.questionHolder.selectedAnswer) {
                        // Only one option per question stays highlighted: the previous choice is
                        // reset before this one is recorded.
                        viewHolder.questionHolder.selectedAnswer.reset();
                    }
                    viewHolder.questionHolder.selectedAnswer = viewHolder;
                    viewHolder.selected = true;
                    viewHolder.answerText.setTextColor(viewHolder.taskView.getResources()
                            .getColor(R.color.question_answer_color_pressed));
                    viewHolder.answerNoText.setTextColor(viewHolder.taskView.getResources()
                            .getColor(R.color.question_option_color_pressed));

                    int paddingLeft = viewHolder.answerLayout.getPaddingLeft();
                    int paddingTop = viewHolder.answerLayout.getPaddingTop();
                    int paddingRight = viewHolder.answerLayout.getPaddingRight();
                    int paddingBottom = viewHolder.answerLayout.getPaddingBottom();
                    viewHolder.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                    viewHolder.answerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    viewHolder.answerNoText.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);

                    QuestionTaskView.submitAnswer(viewHolder.taskView, viewHolder.questionId, viewHolder.answer.aid, null);
                }
            } else {
                // app not launched yet
                if(QuestionTaskView.isDownloadingText(holder.taskView)){
                    // Toast says the answer is in the named app and asks the user to install and
                    // open it before answering.
                    ApiClient.showToast( TextBuilder.create("答案在").append(holder.taskView.getTaskItem().name).append("里,安装打开应用再答题").toString());
                }else {
                    // Failures while showing the guide are swallowed so a tap never crashes the
                    // page.
                    try {
                        holder.taskView.showInstallFirstGuide();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        } else if (!holder.taskView.getTaskItem().isNoRemain()) {
            try {
                // Reached only when the task is not in progress and isNoRemain is false; otherwise
                // the tap is ignored.
                holder.taskView.showInstallTrialGuide();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
