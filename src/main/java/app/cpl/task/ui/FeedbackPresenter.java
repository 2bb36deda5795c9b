/*
 * Loads a task's feedback record in the background and hands the result to the feedback screen.
 * The fetch runs on the SDK executor, and the outcome is posted through the main handler, so the
 * activity is touched only on the UI thread. The submitter made here is shared, since ResponseTask
 * reads it through the public repository field.
 */
package app.cpl.task.ui;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.http.HttpResponseBean;

public class FeedbackPresenter {
    public CplFeedbackActivity activity;
    public CplFeedbackSubmitter repository;
    
    public FeedbackPresenter(CplFeedbackActivity activity) {
        this.activity = activity;
        this.repository = new CplFeedbackSubmitter();
    }
    
    public void loadFeedback(final String taskId){
        activity.showContent();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean bean = repository.fetchFeedback(taskId);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The submitter's feedback field is read only after a successful fetch; on
                        // failure the network error view is shown instead.
                        if(bean.success()){
                            activity.fillForm(repository.feedback);
                            activity.showLoading();
                        }else{
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }
}
