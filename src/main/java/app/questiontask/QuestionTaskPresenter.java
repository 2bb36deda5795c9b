/*
 * Loads a question task's detail for the detail activity. It optionally shows a loading state,
 * then fetches on the SDK executor so the network call stays off the UI thread. It posts the
 * outcome back through the main handler, where the activity shows the item and success state or a
 * network error. The repository holds the parsed item between the background fetch and the UI
 * update.
 */
package app.questiontask;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class QuestionTaskPresenter {
    public QuestionTaskDetailActivity activity;
    public QuestionTaskRepository repository = new QuestionTaskRepository();

    public QuestionTaskPresenter(QuestionTaskDetailActivity activity) {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }


    public void loadTaskDetail(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            activity.showLoading();
        }
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Blocking network call; it runs on the executor thread, never on the main thread.
                final HttpResponseBean response = repository.fetchDetail(activity.getTaskIdExtra());
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (response.success()) {
                            // Read only after the success check, since the repository updates
                            // taskItem only on a successful response.
                            activity.showTaskItem(repository.taskItem);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }
}
