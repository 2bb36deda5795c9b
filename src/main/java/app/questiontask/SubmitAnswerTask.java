/*
 * Reports the user's answer for the host's question task to the server, then reacts to the reply
 * on the main thread. run() makes the network call on whatever thread executes it. It packs the
 * reply's code, msg and full JSON into a Bundle and tries to build a QTaskRespBean from the
 * reply's timeline. It then posts a Runnable to the SdkConfig2 main handler, which hides the
 * loading indicator and, by response code, moves to the next question, opens a reward,
 * wrong-answer or timeout dialog, or shows a toast. The task item's currentQuestion is shared
 * state: it picks the reported filling question and is advanced on success.
 */
package app.questiontask;

import android.os.Bundle;

import app.sdk.config.ApiClient;
import app.sdk.config.ConfigProvider;
import app.sdk.config.SdkConfig2;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.task.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交答题答案，并在主线程处理服务器返回结果
 */
public class SubmitAnswerTask implements Runnable {

    /**
     * Supplies the task item whose id, filling flag and question lists drive both the request and
     * the reply handling.
     */
    public final QuestionTaskView host;
    /**
     * Sent only for filling tasks; questionId and answerId are sent only for the other tasks.
     */
    public final String answer;
    public final int questionId;
    public final int answerId;

