/*
 * Loads the current user's task data off the main thread and hands the outcome to the activity on
 * the main thread. refresh runs MyTaskRepository.loadTasks on the executor from the SDK config,
 * then posts a runnable to the main handler. That runnable either binds the repository's model and
 * shows the success state, or shows the network-error state.
 */
package app.mytask.ui;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskActivity;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class MyTaskRefresher {

    public MyTaskActivity activity;
    public MyTaskRepository repository;

    public MyTaskRefresher(MyTaskActivity activity) {
        this.activity = activity;
        repository = new MyTaskRepository();
    }

    /**
     * When showLoading is false, the activity's current content stays visible until the result
     * arrives.
     */
    public void refresh(boolean showLoading) {

        if (showLoading)
            activity.showLoading();

        // load in the background, then deliver the result on the main thread
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // This runs on the executor thread. loadTasks also sets repository.model here, and
                // the main-thread runnable below reads that field.
                final HttpResponseBean response = repository.loadTasks();

                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, the error view is always shown, but the toast appears only
                        // when the response carries a message.
                        if (response.success()) {
                            activity.bindData(repository.model);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                            if (response.haveMsg()) {
                                ApiClient.showToast(response.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }
}
