/*
 * Loads one task's details in the background and, when the repository reports status "200", fills
 * every part of the details screen on the UI thread. The fetched task stays in the repository's
 * task field. handleStatus later updates that field, so it relies on a load that has already
 * succeeded. Any other status, null included, shows the network error view.
 */
package app.cpl.task.ui;

import app.task.AppUtils2;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class TaskDetailPresenter {
    public CPLTaskDetailsActivity activity;
    public ScreenshotTaskRepository dataSource;
    
    public TaskDetailPresenter(CPLTaskDetailsActivity activity) {
        this.activity = activity;
        dataSource = new ScreenshotTaskRepository();
    }
    
    public void loadTaskDetail(final String taskId){
        activity.showLoading();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String status = dataSource.fetchTask(taskId);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The literal is compared first, so a null status goes to the error branch
                        // instead of throwing.
                        if("200".equals(status)){
                            activity.loadIcon(dataSource.task.app_logo);
                            activity.setNameText(dataSource.task.name);
                            activity.setTitle(dataSource.task.title);
                            activity.setRewardText(dataSource.task.rewards);
                            activity.showAppScreenshots(dataSource.task.introduce_pictures);
                            activity.showGuideDelayed();
                            activity.setOperationRequest(dataSource.task.operation_request);
                            activity.setupDownloadButton(dataSource.task);
                            activity.updateTaskTime(dataSource.task);
                            activity.showRewardDialog(dataSource.task.new_reward_bean);
                            
                            //是否为高反任务
                            ScreenshotTaskBean bean;
                            // High rewards are shown only when high_back_info is non-empty,
                            // high_reward is set and the user has no first top-up. For example, a
                            // task whose haveFirstTopUp() returns true gets the normal rewards
                            // even if it carries high reward data.
                            if(!AppUtils2.isEmpty(dataSource.task.high_back_info)
                                    &&(bean = dataSource.task).high_reward != null&&!bean.haveFirstTopUp()){
                                activity.showHighReward(dataSource.task.high_reward);
                            }else{
                                activity.showNormalRewards(dataSource.task.normal_reward);
                            }
                            
                            activity.updateRewardLayouts(dataSource.task);
                            activity.showContent();
                            activity.updateRankVisibility(dataSource.task);
                            activity.bindTaskInfo(dataSource.task);
                            activity.updateFeedbackView(dataSource.task);
                            // The loading dialog is dismissed last, after every view has been
                            // filled.
                            activity.dismissLoadingDialog();
                        }else{
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }
    
    public void handleStatus(String status){
        // Statuses "1" and "2" mark the task with setMine(1); any other value, including null,
        // leaves the task unchanged.
        if("1".equals(status)||"2".equals(status)){
            dataSource.task.setMine(1);
        }
    }
}