    public SubmitAnswerTask(QuestionTaskView host, String answer, int questionId, int answerId) {
        this.host = host;
        this.answer = answer;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public void run() {
        JSONObject res;
        boolean isVip;
        boolean toCpl;
        String entryBean;
        Bundle result;
        QTaskRespBean respBean;
        try {
            // 上报答题的答案
            String url = ApiClient.getBaseUrl() + "/app/channel/qTaskReport";
            Map<String, String> params = new HashMap<>();
            params.put("task_id", host.getTaskItem().id);
            // passcode is ApiClient's signature of the same task id.
            params.put("passcode", ApiClient.sign(host.getTaskItem().id));
            params.put("type", "qget");
            params.put("status", "3");

            if (host.getTaskItem().isFillingTask) {
                // Reads the question at currentQuestion, so that index must be within
                // filling_questions when run() starts.
                params.put("fillingTaskId", host.getTaskItem().filling_questions.get(host.getTaskItem().currentQuestion).id);
                params.put("fillingTaskAnswer", answer);
            } else {
                // Builds a one-element array; questionId 5 and answerId 2 give
                // [{"qid":5,"aid":2}].
                JSONArray qa = new JSONArray();
                JSONObject o = new JSONObject();
                o.put("qid", questionId);
                o.put("aid", answerId);
                qa.put(o);
                params.put("qa", qa.toString());
            }
            res = ApiClient.post(url, params);
            // optBoolean and optString fall back to false and an empty string when the reply lacks
            // these keys.
            isVip = res.optBoolean("isVip");
            toCpl = res.optBoolean("to_cpl");
            entryBean = res.optString("entryBean");
            result = new Bundle();
            // getString throws when code is missing, which lands in the outer catch: a toast is
            // shown and nothing is posted to the main thread.
            result.putString("code", res.getString("code"));
            result.putString("msg", res.optString("msg"));
            // The whole reply is kept as text so the main-thread branches can re-parse price and
            // qa_left_qty from it.
            result.putString("detail", res.toString());

            respBean = null;

            // The timeline is optional: a missing key or a Gson failure is swallowed, respBean
            // stays null and run() carries on.
            try {
                JSONObject resData = res.getJSONObject("other");
                // 通过 timeline 中的 stages 和 pending_reward 构造一个 QTaskRespBean 对象，传递给 showRewardDialog
                JSONObject timeline = resData.getJSONObject("timeline");
                String pendingReward = timeline.getString("pending_reward");
                // timeline.data is read as text and parsed by Gson into the stage list.
                List<Stage> stages = new Gson().<List<Stage>>fromJson(
                        timeline.getString("data"), new TypeToken<List<Stage>>(){}.getType());
                respBean = new QTaskRespBean(0, pendingReward, stages);
            } catch (Exception ignore) {

            }
        } catch (Exception e) {
            ApiClient.showToast("操作失败");
            return;
        }

        // respBean is assigned twice, so the anonymous Runnable cannot capture it; this
        // single-assignment copy can be captured.
        QTaskRespBean respBean_ = respBean;

        ConfigProvider configProvider;
        try {
            ApiClient.ensureInitialized();
            configProvider = ApiClient.instance;
        } catch (Exception e) {
            ApiClient.showToast("操作失败");
            return;
        }
        // The cast requires the initialized provider to be an SdkConfig2, whose main handler runs
        // the reply handling.
        SdkConfig2 sdkConfig2 = (SdkConfig2) configProvider;

        try {
            sdkConfig2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Runs first, so the loading indicator is cleared whatever the code turns out
                    // to be.
                    ApiClient.hideLoading();
                    try {
                        // A non-numeric code throws here and is only printed by the catch below,
                        // so no dialog or toast appears.
                        final int code = Integer.valueOf(result.getString("code"));
                        switch (code) {
                            case 200: {
                                JSONObject detailJson = new JSONObject(result.getString("detail"));
                                // The reply's price, an empty string when absent, chooses between
                                // moving to the next question and showing the reward dialog.
                                if (AppUtils2.isCorrectAnswer(detailJson.optString("price"))) {
                                    // Advanced before the progress update and the lookup: with
                                    // currentQuestion 0 and three questions, progress becomes (3,
                                    // 1) and question 1 is shown.
                                    host.getTaskItem().currentQuestion += 1; // 切换到下一道题

                                    if (host.getTaskItem().isFillingTask) {
                                        QuestionTaskView.updateProgressFor(host, host.getTaskItem().filling_questions.size(), host.getTaskItem().currentQuestion);
                                        FillingQuestionBean fillingQuestion = host.getTaskItem().filling_questions.get(host.getTaskItem().currentQuestion);
                                        QuestionTaskView.showFillingQuestionFor(host, fillingQuestion);
                                    } else {
                                        QuestionTaskView.updateProgressFor(host, host.getTaskItem().questions.size(), host.getTaskItem().currentQuestion);
                                        QuestionTaskView.showQuestionFor(host, host.getTaskItem().questions.get(host.getTaskItem().currentQuestion));
                                    }
                                } else {
                                    // 奖励弹窗
                                    QuestionTaskView.showRewardDialogFor(host, "恭喜获得快速奖励", respBean_ != null ? respBean_.pending_reward : "", respBean_ != null ? respBean_.stages : new ArrayList<Stage>(), isVip, toCpl, entryBean);
                                }
                                break;
                            }
                            case 404: {
                                // Failure dialog with no reward text, toCpl forced to false and no
                                // entryBean; 409 takes the same path.
                                QuestionTaskView.showRewardDialogFor(host, "答题失败,无法获取奖励", "", respBean_ != null ? respBean_.stages : new ArrayList<Stage>(), isVip, false, null);
                                break;
                            }
                            case 405: {
                                // 答案错误
                                String detail = result.getString("detail");
                                JSONObject detailJson = new JSONObject(detail);
                                // Empty string when the reply has no qa_left_qty.
                                String qa_left_qty = detailJson.optString("qa_left_qty");
                                QuestionTaskView.showWrongAnswerDialogFor(host, host.getTaskItem().name, "亲爱的，您提交的答案不正确", qa_left_qty);
                                break;
                            }
                            case 406: {
                                // 答案错误
                                String detail = result.getString("detail");
                                JSONObject detailJson = new JSONObject(detail);
                                String qa_left_qty = detailJson.optString("qa_left_qty");
                                QuestionTaskView.showWrongAnswerDialogFor(host, host.getTaskItem().name, "亲爱的，您提交的答案不正确", qa_left_qty);
                                break;
                            }
                            case 407: {
                                QuestionTaskView.showHtmlDialogFor(host, "该任务已超时");
                                break;
                            }
                            case 409: {
                                QuestionTaskView.showRewardDialogFor(host, "答题失败,无法获取奖励", "", respBean_ != null ? respBean_.stages : new ArrayList<Stage>(), isVip, false, null);
                                break;
                            }
                            case 401: {
                                // Handled the same way as 405 and 406: a wrong-answer dialog with
                                // qa_left_qty from the reply.
                                String detail = result.getString("detail");
                                JSONObject detailJson = new JSONObject(detail);
                                String qa_left_qty = detailJson.optString("qa_left_qty");
                                QuestionTaskView.showWrongAnswerDialogFor(host, host.getTaskItem().name, "亲爱的，您提交的答案不正确", qa_left_qty);
                                break;
                            }
                            case 800: {
                                ApiClient.showToast("网络异常，稍后重试!");
                                break;
                            }
                            default: {
                                // Any other code is shown as it is, together with the server's
                                // msg, which is empty when absent.
                                ApiClient.showToast("code: " + code + "   " + result.getString("msg"));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Errors while handling the reply are only printed; the loading indicator
                        // has already been hidden by then.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when posting to the main handler throws; the reply is then never handled.
            ApiClient.showToast("操作失败");
        }
    }
}
